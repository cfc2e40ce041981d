package com.sylato.serverapi

import com.sylato.serverapi.type.BaseResponse
import com.sylato.serverapi.type.UbiaApiType_GetAddressListRequest
import com.sylato.serverapi.type.UbiaApiType_GetImFileUrlReplyData
import com.sylato.serverapi.type.UbiaApiType_GetImFileUrlRequest
import com.sylato.serverapi.type.UbiaApiType_GetInfoForDeviceAddReplyData
import com.sylato.serverapi.type.UbiaApiType_GetInfoForDeviceAddRequest
import com.sylato.serverapi.type.UbiaApiType_GetIosSubscriptionInfoReplyData
import com.sylato.serverapi.type.UbiaApiType_GetIosSubscriptionInfoRequest
import com.sylato.serverapi.type.UbiaApiType_GetIssueTypeAndDevLightStateReplyData
import com.sylato.serverapi.type.UbiaApiType_GetIssueTypeAndDevLightStateRequest
import com.sylato.serverapi.type.UbiaApiType_GetLocationCodesReplyData
import com.sylato.serverapi.type.UbiaApiType_GetLocationCodesRequest
import com.sylato.serverapi.type.UbiaApiType_GetMultiLanguageContentsReplyData
import com.sylato.serverapi.type.UbiaApiType_GetMultiLanguageContentsRequest
import com.sylato.serverapi.type.UbiaApiType_GetNotificationDetailReplyData
import com.sylato.serverapi.type.UbiaApiType_GetNotificationDetailRequest
import com.sylato.serverapi.type.UbiaApiType_GetNotificationsReplyData
import com.sylato.serverapi.type.UbiaApiType_GetNotificationsRequest
import com.sylato.serverapi.type.UbiaApiType_GetOrderSubscriptionReplyData
import com.sylato.serverapi.type.UbiaApiType_GetOrderSubscriptionRequest
import com.sylato.serverapi.type.UbiaApiType_GetPtzSnapReplyData
import com.sylato.serverapi.type.UbiaApiType_GetPtzSnapRequest
import com.sylato.serverapi.type.UbiaApiType_GetResourceTextReplyData
import com.sylato.serverapi.type.UbiaApiType_GetResourceTextRequest
import com.sylato.serverapi.type.UbiaApiType_GetStaffAvatarUrlReplyData
import com.sylato.serverapi.type.UbiaApiType_GetStaffAvatarUrlRequest
import com.sylato.serverapi.type.UbiaApiType_GetSubscriptionIosDeviceReplyData
import com.sylato.serverapi.type.UbiaApiType_GetSubscriptionIosDeviceRequest
import com.sylato.serverapi.type.UbiaApiType_GetTemporaryTokenReplyData
import com.sylato.serverapi.type.UbiaApiType_GetTemporaryTokenRequest
import com.sylato.serverapi.type.UbiaApiType_ProductPurchasableReplyData
import com.sylato.serverapi.type.UbiaApiType_ProductPurchasableRequest
import com.sylato.serverapi.type.UbiaApiType_PutUserAvatarReplyData
import com.sylato.serverapi.type.UbiaApiType_PutUserAvatarRequest
import com.sylato.serverapi.type.UbiaApiType_UserAddressInfosReplyData
import task.BackgroundTaskRunner

/**
 * Every endpoint comes as a pair. The plain method forwards a null ApiRequestContext, and the Ex
 * method takes the context from its caller. Both hand back the runner from callApi exactly as
 * returned, so what happens to it is up to the caller. When a path or type changes, only the Ex
 * method needs editing, since the plain one only forwards.
 */
class ApiService : ApiServiceBase() {
    public fun callGetImFileUrl(request: UbiaApiType_GetImFileUrlRequest
    ):  BackgroundTaskRunner<BaseResponse<UbiaApiType_GetImFileUrlReplyData.Data>> {
        // The context is always null on this route. Anything makeRequest does with a context only
        // reaches callers who use callGetImFileUrlEx directly.
        return callGetImFileUrlEx(request, null)
    }

    public fun callGetImFileUrlEx(request: UbiaApiType_GetImFileUrlRequest
                                       ,context:ApiRequestContext?):  BackgroundTaskRunner<BaseResponse<UbiaApiType_GetImFileUrlReplyData.Data>> {
        // This class must be the same Data type named in the method's return type. Nothing in this
        // method ties the two together, so a change to one has to be made to the other by hand.
        val rty=UbiaApiType_GetImFileUrlReplyData.Data::class.java
        // The adapter is taken for the request class, not the reply class. The reply side is
        // carried only by rty.
        val adapter = getMoshi().c(UbiaApiType_GetImFileUrlRequest::class.java)
        // The request argument is evaluated before makeRequest runs, on the caller's thread. A
        // failure there is thrown from this method itself rather than arriving through the
        // returned runner. Paths are relative, start with a slash and are joined by makeApiUrl;
        // new endpoints should follow the same form.
        val call = makeRequest(makeApiUrl("/api/user/qry/usersupport/get_im_file_url"),adapter.e(request),context)
        return callApi(call,rty)
    }

    public fun callGetInfoForDeviceAdd(request: UbiaApiType_GetInfoForDeviceAddRequest
    ):  BackgroundTaskRunner<BaseResponse<UbiaApiType_GetInfoForDeviceAddReplyData.Data>> {
        return callGetInfoForDeviceAddEx(request, null)
    }

    public fun callGetInfoForDeviceAddEx(request: UbiaApiType_GetInfoForDeviceAddRequest
                                       ,context:ApiRequestContext?):  BackgroundTaskRunner<BaseResponse<UbiaApiType_GetInfoForDeviceAddReplyData.Data>> {
        val rty=UbiaApiType_GetInfoForDeviceAddReplyData.Data::class.java
        val adapter = getMoshi().c(UbiaApiType_GetInfoForDeviceAddRequest::class.java)
        val call = makeRequest(makeApiUrl("/api/user/qry/device/info_for_add"),adapter.e(request),context)
        return callApi(call,rty)
    }

    public fun callGetIosSubscriptionInfo(request: UbiaApiType_GetIosSubscriptionInfoRequest
    ):  BackgroundTaskRunner<BaseResponse<UbiaApiType_GetIosSubscriptionInfoReplyData.Data>> {
        return callGetIosSubscriptionInfoEx(request, null)
    }

    public fun callGetIosSubscriptionInfoEx(request: UbiaApiType_GetIosSubscriptionInfoRequest
                                       ,context:ApiRequestContext?):  BackgroundTaskRunner<BaseResponse<UbiaApiType_GetIosSubscriptionInfoReplyData.Data>> {
        val rty=UbiaApiType_GetIosSubscriptionInfoReplyData.Data::class.java
        val adapter = getMoshi().c(UbiaApiType_GetIosSubscriptionInfoRequest::class.java)
        val call = makeRequest(makeApiUrl("/api/user/qry/order/get_ios_subscription_info"),adapter.e(request),context)
        return callApi(call,rty)
    }

    public fun callGetIssueTypeAndDevLightState(request: UbiaApiType_GetIssueTypeAndDevLightStateRequest
    ):  BackgroundTaskRunner<BaseResponse<UbiaApiType_GetIssueTypeAndDevLightStateReplyData.Data>> {
        return callGetIssueTypeAndDevLightStateEx(request, null)
    }

    public fun callGetIssueTypeAndDevLightStateEx(request: UbiaApiType_GetIssueTypeAndDevLightStateRequest
                                       ,context:ApiRequestContext?):  BackgroundTaskRunner<BaseResponse<UbiaApiType_GetIssueTypeAndDevLightStateReplyData.Data>> {
        val rty=UbiaApiType_GetIssueTypeAndDevLightStateReplyData.Data::class.java
        val adapter = getMoshi().c(UbiaApiType_GetIssueTypeAndDevLightStateRequest::class.java)
        // The request type names both issue type and light state, and both come from this single
        // path. There is no separate call for either one.
        val call = makeRequest(makeApiUrl("/api/user/qry/usersupport/get_issue_type_and_dev_light_state"),adapter.e(request),context)
        return callApi(call,rty)
    }

    public fun callGetLocationCodes(request: UbiaApiType_GetLocationCodesRequest
    ):  BackgroundTaskRunner<BaseResponse<UbiaApiType_GetLocationCodesReplyData.Data>> {
        return callGetLocationCodesEx(request, null)
    }

    public fun callGetLocationCodesEx(request: UbiaApiType_GetLocationCodesRequest
                                       ,context:ApiRequestContext?):  BackgroundTaskRunner<BaseResponse<UbiaApiType_GetLocationCodesReplyData.Data>> {
        val rty=UbiaApiType_GetLocationCodesReplyData.Data::class.java
        val adapter = getMoshi().c(UbiaApiType_GetLocationCodesRequest::class.java)
        // This path sits under /api/pub while most here sit under /api/user. The same makeRequest
        // and callApi calls serve both, so no difference between the two prefixes is made in this
        // file.
        val call = makeRequest(makeApiUrl("/api/pub/qry/location/get_location_codes"),adapter.e(request),context)
        return callApi(call,rty)
    }

    public fun callGetMultiLanguageContents(request: UbiaApiType_GetMultiLanguageContentsRequest
    ):  BackgroundTaskRunner<BaseResponse<UbiaApiType_GetMultiLanguageContentsReplyData.Data>> {
        return callGetMultiLanguageContentsEx(request, null)
    }

    public fun callGetMultiLanguageContentsEx(request: UbiaApiType_GetMultiLanguageContentsRequest
                                       ,context:ApiRequestContext?):  BackgroundTaskRunner<BaseResponse<UbiaApiType_GetMultiLanguageContentsReplyData.Data>> {
        val rty=UbiaApiType_GetMultiLanguageContentsReplyData.Data::class.java
        val adapter = getMoshi().c(UbiaApiType_GetMultiLanguageContentsRequest::class.java)
        // Another /api/pub path, built and sent exactly like the /api/user ones.
        val call = makeRequest(makeApiUrl("/api/pub/qry/app/get_multi_language_contents"),adapter.e(request),context)
        return callApi(call,rty)
    }

    public fun callGetNotificationDetail(request: UbiaApiType_GetNotificationDetailRequest
    ):  BackgroundTaskRunner<BaseResponse<UbiaApiType_GetNotificationDetailReplyData.Data>> {
        return callGetNotificationDetailEx(request, null)
    }

    public fun callGetNotificationDetailEx(request: UbiaApiType_GetNotificationDetailRequest
                                       ,context:ApiRequestContext?):  BackgroundTaskRunner<BaseResponse<UbiaApiType_GetNotificationDetailReplyData.Data>> {
        val rty=UbiaApiType_GetNotificationDetailReplyData.Data::class.java
        val adapter = getMoshi().c(UbiaApiType_GetNotificationDetailRequest::class.java)
        val call = makeRequest(makeApiUrl("/api/user/qry/notification/detail"),adapter.e(request),context)
        return callApi(call,rty)
    }

    public fun callGetNotifications(request: UbiaApiType_GetNotificationsRequest
    ):  BackgroundTaskRunner<BaseResponse<UbiaApiType_GetNotificationsReplyData.Data>> {
        return callGetNotificationsEx(request, null)
    }

    public fun callGetNotificationsEx(request: UbiaApiType_GetNotificationsRequest
                                       ,context:ApiRequestContext?):  BackgroundTaskRunner<BaseResponse<UbiaApiType_GetNotificationsReplyData.Data>> {
        val rty=UbiaApiType_GetNotificationsReplyData.Data::class.java
        val adapter = getMoshi().c(UbiaApiType_GetNotificationsRequest::class.java)
        val call = makeRequest(makeApiUrl("/api/user/qry/push/get_notifications"),adapter.e(request),context)
        return callApi(call,rty)
    }

    public fun callGetOrderSubscription(request: UbiaApiType_GetOrderSubscriptionRequest
    ):  BackgroundTaskRunner<BaseResponse<UbiaApiType_GetOrderSubscriptionReplyData.Data>> {
        return callGetOrderSubscriptionEx(request, null)
    }

    public fun callGetOrderSubscriptionEx(request: UbiaApiType_GetOrderSubscriptionRequest
                                       ,context:ApiRequestContext?):  BackgroundTaskRunner<BaseResponse<UbiaApiType_GetOrderSubscriptionReplyData.Data>> {
        val rty=UbiaApiType_GetOrderSubscriptionReplyData.Data::class.java
        val adapter = getMoshi().c(UbiaApiType_GetOrderSubscriptionRequest::class.java)
        // Unlike its neighbours, this path ends in a nested subscription/list segment. Match it
        // exactly when searching for this call.
        val call = makeRequest(makeApiUrl("/api/user/qry/order/subscription/list"),adapter.e(request),context)
        return callApi(call,rty)
    }

    /**
     * The types for this call are named ProductPurchasable without the Get prefix, and the path
     * ends in product_list. Trace it by type or path rather than by method name.
     */
    public fun callGetProductPurchasable(request: UbiaApiType_ProductPurchasableRequest
    ):  BackgroundTaskRunner<BaseResponse<UbiaApiType_ProductPurchasableReplyData.Data>> {
        return callGetProductPurchasableEx(request, null)
    }

    public fun callGetProductPurchasableEx(request: UbiaApiType_ProductPurchasableRequest
                                       ,context:ApiRequestContext?):  BackgroundTaskRunner<BaseResponse<UbiaApiType_ProductPurchasableReplyData.Data>> {
        val rty=UbiaApiType_ProductPurchasableReplyData.Data::class.java
        val adapter = getMoshi().c(UbiaApiType_ProductPurchasableRequest::class.java)
        val call = makeRequest(makeApiUrl("/api/user/qry/purchase/product_list"),adapter.e(request),context)
        return callApi(call,rty)
    }

    public fun callGetPtzSnap(request: UbiaApiType_GetPtzSnapRequest
    ):  BackgroundTaskRunner<BaseResponse<UbiaApiType_GetPtzSnapReplyData.Data>> {
        return callGetPtzSnapEx(request, null)
    }

    /**
     * The request and reply types follow the method name here, and the path is device/ptz_snap
     * under the user query prefix.
     */
    public fun callGetPtzSnapEx(request: UbiaApiType_GetPtzSnapRequest
                                       ,context:ApiRequestContext?):  BackgroundTaskRunner<BaseResponse<UbiaApiType_GetPtzSnapReplyData.Data>> {
        val rty=UbiaApiType_GetPtzSnapReplyData.Data::class.java
        val adapter = getMoshi().c(UbiaApiType_GetPtzSnapRequest::class.java)
        val call = makeRequest(makeApiUrl("/api/user/qry/device/ptz_snap"),adapter.e(request),context)
        return callApi(call,rty)
    }

    public fun callGetResourceText(request: UbiaApiType_GetResourceTextRequest
    ):  BackgroundTaskRunner<BaseResponse<UbiaApiType_GetResourceTextReplyData.Data>> {
        return callGetResourceTextEx(request, null)
    }

    public fun callGetResourceTextEx(request: UbiaApiType_GetResourceTextRequest
                                       ,context:ApiRequestContext?):  BackgroundTaskRunner<BaseResponse<UbiaApiType_GetResourceTextReplyData.Data>> {
        val rty=UbiaApiType_GetResourceTextReplyData.Data::class.java
        val adapter = getMoshi().c(UbiaApiType_GetResourceTextRequest::class.java)
        val call = makeRequest(makeApiUrl("/api/user/qry/resource/text"),adapter.e(request),context)
        return callApi(call,rty)
    }

    public fun callGetStaffAvatarUrl(request: UbiaApiType_GetStaffAvatarUrlRequest
                                         ):  BackgroundTaskRunner<BaseResponse<UbiaApiType_GetStaffAvatarUrlReplyData.Data>> {
        return callGetStaffAvatarUrlEx(request, null)
    }

    public fun callGetStaffAvatarUrlEx(request: UbiaApiType_GetStaffAvatarUrlRequest
                                           ,context:ApiRequestContext?):  BackgroundTaskRunner<BaseResponse<UbiaApiType_GetStaffAvatarUrlReplyData.Data>> {
        val rty=UbiaApiType_GetStaffAvatarUrlReplyData.Data::class.java
        val adapter = getMoshi().c(UbiaApiType_GetStaffAvatarUrlRequest::class.java)
        // Staff avatar lookup goes through /api/pub, while the matching user avatar call further
        // down goes through /api/user.
        val call = makeRequest(makeApiUrl("/api/pub/qry/usersupport/get_staff_avatar_url"),adapter.e(request),context)
        return callApi(call,rty)
    }

    public fun callGetSubscriptionIosDevice(request: UbiaApiType_GetSubscriptionIosDeviceRequest
    ):  BackgroundTaskRunner<BaseResponse<UbiaApiType_GetSubscriptionIosDeviceReplyData.Data>> {
        return callGetSubscriptionIosDeviceEx(request, null)
    }

    public fun callGetSubscriptionIosDeviceEx(request: UbiaApiType_GetSubscriptionIosDeviceRequest
                                       ,context:ApiRequestContext?):  BackgroundTaskRunner<BaseResponse<UbiaApiType_GetSubscriptionIosDeviceReplyData.Data>> {
        val rty=UbiaApiType_GetSubscriptionIosDeviceReplyData.Data::class.java
        val adapter = getMoshi().c(UbiaApiType_GetSubscriptionIosDeviceRequest::class.java)
        val call = makeRequest(makeApiUrl("/api/user/qry/order/get_ios_subscription_device"),adapter.e(request),context)
        return callApi(call,rty)
    }

    /**
     * The reply type is passed explicitly in the Ex method below, the same as every other call.
     * The extra spaces there change nothing.
     */
    public fun callGetTemporaryToken(request: UbiaApiType_GetTemporaryTokenRequest
                                          ):  BackgroundTaskRunner<BaseResponse<UbiaApiType_GetTemporaryTokenReplyData.Data>> {
        return callGetTemporaryTokenEx(request, null)
    }

    public fun callGetTemporaryTokenEx(request: UbiaApiType_GetTemporaryTokenRequest
                                            ,context:ApiRequestContext?):  BackgroundTaskRunner<BaseResponse<UbiaApiType_GetTemporaryTokenReplyData.Data>> {
        val rty= UbiaApiType_GetTemporaryTokenReplyData.Data::class.java
        val adapter = getMoshi().c(UbiaApiType_GetTemporaryTokenRequest::class.java)
        // This path has no qry segment, unlike the lookup paths above it. It sits under
        // /api/pub/account.
        val call = makeRequest(makeApiUrl("/api/pub/account/new_temp_token"),adapter.e(request),context)
        return callApi(call,rty)
    }

    /**
     * The method name says GetUserAvatarPutUrl, but the types are PutUserAvatar and the path is
     * put_avatar under /api/user/account with no qry segment.
     */
    public fun callGetUserAvatarPutUrl(request: UbiaApiType_PutUserAvatarRequest
    ):  BackgroundTaskRunner<BaseResponse<UbiaApiType_PutUserAvatarReplyData.Data>> {
        return callGetUserAvatarPutUrlEx(request, null)
    }

    public fun callGetUserAvatarPutUrlEx(request: UbiaApiType_PutUserAvatarRequest
                                       ,context:ApiRequestContext?):  BackgroundTaskRunner<BaseResponse<UbiaApiType_PutUserAvatarReplyData.Data>> {
        val rty=UbiaApiType_PutUserAvatarReplyData.Data::class.java
        val adapter = getMoshi().c(UbiaApiType_PutUserAvatarRequest::class.java)
        // As with new_temp_token, there is no qry segment. Keep the path as written; it is not in
        // the same group as the user qry lookups.
        val call = makeRequest(makeApiUrl("/api/user/account/put_avatar"),adapter.e(request),context)
        return callApi(call,rty)
    }

    /**
     * The method name says locations, but the request type is GetAddressListRequest and the reply
     * is UserAddressInfosReplyData. These three names do not share a stem, so renaming one will
     * not show up in a search for the others.
     */
    public fun callGetUserLocations(request: UbiaApiType_GetAddressListRequest
    ):  BackgroundTaskRunner<BaseResponse<UbiaApiType_UserAddressInfosReplyData.Data>> {
        return callGetUserLocationsEx(request, null)
    }

    public fun callGetUserLocationsEx(request: UbiaApiType_GetAddressListRequest
                                       ,context:ApiRequestContext?):  BackgroundTaskRunner<BaseResponse<UbiaApiType_UserAddressInfosReplyData.Data>> {
        // This reply type differs from the request type's stem, unlike most pairs here. It must
        // still match the return type's Data class exactly.
        val rty=UbiaApiType_UserAddressInfosReplyData.Data::class.java
        val adapter = getMoshi().c(UbiaApiType_GetAddressListRequest::class.java)
        // The path uses account/locations, matching the method name rather than either type name.
        val call = makeRequest(makeApiUrl("/api/user/qry/account/locations"),adapter.e(request),context)
        return callApi(call,rty)
    }
}
