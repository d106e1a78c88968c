package io.zalvetia

/**
 * Early check failures arrive on the caller's thread; request results on the main thread.
 */
interface ZalvetiaListener {
    /**
     * Returns the device details to onSuccess once verification is completed
     *  @param data ( String: A string representing the device details to the user )
     *  @return void
     */
    fun onSuccess(data: String)

    /**
     * Returns the failure message
     *  @param message ( String: A string containing failure message )
     *  @return void
     */
    fun onFailure(message: String)
}
