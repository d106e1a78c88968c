/*
 * Robolectric tests drive Zalvetia against a MockWebServer and read its outcome through the
 * listener callbacks. Each call to answer queues one response, points Constants.baseUrl at the
 * server, and then runs the main looper until a callback fills result.
 */
package io.zalvetia

import android.app.Activity
import android.location.*
import android.os.Looper
import io.zalvetia.core.getDetails
import io.zalvetia.utils.Constants
import okhttp3.mockwebserver.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class ZalvetiaTest : ZalvetiaListener {
    private val activity = Robolectric.buildActivity(Activity::class.java).get()
    private val server = MockWebServer()
    private var result: String? = null

    override fun onSuccess(data: String) { result = data }

    override fun onFailure(message: String) { result = message }

    private fun answer(key: String, status: Int = 200, body: String = ""): String? {
        server.enqueue(MockResponse().setResponseCode(status).setBody(body))
        Constants.baseUrl = server.url("/").toString()
        // Clearing result first stops the previous answer from ending the wait early.
        result = null
        Zalvetia(activity, key).getDeviceDetails(this)
        // Idling runs the tasks posted to the main thread, and the loop ends once either callback
        // has set result.
        while (result == null) Shadows.shadowOf(Looper.getMainLooper()).idle()
        return result
    }

    @Test
    fun startStoresLocation() {
        Shadows.shadowOf(activity).grantPermissions("android.permission.ACCESS_FINE_LOCATION")
        Shadows.shadowOf(activity.getSystemService(LocationManager::class.java)).setLastKnownLocation("gps", Location("gps").apply { latitude = 1.5 })
        Zalvetia(activity, "k1")
        assertTrue(getDetails(activity).contains("\"latitude\":1.5"))
    }

    @Test
    fun keyCheckAnswers() {
        assertEquals("Invalid Api Key", answer("k2", body = """{"data":{"ip_address":"a1","is_verified":false}}"""))
        // takeRequest returns the earliest recorded request, which here is the one for k2.
        assertEquals("/verify?key=k2", server.takeRequest().path)
        assertTrue(getDetails(activity).contains("\"ip_address\":\"a1\""))
        assertEquals("Bad key", answer("k", 401, """{"message":"Bad key"}"""))
        assertEquals("Something went wrong", answer("k", 500))
        assertEquals("Invalid Api Key", answer(""))
        server.close()
        // With the server closed the request fails, and the listener gets the generic message.
        assertEquals("Something went wrong", answer("k"))
    }
}
