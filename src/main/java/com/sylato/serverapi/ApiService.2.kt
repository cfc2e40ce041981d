package com.sylato.serverapi

import com.sylato.serverapi.type.BaseResponse
import com.sylato.serverapi.type.UbiaApiType_Card4gOrderCreateDevNoaddReplyData
import com.sylato.serverapi.type.UbiaApiType_Card4gOrderCreateDevNoaddRequest
import com.sylato.serverapi.type.UbiaApiType_Card4gPackagesDevNoAddReplyData
import com.sylato.serverapi.type.UbiaApiType_Card4gPackagesDevNoAddRequest
import com.sylato.serverapi.type.UbiaApiType_Card4gPackagesReplyData
import com.sylato.serverapi.type.UbiaApiType_Card4gPackagesRequest
import com.sylato.serverapi.type.UbiaApiType_CardPackageServicesReplyData
import com.sylato.serverapi.type.UbiaApiType_CardPackageServicesRequest
import com.sylato.serverapi.type.UbiaApiType_CardServicesReplyData
import com.sylato.serverapi.type.UbiaApiType_CardServicesRequest
import com.sylato.serverapi.type.UbiaApiType_CardUnlockReplyData
import com.sylato.serverapi.type.UbiaApiType_CardUnlockRequest
import com.sylato.serverapi.type.UbiaApiType_ChangeNoticeTypeReplyData
import com.sylato.serverapi.type.UbiaApiType_ChangeNoticeTypeRequest
import com.sylato.serverapi.type.UbiaApiType_CheckVersioReplyData
import com.sylato.serverapi.type.UbiaApiType_CheckVersionRequest
import com.sylato.serverapi.type.UbiaApiType_CheckVersionV3ReplyData
import com.sylato.serverapi.type.UbiaApiType_CheckVersionV3Request
import com.sylato.serverapi.type.UbiaApiType_ClaimLifetimePlanReply
import com.sylato.serverapi.type.UbiaApiType_ClaimLifetimePlanRequest
import com.sylato.serverapi.type.UbiaApiType_CloudAIDetailReplyData
import com.sylato.serverapi.type.UbiaApiType_CloudAIDetailRequest
import com.sylato.serverapi.type.UbiaApiType_CloudListRefreshReplyData
import com.sylato.serverapi.type.UbiaApiType_CloudListRefreshRequest
import com.sylato.serverapi.type.UbiaApiType_ConfirmPtzSnapReplyData
import com.sylato.serverapi.type.UbiaApiType_ConfirmPtzSnapRequest
import com.sylato.serverapi.type.UbiaApiType_CreateByIccidReplyData
import com.sylato.serverapi.type.UbiaApiType_CreateByIccidRequest
import com.sylato.serverapi.type.UbiaApiType_CreateCardFlowOrderV2ReplyData
import com.sylato.serverapi.type.UbiaApiType_CreateCardFlowOrderV2Request
import com.sylato.serverapi.type.UbiaApiType_CreateOrderV2ReplyData
import com.sylato.serverapi.type.UbiaApiType_CreateOrderV2Request
import com.sylato.serverapi.type.UbiaApiType_CustomerSupportInfoV2ReplyData
import com.sylato.serverapi.type.UbiaApiType_CustomerSupportInfoV2Request
import com.sylato.serverapi.type.UbiaApiType_DeleteCloudVideoReplyData
import com.sylato.serverapi.type.UbiaApiType_DeleteCloudVideoRequest
import we.BackgroundTaskRunner

/**
 * Typed wrappers over ApiServiceBase for each endpoint. Each endpoint has a plain method that
 * passes a null ApiRequestContext and an Ex method that takes one. Both return a
 * BackgroundTaskRunner holding a BaseResponse of that endpoint's reply Data type. For every
 * endpoint, the request class, the path string and the reply class are written out by hand, and
 * nothing here checks that the three belong together.
 */
class ApiService : ApiServiceBase() {

    // ============ Card4g ============

    fun callCard4gOrderCreateDevNoaddEx(request: UbiaApiType_Card4gOrderCreateDevNoaddRequest, context: ApiRequestContext?)
            : BackgroundTaskRunner<BaseResponse<UbiaApiType_Card4gOrderCreateDevNoaddReplyData.Data>> {
        // The adapter is looked up by the request's class on every call. No adapter is kept
        // between calls in this class.
        val jsonAdapter =
            moshi.c(UbiaApiType_Card4gOrderCreateDevNoaddRequest::class.java)
        // The path is given without a host, and makeApiUrl builds the full URL from it. This
        // endpoint is under /api/user/order.
        val url = makeApiUrl("/api/user/order/card4g_order_create_dev_noadd")
        // This must stay above the next line. Once the local `request` below is declared, that
        // name means the built HTTP request, and the typed parameter can no longer be reached by
        // it.
        val json = jsonAdapter.e(request)
        // This local shadows the parameter. From here on `request` is whatever makeRequest
        // returned. When the call came through a plain wrapper, the context is null and is passed
        // on unchanged.
        val request = makeRequest(url, json, context)
        // The class token tells callApi which Data type to place inside the BaseResponse. It must
        // be the same Data class named in the return type above.
        return callApi(request, UbiaApiType_Card4gOrderCreateDevNoaddReplyData.Data::class.java)
    }

    fun callCard4gPackages(request: UbiaApiType_Card4gPackagesRequest)
            : BackgroundTaskRunner<BaseResponse<UbiaApiType_Card4gPackagesReplyData.Data>> {
        // This is the same as calling the Ex variant with no request context.
        return callCard4gPackagesEx(request, null)
    }

    fun callCard4gPackagesDevNoAdd(request: UbiaApiType_Card4gPackagesDevNoAddRequest)
            : BackgroundTaskRunner<BaseResponse<UbiaApiType_Card4gPackagesDevNoAddReplyData.Data>> {
        return callCard4gPackagesDevNoAddEx(request, null)
    }

    fun callCard4gPackagesDevNoAddEx(request: UbiaApiType_Card4gPackagesDevNoAddRequest, context: ApiRequestContext?)
            : BackgroundTaskRunner<BaseResponse<UbiaApiType_Card4gPackagesDevNoAddReplyData.Data>> {
        val jsonAdapter =
            moshi.c(UbiaApiType_Card4gPackagesDevNoAddRequest::class.java)
        // This path is under /api/user/qry/purchase. The path used by callCard4gPackagesEx is
        // under /api/pub/qry/purchase. Keep each path paired with its own request and reply types,
        // because the two sets of types differ.
        val url = makeApiUrl("/api/user/qry/purchase/4g_packages_dev_noadd")
        val json = jsonAdapter.e(request)
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_Card4gPackagesDevNoAddReplyData.Data::class.java)
    }

    fun callCard4gPackagesEx(request: UbiaApiType_Card4gPackagesRequest, context: ApiRequestContext?)
            : BackgroundTaskRunner<BaseResponse<UbiaApiType_Card4gPackagesReplyData.Data>> {
        val jsonAdapter =
            moshi.c(UbiaApiType_Card4gPackagesRequest::class.java)
        // This path is under /api/pub, unlike the DevNoAdd variant above, which uses /api/user.
        val url = makeApiUrl("/api/pub/qry/purchase/card4g_packages")
        val json = jsonAdapter.e(request)
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_Card4gPackagesReplyData.Data::class.java)
    }

    fun callCardPackageServices(request: UbiaApiType_CardPackageServicesRequest)
            : BackgroundTaskRunner<BaseResponse<UbiaApiType_CardPackageServicesReplyData.Data>> {
        return callCardPackageServicesEx(request, null)
    }

    fun callCardPackageServicesEx(request: UbiaApiType_CardPackageServicesRequest, context: ApiRequestContext?)
            : BackgroundTaskRunner<BaseResponse<UbiaApiType_CardPackageServicesReplyData.Data>> {
        val jsonAdapter =
            moshi.c(UbiaApiType_CardPackageServicesRequest::class.java)
        // The path is card_package_services under purchase. Do not mix it up with card_services
        // under qry/card, used by callCardServicesEx below.
        val url = makeApiUrl("/api/user/qry/purchase/card_package_services")
        val json = jsonAdapter.e(request)
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_CardPackageServicesReplyData.Data::class.java)
    }

    fun callCardServices(request: UbiaApiType_CardServicesRequest)
            : BackgroundTaskRunner<BaseResponse<UbiaApiType_CardServicesReplyData.Data>> {
        return callCardServicesEx(request, null)
    }

    fun callCardServicesEx(request: UbiaApiType_CardServicesRequest, context: ApiRequestContext?)
            : BackgroundTaskRunner<BaseResponse<UbiaApiType_CardServicesReplyData.Data>> {
        val jsonAdapter =
            moshi.c(UbiaApiType_CardServicesRequest::class.java)
        val url = makeApiUrl("/api/user/qry/card/card_services")
        val json = jsonAdapter.e(request)
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_CardServicesReplyData.Data::class.java)
    }

    // ============ Card ============

    fun callCardUnlock(request: UbiaApiType_CardUnlockRequest)
            : BackgroundTaskRunner<BaseResponse<UbiaApiType_CardUnlockReplyData.Data>> {
        // Passes a null context, like the other plain wrappers.
        return callCardUnlockEx(request, null)
    }

    fun callCardUnlockEx(request: UbiaApiType_CardUnlockRequest, context: ApiRequestContext?)
            : BackgroundTaskRunner<BaseResponse<UbiaApiType_CardUnlockReplyData.Data>> {
        val jsonAdapter =
            moshi.c(UbiaApiType_CardUnlockRequest::class.java)
        // This path has no qry segment, in contrast to the lookup endpoints.
        val url = makeApiUrl("/api/user/card/unlock")
        val json = jsonAdapter.e(request)
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_CardUnlockReplyData.Data::class.java)
    }

    // ============ Push ============

    fun callChangeNoticeType(request: UbiaApiType_ChangeNoticeTypeRequest)
            : BackgroundTaskRunner<BaseResponse<UbiaApiType_ChangeNoticeTypeReplyData.Data>> {
        return callChangeNoticeTypeEx(request, null)
    }

    fun callChangeNoticeTypeEx(request: UbiaApiType_ChangeNoticeTypeRequest, context: ApiRequestContext?)
            : BackgroundTaskRunner<BaseResponse<UbiaApiType_ChangeNoticeTypeReplyData.Data>> {
        val jsonAdapter =
            moshi.c(UbiaApiType_ChangeNoticeTypeRequest::class.java)
        val url = makeApiUrl("/api/user/push/change_notice_type")
        val json = jsonAdapter.e(request)
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_ChangeNoticeTypeReplyData.Data::class.java)
    }

    // ============ CheckVersion ============

    fun callCheckVersion(request: UbiaApiType_CheckVersionRequest)
            : BackgroundTaskRunner<BaseResponse<UbiaApiType_CheckVersioReplyData.Data>> {
        return callCheckVersionEx(request, null)
    }

    fun callCheckVersionEx(request: UbiaApiType_CheckVersionRequest, context: ApiRequestContext?)
            : BackgroundTaskRunner<BaseResponse<UbiaApiType_CheckVersioReplyData.Data>> {
        val jsonAdapter =
            moshi.c(UbiaApiType_CheckVersionRequest::class.java)
        // Despite the method name, this posts to check_version/v3 under /api/user.
        // callCheckVersionV3Ex posts the same suffix under /api/pub, and the two use different
        // request and reply types.
        val url = makeApiUrl("/api/user/qry/device/check_version/v3")
        val json = jsonAdapter.e(request)
        val request = makeRequest(url, json, context)
        // The reply class is spelled CheckVersioReplyData, and that spelling must be kept here and
        // in the return type.
        return callApi(request, UbiaApiType_CheckVersioReplyData.Data::class.java)
    }

    fun callCheckVersionV3(request: UbiaApiType_CheckVersionV3Request)
            : BackgroundTaskRunner<BaseResponse<UbiaApiType_CheckVersionV3ReplyData.Data>> {
        return callCheckVersionV3Ex(request, null)
    }

    fun callCheckVersionV3Ex(request: UbiaApiType_CheckVersionV3Request, context: ApiRequestContext?)
            : BackgroundTaskRunner<BaseResponse<UbiaApiType_CheckVersionV3ReplyData.Data>> {
        val jsonAdapter =
            moshi.c(UbiaApiType_CheckVersionV3Request::class.java)
        // This is the /api/pub form of the check_version/v3 path. Its request and reply types are
        // the V3 ones, not those used by callCheckVersionEx.
        val url = makeApiUrl("/api/pub/qry/device/check_version/v3")
        val json = jsonAdapter.e(request)
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_CheckVersionV3ReplyData.Data::class.java)
    }

    // ============ ClaimLifetimePlan ============

    fun callClaimLifetimePlan(request: UbiaApiType_ClaimLifetimePlanRequest)
            : BackgroundTaskRunner<BaseResponse<UbiaApiType_ClaimLifetimePlanReply.Data>> {
        return callClaimLifetimePlanEx(request, null)
    }

    fun callClaimLifetimePlanEx(request: UbiaApiType_ClaimLifetimePlanRequest, context: ApiRequestContext?)
            : BackgroundTaskRunner<BaseResponse<UbiaApiType_ClaimLifetimePlanReply.Data>> {
        val jsonAdapter =
            moshi.c(UbiaApiType_ClaimLifetimePlanRequest::class.java)
        // This path is under /api/user/card, the same prefix as callCardUnlockEx.
        val url = makeApiUrl("/api/user/card/claim_lifetime_plan")
        val json = jsonAdapter.e(request)
        val request = makeRequest(url, json, context)
        // The reply type here is ClaimLifetimePlanReply, not a ...ReplyData class like the other
        // endpoints. Its nested Data class is the one decoded.
        return callApi(request, UbiaApiType_ClaimLifetimePlanReply.Data::class.java)
    }

    // ============ CloudVideo ============

    fun callCloudAIDetail(request: UbiaApiType_CloudAIDetailRequest)
            : BackgroundTaskRunner<BaseResponse<UbiaApiType_CloudAIDetailReplyData.Data>> {
        return callCloudAIDetailEx(request, null)
    }

    fun callCloudAIDetailEx(request: UbiaApiType_CloudAIDetailRequest, context: ApiRequestContext?)
            : BackgroundTaskRunner<BaseResponse<UbiaApiType_CloudAIDetailReplyData.Data>> {
        val jsonAdapter =
            moshi.c(UbiaApiType_CloudAIDetailRequest::class.java)
        // ai_detail is under /api/pub/qry/cloudvideo, while list_refresh below is under
        // /api/user/qry/cloudvideo.
        val url = makeApiUrl("/api/pub/qry/cloudvideo/ai_detail")
        val json = jsonAdapter.e(request)
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_CloudAIDetailReplyData.Data::class.java)
    }

    fun callCloudListRefresh(request: UbiaApiType_CloudListRefreshRequest)
            : BackgroundTaskRunner<BaseResponse<UbiaApiType_CloudListRefreshReplyData.Data>> {
        return callCloudListRefreshEx(request, null)
    }

    fun callCloudListRefreshEx(request: UbiaApiType_CloudListRefreshRequest, context: ApiRequestContext?)
            : BackgroundTaskRunner<BaseResponse<UbiaApiType_CloudListRefreshReplyData.Data>> {
        val jsonAdapter =
            moshi.c(UbiaApiType_CloudListRefreshRequest::class.java)
        val url = makeApiUrl("/api/user/qry/cloudvideo/list_refresh")
        val json = jsonAdapter.e(request)
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_CloudListRefreshReplyData.Data::class.java)
    }

    // ============ Confirm ============

    fun callConfirmPtzSnap(request: UbiaApiType_ConfirmPtzSnapRequest)
            : BackgroundTaskRunner<BaseResponse<UbiaApiType_ConfirmPtzSnapReplyData.Data>> {
        return callConfirmPtzSnapEx(request, null)
    }

    fun callConfirmPtzSnapEx(request: UbiaApiType_ConfirmPtzSnapRequest, context: ApiRequestContext?)
            : BackgroundTaskRunner<BaseResponse<UbiaApiType_ConfirmPtzSnapReplyData.Data>> {
        val jsonAdapter =
            moshi.c(UbiaApiType_ConfirmPtzSnapRequest::class.java)
        // This path sits directly under /api/user, with no group segment.
        val url = makeApiUrl("/api/user/confirm_ptz_snap")
        val json = jsonAdapter.e(request)
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_ConfirmPtzSnapReplyData.Data::class.java)
    }

    // ============ CreateByIccid ============

    fun callCreateByIccid(request: UbiaApiType_CreateByIccidRequest)
            : BackgroundTaskRunner<BaseResponse<UbiaApiType_CreateByIccidReplyData.Data>> {
        return callCreateByIccidEx(request, null)
    }

    fun callCreateByIccidEx(request: UbiaApiType_CreateByIccidRequest, context: ApiRequestContext?)
            : BackgroundTaskRunner<BaseResponse<UbiaApiType_CreateByIccidReplyData.Data>> {
        val jsonAdapter =
            moshi.c(UbiaApiType_CreateByIccidRequest::class.java)
        // This order-creating path is under /api/pub/order. The other order paths in this class
        // are under /api/user/order.
        val url = makeApiUrl("/api/pub/order/create_by_iccid")
        val json = jsonAdapter.e(request)
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_CreateByIccidReplyData.Data::class.java)
    }

    // ============ CreateCardflow ============

    fun callCreateCardflowOrderV2(request: UbiaApiType_CreateCardFlowOrderV2Request)
            : BackgroundTaskRunner<BaseResponse<UbiaApiType_CreateCardFlowOrderV2ReplyData.Data>> {
        return callCreateCardflowOrderV2Ex(request, null)
    }

    fun callCreateCardflowOrderV2Ex(request: UbiaApiType_CreateCardFlowOrderV2Request, context: ApiRequestContext?)
            : BackgroundTaskRunner<BaseResponse<UbiaApiType_CreateCardFlowOrderV2ReplyData.Data>> {
        val jsonAdapter =
            moshi.c(UbiaApiType_CreateCardFlowOrderV2Request::class.java)
        // Despite the Cardflow method name, this posts to card4g_order_add/v2. The request and
        // reply classes spell it CardFlow, and those names must be used as they stand.
        val url = makeApiUrl("/api/user/order/card4g_order_add/v2")
        val json = jsonAdapter.e(request)
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_CreateCardFlowOrderV2ReplyData.Data::class.java)
    }

    // ============ CreateOrder ============

    fun callCreateOrderV2(request: UbiaApiType_CreateOrderV2Request)
            : BackgroundTaskRunner<BaseResponse<UbiaApiType_CreateOrderV2ReplyData.Data>> {
        return callCreateOrderV2Ex(request, null)
    }

    fun callCreateOrderV2Ex(request: UbiaApiType_CreateOrderV2Request, context: ApiRequestContext?)
            : BackgroundTaskRunner<BaseResponse<UbiaApiType_CreateOrderV2ReplyData.Data>> {
        val jsonAdapter =
            moshi.c(UbiaApiType_CreateOrderV2Request::class.java)
        // order_add/v2 differs from card4g_order_add/v2 only by its prefix. Swapping the two would
        // send this request body to the card order endpoint.
        val url = makeApiUrl("/api/user/order/order_add/v2")
        val json = jsonAdapter.e(request)
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_CreateOrderV2ReplyData.Data::class.java)
    }

    // ============ CustomerSupport ============

    fun callCustomerSupportInfoV2(request: UbiaApiType_CustomerSupportInfoV2Request)
            : BackgroundTaskRunner<BaseResponse<UbiaApiType_CustomerSupportInfoV2ReplyData.Data>> {
        return callCustomerSupportInfoV2Ex(request, null)
    }

    fun callCustomerSupportInfoV2Ex(request: UbiaApiType_CustomerSupportInfoV2Request, context: ApiRequestContext?)
            : BackgroundTaskRunner<BaseResponse<UbiaApiType_CustomerSupportInfoV2ReplyData.Data>> {
        val jsonAdapter =
            moshi.c(UbiaApiType_CustomerSupportInfoV2Request::class.java)
        // This path is under /api/pub/qry/app and carries a v2 suffix, matching the V2 request and
        // reply types.
        val url = makeApiUrl("/api/pub/qry/app/customer_support_info/v2")
        val json = jsonAdapter.e(request)
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_CustomerSupportInfoV2ReplyData.Data::class.java)
    }

    // ============ DeleteCloudVideo ============

    fun callDeleteCloudVideo(request: UbiaApiType_DeleteCloudVideoRequest)
            : BackgroundTaskRunner<BaseResponse<UbiaApiType_DeleteCloudVideoReplyData.Data>> {
        // Delegates to the Ex variant with a null context, like the other plain wrappers.
        return callDeleteCloudVideoEx(request, null)
    }

}
