package com.sylato.serverapi

internal object ApiServiceFactory {
    /**
     * Returns a new ApiService on every call; nothing is cached or shared.
     */
    fun create(): ApiService {
        return ApiService()
    }
}
