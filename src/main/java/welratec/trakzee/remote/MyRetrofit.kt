package welratec.trakzee.remote

import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.net.CookieManager
import java.util.concurrent.TimeUnit
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * One Retrofit instance for the session. It is rebuilt when the base URL, user or project changes;
 * the server session cookie lives in the shared cookie manager until resetSession.
 */
object MyRetrofit {

    private var retrofit: Retrofit? = null
    private var instanceKey: String? = null
    private var cookieManager = CookieManager()

    @Synchronized
    fun getInstance(baseUrl: String, loginUserId: Int, projectId: Int): Retrofit {
        val url = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"
        val key = "$url|$loginUserId|$projectId"
        retrofit?.takeIf { key == instanceKey }?.let { return it }
        val client = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .cookieJar(JavaNetCookieJar(cookieManager))
            .build()
        return Retrofit.Builder()
            .baseUrl(url)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .also {
                retrofit = it
                instanceKey = key
            }
    }

    /** Drops the built instance so the next call is made against the stored base URL. */
    @Synchronized
    fun setDefaultUrl() {
        retrofit = null
        instanceKey = null
    }

    /** Forgets the server session (cookies) and the built instance. */
    @Synchronized
    fun resetSession() {
        cookieManager = CookieManager()
        retrofit = null
        instanceKey = null
    }
}
