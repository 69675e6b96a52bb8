/*
 * Callbacks a screen implements so shared API observers can track subscriptions, toggle loading,
 * and report failures.
 */
package welratec.trakzee.base

import io.reactivex.disposables.Disposable

interface BaseView {
    fun addToDisposable(disposable: Disposable)
    fun showLoading()
    fun hideLoading()
    fun onNetworkError()
    fun onTimeout()

    fun onUnknownError(message: String?)

    fun onResponseNull()
}
