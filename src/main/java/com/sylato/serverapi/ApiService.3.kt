package com.sylato.serverapi

import com.sylato.serverapi.type.BaseResponse
import com.sylato.serverapi.type.UbiaApiType_DelLocationReplyData
import com.sylato.serverapi.type.UbiaApiType_DelLocationRequest
import com.sylato.serverapi.type.UbiaApiType_DelPtzSnapReplyData
import com.sylato.serverapi.type.UbiaApiType_DelPtzSnapRequest
import com.sylato.serverapi.type.UbiaApiType_DeleteCloudVideoReplyData
import com.sylato.serverapi.type.UbiaApiType_DeleteCloudVideoRequest
import com.sylato.serverapi.type.UbiaApiType_DeviceAddTokenReplyData
import com.sylato.serverapi.type.UbiaApiType_DeviceAddTokenRequest
import com.sylato.serverapi.type.UbiaApiType_DeviceAddV2ReplyData
import com.sylato.serverapi.type.UbiaApiType_DeviceAddV2Request
import com.sylato.serverapi.type.UbiaApiType_DeviceAlexaReplyData
import com.sylato.serverapi.type.UbiaApiType_DeviceAlexaRequest
import com.sylato.serverapi.type.UbiaApiType_DeviceAlexaUstReplyData
import com.sylato.serverapi.type.UbiaApiType_DeviceAlexaUstRequest
import com.sylato.serverapi.type.UbiaApiType_DeviceDelV2ReplyData
import com.sylato.serverapi.type.UbiaApiType_DeviceDelV2Request
import com.sylato.serverapi.type.UbiaApiType_DeviceExtraUpdateReplyData
import com.sylato.serverapi.type.UbiaApiType_DeviceExtraUpdateRequest
import com.sylato.serverapi.type.UbiaApiType_DeviceListOrderingReplyData
import com.sylato.serverapi.type.UbiaApiType_DeviceListOrderingRequest
import com.sylato.serverapi.type.UbiaApiType_DeviceShareDoV2ReplyData
import com.sylato.serverapi.type.UbiaApiType_DeviceShareDoV2Request
import com.sylato.serverapi.type.UbiaApiType_DeviceShareUpdateReplyData
import com.sylato.serverapi.type.UbiaApiType_DeviceShareUpdateRequest
import com.sylato.serverapi.type.UbiaApiType_DeviceShareUpdateV2ReplyData
import com.sylato.serverapi.type.UbiaApiType_DeviceShareUpdateV2Request
import com.sylato.serverapi.type.UbiaApiType_DeviceSharesV2ReplyData
import com.sylato.serverapi.type.UbiaApiType_DeviceSharesV2Request
import com.sylato.serverapi.type.UbiaApiType_DeviceTempTokenReplyData
import com.sylato.serverapi.type.UbiaApiType_DeviceTempTokenRequest
import com.sylato.serverapi.type.UbiaApiType_DeviceUnshareReplyData
import com.sylato.serverapi.type.UbiaApiType_DeviceUnshareRequest
import com.sylato.serverapi.type.UbiaApiType_DeviceUpdateReplyData
import com.sylato.serverapi.type.UbiaApiType_DeviceUpdateRequest
import com.sylato.serverapi.type.UbiaApiType_DowngradeIosSubscriptionReplyData
import com.sylato.serverapi.type.UbiaApiType_DowngradeIosSubscriptionRequest
import task.BackgroundTaskRunner

/**
 * Each endpoint has a pair of methods. The plain one passes a null context. The Ex one turns the
 * request into JSON, sends it to one fixed path and decodes the reply into that endpoint's nested
 * Data type. A new endpoint needs both methods, and its request type, path and reply type must
 * stay matched.
 */
class ApiService : ApiServiceBase() {

    /**
     * The context may be null. The wrappers always pass null, so callers that pass a context get
     * the only path where one reaches makeRequest.
     */
    fun callDeleteCloudVideoEx(request: UbiaApiType_DeleteCloudVideoRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_DeleteCloudVideoReplyData.Data>> {
        // The adapter comes from the moshi instance inherited from the base class. It is requested
        // for the exact request class, so only the fields of that declared type are written.
        val adapter = moshi.adapter(UbiaApiType_DeleteCloudVideoRequest::class.java)
        val url = makeApiUrl("/api/user/cloudvideo/delete")
        // toJson returns a finished JSON string here. Changing the request object after this
        // method returns does not change what is sent.
        val body = adapter.toJson(request)
        // The url, the serialized body and the optional context all go into one request. The body
        // must be built before this step.
        val req = makeRequest(url, body, context)
        // The reply class is passed as a Class object because the generic type argument is erased
        // at runtime. It must name the same Data type as the type argument, or decoding targets a
        // different class than the caller's BaseResponse declares. The same applies to every Ex
        // method below.
        return callApi<UbiaApiType_DeleteCloudVideoReplyData.Data>(req, UbiaApiType_DeleteCloudVideoReplyData.Data::class.java)
    }

    /**
     * Same as the Ex call with no context. Use the Ex form when the request needs context.
     */
    fun callDeletePtzSnap(request: UbiaApiType_DelPtzSnapRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_DelPtzSnapReplyData.Data>> {
        return callDeletePtzSnapEx(request, null)
    }

    fun callDeletePtzSnapEx(request: UbiaApiType_DelPtzSnapRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_DelPtzSnapReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_DelPtzSnapRequest::class.java)
        val url = makeApiUrl("/api/user/del_ptz_snap")
        val body = adapter.toJson(request)
        val req = makeRequest(url, body, context)
        return callApi<UbiaApiType_DelPtzSnapReplyData.Data>(req, UbiaApiType_DelPtzSnapReplyData.Data::class.java)
    }

    fun callDeleteUserLocation(request: UbiaApiType_DelLocationRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_DelLocationReplyData.Data>> {
        return callDeleteUserLocationEx(request, null)
    }

    fun callDeleteUserLocationEx(request: UbiaApiType_DelLocationRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_DelLocationReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_DelLocationRequest::class.java)
        val url = makeApiUrl("/api/user/account/del_location")
        val body = adapter.toJson(request)
        val req = makeRequest(url, body, context)
        return callApi<UbiaApiType_DelLocationReplyData.Data>(req, UbiaApiType_DelLocationReplyData.Data::class.java)
    }

    fun callDeviceAddToken(request: UbiaApiType_DeviceAddTokenRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_DeviceAddTokenReplyData.Data>> {
        return callDeviceAddTokenEx(request, null)
    }

    fun callDeviceAddTokenEx(request: UbiaApiType_DeviceAddTokenRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_DeviceAddTokenReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_DeviceAddTokenRequest::class.java)
        val url = makeApiUrl("/api/user/device/device_add_token")
        val body = adapter.toJson(request)
        val req = makeRequest(url, body, context)
        return callApi<UbiaApiType_DeviceAddTokenReplyData.Data>(req, UbiaApiType_DeviceAddTokenReplyData.Data::class.java)
    }

    fun callDeviceAddV2(request: UbiaApiType_DeviceAddV2Request): BackgroundTaskRunner<BaseResponse<UbiaApiType_DeviceAddV2ReplyData.Data>> {
        return callDeviceAddV2Ex(request, null)
    }

    fun callDeviceAddV2Ex(request: UbiaApiType_DeviceAddV2Request, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_DeviceAddV2ReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_DeviceAddV2Request::class.java)
        // This is the v2 add route. The add-token call above uses a different path and different
        // types, and the two calls are not interchangeable.
        val url = makeApiUrl("/api/user/device/device_add/v2")
        val body = adapter.toJson(request)
        val req = makeRequest(url, body, context)
        return callApi<UbiaApiType_DeviceAddV2ReplyData.Data>(req, UbiaApiType_DeviceAddV2ReplyData.Data::class.java)
    }

    fun callDeviceAlexa(request: UbiaApiType_DeviceAlexaRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_DeviceAlexaReplyData.Data>> {
        return callDeviceAlexaEx(request, null)
    }

    fun callDeviceAlexaEx(request: UbiaApiType_DeviceAlexaRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_DeviceAlexaReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_DeviceAlexaRequest::class.java)
        // This query goes under the qry prefix and the v2 suffix, while the Alexa update call
        // below uses a device path. The two calls use different request types.
        val url = makeApiUrl("/api/user/qry/device/alexa_info/v2")
        val body = adapter.toJson(request)
        val req = makeRequest(url, body, context)
        return callApi<UbiaApiType_DeviceAlexaReplyData.Data>(req, UbiaApiType_DeviceAlexaReplyData.Data::class.java)
    }

    fun callDeviceAlexaUst(request: UbiaApiType_DeviceAlexaUstRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_DeviceAlexaUstReplyData.Data>> {
        return callDeviceAlexaUstEx(request, null)
    }

    fun callDeviceAlexaUstEx(request: UbiaApiType_DeviceAlexaUstRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_DeviceAlexaUstReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_DeviceAlexaUstRequest::class.java)
        val url = makeApiUrl("/api/user/device/alexa_ust/v2")
        val body = adapter.toJson(request)
        val req = makeRequest(url, body, context)
        return callApi<UbiaApiType_DeviceAlexaUstReplyData.Data>(req, UbiaApiType_DeviceAlexaUstReplyData.Data::class.java)
    }

    fun callDeviceDelV2(request: UbiaApiType_DeviceDelV2Request): BackgroundTaskRunner<BaseResponse<UbiaApiType_DeviceDelV2ReplyData.Data>> {
        return callDeviceDelV2Ex(request, null)
    }

    fun callDeviceDelV2Ex(request: UbiaApiType_DeviceDelV2Request, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_DeviceDelV2ReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_DeviceDelV2Request::class.java)
        // The delete goes to the v2 route with v2 request and reply types.
        val url = makeApiUrl("/api/user/device/del/v2")
        val body = adapter.toJson(request)
        val req = makeRequest(url, body, context)
        return callApi<UbiaApiType_DeviceDelV2ReplyData.Data>(req, UbiaApiType_DeviceDelV2ReplyData.Data::class.java)
    }

    fun callDeviceExtraUpdate(request: UbiaApiType_DeviceExtraUpdateRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_DeviceExtraUpdateReplyData.Data>> {
        return callDeviceExtraUpdateEx(request, null)
    }

    fun callDeviceExtraUpdateEx(request: UbiaApiType_DeviceExtraUpdateRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_DeviceExtraUpdateReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_DeviceExtraUpdateRequest::class.java)
        // The extra update has its own v2 route and does not share the device_edit path used by
        // the plain update.
        val url = makeApiUrl("/api/user/device/extra_update/v2")
        val body = adapter.toJson(request)
        val req = makeRequest(url, body, context)
        return callApi<UbiaApiType_DeviceExtraUpdateReplyData.Data>(req, UbiaApiType_DeviceExtraUpdateReplyData.Data::class.java)
    }

    fun callDeviceListOrdering(request: UbiaApiType_DeviceListOrderingRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_DeviceListOrderingReplyData.Data>> {
        return callDeviceListOrderingEx(request, null)
    }

    fun callDeviceListOrderingEx(request: UbiaApiType_DeviceListOrderingRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_DeviceListOrderingReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_DeviceListOrderingRequest::class.java)
        // The ordering request goes to its own route, and its reply type is specific to it.
        val url = makeApiUrl("/api/user/device/list_ordering")
        val body = adapter.toJson(request)
        val req = makeRequest(url, body, context)
        return callApi<UbiaApiType_DeviceListOrderingReplyData.Data>(req, UbiaApiType_DeviceListOrderingReplyData.Data::class.java)
    }

    fun callDeviceShareDoV2(request: UbiaApiType_DeviceShareDoV2Request): BackgroundTaskRunner<BaseResponse<UbiaApiType_DeviceShareDoV2ReplyData.Data>> {
        return callDeviceShareDoV2Ex(request, null)
    }

    fun callDeviceShareDoV2Ex(request: UbiaApiType_DeviceShareDoV2Request, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_DeviceShareDoV2ReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_DeviceShareDoV2Request::class.java)
        val url = makeApiUrl("/api/user/device/share_do/v2")
        val body = adapter.toJson(request)
        val req = makeRequest(url, body, context)
        return callApi<UbiaApiType_DeviceShareDoV2ReplyData.Data>(req, UbiaApiType_DeviceShareDoV2ReplyData.Data::class.java)
    }

    fun callDeviceShareUpdate(request: UbiaApiType_DeviceShareUpdateRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_DeviceShareUpdateReplyData.Data>> {
        return callDeviceShareUpdateEx(request, null)
    }

    /**
     * This is the unversioned share_update route, which takes its own request and reply types. It
     * is separate from the v2 variant below, and the two cannot stand in for each other.
     */
    fun callDeviceShareUpdateEx(request: UbiaApiType_DeviceShareUpdateRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_DeviceShareUpdateReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_DeviceShareUpdateRequest::class.java)
        val url = makeApiUrl("/api/user/device/share_update")
        val body = adapter.toJson(request)
        val req = makeRequest(url, body, context)
        return callApi<UbiaApiType_DeviceShareUpdateReplyData.Data>(req, UbiaApiType_DeviceShareUpdateReplyData.Data::class.java)
    }

    fun callDeviceShareUpdateV2(request: UbiaApiType_DeviceShareUpdateV2Request): BackgroundTaskRunner<BaseResponse<UbiaApiType_DeviceShareUpdateV2ReplyData.Data>> {
        return callDeviceShareUpdateV2Ex(request, null)
    }

    /**
     * This uses the v2 share_update route and v2 types. Changing only the path or only the types
     * makes them disagree with each other.
     */
    fun callDeviceShareUpdateV2Ex(request: UbiaApiType_DeviceShareUpdateV2Request, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_DeviceShareUpdateV2ReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_DeviceShareUpdateV2Request::class.java)
        val url = makeApiUrl("/api/user/device/share_update/v2")
        val body = adapter.toJson(request)
        val req = makeRequest(url, body, context)
        return callApi<UbiaApiType_DeviceShareUpdateV2ReplyData.Data>(req, UbiaApiType_DeviceShareUpdateV2ReplyData.Data::class.java)
    }

    fun callDeviceSharesV2(request: UbiaApiType_DeviceSharesV2Request): BackgroundTaskRunner<BaseResponse<UbiaApiType_DeviceSharesV2ReplyData.Data>> {
        return callDeviceSharesV2Ex(request, null)
    }

    fun callDeviceSharesV2Ex(request: UbiaApiType_DeviceSharesV2Request, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_DeviceSharesV2ReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_DeviceSharesV2Request::class.java)
        // The share listing is a query under the qry prefix. The share changes above go under
        // device paths.
        val url = makeApiUrl("/api/user/qry/device/shares/v2")
        val body = adapter.toJson(request)
        val req = makeRequest(url, body, context)
        return callApi<UbiaApiType_DeviceSharesV2ReplyData.Data>(req, UbiaApiType_DeviceSharesV2ReplyData.Data::class.java)
    }

    fun callDeviceTempToken(request: UbiaApiType_DeviceTempTokenRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_DeviceTempTokenReplyData.Data>> {
        return callDeviceTempTokenEx(request, null)
    }

    fun callDeviceTempTokenEx(request: UbiaApiType_DeviceTempTokenRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_DeviceTempTokenReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_DeviceTempTokenRequest::class.java)
        // This method sends to query_add_result, and that path does not match the method name. To
        // link it with server-side routes, search by path, not by method name.
        val url = makeApiUrl("/api/user/qry/device/query_add_result")
        val body = adapter.toJson(request)
        val req = makeRequest(url, body, context)
        return callApi<UbiaApiType_DeviceTempTokenReplyData.Data>(req, UbiaApiType_DeviceTempTokenReplyData.Data::class.java)
    }

    fun callDeviceUnshare(request: UbiaApiType_DeviceUnshareRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_DeviceUnshareReplyData.Data>> {
        return callDeviceUnshareEx(request, null)
    }

    fun callDeviceUnshareEx(request: UbiaApiType_DeviceUnshareRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_DeviceUnshareReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_DeviceUnshareRequest::class.java)
        // Unshare has its own route, separate from the share update routes, with its own types.
        val url = makeApiUrl("/api/user/device/unshare")
        val body = adapter.toJson(request)
        val req = makeRequest(url, body, context)
        return callApi<UbiaApiType_DeviceUnshareReplyData.Data>(req, UbiaApiType_DeviceUnshareReplyData.Data::class.java)
    }

    fun callDeviceUpdate(request: UbiaApiType_DeviceUpdateRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_DeviceUpdateReplyData.Data>> {
        return callDeviceUpdateEx(request, null)
    }

    fun callDeviceUpdateEx(request: UbiaApiType_DeviceUpdateRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_DeviceUpdateReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_DeviceUpdateRequest::class.java)
        // The update call goes to device_edit. The method name and the path differ here as well.
        val url = makeApiUrl("/api/user/device/device_edit")
        val body = adapter.toJson(request)
        val req = makeRequest(url, body, context)
        return callApi<UbiaApiType_DeviceUpdateReplyData.Data>(req, UbiaApiType_DeviceUpdateReplyData.Data::class.java)
    }

    /**
     * This passes the request unchanged with a null context, like the other wrappers.
     */
    fun callDowngradeIosSubscription(request: UbiaApiType_DowngradeIosSubscriptionRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_DowngradeIosSubscriptionReplyData.Data>> {
        return callDowngradeIosSubscriptionEx(request, null)
    }

}
