/*
 * Reports device make, model, Android release and the stored IP address and location as JSON text.
 */
package io.zalvetia.core

import android.os.Build
import io.zalvetia.utils.Constants
import org.json.JSONObject

/**
 * A null location drops both coordinate keys, because org.json removes a key that is put with a
 * null value.
 */
fun getDetails(activity: android.app.Activity) = JSONObject()
    .put("manufacturer", Build.MANUFACTURER)
    .put("model", Build.MODEL)
    .put("android_version", Build.VERSION.RELEASE)
    .put("ip_address", Constants.ipAddress)
    .put("latitude", Constants.location?.latitude)
    .put("longitude", Constants.location?.longitude)
    .toString()
