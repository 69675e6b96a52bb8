/*
 * Payment request state: Loading, then Success with data or Error, whose message is empty if the
 * exception has none.
 */
package welratec.trakzee.base

/**
 * Outcome of a payment call; Loading is posted while the request runs.
 */
sealed class PaymentResult<out T> {
    data class Success<out T>(val data: T) : PaymentResult<T>()

    data class Error(val exception: Exception) : PaymentResult<Nothing>() {
        val message: String
            get() = exception.message.orEmpty()
    }

    object Loading : PaymentResult<Nothing>()
}
