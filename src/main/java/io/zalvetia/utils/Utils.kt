/*
 * Holds shared mutable state in Constants, plus helpers that check the fine-location permission,
 * store the last known location and test connectivity.
 */
package io.zalvetia.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager

object Constants {
    var key: String? = null
    var ipAddress = ""
    var location: android.location.Location? = null
    /**
     * Retrofit requires a base URL that ends in a slash.
     */
    var baseUrl = "http://localhost:8000/"
}

class PermissionManager {
    fun checkPermission(activity: Activity) =
        activity.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
}

class Location(private val activity: Activity) {
    fun getCurrentLocation() {
        val manager = activity.getSystemService(LocationManager::class.java)!!
        // Takes the first enabled provider that has a cached fix, and stores null when none has
        // one.
        Constants.location = manager.getProviders(true).firstNotNullOfOrNull { manager.getLastKnownLocation(it) }
    }
}

fun isNetworkConnected(context: Context) =
    context.getSystemService(ConnectivityManager::class.java)?.activeNetworkInfo?.isConnected == true
