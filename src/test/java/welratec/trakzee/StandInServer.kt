package welratec.trakzee

import java.io.File

/** Starts stubs/server (the stand-in fleet server) on a free loopback port for one test class, with the server [options] given. */
class StandInServer(vararg options: String) : AutoCloseable {
    private val process: Process = ProcessBuilder(listOf("python3", File("stubs/server/server.py").absolutePath, "--port", "0") + options)
        .redirectErrorStream(true).start()
    val baseUrl: String

    init {
        val first = process.inputStream.bufferedReader().readLine() ?: error("stand-in server did not start")
        baseUrl = "http://127.0.0.1:${first.removePrefix("PORT ").trim()}/"
        Thread { process.inputStream.copyTo(java.io.OutputStream.nullOutputStream()) }.apply { isDaemon = true }.start()
    }

    override fun close() {
        process.destroy()
    }
}
