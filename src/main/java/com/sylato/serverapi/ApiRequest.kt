/*
 * Pairs a built OkHttp request with its JSON body and optional context.
 */
package com.sylato.serverapi

import okhttp3.Request

class ApiRequest(val req: Request, val body: String, val context: ApiRequestContext? = null)
