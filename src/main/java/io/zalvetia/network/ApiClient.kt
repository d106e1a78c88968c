/*
 * Declares a Retrofit service that checks an API key with a GET to verify and parses the JSON body
 * with Gson into KeyResponse.
 */
package io.zalvetia.network

import io.zalvetia.utils.Constants
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.*

class Data(val ip_address: String?, val is_verified: Boolean?)

class KeyResponse(val data: Data?)

interface ApiService {
    @GET("verify")
    suspend fun isValidApiKey(@Query("key") key: String): Response<KeyResponse>
}

object ApiClient {
    /**
     * Builds a new client on every access, so a changed Constants.baseUrl takes effect on the next
     * call.
     */
    val getClient
        get() = Retrofit.Builder().baseUrl(Constants.baseUrl)
            .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java)
}
