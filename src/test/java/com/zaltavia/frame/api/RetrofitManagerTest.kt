/*
 * Sends one updatePushToken call through RetrofitManager's common service to BackendServer,
 * wrapped in RxAdapter's two transformers and a BaseObserver, and checks where the result arrives.
 * send blocks the test by polling the main looper for up to 10 s, until the observer sets answer
 * or error. The observer's callbacks are delivered on the main thread, so they run inside that
 * loop. The sign header is the MD5 of the JSON body with its length appended; a wrong sign comes
 * back as an error carrying the server's message.
 */
package com.zaltavia.frame.api

import android.os.Looper
import com.zaltavia.frame.api.dto.UpdatePushTokenReq
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.frame.common.mvvm.BaseObserver
import okhttp3.MediaType
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.backend.BackendServer
import stub.backend.CommonRoutes
import java.math.BigInteger
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
class RetrofitManagerTest {
    /**
     * Set only by the observer. They start null in each test because JUnit makes a new instance
     * per test.
     */
    private var answer: Any? = null
    private var error: Throwable? = null
    private var thread: Thread? = null

    @Before
    fun startServer() {
        BackendServer.start()
    }

    private fun send(json: String, sign: String) {
        RetrofitManager.getInstance().commonService
            .updatePushToken(sign, RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), json))
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<Any>() {
                override fun onNext(t: Any) {
                    answer = t
                    thread = Thread.currentThread()
                }

                override fun onError(e: Throwable) {
                    error = e
                }
            })
        val end = System.currentTimeMillis() + 10000
        // Stops at the first answer or error, or after 10 s. On a timeout both stay null and the
        // assertions below fail.
        while (answer == null && error == null && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * BigInteger drops leading zero bytes of the digest; %032x pads the hex back to 32 digits.
     */
    private fun md5(s: String) = "%032x".format(BigInteger(1, MessageDigest.getInstance("MD5").digest(s.toByteArray())))

    @Test
    fun callReachesServerWithHeadersAndBodyAndAnswersOnMainThread() {
        TokenManager.token = "user-token-1"
        val json = RetrofitManager.getInstance().getParams(UpdatePushTokenReq("huawei", "hms-123"))
        // For example, a body 40 characters long is signed as md5(json + "40").
        send(json, md5(json + json.length))
        assertEquals(null, error)
        // Proves that schedulersTransformer delivers onNext on the main looper's thread.
        assertSame(Looper.getMainLooper().thread, thread)
        // The server records push tokens per user token and per channel, so the header token set
        // above is the key here.
        assertEquals("hms-123", CommonRoutes.pushTokens["user-token-1"]!!["huawei"])
    }

    @Test
    fun failedAnswerReachesTheErrorPath() {
        val json = RetrofitManager.getInstance().getParams(UpdatePushTokenReq("huawei", "x"))
        // The server rejects the sign, and exceptionTransformer hands its message "bad sign" to
        // onError; onNext never runs.
        send(json, "not-the-sign")
        assertEquals("bad sign", error!!.message)
        assertEquals(null, answer)
    }
}
