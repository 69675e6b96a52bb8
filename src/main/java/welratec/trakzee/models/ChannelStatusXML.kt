/*
 * The nested holders mirror the XML tree: ChannelStatusXML holds a Server, which lists
 * Applications, each with a Live that lists Stream entries. Every link is nullable, so a reader
 * must check each level before reaching the streams.
 */
package welratec.trakzee.models

import welratec.trakzee.models.xmlmodels.Stream

/**
 * The streaming server's status page (rtmp > server > application > live > stream): which live
 * streams it is serving. Names follow the XML elements.
 */
class ChannelStatusXML {

    var server: Server? = null

    class Server {
        var application: ArrayList<Application>? = null
    }

    class Application {
        var name: String? = null
        var live: Live? = null
    }

    class Live {
        var stream: ArrayList<Stream>? = null
    }
}
