package io.zalvetia

import android.app.Activity
import io.zalvetia.core.getDetails
import io.zalvetia.network.ApiClient
import io.zalvetia.utils.Constants
import io.zalvetia.utils.Location
import io.zalvetia.utils.PermissionManager
import io.zalvetia.utils.isNetworkConnected
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The key is stored in shared Constants, so a later instance replaces it for all.
 */
class Zalvetia(private val activity: Activity, key: String) {
    private val scope = CoroutineScope(Dispatchers.Main)

    init {
        Constants.key = key
        // Location is fetched only if permission is already granted; none is requested.
        if (PermissionManager().checkPermission(this.activity)) {
            Location(this.activity).getCurrentLocation()
        }
    }

    /**
     * Used to get device details based on the API key
     * Gets the details of activity provided in the constructor
     * Results of verification and requests are returned via the listener interface
     *  @param listener ( ZalvetiaListener: A listener interface passed on to the function )
     *        Gives back success and failure results to the user
     *  @return Void
     */
    fun getDeviceDetails(listener: ZalvetiaListener) {
        if (activity == null) {
            listener.onFailure("Need to be initialized")
        } else if (Constants.key.isNullOrEmpty()) {
            listener.onFailure("Invalid Api Key")
        } else if (!isNetworkConnected(activity)) {
            listener.onFailure("No Internet")
        } else {
            // Runs on Dispatchers.Main, so these listener calls happen on the main thread.
            scope.launch {
                val response = runCatching { ApiClient.getClient.isValidApiKey(Constants.key.toString()) }
                    .getOrElse { return@launch listener.onFailure("Something went wrong") }
                if (response.isSuccessful) {
                    Constants.ipAddress = response.body()?.data?.ip_address ?: ""
                    // Missing body or flag counts as unverified; the IP above is stored
                    // regardless.
                    if (response.body()?.data?.is_verified ?: false) {
                        // Key verified
                        listener.onSuccess(getDetails(activity))
                    } else {
                        listener.onFailure("Invalid Api Key")
                    }
                } else {
                    try {
                        // A null or non-JSON error body, or one lacking "message", yields the
                        // generic text.
                        val jObjError = JSONObject(response.errorBody()?.string().toString())
                        listener.onFailure(jObjError.getString("message"))
                    } catch (e: Exception) {
                        listener.onFailure("Something went wrong")
                    }
                }
            }
        }
    }

}
