package welratec.trakzee.base

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import welratec.trakzee.remote.ApiResponse

/**
 * General subscriber to perform basic error handling while integrating with API.
 * Subclasses may override onNext or onError if there is a need for
 * custom error handling.
 */
abstract class BaseObserver<T : ApiResponse<*>>(private val baseView: BaseView) :
        Observer<T> {

    override fun onSubscribe(d: Disposable) {
        // Handing the subscription to the view lets it cancel pending calls together.
        baseView.addToDisposable(d)
    }

    override fun onNext(response: T) {
        baseView.hideLoading()
        // The null branch calls onResponseNull so callers can tell an empty body apart from a
        // failure.
        response?.let {
            if (it.isSuccess) {
                onSuccess(it)
            } else {
                // A failed response must carry a message; a null one throws here.
                baseView.onUnknownError(it.message!!)
            }
        } ?: apply {
            baseView.onResponseNull()
        }
    }

    /**
     * Loading is hidden on both paths so the indicator never stays up after an error.
     */
    override fun onError(t: Throwable) {
        baseView.hideLoading()
        baseView.onUnknownError(t.message)
    }

    override fun onComplete() {
        // nothing to do here.
    }

    /**
     * Callback method with ApiResponse data.
     */
    abstract fun onSuccess(response: T)
}
