/*
 * Two-state server outcome; Error.message turns a missing exception message into an empty string.
 */
package welratec.trakzee.base

/**
 * Outcome of a server call as the ViewModels post it.
 */
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()

    data class Error(val exception: Exception) : Result<Nothing>() {
        val message: String
            get() = exception.message.orEmpty()
    }
}
