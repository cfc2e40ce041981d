/*
 * Each server endpoint is wrapped in a pair of methods that turn a typed request object into a
 * JSON string with the inherited moshi instance. The pair then joins that string to a path
 * resolved by makeApiUrl and an optional ApiRequestContext through makeRequest, and hands the
 * result to callApi together with the reply's Data class. Every short-form method forwards to its
 * Ex partner with a null context, so the Ex body is the one place where an endpoint's path,
 * request type and reply type are bound together. The class holds no state of its own: moshi,
 * makeApiUrl, makeRequest and callApi come from ApiServiceBase, and a shared instance is exposed
 * through the companion. Nothing in this class carries over from one call to the next, so the
 * methods may be called in any order.
 */
package com.sylato.serverapi

import com.sylato.serverapi.type.BaseResponse
import com.sylato.serverapi.type.UbiaApiType_AccountLinkReplyData
import com.sylato.serverapi.type.UbiaApiType_AccountLinkRequest
import com.sylato.serverapi.type.UbiaApiType_ActivatePrepaidServiceReplyData
import com.sylato.serverapi.type.UbiaApiType_ActivatePrepaidServiceRequest
import com.sylato.serverapi.type.UbiaApiType_AddAppFeedbackReplyData
import com.sylato.serverapi.type.UbiaApiType_AddAppFeedbackRequest
import com.sylato.serverapi.type.UbiaApiType_AddLocationReplyData
import com.sylato.serverapi.type.UbiaApiType_AddLocationRequest
import com.sylato.serverapi.type.UbiaApiType_AddSharedDeviceReply
import com.sylato.serverapi.type.UbiaApiType_AddSharedDeviceRequest
import com.sylato.serverapi.type.UbiaApiType_AlexaAccountStatusReplyData
import com.sylato.serverapi.type.UbiaApiType_AlexaAccountStatusRequest
import com.sylato.serverapi.type.UbiaApiType_AppOnSwitchForegroundAggregateReplyData
import com.sylato.serverapi.type.UbiaApiType_AppOnSwitchForegroundAggregateRequest
import com.sylato.serverapi.type.UbiaApiType_AppUpdateDeviceReplyData
import com.sylato.serverapi.type.UbiaApiType_AppUpdateDeviceRequest
import com.sylato.serverapi.type.UbiaApiType_AppVersionReplyData
import com.sylato.serverapi.type.UbiaApiType_AppVersionRequest
import com.sylato.serverapi.type.UbiaApiType_AppVersionUpgradeCheckReplyData
import com.sylato.serverapi.type.UbiaApiType_AppVersionUpgradeCheckRequest
import com.sylato.serverapi.type.UbiaApiType_AuthEmailReplyData
import com.sylato.serverapi.type.UbiaApiType_AuthEmailRequest
import com.sylato.serverapi.type.UbiaApiType_AuthInfoReplyData
import com.sylato.serverapi.type.UbiaApiType_AuthInfoRequest
import com.sylato.serverapi.type.UbiaApiType_BindOpenAuthReplyData
import com.sylato.serverapi.type.UbiaApiType_BindOpenAuthRequest
import com.sylato.serverapi.type.UbiaApiType_CancelSubscriptionReplyData
import com.sylato.serverapi.type.UbiaApiType_CancelSubscriptionRequest
import com.sylato.serverapi.type.UbiaApiType_CaptchaCreateReplyData
import com.sylato.serverapi.type.UbiaApiType_CaptchaCreateRequest
import com.sylato.serverapi.type.UbiaApiType_Card4gInfoReplyData
import com.sylato.serverapi.type.UbiaApiType_Card4gInfoReq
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
import com.sylato.serverapi.type.UbiaApiType_CloudListReplyData
import com.sylato.serverapi.type.UbiaApiType_CloudListRequest
import com.sylato.serverapi.type.UbiaApiType_CloudListV2ReplyData
import com.sylato.serverapi.type.UbiaApiType_CloudListV2Request
import com.sylato.serverapi.type.UbiaApiType_CloudSnapshotImagesReplyData
import com.sylato.serverapi.type.UbiaApiType_CloudSnapshotImagesRequest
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
import com.sylato.serverapi.type.UbiaApiType_DeviceListV2ReplyData
import com.sylato.serverapi.type.UbiaApiType_DeviceListV2Request
import com.sylato.serverapi.type.UbiaApiType_DeviceServicesReplyData
import com.sylato.serverapi.type.UbiaApiType_DeviceServicesRequest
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
import com.sylato.serverapi.type.UbiaApiType_EventActionReplyData
import com.sylato.serverapi.type.UbiaApiType_EventActionRequest
import com.sylato.serverapi.type.UbiaApiType_EventCalendarReplyData
import com.sylato.serverapi.type.UbiaApiType_EventCalendarRequest
import com.sylato.serverapi.type.UbiaApiType_EventCalendarV2ReplyData
import com.sylato.serverapi.type.UbiaApiType_EventCalendarV2Request
import com.sylato.serverapi.type.UbiaApiType_ExtraInfoReplyData
import com.sylato.serverapi.type.UbiaApiType_ExtraInfoRequest
import com.sylato.serverapi.type.UbiaApiType_FriendReplyData
import com.sylato.serverapi.type.UbiaApiType_FriendRequest
import com.sylato.serverapi.type.UbiaApiType_FriendsReplyData
import com.sylato.serverapi.type.UbiaApiType_FriendsRequest
import com.sylato.serverapi.type.UbiaApiType_GetAddressListRequest
import com.sylato.serverapi.type.UbiaApiType_GetAllSharePermissionsReplyData
import com.sylato.serverapi.type.UbiaApiType_GetAllSharePermissionsRequest
import com.sylato.serverapi.type.UbiaApiType_GetAppUserGroupReplyData
import com.sylato.serverapi.type.UbiaApiType_GetAppUserGroupRequest
import com.sylato.serverapi.type.UbiaApiType_GetAppUserGroupsReplyData
import com.sylato.serverapi.type.UbiaApiType_GetAppUserGroupsRequest
import com.sylato.serverapi.type.UbiaApiType_GetAppUserOpenIMTokenReplyData
import com.sylato.serverapi.type.UbiaApiType_GetAppUserOpenIMTokenRequest
import com.sylato.serverapi.type.UbiaApiType_GetAppUserSessionReplyData
import com.sylato.serverapi.type.UbiaApiType_GetAppUserSessionRequest
import com.sylato.serverapi.type.UbiaApiType_GetCardFlowPackagesV3ReplyData
import com.sylato.serverapi.type.UbiaApiType_GetCardFlowPackagesV3Request
import com.sylato.serverapi.type.UbiaApiType_GetCloudVideoUrlReplyData
import com.sylato.serverapi.type.UbiaApiType_GetCloudVideoUrlRequest
import com.sylato.serverapi.type.UbiaApiType_GetCurrentUserReplyData
import com.sylato.serverapi.type.UbiaApiType_GetCurrentUserRequest
import com.sylato.serverapi.type.UbiaApiType_GetDeviceAddHelpDocReplyData
import com.sylato.serverapi.type.UbiaApiType_GetDeviceAddHelpDocRequest
import com.sylato.serverapi.type.UbiaApiType_GetDeviceBindingInfoReplyData
import com.sylato.serverapi.type.UbiaApiType_GetDeviceBindingInfoRequest
import com.sylato.serverapi.type.UbiaApiType_GetDeviceDiagnoseHelpDocReplyData
import com.sylato.serverapi.type.UbiaApiType_GetDeviceDiagnoseHelpDocRequest
import com.sylato.serverapi.type.UbiaApiType_GetDeviceWebRTCTokenReplyData
import com.sylato.serverapi.type.UbiaApiType_GetDeviceWebRTCTokenRequest
import com.sylato.serverapi.type.UbiaApiType_GetDevicesDynamicInfoReplyData
import com.sylato.serverapi.type.UbiaApiType_GetDevicesDynamicInfoRequest
import com.sylato.serverapi.type.UbiaApiType_GetDevicesInfoReplyData
import com.sylato.serverapi.type.UbiaApiType_GetDevicesInfoRequest
import com.sylato.serverapi.type.UbiaApiType_GetEventNotificationReplyData
import com.sylato.serverapi.type.UbiaApiType_GetEventNotificationRequest
import com.sylato.serverapi.type.UbiaApiType_GetFirstChargeReplyData
import com.sylato.serverapi.type.UbiaApiType_GetFirstChargeRequest
import com.sylato.serverapi.type.UbiaApiType_GetGroupsInfoReplyData
import com.sylato.serverapi.type.UbiaApiType_GetGroupsInfoRequest
import com.sylato.serverapi.type.UbiaApiType_GetGroupsUserUnreadCountReplyData
import com.sylato.serverapi.type.UbiaApiType_GetGroupsUserUnreadCountRequest
import com.sylato.serverapi.type.UbiaApiType_GetGuestIMInfoReplyData
import com.sylato.serverapi.type.UbiaApiType_GetGuestIMInfoRequest
import com.sylato.serverapi.type.UbiaApiType_GetGuestImFileUrlReplyData
import com.sylato.serverapi.type.UbiaApiType_GetGuestImFileUrlRequest
import com.sylato.serverapi.type.UbiaApiType_GetGuestSessionReplyData
import com.sylato.serverapi.type.UbiaApiType_GetGuestSessionRequest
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
import com.sylato.serverapi.type.UbiaApiType_GetUserOrdersReplyData
import com.sylato.serverapi.type.UbiaApiType_GetUserOrdersRequest
import com.sylato.serverapi.type.UbiaApiType_IapValidReplyData
import com.sylato.serverapi.type.UbiaApiType_IapValidRequest
import com.sylato.serverapi.type.UbiaApiType_Ip2RegionParseRequest
import com.sylato.serverapi.type.UbiaApiType_Ip2RegionReplyData
import com.sylato.serverapi.type.UbiaApiType_Ip2RegionRequest
import com.sylato.serverapi.type.UbiaApiType_IsRegisteredAccountReplyData
import com.sylato.serverapi.type.UbiaApiType_IsRegisteredAccountRequest
import com.sylato.serverapi.type.UbiaApiType_LoginOpenAuthReplyData
import com.sylato.serverapi.type.UbiaApiType_LoginOpenAuthRequest
import com.sylato.serverapi.type.UbiaApiType_LoginV3ReplyData
import com.sylato.serverapi.type.UbiaApiType_LoginV3Request
import com.sylato.serverapi.type.UbiaApiType_LogoutReplyData
import com.sylato.serverapi.type.UbiaApiType_LogoutRequest
import com.sylato.serverapi.type.UbiaApiType_ModifyPwdReplyData
import com.sylato.serverapi.type.UbiaApiType_ModifyPwdRequest
import com.sylato.serverapi.type.UbiaApiType_NewShare2DBarcodeReply
import com.sylato.serverapi.type.UbiaApiType_NewShare2DBarcodeRequest
import com.sylato.serverapi.type.UbiaApiType_NoticeSettingReplyData
import com.sylato.serverapi.type.UbiaApiType_NoticeSettingRequest
import com.sylato.serverapi.type.UbiaApiType_NoticeSettingV2ReplyData
import com.sylato.serverapi.type.UbiaApiType_NoticeSettingV2Request
import com.sylato.serverapi.type.UbiaApiType_OnlineServiceReplyData
import com.sylato.serverapi.type.UbiaApiType_OnlineServiceRequest
import com.sylato.serverapi.type.UbiaApiType_ProductPurchasableReplyData
import com.sylato.serverapi.type.UbiaApiType_ProductPurchasableRequest
import com.sylato.serverapi.type.UbiaApiType_PushChannelUpdateV4ReplyData
import com.sylato.serverapi.type.UbiaApiType_PushChannelUpdateV4Req
import com.sylato.serverapi.type.UbiaApiType_PutCloudEventTagReplyData
import com.sylato.serverapi.type.UbiaApiType_PutCloudEventTagRequest
import com.sylato.serverapi.type.UbiaApiType_PutGuestImFileReplyData
import com.sylato.serverapi.type.UbiaApiType_PutGuestImFileRequest
import com.sylato.serverapi.type.UbiaApiType_PutImFileReplyData
import com.sylato.serverapi.type.UbiaApiType_PutImFileRequest
import com.sylato.serverapi.type.UbiaApiType_PutPtzSnapReplyData
import com.sylato.serverapi.type.UbiaApiType_PutPtzSnapRequest
import com.sylato.serverapi.type.UbiaApiType_PutUserAvatarReplyData
import com.sylato.serverapi.type.UbiaApiType_PutUserAvatarRequest
import com.sylato.serverapi.type.UbiaApiType_QueryDeviceBindIssueReplyData
import com.sylato.serverapi.type.UbiaApiType_QueryDeviceBindIssueRequest
import com.sylato.serverapi.type.UbiaApiType_RegisterV2ReplyData
import com.sylato.serverapi.type.UbiaApiType_RegisterV2Request
import com.sylato.serverapi.type.UbiaApiType_RegisterV3ReplyData
import com.sylato.serverapi.type.UbiaApiType_RegisterV3Request
import com.sylato.serverapi.type.UbiaApiType_ResetPwdReplyData
import com.sylato.serverapi.type.UbiaApiType_ResetPwdRequest
import com.sylato.serverapi.type.UbiaApiType_RevokeV3ReplyData
import com.sylato.serverapi.type.UbiaApiType_RevokeV3Request
import com.sylato.serverapi.type.UbiaApiType_SaveAppleIapReceiptReplyData
import com.sylato.serverapi.type.UbiaApiType_SaveAppleIapReceiptRequest
import com.sylato.serverapi.type.UbiaApiType_SendCodeReplyData
import com.sylato.serverapi.type.UbiaApiType_SendCodeRequest
import com.sylato.serverapi.type.UbiaApiType_ServiceTrialReplyData
import com.sylato.serverapi.type.UbiaApiType_ServiceTrialRequest
import com.sylato.serverapi.type.UbiaApiType_ShareDeviceReplyData
import com.sylato.serverapi.type.UbiaApiType_ShareDeviceRequest
import com.sylato.serverapi.type.UbiaApiType_ShareInfoReplyData
import com.sylato.serverapi.type.UbiaApiType_ShareInfoRequest
import com.sylato.serverapi.type.UbiaApiType_ShareInfoV2ReplyData
import com.sylato.serverapi.type.UbiaApiType_ShareInfoV2Request
import com.sylato.serverapi.type.UbiaApiType_TogglePushingReplyData
import com.sylato.serverapi.type.UbiaApiType_TogglePushingRequest
import com.sylato.serverapi.type.UbiaApiType_TryFixForAdd4gDeviceReplyData
import com.sylato.serverapi.type.UbiaApiType_TryFixForAdd4gDeviceRequest
import com.sylato.serverapi.type.UbiaApiType_UpdateExtraInfoReplyData
import com.sylato.serverapi.type.UbiaApiType_UpdateExtraInfoRequest
import com.sylato.serverapi.type.UbiaApiType_UpdateFriendRemarkReplyData
import com.sylato.serverapi.type.UbiaApiType_UpdateFriendRemarkRequest
import com.sylato.serverapi.type.UbiaApiType_UpdateSubscriptionIosDeviceReplyData
import com.sylato.serverapi.type.UbiaApiType_UpdateSubscriptionIosDeviceRequest
import com.sylato.serverapi.type.UbiaApiType_UpdateUserInfoReplyData
import com.sylato.serverapi.type.UbiaApiType_UpdateUserInfoRequest
import com.sylato.serverapi.type.UbiaApiType_UpgradeOrderReplyData
import com.sylato.serverapi.type.UbiaApiType_UpgradeOrderRequest
import com.sylato.serverapi.type.UbiaApiType_UserAddressInfosReplyData
import com.sylato.serverapi.type.UbiaApiType_ValidCodeReplyData
import com.sylato.serverapi.type.UbiaApiType_ValidCodeRequest
import io.reactivex.Observable

/**
 * Each endpoint comes in two forms. callX sends with no request context, and callXEx takes an
 * ApiRequestContext that may be null. Both return an Observable, so no method here waits
 * on the network. The request body, however, is built on the caller's thread before the runner is
 * returned.
 */
class ApiService : ApiServiceBase() {
    /**
     * defaultOne is a val filled by ApiServiceFactory.create() when the companion is initialized,
     * so every reader gets that same object. Code that needs a different instance has to obtain
     * one itself, because this property cannot be reassigned.
     */
    companion object {
        /**
         * 默认实例
         */
        val defaultOne = ApiServiceFactory.create()
    }

    /**
     * 账号关联操作
     * @param request
     */
    fun callAccountLink(request: UbiaApiType_AccountLinkRequest): Observable<BaseResponse<UbiaApiType_AccountLinkReplyData.Data>> {
        // Passing null here leaves all handling of a missing context to makeRequest. Every
        // short-form method in the class has this shape, so a change in how context-free calls
        // behave is made in makeRequest, not in these wrappers.
        return callAccountLinkEx(request, null)
    }
    /**
     * 账号关联操作
     * @param request
     * @param context 请求上下文,nullable
     */
    fun callAccountLinkEx(request: UbiaApiType_AccountLinkRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_AccountLinkReplyData.Data>> {
        // Worked trace: callAccountLink(req) arrives here with context = null. The method fetches
        // an adapter for UbiaApiType_AccountLinkRequest, resolves the account_link path and
        // serializes req to a String. It then wraps url, JSON and the null context with
        // makeRequest and returns callApi's Observable, typed to the AccountLink Data class.
        val jsonAdapter = moshi.adapter(UbiaApiType_AccountLinkRequest::class.java)
        // The path literal is the only endpoint-specific input to makeApiUrl. Editing it sends
        // this call to another endpoint without changing the request or reply types, and nothing
        // checks that the two still agree.
        val url = makeApiUrl("/api/user/account/account_link")
        // Serialization is eager, so the JSON captures the request object's field values at this
        // moment. Changing the request object after this method returns does not alter the body
        // that was already built.
        val data = jsonAdapter.toJson(request)
        // On the JVM the generic reply parameter is erased, so this Data class literal is the only
        // runtime record of the reply type that callApi receives.
        return callApi(makeRequest(url, data, context), UbiaApiType_AccountLinkReplyData.Data::class.java)
    }
    /**
     * 激活服务
     * @param request
     */
    fun callActivatePrepaidService(request: UbiaApiType_ActivatePrepaidServiceRequest): Observable<BaseResponse<UbiaApiType_ActivatePrepaidServiceReplyData.Data>> {
        // The prepaid-service call goes out with no context. A caller that has one must use the Ex
        // form directly, because this wrapper offers no way to pass it through.
        return callActivatePrepaidServiceEx(request, null)
    }
    /**
     * 激活服务
     * @param request
     * @param context 请求上下文,nullable
     */
    fun callActivatePrepaidServiceEx(request: UbiaApiType_ActivatePrepaidServiceRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_ActivatePrepaidServiceReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_ActivatePrepaidServiceRequest::class.java)
        // This path is under /api/pub/barcode, a segment used by no other method in this class.
        // The pub or user prefix is chosen only in this literal, and makeRequest receives the same
        // kinds of arguments either way.
        val url = makeApiUrl("/api/pub/barcode/activate_prepaid_service")
        val data = jsonAdapter.toJson(request)
        // The Observable that callApi builds is returned as is. Nothing in this method subscribes
        // to it or adds operators, so retry, threading and error handling are the caller's choice.
        return callApi(makeRequest(url, data, context), UbiaApiType_ActivatePrepaidServiceReplyData.Data::class.java)
    }
    /**
     * 添加app反馈
     * @param request
     */
    fun callAddAppFeedback(request: UbiaApiType_AddAppFeedbackRequest): Observable<BaseResponse<UbiaApiType_AddAppFeedbackReplyData.Data>> {
        // The feedback submission forwards with a null context, the same as the other short forms.
        return callAddAppFeedbackEx(request, null)
    }
    /**
     * 添加app反馈
     * @param request
     * @param context 请求上下文,nullable
     */
    fun callAddAppFeedbackEx(request: UbiaApiType_AddAppFeedbackRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_AddAppFeedbackReplyData.Data>> {
        // The build order matches the other Ex methods: adapter, path, JSON, HTTP request, then
        // callApi. The JSON is finished before makeRequest runs, so makeRequest always receives a
        // complete string body, never the request object.
        val jsonAdapter = moshi.adapter(UbiaApiType_AddAppFeedbackRequest::class.java)
        // The path sits directly under /api/user, with no account, device or qry segment between.
        val url = makeApiUrl("/api/user/add_app_feedback")
        val data = jsonAdapter.toJson(request)
        return callApi(makeRequest(url, data, context), UbiaApiType_AddAppFeedbackReplyData.Data::class.java)
    }
    /**
     * 添加共享
     * @param request
     */
    fun callAddSharedDevice(request: UbiaApiType_AddSharedDeviceRequest): Observable<BaseResponse<UbiaApiType_AddSharedDeviceReply.Data>> {
        // The reply type here is UbiaApiType_AddSharedDeviceReply, which has no ReplyData suffix,
        // so its Data class is reached through that name in both this method and the Ex form.
        return callAddSharedDeviceEx(request, null)
    }
    /**
     * 添加共享
     * @param request
     * @param context 请求上下文,nullable
     */
    fun callAddSharedDeviceEx(request: UbiaApiType_AddSharedDeviceRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_AddSharedDeviceReply.Data>> {
        // The adapter is fetched from moshi on every call instead of being kept in a field. Each
        // invocation therefore asks moshi again for the AddSharedDevice request adapter.
        val jsonAdapter = moshi.adapter(UbiaApiType_AddSharedDeviceRequest::class.java)
        // The endpoint is /api/user/device/add_shared. Together with the request and reply types,
        // this literal is all that separates this method from its neighbours.
        val url = makeApiUrl("/api/user/device/add_shared")
        val data = jsonAdapter.toJson(request)
        return callApi(makeRequest(url, data, context), UbiaApiType_AddSharedDeviceReply.Data::class.java)
    }
    /**
     * 添加用户位置
     * @param request
     */
    fun callAddUserLocation(request: UbiaApiType_AddLocationRequest): Observable<BaseResponse<UbiaApiType_AddLocationReplyData.Data>> {
        // The method name says UserLocation, while the request and reply types carry the
        // AddLocation names. Callers pass a UbiaApiType_AddLocationRequest and receive AddLocation
        // Data.
        return callAddUserLocationEx(request, null)
    }
    /**
     * 添加用户位置
     * @param request
     * @param context 请求上下文,nullable
     */
    fun callAddUserLocationEx(request: UbiaApiType_AddLocationRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_AddLocationReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_AddLocationRequest::class.java)
        // This path is under /api/user/account, next to the del_location path used by
        // callDeleteUserLocationEx.
        val url = makeApiUrl("/api/user/account/add_location")
        val data = jsonAdapter.toJson(request)
        return callApi(makeRequest(url, data, context), UbiaApiType_AddLocationReplyData.Data::class.java)
    }
    /**
     * 获取Alexa账号状态
     * @param request
     */
    fun callAlexaAccountStatus(request: UbiaApiType_AlexaAccountStatusRequest): Observable<BaseResponse<UbiaApiType_AlexaAccountStatusReplyData.Data>> {
        // The account-status query forwards with no context, returning the Observable built by the
        // Ex form.
        return callAlexaAccountStatusEx(request, null)
    }
    /**
     * 获取Alexa账号状态
     * @param request
     * @param context 请求上下文,nullable
     */
    fun callAlexaAccountStatusEx(request: UbiaApiType_AlexaAccountStatusRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_AlexaAccountStatusReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_AlexaAccountStatusRequest::class.java)
        // The path is under /api/user/account without a qry segment, unlike many read-style paths
        // in this class.
        val url = makeApiUrl("/api/user/account/alexa_account_status")
        val data = jsonAdapter.toJson(request)
        // The Data class literal and the return type both name
        // UbiaApiType_AlexaAccountStatusReplyData.Data. A change to one has to be made in the
        // other.
        return callApi(makeRequest(url, data, context), UbiaApiType_AlexaAccountStatusReplyData.Data::class.java)
    }
    /**
     * app切换到前台后的聚合接口
     * @param request
     */
    fun callAppOnSwitchForegroundAggregate(request: UbiaApiType_AppOnSwitchForegroundAggregateRequest): Observable<BaseResponse<UbiaApiType_AppOnSwitchForegroundAggregateReplyData.Data>> {
        // The foreground aggregate call forwards with a null context.
        return callAppOnSwitchForegroundAggregateEx(request, null)
    }
    /**
     * app切换到前台后的聚合接口
     * @param request
     * @param context 请求上下文,nullable
     */
    fun callAppOnSwitchForegroundAggregateEx(request: UbiaApiType_AppOnSwitchForegroundAggregateRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_AppOnSwitchForegroundAggregateReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_AppOnSwitchForegroundAggregateRequest::class.java)
        // /api/user/qry/aggregate/app_on_switch_foreground is the only path in this class with an
        // aggregate segment.
        val url = makeApiUrl("/api/user/qry/aggregate/app_on_switch_foreground")
        val data = jsonAdapter.toJson(request)
        // The reply Data type is decoded for a single endpoint, even though the path names an
        // aggregate. callApi sees one Data class, like every other call here.
        return callApi(makeRequest(url, data, context), UbiaApiType_AppOnSwitchForegroundAggregateReplyData.Data::class.java)
    }
    /**
     * app设备信息变化推送
     * @param request
     */
    fun callAppUpdateDevice(request: UbiaApiType_AppUpdateDeviceRequest): Observable<BaseResponse<UbiaApiType_AppUpdateDeviceReplyData.Data>> {
        // Sends the device-change notice without a context.
        return callAppUpdateDeviceEx(request, null)
    }
    /**
     * app设备信息变化推送
     * @param request
     * @param context 请求上下文,nullable
     */
    fun callAppUpdateDeviceEx(request: UbiaApiType_AppUpdateDeviceRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_AppUpdateDeviceReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_AppUpdateDeviceRequest::class.java)
        // The path /api/user/noti/device/info_changed shares its noti segment with the push
        // channel path in callPushChannelUpdateV4Ex. No other method here uses that segment.
        val url = makeApiUrl("/api/user/noti/device/info_changed")
        val data = jsonAdapter.toJson(request)
        return callApi(makeRequest(url, data, context), UbiaApiType_AppUpdateDeviceReplyData.Data::class.java)
    }
    /**
     * 取得客户端版本信息
     * @param request
     */
    fun callAppVersion(request: UbiaApiType_AppVersionRequest): Observable<BaseResponse<UbiaApiType_AppVersionReplyData.Data>> {
        // Forwards the version-info query with context null.
        return callAppVersionEx(request, null)
    }
    /**
     * 取得客户端版本信息
     * @param request
     * @param context 请求上下文,nullable
     */
    fun callAppVersionEx(request: UbiaApiType_AppVersionRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_AppVersionReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_AppVersionRequest::class.java)
        // The path /api/pub/qry/app/version_info is close to version_check, which
        // callAppVersionUpgradeCheckEx uses. The two methods take different request types and
        // decode different Data classes.
        val url = makeApiUrl("/api/pub/qry/app/version_info")
        val data = jsonAdapter.toJson(request)
        return callApi(makeRequest(url, data, context), UbiaApiType_AppVersionReplyData.Data::class.java)
    }
    /**
     * 检测app升级
     * @param request
     */
    fun callAppVersionUpgradeCheck(request: UbiaApiType_AppVersionUpgradeCheckRequest): Observable<BaseResponse<UbiaApiType_AppVersionUpgradeCheckReplyData.Data>> {
        // The upgrade check forwards with no context.
        return callAppVersionUpgradeCheckEx(request, null)
    }
    /**
     * 检测app升级
     * @param request
     * @param context 请求上下文,nullable
     */
    fun callAppVersionUpgradeCheckEx(request: UbiaApiType_AppVersionUpgradeCheckRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_AppVersionUpgradeCheckReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_AppVersionUpgradeCheckRequest::class.java)
        // The path is under /api/pub/qry/app, the same branch as version_info above.
        val url = makeApiUrl("/api/pub/qry/app/version_check")
        val data = jsonAdapter.toJson(request)
        return callApi(makeRequest(url, data, context), UbiaApiType_AppVersionUpgradeCheckReplyData.Data::class.java)
    }
    /**
     * 验证Apple内部购买
     * @param request
     */
    fun callAppleInAppPurchaseValidate(request: UbiaApiType_IapValidRequest): Observable<BaseResponse<UbiaApiType_IapValidReplyData.Data>> {
        // The purchase-validation wrapper passes a null context. Its request and reply types use
        // the IapValid names rather than the method name.
        return callAppleInAppPurchaseValidateEx(request, null)
    }
    /**
     * 验证Apple内部购买
     * @param request
     * @param context 请求上下文,nullable
     */
    fun callAppleInAppPurchaseValidateEx(request: UbiaApiType_IapValidRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_IapValidReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_IapValidRequest::class.java)
        // /api/pub/pay/iap_valid is the only path in this class with a pay segment.
        val url = makeApiUrl("/api/pub/pay/iap_valid")
        val data = jsonAdapter.toJson(request)
        // callApi is told to decode UbiaApiType_IapValidReplyData.Data. The method name does not
        // match this type name, so a search by method name alone will not find the reply class.
        return callApi(makeRequest(url, data, context), UbiaApiType_IapValidReplyData.Data::class.java)
    }
    /**
     * 发送验证邮件
     * @param request
     */
    fun callAuthEmail(request: UbiaApiType_AuthEmailRequest): Observable<BaseResponse<UbiaApiType_AuthEmailReplyData.Data>> {
        // The verification-mail call forwards without a context.
        return callAuthEmailEx(request, null)
    }
    /**
     * 发送验证邮件
     * @param request
     * @param context 请求上下文,nullable
     */
    fun callAuthEmailEx(request: UbiaApiType_AuthEmailRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_AuthEmailReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_AuthEmailRequest::class.java)
        // This path is under /api/user/account. The captcha and send_code paths, by contrast, are
        // under /api/pub/account.
        val url = makeApiUrl("/api/user/account/auth_email")
        val data = jsonAdapter.toJson(request)
        return callApi(makeRequest(url, data, context), UbiaApiType_AuthEmailReplyData.Data::class.java)
    }
    /**
     * 查询账号授权信息
     * @param request
     */
    fun callAuthInfo(request: UbiaApiType_AuthInfoRequest): Observable<BaseResponse<UbiaApiType_AuthInfoReplyData.Data>> {
        // Forwards the authorization-info query with context null.
        return callAuthInfoEx(request, null)
    }
    /**
     * 查询账号授权信息
     * @param request
     * @param context 请求上下文,nullable
     */
    fun callAuthInfoEx(request: UbiaApiType_AuthInfoRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_AuthInfoReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_AuthInfoRequest::class.java)
        // The last path segment is written authinfo, with no underscore, unlike most multi-word
        // segments in this class.
        val url = makeApiUrl("/api/user/qry/account/authinfo")
        val data = jsonAdapter.toJson(request)
        return callApi(makeRequest(url, data, context), UbiaApiType_AuthInfoReplyData.Data::class.java)
    }
    /**
     * 绑定第三方验证账号
     * @param request
     */
    fun callBindOpenAuthAccount(request: UbiaApiType_BindOpenAuthRequest): Observable<BaseResponse<UbiaApiType_BindOpenAuthReplyData.Data>> {
        // The bind call forwards with no context. Its request and reply types use the BindOpenAuth
        // names.
        return callBindOpenAuthAccountEx(request, null)
    }
    /**
     * 绑定第三方验证账号
     * @param request
     * @param context 请求上下文,nullable
     */
    fun callBindOpenAuthAccountEx(request: UbiaApiType_BindOpenAuthRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_BindOpenAuthReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_BindOpenAuthRequest::class.java)
        // The path is /api/user/account/bind_open_auth. The login counterpart, login_openauth,
        // sits under /api/pub/account in callLoginWithOpenauthEx.
        val url = makeApiUrl("/api/user/account/bind_open_auth")
        val data = jsonAdapter.toJson(request)
        return callApi(makeRequest(url, data, context), UbiaApiType_BindOpenAuthReplyData.Data::class.java)
    }
    /**
     * 取消订阅
     * @param request
     */
    fun callCancelSubscription(request: UbiaApiType_CancelSubscriptionRequest): Observable<BaseResponse<UbiaApiType_CancelSubscriptionReplyData.Data>> {
        // The cancellation request forwards with a null context.
        return callCancelSubscriptionEx(request, null)
    }
    /**
     * 取消订阅
     * @param request
     * @param context 请求上下文,nullable
     */
    fun callCancelSubscriptionEx(request: UbiaApiType_CancelSubscriptionRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_CancelSubscriptionReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_CancelSubscriptionRequest::class.java)
        // This path is under /api/user/order, which also holds the card4g order, order_add, save
        // receipt and upgrade_order paths used elsewhere in this class.
        val url = makeApiUrl("/api/user/order/cancel_subscription")
        val data = jsonAdapter.toJson(request)
        return callApi(makeRequest(url, data, context), UbiaApiType_CancelSubscriptionReplyData.Data::class.java)
    }
    /**
     * 生成验证码
     * @param request
     */
    fun callCaptchaCreate(request: UbiaApiType_CaptchaCreateRequest): Observable<BaseResponse<UbiaApiType_CaptchaCreateReplyData.Data>> {
        // The captcha creation call forwards with no context.
        return callCaptchaCreateEx(request, null)
    }
    /**
     * 生成验证码
     * @param request
     * @param context 请求上下文,nullable
     */
    fun callCaptchaCreateEx(request: UbiaApiType_CaptchaCreateRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_CaptchaCreateReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_CaptchaCreateRequest::class.java)
        // /api/pub/account/captcha is one of several /api/pub/account paths here, along with
        // register, login, reset_pwd, send_code, valid_code and new_temp_token.
        val url = makeApiUrl("/api/pub/account/captcha")
        val data = jsonAdapter.toJson(request)
        return callApi(makeRequest(url, data, context), UbiaApiType_CaptchaCreateReplyData.Data::class.java)
    }
    /**
     * 4G信息查询
     * @param request
     */
    fun callCard4gInfo(request: UbiaApiType_Card4gInfoReq): Observable<BaseResponse<UbiaApiType_Card4gInfoReplyData.Data>> {
        // Forwards with a null context. The request type ends in Req rather than Request, so it is
        // named UbiaApiType_Card4gInfoReq.
        return callCard4gInfoEx(request, null)
    }
    /**
     * 4G信息查询
     * @param request
     * @param context 请求上下文,nullable
     */
    fun callCard4gInfoEx(request: UbiaApiType_Card4gInfoReq, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_Card4gInfoReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_Card4gInfoReq::class.java)
        // The path ends in /v2 although neither the method nor its types carry V2. The path
        // literal alone decides which endpoint is reached.
        val url = makeApiUrl("/api/user/qry/card/card4g_info/v2")
        val data = jsonAdapter.toJson(request)
        return callApi(makeRequest(url, data, context), UbiaApiType_Card4gInfoReplyData.Data::class.java)
    }
    /**
     * 创建4G卡订单(设备未添加)
     * @param request
     */
    fun callCard4gOrderCreateDevNoadd(request: UbiaApiType_Card4gOrderCreateDevNoaddRequest): Observable<BaseResponse<UbiaApiType_Card4gOrderCreateDevNoaddReplyData.Data>> {
        // The order-creation wrapper passes null. Its Ex form below is split across lines, but it
        // follows the same order of steps.
        return callCard4gOrderCreateDevNoaddEx(request, null)
    }

    // ============ Card4g ============

    fun callCard4gOrderCreateDevNoaddEx(request: UbiaApiType_Card4gOrderCreateDevNoaddRequest, context: ApiRequestContext?)
            : Observable<BaseResponse<UbiaApiType_Card4gOrderCreateDevNoaddReplyData.Data>> {
        // The adapter expression is wrapped onto a second line. The result is the same moshi
        // adapter lookup as in the single-line methods.
        val jsonAdapter =
            moshi.adapter(UbiaApiType_Card4gOrderCreateDevNoaddRequest::class.java)
        // The path is under /api/user/order, while the matching package list for the same case
        // lives under /api/user/qry/purchase.
        val url = makeApiUrl("/api/user/order/card4g_order_create_dev_noadd")
        // Here the serialized body is named json rather than data. It is still the String that
        // makeRequest receives as the body.
        val json = jsonAdapter.toJson(request)
        // From this line on, request names the HTTP request built by makeRequest and shadows the
        // parameter. The toJson call above has already read the caller's object, so any later step
        // that needs that object must come before this line.
        val request = makeRequest(url, json, context)
        // The shadowing local, not the caller's typed request, is what reaches callApi here.
        // Swapping the two would not compile, because callApi needs what makeRequest returns.
        return callApi(request, UbiaApiType_Card4gOrderCreateDevNoaddReplyData.Data::class.java)
    }

    /**
     * callCard4gPackages is declared before the DevNoAdd pair, but its Ex form appears after that
     * pair, so the two methods of this endpoint are not adjacent.
     */
    fun callCard4gPackages(request: UbiaApiType_Card4gPackagesRequest)
            : Observable<BaseResponse<UbiaApiType_Card4gPackagesReplyData.Data>> {
        return callCard4gPackagesEx(request, null)
    }

    /**
     * This entry point targets the DevNoAdd package list and takes its own request type,
     * UbiaApiType_Card4gPackagesDevNoAddRequest.
     */
    fun callCard4gPackagesDevNoAdd(request: UbiaApiType_Card4gPackagesDevNoAddRequest)
            : Observable<BaseResponse<UbiaApiType_Card4gPackagesDevNoAddReplyData.Data>> {
        // Forwards with context null to the Ex method declared right below.
        return callCard4gPackagesDevNoAddEx(request, null)
    }

    /**
     * The Ex form for the DevNoAdd package list builds its request the same way as the other
     * multi-line Ex methods.
     */
    fun callCard4gPackagesDevNoAddEx(request: UbiaApiType_Card4gPackagesDevNoAddRequest, context: ApiRequestContext?)
            : Observable<BaseResponse<UbiaApiType_Card4gPackagesDevNoAddReplyData.Data>> {
        // The adapter is keyed by the DevNoAdd request class. Passing a plain Card4gPackages
        // request is ruled out at compile time by the parameter type.
        val jsonAdapter =
            moshi.adapter(UbiaApiType_Card4gPackagesDevNoAddRequest::class.java)
        // This path is under /api/user/qry/purchase, but the plain package list below is under
        // /api/pub/qry/purchase. The two calls differ in prefix as well as in the final segment.
        val url = makeApiUrl("/api/user/qry/purchase/4g_packages_dev_noadd")
        val json = jsonAdapter.toJson(request)
        // The parameter named request is shadowed from here on. toJson used the parameter one line
        // above, before the shadowing began.
        val request = makeRequest(url, json, context)
        // The decoded reply is the DevNoAdd Data class, distinct from the one used by
        // callCard4gPackagesEx.
        return callApi(request, UbiaApiType_Card4gPackagesDevNoAddReplyData.Data::class.java)
    }

    fun callCard4gPackagesEx(request: UbiaApiType_Card4gPackagesRequest, context: ApiRequestContext?)
            : Observable<BaseResponse<UbiaApiType_Card4gPackagesReplyData.Data>> {
        val jsonAdapter =
            moshi.adapter(UbiaApiType_Card4gPackagesRequest::class.java)
        // /api/pub/qry/purchase/card4g_packages carries the pub prefix, where its DevNoAdd sibling
        // uses user.
        val url = makeApiUrl("/api/pub/qry/purchase/card4g_packages")
        val json = jsonAdapter.toJson(request)
        // Shadowing again: after this line request is the HTTP request, and the caller's
        // Card4gPackages object is no longer reachable by that name.
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_Card4gPackagesReplyData.Data::class.java)
    }

    /**
     * The card package services wrapper forwards with no context.
     */
    fun callCardPackageServices(request: UbiaApiType_CardPackageServicesRequest)
            : Observable<BaseResponse<UbiaApiType_CardPackageServicesReplyData.Data>> {
        return callCardPackageServicesEx(request, null)
    }

    /**
     * The Ex form of the card package services query.
     */
    fun callCardPackageServicesEx(request: UbiaApiType_CardPackageServicesRequest, context: ApiRequestContext?)
            : Observable<BaseResponse<UbiaApiType_CardPackageServicesReplyData.Data>> {
        val jsonAdapter =
            moshi.adapter(UbiaApiType_CardPackageServicesRequest::class.java)
        // The path is under /api/user/qry/purchase, not the /api/user/qry/card branch that
        // callCardServicesEx uses.
        val url = makeApiUrl("/api/user/qry/purchase/card_package_services")
        val json = jsonAdapter.toJson(request)
        // makeRequest gets the url, the JSON string and the possibly-null context in that order,
        // the same argument order used everywhere in this class.
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_CardPackageServicesReplyData.Data::class.java)
    }

    /**
     * The card services query forwards with a null context.
     */
    fun callCardServices(request: UbiaApiType_CardServicesRequest)
            : Observable<BaseResponse<UbiaApiType_CardServicesReplyData.Data>> {
        return callCardServicesEx(request, null)
    }

    /**
     * The Ex form for card services. The step order and the shadowing of request match the other
     * multi-line methods.
     */
    fun callCardServicesEx(request: UbiaApiType_CardServicesRequest, context: ApiRequestContext?)
            : Observable<BaseResponse<UbiaApiType_CardServicesReplyData.Data>> {
        val jsonAdapter =
            moshi.adapter(UbiaApiType_CardServicesRequest::class.java)
        // The path /api/user/qry/card/card_services shares the qry/card branch with the
        // card4g_info/v2 path of callCard4gInfoEx.
        val url = makeApiUrl("/api/user/qry/card/card_services")
        val json = jsonAdapter.toJson(request)
        val request = makeRequest(url, json, context)
        // Decodes into UbiaApiType_CardServicesReplyData.Data, the type named in the return
        // signature.
        return callApi(request, UbiaApiType_CardServicesReplyData.Data::class.java)
    }

    // ============ Card ============

    fun callCardUnlock(request: UbiaApiType_CardUnlockRequest)
            : Observable<BaseResponse<UbiaApiType_CardUnlockReplyData.Data>> {
        // The unlock call forwards with no context. The section banner above it groups it apart
        // from the Card4g methods.
        return callCardUnlockEx(request, null)
    }

    /**
     * The Ex form of card unlock.
     */
    fun callCardUnlockEx(request: UbiaApiType_CardUnlockRequest, context: ApiRequestContext?)
            : Observable<BaseResponse<UbiaApiType_CardUnlockReplyData.Data>> {
        val jsonAdapter =
            moshi.adapter(UbiaApiType_CardUnlockRequest::class.java)
        // The path /api/user/card/unlock has no qry segment. claim_lifetime_plan further down is
        // also under /api/user/card.
        val url = makeApiUrl("/api/user/card/unlock")
        val json = jsonAdapter.toJson(request)
        // The local request now holds makeRequest's result, and the next line passes it on.
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_CardUnlockReplyData.Data::class.java)
    }

    // ============ Push ============

    fun callChangeNoticeType(request: UbiaApiType_ChangeNoticeTypeRequest)
            : Observable<BaseResponse<UbiaApiType_ChangeNoticeTypeReplyData.Data>> {
        // The notice-type change forwards with a null context.
        return callChangeNoticeTypeEx(request, null)
    }

    /**
     * The Ex form of the notice-type change.
     */
    fun callChangeNoticeTypeEx(request: UbiaApiType_ChangeNoticeTypeRequest, context: ApiRequestContext?)
            : Observable<BaseResponse<UbiaApiType_ChangeNoticeTypeReplyData.Data>> {
        val jsonAdapter =
            moshi.adapter(UbiaApiType_ChangeNoticeTypeRequest::class.java)
        // This path is under /api/user/push. toggle_pushing is under the same branch, and
        // get_notifications is under /api/user/qry/push.
        val url = makeApiUrl("/api/user/push/change_notice_type")
        val json = jsonAdapter.toJson(request)
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_ChangeNoticeTypeReplyData.Data::class.java)
    }

    // ============ CheckVersion ============

    fun callCheckVersion(request: UbiaApiType_CheckVersionRequest)
            : Observable<BaseResponse<UbiaApiType_CheckVersioReplyData.Data>> {
        // The plain check forwards without a context. Its reply type is named
        // UbiaApiType_CheckVersioReplyData, written as it stands in the import list.
        return callCheckVersionEx(request, null)
    }

    /**
     * The Ex form of callCheckVersion.
     */
    fun callCheckVersionEx(request: UbiaApiType_CheckVersionRequest, context: ApiRequestContext?)
            : Observable<BaseResponse<UbiaApiType_CheckVersioReplyData.Data>> {
        val jsonAdapter =
            moshi.adapter(UbiaApiType_CheckVersionRequest::class.java)
        // This path already ends in check_version/v3, the same suffix that callCheckVersionV3Ex
        // uses. The two differ only in the /api/user versus /api/pub prefix and in their request
        // and reply types.
        val url = makeApiUrl("/api/user/qry/device/check_version/v3")
        val json = jsonAdapter.toJson(request)
        val request = makeRequest(url, json, context)
        // The reply class here is CheckVersioReplyData.Data. Reusing the V3 reply class would
        // change the declared return type as well.
        return callApi(request, UbiaApiType_CheckVersioReplyData.Data::class.java)
    }

    /**
     * The V3-named check forwards with a null context.
     */
    fun callCheckVersionV3(request: UbiaApiType_CheckVersionV3Request)
            : Observable<BaseResponse<UbiaApiType_CheckVersionV3ReplyData.Data>> {
        return callCheckVersionV3Ex(request, null)
    }

    /**
     * The Ex form for callCheckVersionV3.
     */
    fun callCheckVersionV3Ex(request: UbiaApiType_CheckVersionV3Request, context: ApiRequestContext?)
            : Observable<BaseResponse<UbiaApiType_CheckVersionV3ReplyData.Data>> {
        val jsonAdapter =
            moshi.adapter(UbiaApiType_CheckVersionV3Request::class.java)
        val url = makeApiUrl("/api/pub/qry/device/check_version/v3")
        val json = jsonAdapter.toJson(request)
        val request = makeRequest(url, json, context)
        // The decoded type is UbiaApiType_CheckVersionV3ReplyData.Data.
        return callApi(request, UbiaApiType_CheckVersionV3ReplyData.Data::class.java)
    }

    // ============ ClaimLifetimePlan ============

    fun callClaimLifetimePlan(request: UbiaApiType_ClaimLifetimePlanRequest)
            : Observable<BaseResponse<UbiaApiType_ClaimLifetimePlanReply.Data>> {
        // The lifetime plan claim forwards with no context. Its reply type is
        // UbiaApiType_ClaimLifetimePlanReply, without the Data suffix on the outer name.
        return callClaimLifetimePlanEx(request, null)
    }

    /**
     * The Ex form of the lifetime plan claim.
     */
    fun callClaimLifetimePlanEx(request: UbiaApiType_ClaimLifetimePlanRequest, context: ApiRequestContext?)
            : Observable<BaseResponse<UbiaApiType_ClaimLifetimePlanReply.Data>> {
        val jsonAdapter =
            moshi.adapter(UbiaApiType_ClaimLifetimePlanRequest::class.java)
        // The path is /api/user/card/claim_lifetime_plan, in the same branch as card unlock.
        val url = makeApiUrl("/api/user/card/claim_lifetime_plan")
        val json = jsonAdapter.toJson(request)
        val request = makeRequest(url, json, context)
        // Data is read from UbiaApiType_ClaimLifetimePlanReply, one of the few reply types here
        // without a ReplyData name.
        return callApi(request, UbiaApiType_ClaimLifetimePlanReply.Data::class.java)
    }

    // ============ CloudVideo ============

    fun callCloudAIDetail(request: UbiaApiType_CloudAIDetailRequest)
            : Observable<BaseResponse<UbiaApiType_CloudAIDetailReplyData.Data>> {
        // The cloud AI detail query forwards with a null context.
        return callCloudAIDetailEx(request, null)
    }

    /**
     * The Ex form of the cloud AI detail query.
     */
    fun callCloudAIDetailEx(request: UbiaApiType_CloudAIDetailRequest, context: ApiRequestContext?)
            : Observable<BaseResponse<UbiaApiType_CloudAIDetailReplyData.Data>> {
        val jsonAdapter =
            moshi.adapter(UbiaApiType_CloudAIDetailRequest::class.java)
        // This is the only cloudvideo path under /api/pub. Every other cloudvideo path in this
        // class begins with /api/user.
        val url = makeApiUrl("/api/pub/qry/cloudvideo/ai_detail")
        val json = jsonAdapter.toJson(request)
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_CloudAIDetailReplyData.Data::class.java)
    }

    /**
     * The list refresh wrapper forwards with no context.
     */
    fun callCloudListRefresh(request: UbiaApiType_CloudListRefreshRequest)
            : Observable<BaseResponse<UbiaApiType_CloudListRefreshReplyData.Data>> {
        return callCloudListRefreshEx(request, null)
    }

    /**
     * The Ex form of the cloud list refresh.
     */
    fun callCloudListRefreshEx(request: UbiaApiType_CloudListRefreshRequest, context: ApiRequestContext?)
            : Observable<BaseResponse<UbiaApiType_CloudListRefreshReplyData.Data>> {
        val jsonAdapter =
            moshi.adapter(UbiaApiType_CloudListRefreshRequest::class.java)
        // The path is /api/user/qry/cloudvideo/list_refresh, next to the list and list/v2 paths
        // used by the callGetCloudList methods.
        val url = makeApiUrl("/api/user/qry/cloudvideo/list_refresh")
        val json = jsonAdapter.toJson(request)
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_CloudListRefreshReplyData.Data::class.java)
    }

    // ============ Confirm ============

    fun callConfirmPtzSnap(request: UbiaApiType_ConfirmPtzSnapRequest)
            : Observable<BaseResponse<UbiaApiType_ConfirmPtzSnapReplyData.Data>> {
        // The snapshot confirmation forwards with a null context.
        return callConfirmPtzSnapEx(request, null)
    }

    /**
     * The Ex form of the snapshot confirmation.
     */
    fun callConfirmPtzSnapEx(request: UbiaApiType_ConfirmPtzSnapRequest, context: ApiRequestContext?)
            : Observable<BaseResponse<UbiaApiType_ConfirmPtzSnapReplyData.Data>> {
        val jsonAdapter =
            moshi.adapter(UbiaApiType_ConfirmPtzSnapRequest::class.java)
        // /api/user/confirm_ptz_snap sits directly under /api/user, like put_ptz_snap and
        // del_ptz_snap, while the read path ptz_snap is under /api/user/qry/device.
        val url = makeApiUrl("/api/user/confirm_ptz_snap")
        val json = jsonAdapter.toJson(request)
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_ConfirmPtzSnapReplyData.Data::class.java)
    }

    // ============ CreateByIccid ============

    fun callCreateByIccid(request: UbiaApiType_CreateByIccidRequest)
            : Observable<BaseResponse<UbiaApiType_CreateByIccidReplyData.Data>> {
        // The order-by-identifier call forwards with no context.
        return callCreateByIccidEx(request, null)
    }

    /**
     * The Ex form of the order creation keyed by Iccid.
     */
    fun callCreateByIccidEx(request: UbiaApiType_CreateByIccidRequest, context: ApiRequestContext?)
            : Observable<BaseResponse<UbiaApiType_CreateByIccidReplyData.Data>> {
        val jsonAdapter =
            moshi.adapter(UbiaApiType_CreateByIccidRequest::class.java)
        // The path /api/pub/order/create_by_iccid is the only order path under /api/pub. The other
        // order creation paths are under /api/user/order.
        val url = makeApiUrl("/api/pub/order/create_by_iccid")
        val json = jsonAdapter.toJson(request)
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_CreateByIccidReplyData.Data::class.java)
    }

    // ============ CreateCardflow ============

    fun callCreateCardflowOrderV2(request: UbiaApiType_CreateCardFlowOrderV2Request)
            : Observable<BaseResponse<UbiaApiType_CreateCardFlowOrderV2ReplyData.Data>> {
        // The method name writes Cardflow in lower case, while the request and reply types use
        // CardFlow. Callers pass UbiaApiType_CreateCardFlowOrderV2Request.
        return callCreateCardflowOrderV2Ex(request, null)
    }

    /**
     * The Ex form of the card flow order creation.
     */
    fun callCreateCardflowOrderV2Ex(request: UbiaApiType_CreateCardFlowOrderV2Request, context: ApiRequestContext?)
            : Observable<BaseResponse<UbiaApiType_CreateCardFlowOrderV2ReplyData.Data>> {
        val jsonAdapter =
            moshi.adapter(UbiaApiType_CreateCardFlowOrderV2Request::class.java)
        val url = makeApiUrl("/api/user/order/card4g_order_add/v2")
        val json = jsonAdapter.toJson(request)
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_CreateCardFlowOrderV2ReplyData.Data::class.java)
    }

    // ============ CreateOrder ============

    fun callCreateOrderV2(request: UbiaApiType_CreateOrderV2Request)
            : Observable<BaseResponse<UbiaApiType_CreateOrderV2ReplyData.Data>> {
        // The order creation wrapper forwards with a null context.
        return callCreateOrderV2Ex(request, null)
    }

    /**
     * The Ex form of callCreateOrderV2.
     */
    fun callCreateOrderV2Ex(request: UbiaApiType_CreateOrderV2Request, context: ApiRequestContext?)
            : Observable<BaseResponse<UbiaApiType_CreateOrderV2ReplyData.Data>> {
        val jsonAdapter =
            moshi.adapter(UbiaApiType_CreateOrderV2Request::class.java)
        val url = makeApiUrl("/api/user/order/order_add/v2")
        val json = jsonAdapter.toJson(request)
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_CreateOrderV2ReplyData.Data::class.java)
    }

    // ============ CustomerSupport ============

    fun callCustomerSupportInfoV2(request: UbiaApiType_CustomerSupportInfoV2Request)
            : Observable<BaseResponse<UbiaApiType_CustomerSupportInfoV2ReplyData.Data>> {
        // The customer support query forwards with no context.
        return callCustomerSupportInfoV2Ex(request, null)
    }

    /**
     * The Ex form of the customer support info query.
     */
    fun callCustomerSupportInfoV2Ex(request: UbiaApiType_CustomerSupportInfoV2Request, context: ApiRequestContext?)
            : Observable<BaseResponse<UbiaApiType_CustomerSupportInfoV2ReplyData.Data>> {
        val jsonAdapter =
            moshi.adapter(UbiaApiType_CustomerSupportInfoV2Request::class.java)
        // The path is under /api/pub/qry/app, the same branch as version_info, version_check and
        // get_multi_language_contents.
        val url = makeApiUrl("/api/pub/qry/app/customer_support_info/v2")
        val json = jsonAdapter.toJson(request)
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_CustomerSupportInfoV2ReplyData.Data::class.java)
    }

    // ============ DeleteCloudVideo ============

    fun callDeleteCloudVideo(request: UbiaApiType_DeleteCloudVideoRequest)
            : Observable<BaseResponse<UbiaApiType_DeleteCloudVideoReplyData.Data>> {
        // The cloud video deletion forwards with a null context.
        return callDeleteCloudVideoEx(request, null)
    }

    /**
     * From here the Ex bodies name the adapter adapter, the body body and the built request req,
     * so no parameter is shadowed. The steps and their order are unchanged.
     */
    fun callDeleteCloudVideoEx(request: UbiaApiType_DeleteCloudVideoRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_DeleteCloudVideoReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_DeleteCloudVideoRequest::class.java)
        // The path /api/user/cloudvideo/delete has no qry segment, which separates it from the
        // cloudvideo read paths.
        val url = makeApiUrl("/api/user/cloudvideo/delete")
        val body = adapter.toJson(request)
        // req is a new name, so the parameter request stays readable below this line, unlike the
        // methods that reuse the name request.
        val req = makeRequest(url, body, context)
        // The explicit type argument on callApi repeats what the class literal already states.
        // Both must name the same Data type for the call to match the declared return.
        return callApi<UbiaApiType_DeleteCloudVideoReplyData.Data>(req, UbiaApiType_DeleteCloudVideoReplyData.Data::class.java)
    }

    /**
     * The snapshot deletion entry point takes a UbiaApiType_DelPtzSnapRequest.
     */
    fun callDeletePtzSnap(request: UbiaApiType_DelPtzSnapRequest): Observable<BaseResponse<UbiaApiType_DelPtzSnapReplyData.Data>> {
        // Forwards with a null context.
        return callDeletePtzSnapEx(request, null)
    }

    /**
     * The Ex form for snapshot deletion.
     */
    fun callDeletePtzSnapEx(request: UbiaApiType_DelPtzSnapRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_DelPtzSnapReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_DelPtzSnapRequest::class.java)
        // The path is /api/user/del_ptz_snap, one of the snapshot paths placed directly under
        // /api/user.
        val url = makeApiUrl("/api/user/del_ptz_snap")
        val body = adapter.toJson(request)
        val req = makeRequest(url, body, context)
        return callApi<UbiaApiType_DelPtzSnapReplyData.Data>(req, UbiaApiType_DelPtzSnapReplyData.Data::class.java)
    }

    /**
     * The method name says DeleteUserLocation, while the types use the DelLocation names.
     */
    fun callDeleteUserLocation(request: UbiaApiType_DelLocationRequest): Observable<BaseResponse<UbiaApiType_DelLocationReplyData.Data>> {
        // A context-free call goes out with context null.
        return callDeleteUserLocationEx(request, null)
    }

    /**
     * The Ex form of location deletion.
     */
    fun callDeleteUserLocationEx(request: UbiaApiType_DelLocationRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_DelLocationReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_DelLocationRequest::class.java)
        val url = makeApiUrl("/api/user/account/del_location")
        val body = adapter.toJson(request)
        val req = makeRequest(url, body, context)
        return callApi<UbiaApiType_DelLocationReplyData.Data>(req, UbiaApiType_DelLocationReplyData.Data::class.java)
    }

    /**
     * The device add token wrapper takes a UbiaApiType_DeviceAddTokenRequest.
     */
    fun callDeviceAddToken(request: UbiaApiType_DeviceAddTokenRequest): Observable<BaseResponse<UbiaApiType_DeviceAddTokenReplyData.Data>> {
        // Forwards with no context.
        return callDeviceAddTokenEx(request, null)
    }

    /**
     * The Ex form for the device add token.
     */
    fun callDeviceAddTokenEx(request: UbiaApiType_DeviceAddTokenRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_DeviceAddTokenReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_DeviceAddTokenRequest::class.java)
        // The path is /api/user/device/device_add_token, beside the device_add/v2 path used by
        // callDeviceAddV2Ex.
        val url = makeApiUrl("/api/user/device/device_add_token")
        val body = adapter.toJson(request)
        val req = makeRequest(url, body, context)
        return callApi<UbiaApiType_DeviceAddTokenReplyData.Data>(req, UbiaApiType_DeviceAddTokenReplyData.Data::class.java)
    }

    /**
     * The device add entry point.
     */
    fun callDeviceAddV2(request: UbiaApiType_DeviceAddV2Request): Observable<BaseResponse<UbiaApiType_DeviceAddV2ReplyData.Data>> {
        // A null context is passed along.
        return callDeviceAddV2Ex(request, null)
    }

    /**
     * The Ex form of device add.
     */
    fun callDeviceAddV2Ex(request: UbiaApiType_DeviceAddV2Request, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_DeviceAddV2ReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_DeviceAddV2Request::class.java)
        // /api/user/device/device_add/v2 is the only device add path with a /v2 ending.
        val url = makeApiUrl("/api/user/device/device_add/v2")
        val body = adapter.toJson(request)
        val req = makeRequest(url, body, context)
        return callApi<UbiaApiType_DeviceAddV2ReplyData.Data>(req, UbiaApiType_DeviceAddV2ReplyData.Data::class.java)
    }

    /**
     * The device info query for this integration takes a UbiaApiType_DeviceAlexaRequest.
     */
    fun callDeviceAlexa(request: UbiaApiType_DeviceAlexaRequest): Observable<BaseResponse<UbiaApiType_DeviceAlexaReplyData.Data>> {
        // Forwards with context null.
        return callDeviceAlexaEx(request, null)
    }

    /**
     * The Ex form of this device info query.
     */
    fun callDeviceAlexaEx(request: UbiaApiType_DeviceAlexaRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_DeviceAlexaReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_DeviceAlexaRequest::class.java)
        // The path is under /api/user/qry/device and ends in /v2, although the method name has no
        // V2.
        val url = makeApiUrl("/api/user/qry/device/alexa_info/v2")
        val body = adapter.toJson(request)
        val req = makeRequest(url, body, context)
        return callApi<UbiaApiType_DeviceAlexaReplyData.Data>(req, UbiaApiType_DeviceAlexaReplyData.Data::class.java)
    }

    /**
     * The Ust call takes a UbiaApiType_DeviceAlexaUstRequest. The Ust name is used as it stands.
     */
    fun callDeviceAlexaUst(request: UbiaApiType_DeviceAlexaUstRequest): Observable<BaseResponse<UbiaApiType_DeviceAlexaUstReplyData.Data>> {
        // Forwards with no context.
        return callDeviceAlexaUstEx(request, null)
    }

    /**
     * The Ex form of the Ust call.
     */
    fun callDeviceAlexaUstEx(request: UbiaApiType_DeviceAlexaUstRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_DeviceAlexaUstReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_DeviceAlexaUstRequest::class.java)
        val url = makeApiUrl("/api/user/device/alexa_ust/v2")
        val body = adapter.toJson(request)
        val req = makeRequest(url, body, context)
        return callApi<UbiaApiType_DeviceAlexaUstReplyData.Data>(req, UbiaApiType_DeviceAlexaUstReplyData.Data::class.java)
    }

    /**
     * The device deletion entry point.
     */
    fun callDeviceDelV2(request: UbiaApiType_DeviceDelV2Request): Observable<BaseResponse<UbiaApiType_DeviceDelV2ReplyData.Data>> {
        // A null context is forwarded.
        return callDeviceDelV2Ex(request, null)
    }

    /**
     * The Ex form of device deletion.
     */
    fun callDeviceDelV2Ex(request: UbiaApiType_DeviceDelV2Request, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_DeviceDelV2ReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_DeviceDelV2Request::class.java)
        // /api/user/device/del/v2 uses the short segment del, in contrast to del_location and
        // del_ptz_snap elsewhere.
        val url = makeApiUrl("/api/user/device/del/v2")
        val body = adapter.toJson(request)
        val req = makeRequest(url, body, context)
        return callApi<UbiaApiType_DeviceDelV2ReplyData.Data>(req, UbiaApiType_DeviceDelV2ReplyData.Data::class.java)
    }

    /**
     * The extra-data update wrapper for a device.
     */
    fun callDeviceExtraUpdate(request: UbiaApiType_DeviceExtraUpdateRequest): Observable<BaseResponse<UbiaApiType_DeviceExtraUpdateReplyData.Data>> {
        // Forwards with context null.
        return callDeviceExtraUpdateEx(request, null)
    }

    /**
     * The Ex form of the device extra update.
     */
    fun callDeviceExtraUpdateEx(request: UbiaApiType_DeviceExtraUpdateRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_DeviceExtraUpdateReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_DeviceExtraUpdateRequest::class.java)
        // The path ends in /v2 though the method and its types carry no V2.
        val url = makeApiUrl("/api/user/device/extra_update/v2")
        val body = adapter.toJson(request)
        val req = makeRequest(url, body, context)
        return callApi<UbiaApiType_DeviceExtraUpdateReplyData.Data>(req, UbiaApiType_DeviceExtraUpdateReplyData.Data::class.java)
    }

    /**
     * The device list ordering call.
     */
    fun callDeviceListOrdering(request: UbiaApiType_DeviceListOrderingRequest): Observable<BaseResponse<UbiaApiType_DeviceListOrderingReplyData.Data>> {
        // Forwards with no context.
        return callDeviceListOrderingEx(request, null)
    }

    /**
     * The Ex form of the list ordering call.
     */
    fun callDeviceListOrderingEx(request: UbiaApiType_DeviceListOrderingRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_DeviceListOrderingReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_DeviceListOrderingRequest::class.java)
        // The path /api/user/device/list_ordering has no qry segment, unlike the device list read
        // at /api/user/qry/device/list/v2.
        val url = makeApiUrl("/api/user/device/list_ordering")
        val body = adapter.toJson(request)
        val req = makeRequest(url, body, context)
        return callApi<UbiaApiType_DeviceListOrderingReplyData.Data>(req, UbiaApiType_DeviceListOrderingReplyData.Data::class.java)
    }

    /**
     * The share action wrapper takes a UbiaApiType_DeviceShareDoV2Request.
     */
    fun callDeviceShareDoV2(request: UbiaApiType_DeviceShareDoV2Request): Observable<BaseResponse<UbiaApiType_DeviceShareDoV2ReplyData.Data>> {
        // A null context goes to the Ex form.
        return callDeviceShareDoV2Ex(request, null)
    }

    /**
     * The Ex form of the share action.
     */
    fun callDeviceShareDoV2Ex(request: UbiaApiType_DeviceShareDoV2Request, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_DeviceShareDoV2ReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_DeviceShareDoV2Request::class.java)
        // The path is /api/user/device/share_do/v2, separate from the plain share path used by
        // callShareDeviceEx.
        val url = makeApiUrl("/api/user/device/share_do/v2")
        val body = adapter.toJson(request)
        val req = makeRequest(url, body, context)
        return callApi<UbiaApiType_DeviceShareDoV2ReplyData.Data>(req, UbiaApiType_DeviceShareDoV2ReplyData.Data::class.java)
    }

    /**
     * The share update entry point without V2 in its name.
     */
    fun callDeviceShareUpdate(request: UbiaApiType_DeviceShareUpdateRequest): Observable<BaseResponse<UbiaApiType_DeviceShareUpdateReplyData.Data>> {
        // Forwards with context null.
        return callDeviceShareUpdateEx(request, null)
    }

    /**
     * The Ex form of the share update.
     */
    fun callDeviceShareUpdateEx(request: UbiaApiType_DeviceShareUpdateRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_DeviceShareUpdateReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_DeviceShareUpdateRequest::class.java)
        // /api/user/device/share_update has no /v2 ending. callDeviceShareUpdateV2Ex uses the same
        // path with /v2 appended.
        val url = makeApiUrl("/api/user/device/share_update")
        val body = adapter.toJson(request)
        val req = makeRequest(url, body, context)
        return callApi<UbiaApiType_DeviceShareUpdateReplyData.Data>(req, UbiaApiType_DeviceShareUpdateReplyData.Data::class.java)
    }

    /**
     * The V2 share update wrapper, with its own V2 request and reply types.
     */
    fun callDeviceShareUpdateV2(request: UbiaApiType_DeviceShareUpdateV2Request): Observable<BaseResponse<UbiaApiType_DeviceShareUpdateV2ReplyData.Data>> {
        // Forwards with no context.
        return callDeviceShareUpdateV2Ex(request, null)
    }

    /**
     * The Ex form of the V2 share update.
     */
    fun callDeviceShareUpdateV2Ex(request: UbiaApiType_DeviceShareUpdateV2Request, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_DeviceShareUpdateV2ReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_DeviceShareUpdateV2Request::class.java)
        val url = makeApiUrl("/api/user/device/share_update/v2")
        val body = adapter.toJson(request)
        val req = makeRequest(url, body, context)
        return callApi<UbiaApiType_DeviceShareUpdateV2ReplyData.Data>(req, UbiaApiType_DeviceShareUpdateV2ReplyData.Data::class.java)
    }

    /**
     * The device shares listing call.
     */
    fun callDeviceSharesV2(request: UbiaApiType_DeviceSharesV2Request): Observable<BaseResponse<UbiaApiType_DeviceSharesV2ReplyData.Data>> {
        // A null context is passed on.
        return callDeviceSharesV2Ex(request, null)
    }

    /**
     * The Ex form of the shares listing.
     */
    fun callDeviceSharesV2Ex(request: UbiaApiType_DeviceSharesV2Request, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_DeviceSharesV2ReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_DeviceSharesV2Request::class.java)
        // The path is under /api/user/qry/device and ends in shares/v2.
        val url = makeApiUrl("/api/user/qry/device/shares/v2")
        val body = adapter.toJson(request)
        val req = makeRequest(url, body, context)
        return callApi<UbiaApiType_DeviceSharesV2ReplyData.Data>(req, UbiaApiType_DeviceSharesV2ReplyData.Data::class.java)
    }

    /**
     * The method name says TempToken, but the path it reaches is the add-result query below.
     */
    fun callDeviceTempToken(request: UbiaApiType_DeviceTempTokenRequest): Observable<BaseResponse<UbiaApiType_DeviceTempTokenReplyData.Data>> {
        // Forwards with context null.
        return callDeviceTempTokenEx(request, null)
    }

    /**
     * The Ex form of callDeviceTempToken.
     */
    fun callDeviceTempTokenEx(request: UbiaApiType_DeviceTempTokenRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_DeviceTempTokenReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_DeviceTempTokenRequest::class.java)
        // The path ends in query_add_result, and the request and reply types use the
        // DeviceTempToken names. Searching for either name alone will not find the other.
        val url = makeApiUrl("/api/user/qry/device/query_add_result")
        val body = adapter.toJson(request)
        val req = makeRequest(url, body, context)
        return callApi<UbiaApiType_DeviceTempTokenReplyData.Data>(req, UbiaApiType_DeviceTempTokenReplyData.Data::class.java)
    }

    /**
     * The unshare entry point.
     */
    fun callDeviceUnshare(request: UbiaApiType_DeviceUnshareRequest): Observable<BaseResponse<UbiaApiType_DeviceUnshareReplyData.Data>> {
        // Forwards with no context.
        return callDeviceUnshareEx(request, null)
    }

    /**
     * The Ex form of unshare.
     */
    fun callDeviceUnshareEx(request: UbiaApiType_DeviceUnshareRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_DeviceUnshareReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_DeviceUnshareRequest::class.java)
        // The path is /api/user/device/unshare, alongside share, share_update and add_shared under
        // the same branch.
        val url = makeApiUrl("/api/user/device/unshare")
        val body = adapter.toJson(request)
        val req = makeRequest(url, body, context)
        return callApi<UbiaApiType_DeviceUnshareReplyData.Data>(req, UbiaApiType_DeviceUnshareReplyData.Data::class.java)
    }

    /**
     * The device update wrapper takes a UbiaApiType_DeviceUpdateRequest.
     */
    fun callDeviceUpdate(request: UbiaApiType_DeviceUpdateRequest): Observable<BaseResponse<UbiaApiType_DeviceUpdateReplyData.Data>> {
        // A null context is forwarded.
        return callDeviceUpdateEx(request, null)
    }

    /**
     * The Ex form of the device update.
     */
    fun callDeviceUpdateEx(request: UbiaApiType_DeviceUpdateRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_DeviceUpdateReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_DeviceUpdateRequest::class.java)
        // The path ends in device_edit, not device_update, while the types keep the DeviceUpdate
        // names.
        val url = makeApiUrl("/api/user/device/device_edit")
        val body = adapter.toJson(request)
        val req = makeRequest(url, body, context)
        return callApi<UbiaApiType_DeviceUpdateReplyData.Data>(req, UbiaApiType_DeviceUpdateReplyData.Data::class.java)
    }

    /**
     * The subscription downgrade wrapper.
     */
    fun callDowngradeIosSubscription(request: UbiaApiType_DowngradeIosSubscriptionRequest): Observable<BaseResponse<UbiaApiType_DowngradeIosSubscriptionReplyData.Data>> {
        // Forwards with context null.
        return callDowngradeIosSubscriptionEx(request, null)
    }

    /**
     * From here the Ex bodies name the body requestBody and the built request httpRequest, so no
     * parameter is shadowed.
     */
    fun callDowngradeIosSubscriptionEx(
        request: UbiaApiType_DowngradeIosSubscriptionRequest,
        context: ApiRequestContext?
    ): Observable<BaseResponse<UbiaApiType_DowngradeIosSubscriptionReplyData.Data>> {
        // The adapter is keyed by UbiaApiType_DowngradeIosSubscriptionRequest, the parameter type
        // above.
        val adapter = moshi.adapter(UbiaApiType_DowngradeIosSubscriptionRequest::class.java)
        // The path sits directly under /api/user, like update_subscription_ios_device near the end
        // of the class.
        val url = makeApiUrl("/api/user/downgrade_ios_subscription")
        // toJson runs directly in this method, so a serialization error is thrown to the caller
        // here rather than surfacing through the returned Observable.
        val requestBody = adapter.toJson(request)
        // httpRequest holds makeRequest's result, built from the url, requestBody and context in
        // that order.
        val httpRequest = makeRequest(url, requestBody, context)
        // No explicit type argument is given to callApi here. The reply type is carried by the
        // class literal alone.
        return callApi(httpRequest, UbiaApiType_DowngradeIosSubscriptionReplyData.Data::class.java)
    }

    /**
     * The method name speaks of email user candidates, while the request and reply types use the
     * OnlineService names.
     */
    fun callEmailUserCandidates(
        request: UbiaApiType_OnlineServiceRequest
    ): Observable<BaseResponse<UbiaApiType_OnlineServiceReplyData.Data>> {
        // Forwards with no context.
        return callEmailUserCandidatesEx(request, null)
    }

    /**
     * The Ex form for the candidates query.
     */
    fun callEmailUserCandidatesEx(
        request: UbiaApiType_OnlineServiceRequest,
        context: ApiRequestContext?
    ): Observable<BaseResponse<UbiaApiType_OnlineServiceReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_OnlineServiceRequest::class.java)
        // The path is /api/user/qry/account/email_user_candidates. The OnlineService types are
        // reused for it, so a change to those types also affects this endpoint.
        val url = makeApiUrl("/api/user/qry/account/email_user_candidates")
        val requestBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, requestBody, context)
        // The decoded type is UbiaApiType_OnlineServiceReplyData.Data.
        return callApi(httpRequest, UbiaApiType_OnlineServiceReplyData.Data::class.java)
    }

    /**
     * The event action wrapper.
     */
    fun callEventAction(
        request: UbiaApiType_EventActionRequest
    ): Observable<BaseResponse<UbiaApiType_EventActionReplyData.Data>> {
        // A null context is passed on.
        return callEventActionEx(request, null)
    }

    /**
     * The Ex form of the event action.
     */
    fun callEventActionEx(
        request: UbiaApiType_EventActionRequest,
        context: ApiRequestContext?
    ): Observable<BaseResponse<UbiaApiType_EventActionReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_EventActionRequest::class.java)
        // The path ends in event_do/v2 under /api/user/cloudvideo, the same branch as delete and
        // put_event_tag.
        val url = makeApiUrl("/api/user/cloudvideo/event_do/v2")
        val requestBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, requestBody, context)
        return callApi(httpRequest, UbiaApiType_EventActionReplyData.Data::class.java)
    }

    /**
     * The event calendar query without V2.
     */
    fun callEventCalendar(
        request: UbiaApiType_EventCalendarRequest
    ): Observable<BaseResponse<UbiaApiType_EventCalendarReplyData.Data>> {
        // Forwards with context null.
        return callEventCalendarEx(request, null)
    }

    /**
     * The Ex form of the event calendar query.
     */
    fun callEventCalendarEx(
        request: UbiaApiType_EventCalendarRequest,
        context: ApiRequestContext?
    ): Observable<BaseResponse<UbiaApiType_EventCalendarReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_EventCalendarRequest::class.java)
        // The path has no /v2 ending. callEventCalendarV2Ex appends /v2 to this same path.
        val url = makeApiUrl("/api/user/qry/cloudvideo/event_calendar")
        val requestBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, requestBody, context)
        return callApi(httpRequest, UbiaApiType_EventCalendarReplyData.Data::class.java)
    }

    /**
     * The V2 event calendar query, with its own request and reply types.
     */
    fun callEventCalendarV2(
        request: UbiaApiType_EventCalendarV2Request
    ): Observable<BaseResponse<UbiaApiType_EventCalendarV2ReplyData.Data>> {
        // Forwards with no context.
        return callEventCalendarV2Ex(request, null)
    }

    /**
     * The Ex form of the V2 calendar query.
     */
    fun callEventCalendarV2Ex(
        request: UbiaApiType_EventCalendarV2Request,
        context: ApiRequestContext?
    ): Observable<BaseResponse<UbiaApiType_EventCalendarV2ReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_EventCalendarV2Request::class.java)
        val url = makeApiUrl("/api/user/qry/cloudvideo/event_calendar/v2")
        val requestBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, requestBody, context)
        return callApi(httpRequest, UbiaApiType_EventCalendarV2ReplyData.Data::class.java)
    }

    /**
     * The extra-info call for the account.
     */
    fun callExtraInfo(
        request: UbiaApiType_ExtraInfoRequest
    ): Observable<BaseResponse<UbiaApiType_ExtraInfoReplyData.Data>> {
        // A null context is forwarded.
        return callExtraInfoEx(request, null)
    }

    /**
     * The Ex form of the extra-info call.
     */
    fun callExtraInfoEx(
        request: UbiaApiType_ExtraInfoRequest,
        context: ApiRequestContext?
    ): Observable<BaseResponse<UbiaApiType_ExtraInfoReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_ExtraInfoRequest::class.java)
        // The path /api/user/account/extra_info has no qry segment. The update path
        // update_extra_info sits in the same branch.
        val url = makeApiUrl("/api/user/account/extra_info")
        val requestBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, requestBody, context)
        return callApi(httpRequest, UbiaApiType_ExtraInfoReplyData.Data::class.java)
    }

    /**
     * The single-friend call takes a UbiaApiType_FriendRequest.
     */
    fun callFriend(
        request: UbiaApiType_FriendRequest
    ): Observable<BaseResponse<UbiaApiType_FriendReplyData.Data>> {
        // Forwards with context null.
        return callFriendEx(request, null)
    }

    /**
     * The Ex form of the friend call.
     */
    fun callFriendEx(
        request: UbiaApiType_FriendRequest,
        context: ApiRequestContext?
    ): Observable<BaseResponse<UbiaApiType_FriendReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_FriendRequest::class.java)
        // The path is /api/user/account/friend, without qry. The plural friends path is under
        // /api/user/qry/account.
        val url = makeApiUrl("/api/user/account/friend")
        val requestBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, requestBody, context)
        return callApi(httpRequest, UbiaApiType_FriendReplyData.Data::class.java)
    }

    /**
     * The friends list query.
     */
    fun callFriends(
        request: UbiaApiType_FriendsRequest
    ): Observable<BaseResponse<UbiaApiType_FriendsReplyData.Data>> {
        // Forwards with no context.
        return callFriendsEx(request, null)
    }

    /**
     * The Ex form of the friends list query.
     */
    fun callFriendsEx(
        request: UbiaApiType_FriendsRequest,
        context: ApiRequestContext?
    ): Observable<BaseResponse<UbiaApiType_FriendsReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_FriendsRequest::class.java)
        val url = makeApiUrl("/api/user/qry/account/friends")
        val requestBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, requestBody, context)
        return callApi(httpRequest, UbiaApiType_FriendsReplyData.Data::class.java)
    }

    /**
     * The method name says 4GPackagesPurchasable, while the types use the GetCardFlowPackagesV3
     * names.
     */
    fun callGet4GPackagesPurchasableV3(
        request: UbiaApiType_GetCardFlowPackagesV3Request
    ): Observable<BaseResponse<UbiaApiType_GetCardFlowPackagesV3ReplyData.Data>> {
        // A null context is passed on.
        return callGet4GPackagesPurchasableV3Ex(request, null)
    }

    /**
     * The Ex form of the V3 package list.
     */
    fun callGet4GPackagesPurchasableV3Ex(
        request: UbiaApiType_GetCardFlowPackagesV3Request,
        context: ApiRequestContext?
    ): Observable<BaseResponse<UbiaApiType_GetCardFlowPackagesV3ReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_GetCardFlowPackagesV3Request::class.java)
        val url = makeApiUrl("/api/user/qry/purchase/4g_packages/v3")
        val requestBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, requestBody, context)
        return callApi(httpRequest, UbiaApiType_GetCardFlowPackagesV3ReplyData.Data::class.java)
    }

    /**
     * The share permission list wrapper.
     */
    fun callGetAllSharePermissions(
        request: UbiaApiType_GetAllSharePermissionsRequest
    ): Observable<BaseResponse<UbiaApiType_GetAllSharePermissionsReplyData.Data>> {
        // Forwards with context null.
        return callGetAllSharePermissionsEx(request, null)
    }

    /**
     * The Ex form of the permission list.
     */
    fun callGetAllSharePermissionsEx(
        request: UbiaApiType_GetAllSharePermissionsRequest,
        context: ApiRequestContext?
    ): Observable<BaseResponse<UbiaApiType_GetAllSharePermissionsReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_GetAllSharePermissionsRequest::class.java)
        // This path is under /api/pub/qry/device, while the other share queries are under
        // /api/user/qry/device.
        val url = makeApiUrl("/api/pub/qry/device/share_permissions")
        val requestBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, requestBody, context)
        return callApi(httpRequest, UbiaApiType_GetAllSharePermissionsReplyData.Data::class.java)
    }

    /**
     * The plural IM groups query.
     */
    fun callGetAppUserGroups(
        request: UbiaApiType_GetAppUserGroupsRequest
    ): Observable<BaseResponse<UbiaApiType_GetAppUserGroupsReplyData.Data>> {
        // Forwards with no context.
        return callGetAppUserGroupsEx(request, null)
    }

    /**
     * The Ex form of the groups query.
     */
    fun callGetAppUserGroupsEx(
        request: UbiaApiType_GetAppUserGroupsRequest,
        context: ApiRequestContext?
    ): Observable<BaseResponse<UbiaApiType_GetAppUserGroupsReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_GetAppUserGroupsRequest::class.java)
        // The path ends in my_im_groups. callGetIMGroupEx uses the singular my_im_group in the
        // same branch.
        val url = makeApiUrl("/api/user/qry/usersupport/my_im_groups")
        val requestBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, requestBody, context)
        return callApi(httpRequest, UbiaApiType_GetAppUserGroupsReplyData.Data::class.java)
    }

    /**
     * The cloud list query without V2.
     */
    fun callGetCloudList(
        request: UbiaApiType_CloudListRequest
    ): Observable<BaseResponse<UbiaApiType_CloudListReplyData.Data>> {
        // A null context is forwarded.
        return callGetCloudListEx(request, null)
    }

    /**
     * The Ex form of the cloud list query.
     */
    fun callGetCloudListEx(
        request: UbiaApiType_CloudListRequest,
        context: ApiRequestContext?
    ): Observable<BaseResponse<UbiaApiType_CloudListReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_CloudListRequest::class.java)
        // The path /api/user/qry/cloudvideo/list is a prefix of both list_refresh and list/v2, so
        // each call is told apart only by its full literal.
        val url = makeApiUrl("/api/user/qry/cloudvideo/list")
        val requestBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, requestBody, context)
        return callApi(httpRequest, UbiaApiType_CloudListReplyData.Data::class.java)
    }

    /**
     * The snapshot image query for the cloud list.
     */
    fun callGetCloudListSnapshotImages(
        request: UbiaApiType_CloudSnapshotImagesRequest
    ): Observable<BaseResponse<UbiaApiType_CloudSnapshotImagesReplyData.Data>> {
        // Forwards with context null.
        return callGetCloudListSnapshotImagesEx(request, null)
    }

    /**
     * The Ex form of the snapshot image query.
     */
    fun callGetCloudListSnapshotImagesEx(
        request: UbiaApiType_CloudSnapshotImagesRequest,
        context: ApiRequestContext?
    ): Observable<BaseResponse<UbiaApiType_CloudSnapshotImagesReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_CloudSnapshotImagesRequest::class.java)
        // The path is /api/user/qry/cloudvideo/snapshot_images.
        val url = makeApiUrl("/api/user/qry/cloudvideo/snapshot_images")
        val requestBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, requestBody, context)
        return callApi(httpRequest, UbiaApiType_CloudSnapshotImagesReplyData.Data::class.java)
    }

    /**
     * The V2 cloud list query, with its own V2 request and reply types.
     */
    fun callGetCloudListV2(
        request: UbiaApiType_CloudListV2Request
    ): Observable<BaseResponse<UbiaApiType_CloudListV2ReplyData.Data>> {
        // Forwards with no context.
        return callGetCloudListV2Ex(request, null)
    }

    /**
     * The Ex form of the V2 cloud list.
     */
    fun callGetCloudListV2Ex(
        request: UbiaApiType_CloudListV2Request,
        context: ApiRequestContext?
    ): Observable<BaseResponse<UbiaApiType_CloudListV2ReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_CloudListV2Request::class.java)
        val url = makeApiUrl("/api/user/qry/cloudvideo/list/v2")
        val requestBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, requestBody, context)
        return callApi(httpRequest, UbiaApiType_CloudListV2ReplyData.Data::class.java)
    }

    /**
     * The video URL query takes a UbiaApiType_GetCloudVideoUrlRequest.
     */
    fun callGetCloudVideoUrl(
        request: UbiaApiType_GetCloudVideoUrlRequest
    ): Observable<BaseResponse<UbiaApiType_GetCloudVideoUrlReplyData.Data>> {
        // A null context is passed on.
        return callGetCloudVideoUrlEx(request, null)
    }

    /**
     * The Ex form of the video URL query.
     */
    fun callGetCloudVideoUrlEx(
        request: UbiaApiType_GetCloudVideoUrlRequest,
        context: ApiRequestContext?
    ): Observable<BaseResponse<UbiaApiType_GetCloudVideoUrlReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_GetCloudVideoUrlRequest::class.java)
        // The path ends in get_video_url under /api/user/qry/cloudvideo.
        val url = makeApiUrl("/api/user/qry/cloudvideo/get_video_url")
        val requestBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, requestBody, context)
        return callApi(httpRequest, UbiaApiType_GetCloudVideoUrlReplyData.Data::class.java)
    }

    /**
     * The current-user query.
     */
    fun callGetCurrentUser(
        request: UbiaApiType_GetCurrentUserRequest
    ): Observable<BaseResponse<UbiaApiType_GetCurrentUserReplyData.Data>> {
        // Forwards with context null.
        return callGetCurrentUserEx(request, null)
    }

    /**
     * The Ex form of the current-user query.
     */
    fun callGetCurrentUserEx(
        request: UbiaApiType_GetCurrentUserRequest,
        context: ApiRequestContext?
    ): Observable<BaseResponse<UbiaApiType_GetCurrentUserReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_GetCurrentUserRequest::class.java)
        // The path ends in myinfo, not current_user, while the types keep the GetCurrentUser
        // names.
        val url = makeApiUrl("/api/user/qry/account/myinfo")
        val requestBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, requestBody, context)
        return callApi(httpRequest, UbiaApiType_GetCurrentUserReplyData.Data::class.java)
    }

    /**
     * The device add help document query.
     */
    fun callGetDeviceAddHelpDoc(
        request: UbiaApiType_GetDeviceAddHelpDocRequest
    ): Observable<BaseResponse<UbiaApiType_GetDeviceAddHelpDocReplyData.Data>> {
        // Forwards with no context.
        return callGetDeviceAddHelpDocEx(request, null)
    }

    /**
     * The Ex form of the help document query.
     */
    fun callGetDeviceAddHelpDocEx(
        request: UbiaApiType_GetDeviceAddHelpDocRequest,
        context: ApiRequestContext?
    ): Observable<BaseResponse<UbiaApiType_GetDeviceAddHelpDocReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_GetDeviceAddHelpDocRequest::class.java)
        // The path /api/user/qry/device/add_help_doc sits next to diag_help_doc, which
        // callGetDeviceDiagnoseHelpDocEx uses.
        val url = makeApiUrl("/api/user/qry/device/add_help_doc")
        val requestBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, requestBody, context)
        return callApi(httpRequest, UbiaApiType_GetDeviceAddHelpDocReplyData.Data::class.java)
    }

    /**
     * The binding info query, declared on a single line like the methods that follow.
     */
    fun callGetDeviceBindingInfo(request: UbiaApiType_GetDeviceBindingInfoRequest): Observable<BaseResponse<UbiaApiType_GetDeviceBindingInfoReplyData.Data>> {
        // A null context is forwarded.
        return callGetDeviceBindingInfoEx(request, null)
    }

    /**
     * From here the Ex bodies are single expressions with no locals, so no parameter is shadowed.
     */
    fun callGetDeviceBindingInfoEx(request: UbiaApiType_GetDeviceBindingInfoRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetDeviceBindingInfoReplyData.Data>> {
        // Kotlin evaluates arguments left to right: makeApiUrl runs first, then moshi.adapter and
        // toJson, then makeRequest receives all three values, and only then is the class literal
        // passed with it to callApi. A toJson failure therefore happens after the URL is built and
        // before any request object exists.
        return callApi(
            makeRequest(makeApiUrl("/api/user/qry/device/binding_info"), moshi.adapter(UbiaApiType_GetDeviceBindingInfoRequest::class.java).toJson(request), context),
            UbiaApiType_GetDeviceBindingInfoReplyData.Data::class.java)
    }

    /**
     * The diagnose help document query.
     */
    fun callGetDeviceDiagnoseHelpDoc(request: UbiaApiType_GetDeviceDiagnoseHelpDocRequest): Observable<BaseResponse<UbiaApiType_GetDeviceDiagnoseHelpDocReplyData.Data>> {
        // Forwards with context null.
        return callGetDeviceDiagnoseHelpDocEx(request, null)
    }

    /**
     * The Ex form, built as one nested expression.
     */
    fun callGetDeviceDiagnoseHelpDocEx(request: UbiaApiType_GetDeviceDiagnoseHelpDocRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetDeviceDiagnoseHelpDocReplyData.Data>> {
        // The path ends in diag_help_doc, a shorter form than the Diagnose name the types carry.
        return callApi(
            makeRequest(makeApiUrl("/api/user/qry/device/diag_help_doc"), moshi.adapter(UbiaApiType_GetDeviceDiagnoseHelpDocRequest::class.java).toJson(request), context),
            UbiaApiType_GetDeviceDiagnoseHelpDocReplyData.Data::class.java)
    }

    /**
     * The device list query, V2 form.
     */
    fun callGetDeviceListV2(request: UbiaApiType_DeviceListV2Request): Observable<BaseResponse<UbiaApiType_DeviceListV2ReplyData.Data>> {
        // Forwards with no context.
        return callGetDeviceListV2Ex(request, null)
    }

    /**
     * The Ex form of the device list query.
     */
    fun callGetDeviceListV2Ex(request: UbiaApiType_DeviceListV2Request, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_DeviceListV2ReplyData.Data>> {
        return callApi(
            makeRequest(makeApiUrl("/api/user/qry/device/list/v2"), moshi.adapter(UbiaApiType_DeviceListV2Request::class.java).toJson(request), context),
            UbiaApiType_DeviceListV2ReplyData.Data::class.java)
    }

    /**
     * The method name says GetDeviceServices, and the types use the DeviceServices names.
     */
    fun callGetDeviceServices(request: UbiaApiType_DeviceServicesRequest): Observable<BaseResponse<UbiaApiType_DeviceServicesReplyData.Data>> {
        // A null context is passed on.
        return callGetDeviceServicesEx(request, null)
    }

    /**
     * The Ex form of the device services query.
     */
    fun callGetDeviceServicesEx(request: UbiaApiType_DeviceServicesRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_DeviceServicesReplyData.Data>> {
        // The path ends in device_services under /api/user/qry/device.
        return callApi(
            makeRequest(makeApiUrl("/api/user/qry/device/device_services"), moshi.adapter(UbiaApiType_DeviceServicesRequest::class.java).toJson(request), context),
            UbiaApiType_DeviceServicesReplyData.Data::class.java)
    }

    /**
     * The WebRTC token query. The method name writes Webrtc, while the types write WebRTC.
     */
    fun callGetDeviceWebrtcToken(request: UbiaApiType_GetDeviceWebRTCTokenRequest): Observable<BaseResponse<UbiaApiType_GetDeviceWebRTCTokenReplyData.Data>> {
        // Forwards with context null.
        return callGetDeviceWebrtcTokenEx(request, null)
    }

    /**
     * The Ex form of the WebRTC token query.
     */
    fun callGetDeviceWebrtcTokenEx(request: UbiaApiType_GetDeviceWebRTCTokenRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetDeviceWebRTCTokenReplyData.Data>> {
        return callApi(
            makeRequest(makeApiUrl("/api/user/qry/device/get_webrtc_token"), moshi.adapter(UbiaApiType_GetDeviceWebRTCTokenRequest::class.java).toJson(request), context),
            UbiaApiType_GetDeviceWebRTCTokenReplyData.Data::class.java)
    }

    /**
     * The dynamic info query for devices.
     */
    fun callGetDevicesDynamicInfo(request: UbiaApiType_GetDevicesDynamicInfoRequest): Observable<BaseResponse<UbiaApiType_GetDevicesDynamicInfoReplyData.Data>> {
        // Forwards with no context.
        return callGetDevicesDynamicInfoEx(request, null)
    }

    /**
     * The Ex form of the dynamic info query.
     */
    fun callGetDevicesDynamicInfoEx(request: UbiaApiType_GetDevicesDynamicInfoRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetDevicesDynamicInfoReplyData.Data>> {
        return callApi(
            makeRequest(makeApiUrl("/api/user/qry/device/dynamic_info"), moshi.adapter(UbiaApiType_GetDevicesDynamicInfoRequest::class.java).toJson(request), context),
            UbiaApiType_GetDevicesDynamicInfoReplyData.Data::class.java)
    }

    /**
     * The devices info query.
     */
    fun callGetDevicesInfo(request: UbiaApiType_GetDevicesInfoRequest): Observable<BaseResponse<UbiaApiType_GetDevicesInfoReplyData.Data>> {
        // A null context is forwarded.
        return callGetDevicesInfoEx(request, null)
    }

    /**
     * The Ex form of the devices info query.
     */
    fun callGetDevicesInfoEx(request: UbiaApiType_GetDevicesInfoRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetDevicesInfoReplyData.Data>> {
        // The path ends in info/v2, although the method and its types carry no V2.
        return callApi(
            makeRequest(makeApiUrl("/api/user/qry/device/info/v2"), moshi.adapter(UbiaApiType_GetDevicesInfoRequest::class.java).toJson(request), context),
            UbiaApiType_GetDevicesInfoReplyData.Data::class.java)
    }

    /**
     * The event notification query.
     */
    fun callGetEventNotification(request: UbiaApiType_GetEventNotificationRequest): Observable<BaseResponse<UbiaApiType_GetEventNotificationReplyData.Data>> {
        // Forwards with context null.
        return callGetEventNotificationEx(request, null)
    }

    /**
     * The Ex form of the event notification query.
     */
    fun callGetEventNotificationEx(request: UbiaApiType_GetEventNotificationRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetEventNotificationReplyData.Data>> {
        // The path is /api/user/qry/notification/get. notification/detail is in the same branch,
        // while get_notifications is under qry/push.
        return callApi(
            makeRequest(makeApiUrl("/api/user/qry/notification/get"), moshi.adapter(UbiaApiType_GetEventNotificationRequest::class.java).toJson(request), context),
            UbiaApiType_GetEventNotificationReplyData.Data::class.java)
    }

    /**
     * The first-charge query.
     */
    fun callGetFirstCharge(request: UbiaApiType_GetFirstChargeRequest): Observable<BaseResponse<UbiaApiType_GetFirstChargeReplyData.Data>> {
        // Forwards with no context.
        return callGetFirstChargeEx(request, null)
    }

    /**
     * The Ex form of the first-charge query.
     */
    fun callGetFirstChargeEx(request: UbiaApiType_GetFirstChargeRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetFirstChargeReplyData.Data>> {
        // The path ends in order/first/charge, with first and charge as separate segments.
        return callApi(
            makeRequest(makeApiUrl("/api/user/qry/order/first/charge"), moshi.adapter(UbiaApiType_GetFirstChargeRequest::class.java).toJson(request), context),
            UbiaApiType_GetFirstChargeReplyData.Data::class.java)
    }

    /**
     * The unread count query for groups.
     */
    fun callGetGroupsUserUnreadCount(request: UbiaApiType_GetGroupsUserUnreadCountRequest): Observable<BaseResponse<UbiaApiType_GetGroupsUserUnreadCountReplyData.Data>> {
        // A null context is passed on.
        return callGetGroupsUserUnreadCountEx(request, null)
    }

    /**
     * The Ex form of the unread count query.
     */
    fun callGetGroupsUserUnreadCountEx(request: UbiaApiType_GetGroupsUserUnreadCountRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetGroupsUserUnreadCountReplyData.Data>> {
        // The path is under /api/pub/qry/usersupport, while the other group queries are under
        // /api/user/qry/usersupport.
        return callApi(
            makeRequest(makeApiUrl("/api/pub/qry/usersupport/get_im_groups_user_unread_count"), moshi.adapter(UbiaApiType_GetGroupsUserUnreadCountRequest::class.java).toJson(request), context),
            UbiaApiType_GetGroupsUserUnreadCountReplyData.Data::class.java)
    }

    /**
     * The guest IM info query.
     */
    fun callGetGuestIMInfo(request: UbiaApiType_GetGuestIMInfoRequest): Observable<BaseResponse<UbiaApiType_GetGuestIMInfoReplyData.Data>> {
        // Forwards with context null.
        return callGetGuestIMInfoEx(request, null)
    }

    /**
     * The Ex form of the guest IM info query.
     */
    fun callGetGuestIMInfoEx(request: UbiaApiType_GetGuestIMInfoRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetGuestIMInfoReplyData.Data>> {
        // The path /api/pub/usersupport/get_guest_im_info has no qry segment, unlike the guest
        // file URL query below.
        return callApi(
            makeRequest(makeApiUrl("/api/pub/usersupport/get_guest_im_info"), moshi.adapter(UbiaApiType_GetGuestIMInfoRequest::class.java).toJson(request), context),
            UbiaApiType_GetGuestIMInfoReplyData.Data::class.java)
    }

    /**
     * The guest file URL query.
     */
    fun callGetGuestImFileUrl(request: UbiaApiType_GetGuestImFileUrlRequest): Observable<BaseResponse<UbiaApiType_GetGuestImFileUrlReplyData.Data>> {
        // Forwards with no context.
        return callGetGuestImFileUrlEx(request, null)
    }

    /**
     * The Ex form of the guest file URL query.
     */
    fun callGetGuestImFileUrlEx(request: UbiaApiType_GetGuestImFileUrlRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetGuestImFileUrlReplyData.Data>> {
        // The path is under /api/pub/qry/usersupport. The non-guest counterpart get_im_file_url is
        // under /api/user/qry/usersupport.
        return callApi(
            makeRequest(makeApiUrl("/api/pub/qry/usersupport/get_guest_im_file_url"), moshi.adapter(UbiaApiType_GetGuestImFileUrlRequest::class.java).toJson(request), context),
            UbiaApiType_GetGuestImFileUrlReplyData.Data::class.java)
    }

    /**
     * The guest session query.
     */
    fun callGetGuestSession(request: UbiaApiType_GetGuestSessionRequest): Observable<BaseResponse<UbiaApiType_GetGuestSessionReplyData.Data>> {
        // A null context is forwarded.
        return callGetGuestSessionEx(request, null)
    }

    /**
     * The Ex form of the guest session query.
     */
    fun callGetGuestSessionEx(request: UbiaApiType_GetGuestSessionRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetGuestSessionReplyData.Data>> {
        return callApi(
            makeRequest(makeApiUrl("/api/pub/usersupport/get_guest_session"), moshi.adapter(UbiaApiType_GetGuestSessionRequest::class.java).toJson(request), context),
            UbiaApiType_GetGuestSessionReplyData.Data::class.java)
    }

    /**
     * The singular IM group query. Its types use the GetAppUserGroup names.
     */
    fun callGetIMGroup(request: UbiaApiType_GetAppUserGroupRequest): Observable<BaseResponse<UbiaApiType_GetAppUserGroupReplyData.Data>> {
        // Forwards with context null.
        return callGetIMGroupEx(request, null)
    }

    /**
     * The Ex form of the singular group query.
     */
    fun callGetIMGroupEx(request: UbiaApiType_GetAppUserGroupRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetAppUserGroupReplyData.Data>> {
        return callApi(
            makeRequest(makeApiUrl("/api/user/qry/usersupport/my_im_group"), moshi.adapter(UbiaApiType_GetAppUserGroupRequest::class.java).toJson(request), context),
            UbiaApiType_GetAppUserGroupReplyData.Data::class.java)
    }

    /**
     * The groups info query. Its types use the GetGroupsInfo names.
     */
    fun callGetIMGroupsInfo(request: UbiaApiType_GetGroupsInfoRequest): Observable<BaseResponse<UbiaApiType_GetGroupsInfoReplyData.Data>> {
        // Forwards with no context.
        return callGetIMGroupsInfoEx(request, null)
    }

    /**
     * The Ex form of the groups info query.
     */
    fun callGetIMGroupsInfoEx(request: UbiaApiType_GetGroupsInfoRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetGroupsInfoReplyData.Data>> {
        // The path ends in im_groups_info under /api/user/qry/usersupport.
        return callApi(
            makeRequest(makeApiUrl("/api/user/qry/usersupport/im_groups_info"), moshi.adapter(UbiaApiType_GetGroupsInfoRequest::class.java).toJson(request), context),
            UbiaApiType_GetGroupsInfoReplyData.Data::class.java)
    }

    /**
     * The IM session query. Its types use the GetAppUserSession names.
     */
    fun callGetIMSession(request: UbiaApiType_GetAppUserSessionRequest): Observable<BaseResponse<UbiaApiType_GetAppUserSessionReplyData.Data>> {
        // A null context is passed on.
        return callGetIMSessionEx(request, null)
    }

    /**
     * The Ex form of the IM session query.
     */
    fun callGetIMSessionEx(request: UbiaApiType_GetAppUserSessionRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetAppUserSessionReplyData.Data>> {
        // The path /api/user/usersupport/get_app_user_im_session has no qry segment.
        return callApi(
            makeRequest(makeApiUrl("/api/user/usersupport/get_app_user_im_session"), moshi.adapter(UbiaApiType_GetAppUserSessionRequest::class.java).toJson(request), context),
            UbiaApiType_GetAppUserSessionReplyData.Data::class.java)
    }

    /**
     * The IM token query. The types carry their own name, not the method name.
     */
    fun callGetIMToken(request: UbiaApiType_GetAppUserOpenIMTokenRequest): Observable<BaseResponse<UbiaApiType_GetAppUserOpenIMTokenReplyData.Data>> {
        // Forwards with context null.
        return callGetIMTokenEx(request, null)
    }

    /**
     * The Ex form of the IM token query.
     */
    fun callGetIMTokenEx(request: UbiaApiType_GetAppUserOpenIMTokenRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_GetAppUserOpenIMTokenReplyData.Data>> {
        return callApi(
            makeRequest(makeApiUrl("/api/user/usersupport/get_app_user_im_token"), moshi.adapter(UbiaApiType_GetAppUserOpenIMTokenRequest::class.java).toJson(request), context),
            UbiaApiType_GetAppUserOpenIMTokenReplyData.Data::class.java)
    }

    /**
     * The file URL query for signed-in users, declared with explicit public, which is already
     * Kotlin's default visibility.
     */
    public fun callGetImFileUrl(request: UbiaApiType_GetImFileUrlRequest
    ):  Observable<BaseResponse<UbiaApiType_GetImFileUrlReplyData.Data>> {
        // Forwards with no context.
        return callGetImFileUrlEx(request, null)
    }

    /**
     * From here the Ex bodies keep the reply class in rty and the built request in call, so no
     * parameter is shadowed.
     */
    public fun callGetImFileUrlEx(request: UbiaApiType_GetImFileUrlRequest
                                       ,context:ApiRequestContext?):  Observable<BaseResponse<UbiaApiType_GetImFileUrlReplyData.Data>> {
        // rty is computed before the adapter lookup and is read only in the final callApi line.
        // Moving it changes nothing about the result.
        val rty=UbiaApiType_GetImFileUrlReplyData.Data::class.java
        val adapter = moshi.adapter(UbiaApiType_GetImFileUrlRequest::class.java)
        // makeRequest is given makeApiUrl's result and the toJson output directly, with no named
        // locals for either. The returned object is stored as call.
        val call = makeRequest(makeApiUrl("/api/user/qry/usersupport/get_im_file_url"),adapter.toJson(request),context)
        // callApi receives call and rty. This is the same pairing of request and reply class as in
        // the other Ex forms.
        return callApi(call,rty)
    }

    /**
     * The pre-add info query for a device.
     */
    public fun callGetInfoForDeviceAdd(request: UbiaApiType_GetInfoForDeviceAddRequest
    ):  Observable<BaseResponse<UbiaApiType_GetInfoForDeviceAddReplyData.Data>> {
        // A null context is forwarded.
        return callGetInfoForDeviceAddEx(request, null)
    }

    /**
     * The Ex form of the pre-add info query.
     */
    public fun callGetInfoForDeviceAddEx(request: UbiaApiType_GetInfoForDeviceAddRequest
                                       ,context:ApiRequestContext?):  Observable<BaseResponse<UbiaApiType_GetInfoForDeviceAddReplyData.Data>> {
        val rty=UbiaApiType_GetInfoForDeviceAddReplyData.Data::class.java
        val adapter = moshi.adapter(UbiaApiType_GetInfoForDeviceAddRequest::class.java)
        // The path ends in info_for_add under /api/user/qry/device.
        val call = makeRequest(makeApiUrl("/api/user/qry/device/info_for_add"),adapter.toJson(request),context)
        return callApi(call,rty)
    }

    /**
     * The subscription info query for this store.
     */
    public fun callGetIosSubscriptionInfo(request: UbiaApiType_GetIosSubscriptionInfoRequest
    ):  Observable<BaseResponse<UbiaApiType_GetIosSubscriptionInfoReplyData.Data>> {
        // Forwards with context null.
        return callGetIosSubscriptionInfoEx(request, null)
    }

    /**
     * The Ex form of the subscription info query.
     */
    public fun callGetIosSubscriptionInfoEx(request: UbiaApiType_GetIosSubscriptionInfoRequest
                                       ,context:ApiRequestContext?):  Observable<BaseResponse<UbiaApiType_GetIosSubscriptionInfoReplyData.Data>> {
        val rty=UbiaApiType_GetIosSubscriptionInfoReplyData.Data::class.java
        val adapter = moshi.adapter(UbiaApiType_GetIosSubscriptionInfoRequest::class.java)
        val call = makeRequest(makeApiUrl("/api/user/qry/order/get_ios_subscription_info"),adapter.toJson(request),context)
        return callApi(call,rty)
    }

    /**
     * The issue type and light state query.
     */
    public fun callGetIssueTypeAndDevLightState(request: UbiaApiType_GetIssueTypeAndDevLightStateRequest
    ):  Observable<BaseResponse<UbiaApiType_GetIssueTypeAndDevLightStateReplyData.Data>> {
        // Forwards with no context.
        return callGetIssueTypeAndDevLightStateEx(request, null)
    }

    /**
     * The Ex form of the issue type query.
     */
    public fun callGetIssueTypeAndDevLightStateEx(request: UbiaApiType_GetIssueTypeAndDevLightStateRequest
                                       ,context:ApiRequestContext?):  Observable<BaseResponse<UbiaApiType_GetIssueTypeAndDevLightStateReplyData.Data>> {
        val rty=UbiaApiType_GetIssueTypeAndDevLightStateReplyData.Data::class.java
        val adapter = moshi.adapter(UbiaApiType_GetIssueTypeAndDevLightStateRequest::class.java)
        // The path ends in get_issue_type_and_dev_light_state under /api/user/qry/usersupport.
        val call = makeRequest(makeApiUrl("/api/user/qry/usersupport/get_issue_type_and_dev_light_state"),adapter.toJson(request),context)
        return callApi(call,rty)
    }

    /**
     * The location codes query.
     */
    public fun callGetLocationCodes(request: UbiaApiType_GetLocationCodesRequest
    ):  Observable<BaseResponse<UbiaApiType_GetLocationCodesReplyData.Data>> {
        // A null context is passed on.
        return callGetLocationCodesEx(request, null)
    }

    /**
     * The Ex form of the location codes query.
     */
    public fun callGetLocationCodesEx(request: UbiaApiType_GetLocationCodesRequest
                                       ,context:ApiRequestContext?):  Observable<BaseResponse<UbiaApiType_GetLocationCodesReplyData.Data>> {
        val rty=UbiaApiType_GetLocationCodesReplyData.Data::class.java
        val adapter = moshi.adapter(UbiaApiType_GetLocationCodesRequest::class.java)
        // The path is under /api/pub/qry/location, the branch also used by ip2region and
        // ip2region_parse.
        val call = makeRequest(makeApiUrl("/api/pub/qry/location/get_location_codes"),adapter.toJson(request),context)
        return callApi(call,rty)
    }

    /**
     * The multi-language contents query.
     */
    public fun callGetMultiLanguageContents(request: UbiaApiType_GetMultiLanguageContentsRequest
    ):  Observable<BaseResponse<UbiaApiType_GetMultiLanguageContentsReplyData.Data>> {
        // Forwards with context null.
        return callGetMultiLanguageContentsEx(request, null)
    }

    /**
     * The Ex form of the multi-language query.
     */
    public fun callGetMultiLanguageContentsEx(request: UbiaApiType_GetMultiLanguageContentsRequest
                                       ,context:ApiRequestContext?):  Observable<BaseResponse<UbiaApiType_GetMultiLanguageContentsReplyData.Data>> {
        val rty=UbiaApiType_GetMultiLanguageContentsReplyData.Data::class.java
        val adapter = moshi.adapter(UbiaApiType_GetMultiLanguageContentsRequest::class.java)
        // The path is /api/pub/qry/app/get_multi_language_contents.
        val call = makeRequest(makeApiUrl("/api/pub/qry/app/get_multi_language_contents"),adapter.toJson(request),context)
        return callApi(call,rty)
    }

    /**
     * The notification detail query.
     */
    public fun callGetNotificationDetail(request: UbiaApiType_GetNotificationDetailRequest
    ):  Observable<BaseResponse<UbiaApiType_GetNotificationDetailReplyData.Data>> {
        // Forwards with no context.
        return callGetNotificationDetailEx(request, null)
    }

    /**
     * The Ex form of the notification detail query.
     */
    public fun callGetNotificationDetailEx(request: UbiaApiType_GetNotificationDetailRequest
                                       ,context:ApiRequestContext?):  Observable<BaseResponse<UbiaApiType_GetNotificationDetailReplyData.Data>> {
        val rty=UbiaApiType_GetNotificationDetailReplyData.Data::class.java
        val adapter = moshi.adapter(UbiaApiType_GetNotificationDetailRequest::class.java)
        val call = makeRequest(makeApiUrl("/api/user/qry/notification/detail"),adapter.toJson(request),context)
        return callApi(call,rty)
    }

    /**
     * The notifications list query.
     */
    public fun callGetNotifications(request: UbiaApiType_GetNotificationsRequest
    ):  Observable<BaseResponse<UbiaApiType_GetNotificationsReplyData.Data>> {
        // A null context is forwarded.
        return callGetNotificationsEx(request, null)
    }

    /**
     * The Ex form of the notifications list.
     */
    public fun callGetNotificationsEx(request: UbiaApiType_GetNotificationsRequest
                                       ,context:ApiRequestContext?):  Observable<BaseResponse<UbiaApiType_GetNotificationsReplyData.Data>> {
        val rty=UbiaApiType_GetNotificationsReplyData.Data::class.java
        val adapter = moshi.adapter(UbiaApiType_GetNotificationsRequest::class.java)
        // The path is under /api/user/qry/push, not qry/notification, although the method name
        // speaks of notifications.
        val call = makeRequest(makeApiUrl("/api/user/qry/push/get_notifications"),adapter.toJson(request),context)
        return callApi(call,rty)
    }

    /**
     * The order subscription query.
     */
    public fun callGetOrderSubscription(request: UbiaApiType_GetOrderSubscriptionRequest
    ):  Observable<BaseResponse<UbiaApiType_GetOrderSubscriptionReplyData.Data>> {
        // Forwards with context null.
        return callGetOrderSubscriptionEx(request, null)
    }

    /**
     * The Ex form of the order subscription query.
     */
    public fun callGetOrderSubscriptionEx(request: UbiaApiType_GetOrderSubscriptionRequest
                                       ,context:ApiRequestContext?):  Observable<BaseResponse<UbiaApiType_GetOrderSubscriptionReplyData.Data>> {
        val rty=UbiaApiType_GetOrderSubscriptionReplyData.Data::class.java
        val adapter = moshi.adapter(UbiaApiType_GetOrderSubscriptionRequest::class.java)
        // The path ends in order/subscription/list.
        val call = makeRequest(makeApiUrl("/api/user/qry/order/subscription/list"),adapter.toJson(request),context)
        return callApi(call,rty)
    }

    /**
     * The method name says GetProductPurchasable, while the types use the ProductPurchasable
     * names.
     */
    public fun callGetProductPurchasable(request: UbiaApiType_ProductPurchasableRequest
    ):  Observable<BaseResponse<UbiaApiType_ProductPurchasableReplyData.Data>> {
        // Forwards with no context.
        return callGetProductPurchasableEx(request, null)
    }

    /**
     * The Ex form of the purchasable product query.
     */
    public fun callGetProductPurchasableEx(request: UbiaApiType_ProductPurchasableRequest
                                       ,context:ApiRequestContext?):  Observable<BaseResponse<UbiaApiType_ProductPurchasableReplyData.Data>> {
        val rty=UbiaApiType_ProductPurchasableReplyData.Data::class.java
        val adapter = moshi.adapter(UbiaApiType_ProductPurchasableRequest::class.java)
        // The path ends in product_list under /api/user/qry/purchase.
        val call = makeRequest(makeApiUrl("/api/user/qry/purchase/product_list"),adapter.toJson(request),context)
        return callApi(call,rty)
    }

    /**
     * The snapshot read query.
     */
    public fun callGetPtzSnap(request: UbiaApiType_GetPtzSnapRequest
    ):  Observable<BaseResponse<UbiaApiType_GetPtzSnapReplyData.Data>> {
        // A null context is passed on.
        return callGetPtzSnapEx(request, null)
    }

    /**
     * The Ex form of the snapshot read.
     */
    public fun callGetPtzSnapEx(request: UbiaApiType_GetPtzSnapRequest
                                       ,context:ApiRequestContext?):  Observable<BaseResponse<UbiaApiType_GetPtzSnapReplyData.Data>> {
        val rty=UbiaApiType_GetPtzSnapReplyData.Data::class.java
        val adapter = moshi.adapter(UbiaApiType_GetPtzSnapRequest::class.java)
        // The path is /api/user/qry/device/ptz_snap, the only snapshot path under qry. The put,
        // confirm and del snapshot paths sit directly under /api/user.
        val call = makeRequest(makeApiUrl("/api/user/qry/device/ptz_snap"),adapter.toJson(request),context)
        return callApi(call,rty)
    }

    /**
     * The resource text query.
     */
    public fun callGetResourceText(request: UbiaApiType_GetResourceTextRequest
    ):  Observable<BaseResponse<UbiaApiType_GetResourceTextReplyData.Data>> {
        // Forwards with context null.
        return callGetResourceTextEx(request, null)
    }

    /**
     * The Ex form of the resource text query.
     */
    public fun callGetResourceTextEx(request: UbiaApiType_GetResourceTextRequest
                                       ,context:ApiRequestContext?):  Observable<BaseResponse<UbiaApiType_GetResourceTextReplyData.Data>> {
        val rty=UbiaApiType_GetResourceTextReplyData.Data::class.java
        val adapter = moshi.adapter(UbiaApiType_GetResourceTextRequest::class.java)
        // The path is /api/user/qry/resource/text, the only path with a resource segment.
        val call = makeRequest(makeApiUrl("/api/user/qry/resource/text"),adapter.toJson(request),context)
        return callApi(call,rty)
    }

    /**
     * The staff avatar URL query.
     */
    public fun callGetStaffAvatarUrl(request: UbiaApiType_GetStaffAvatarUrlRequest
                                         ):  Observable<BaseResponse<UbiaApiType_GetStaffAvatarUrlReplyData.Data>> {
        // Forwards with no context.
        return callGetStaffAvatarUrlEx(request, null)
    }

    /**
     * The Ex form of the staff avatar query.
     */
    public fun callGetStaffAvatarUrlEx(request: UbiaApiType_GetStaffAvatarUrlRequest
                                           ,context:ApiRequestContext?):  Observable<BaseResponse<UbiaApiType_GetStaffAvatarUrlReplyData.Data>> {
        val rty=UbiaApiType_GetStaffAvatarUrlReplyData.Data::class.java
        val adapter = moshi.adapter(UbiaApiType_GetStaffAvatarUrlRequest::class.java)
        // The path is under /api/pub/qry/usersupport.
        val call = makeRequest(makeApiUrl("/api/pub/qry/usersupport/get_staff_avatar_url"),adapter.toJson(request),context)
        return callApi(call,rty)
    }

    /**
     * The subscription device query.
     */
    public fun callGetSubscriptionIosDevice(request: UbiaApiType_GetSubscriptionIosDeviceRequest
    ):  Observable<BaseResponse<UbiaApiType_GetSubscriptionIosDeviceReplyData.Data>> {
        // A null context is forwarded.
        return callGetSubscriptionIosDeviceEx(request, null)
    }

    /**
     * The Ex form of the subscription device query.
     */
    public fun callGetSubscriptionIosDeviceEx(request: UbiaApiType_GetSubscriptionIosDeviceRequest
                                       ,context:ApiRequestContext?):  Observable<BaseResponse<UbiaApiType_GetSubscriptionIosDeviceReplyData.Data>> {
        val rty=UbiaApiType_GetSubscriptionIosDeviceReplyData.Data::class.java
        val adapter = moshi.adapter(UbiaApiType_GetSubscriptionIosDeviceRequest::class.java)
        val call = makeRequest(makeApiUrl("/api/user/qry/order/get_ios_subscription_device"),adapter.toJson(request),context)
        return callApi(call,rty)
    }

    /**
     * The temporary token query.
     */
    public fun callGetTemporaryToken(request: UbiaApiType_GetTemporaryTokenRequest
                                          ):  Observable<BaseResponse<UbiaApiType_GetTemporaryTokenReplyData.Data>> {
        // Forwards with context null.
        return callGetTemporaryTokenEx(request, null)
    }

    /**
     * The Ex form of the temporary token query.
     */
    public fun callGetTemporaryTokenEx(request: UbiaApiType_GetTemporaryTokenRequest
                                            ,context:ApiRequestContext?):  Observable<BaseResponse<UbiaApiType_GetTemporaryTokenReplyData.Data>> {
        // rty is written with a space after the equals sign here. The value is the same kind of
        // class literal as in the methods around it.
        val rty= UbiaApiType_GetTemporaryTokenReplyData.Data::class.java
        val adapter = moshi.adapter(UbiaApiType_GetTemporaryTokenRequest::class.java)
        // The path /api/pub/account/new_temp_token ends in new_temp_token, while the types use the
        // GetTemporaryToken names.
        val call = makeRequest(makeApiUrl("/api/pub/account/new_temp_token"),adapter.toJson(request),context)
        return callApi(call,rty)
    }

    /**
     * The method name says GetUserAvatarPutUrl, while the types use the PutUserAvatar names.
     */
    public fun callGetUserAvatarPutUrl(request: UbiaApiType_PutUserAvatarRequest
    ):  Observable<BaseResponse<UbiaApiType_PutUserAvatarReplyData.Data>> {
        // Forwards with no context.
        return callGetUserAvatarPutUrlEx(request, null)
    }

    /**
     * The Ex form of the avatar call.
     */
    public fun callGetUserAvatarPutUrlEx(request: UbiaApiType_PutUserAvatarRequest
                                       ,context:ApiRequestContext?):  Observable<BaseResponse<UbiaApiType_PutUserAvatarReplyData.Data>> {
        val rty=UbiaApiType_PutUserAvatarReplyData.Data::class.java
        val adapter = moshi.adapter(UbiaApiType_PutUserAvatarRequest::class.java)
        // The path ends in put_avatar under /api/user/account.
        val call = makeRequest(makeApiUrl("/api/user/account/put_avatar"),adapter.toJson(request),context)
        return callApi(call,rty)
    }

    /**
     * The user locations query takes a UbiaApiType_GetAddressListRequest and returns
     * UserAddressInfos Data.
     */
    public fun callGetUserLocations(request: UbiaApiType_GetAddressListRequest
    ):  Observable<BaseResponse<UbiaApiType_UserAddressInfosReplyData.Data>> {
        // A null context is passed on.
        return callGetUserLocationsEx(request, null)
    }

    /**
     * The Ex form of the locations query.
     */
    public fun callGetUserLocationsEx(request: UbiaApiType_GetAddressListRequest
                                       ,context:ApiRequestContext?):  Observable<BaseResponse<UbiaApiType_UserAddressInfosReplyData.Data>> {
        // The reply class is UbiaApiType_UserAddressInfosReplyData.Data. Its name matches neither
        // the method nor the request type.
        val rty=UbiaApiType_UserAddressInfosReplyData.Data::class.java
        val adapter = moshi.adapter(UbiaApiType_GetAddressListRequest::class.java)
        // The path is /api/user/qry/account/locations, the read side of add_location and
        // del_location.
        val call = makeRequest(makeApiUrl("/api/user/qry/account/locations"),adapter.toJson(request),context)
        return callApi(call,rty)
    }

    /**
     * The V2 registration wrapper.
     */
    fun callRegisterV2(request: UbiaApiType_RegisterV2Request): Observable<BaseResponse<UbiaApiType_RegisterV2ReplyData.Data>> {
        // The named arguments bind this method's request to the Ex parameter of the same name and
        // set context to null by name, not by position.
        return this.callRegisterV2Ex(request = request, context = null)
    }

    /**
     * From here to callGetUserOrdersEx, each Ex body builds the request in one line, nesting
     * makeApiUrl and toJson inside the makeRequest call.
     */
    fun callRegisterV2Ex(request : UbiaApiType_RegisterV2Request, context : ApiRequestContext?) : Observable<BaseResponse<UbiaApiType_RegisterV2ReplyData.Data>> {
        // Argument order is left to right, so the URL is made before the adapter lookup and
        // serialization, and httpRequest exists only once both have succeeded.
        val httpRequest = makeRequest(makeApiUrl("/api/pub/account/register/v2"), moshi.adapter(UbiaApiType_RegisterV2Request::class.java).toJson(request), context)
        return callApi(httpRequest, UbiaApiType_RegisterV2ReplyData.Data::class.java)
    }

    /**
     * The V3 login wrapper.
     */
    fun callLoginV3(request: UbiaApiType_LoginV3Request): Observable<BaseResponse<UbiaApiType_LoginV3ReplyData.Data>> {
        // Forwards by name with context null.
        return this.callLoginV3Ex(request = request, context = null)
    }

    /**
     * The Ex form of the V3 login.
     */
    fun callLoginV3Ex(request : UbiaApiType_LoginV3Request, context : ApiRequestContext?) : Observable<BaseResponse<UbiaApiType_LoginV3ReplyData.Data>> {
        // The path /api/pub/account/login/v3 is under pub, like the register paths.
        val httpRequest = makeRequest(makeApiUrl("/api/pub/account/login/v3"), moshi.adapter(UbiaApiType_LoginV3Request::class.java).toJson(request), context)
        return callApi(httpRequest, UbiaApiType_LoginV3ReplyData.Data::class.java)
    }

    /**
     * The open-auth login wrapper. Its types use the LoginOpenAuth names.
     */
    fun callLoginWithOpenauth(request: UbiaApiType_LoginOpenAuthRequest): Observable<BaseResponse<UbiaApiType_LoginOpenAuthReplyData.Data>> {
        // A null context is passed by name.
        return this.callLoginWithOpenauthEx(request = request, context = null)
    }

    /**
     * The Ex form of the open-auth login.
     */
    fun callLoginWithOpenauthEx(request : UbiaApiType_LoginOpenAuthRequest, context : ApiRequestContext?) : Observable<BaseResponse<UbiaApiType_LoginOpenAuthReplyData.Data>> {
        val httpRequest = makeRequest(makeApiUrl("/api/pub/account/login_openauth"), moshi.adapter(UbiaApiType_LoginOpenAuthRequest::class.java).toJson(request), context)
        return callApi(httpRequest, UbiaApiType_LoginOpenAuthReplyData.Data::class.java)
    }

    /**
     * The logout wrapper.
     */
    fun callLogout(request: UbiaApiType_LogoutRequest): Observable<BaseResponse<UbiaApiType_LogoutReplyData.Data>> {
        // Forwards by name with no context.
        return this.callLogoutEx(request = request, context = null)
    }

    /**
     * The Ex form of logout.
     */
    fun callLogoutEx(request : UbiaApiType_LogoutRequest, context : ApiRequestContext?) : Observable<BaseResponse<UbiaApiType_LogoutReplyData.Data>> {
        // The path is /api/user/account/logout/v2, under user rather than pub, unlike login.
        val httpRequest = makeRequest(makeApiUrl("/api/user/account/logout/v2"), moshi.adapter(UbiaApiType_LogoutRequest::class.java).toJson(request), context)
        return callApi(httpRequest, UbiaApiType_LogoutReplyData.Data::class.java)
    }

    /**
     * The password change wrapper.
     */
    fun callModifyPwd(request: UbiaApiType_ModifyPwdRequest): Observable<BaseResponse<UbiaApiType_ModifyPwdReplyData.Data>> {
        // Context null is passed by name.
        return this.callModifyPwdEx(request = request, context = null)
    }

    /**
     * The Ex form of the password change.
     */
    fun callModifyPwdEx(request : UbiaApiType_ModifyPwdRequest, context : ApiRequestContext?) : Observable<BaseResponse<UbiaApiType_ModifyPwdReplyData.Data>> {
        // The path is /api/user/account/modify_pwd. reset_pwd, by contrast, is under
        // /api/pub/account.
        val httpRequest = makeRequest(makeApiUrl("/api/user/account/modify_pwd"), moshi.adapter(UbiaApiType_ModifyPwdRequest::class.java).toJson(request), context)
        return callApi(httpRequest, UbiaApiType_ModifyPwdReplyData.Data::class.java)
    }

    /**
     * The registered-account check.
     */
    fun callIsRegisteredAccount(request: UbiaApiType_IsRegisteredAccountRequest): Observable<BaseResponse<UbiaApiType_IsRegisteredAccountReplyData.Data>> {
        // Forwards by name with context null.
        return this.callIsRegisteredAccountEx(request = request, context = null)
    }

    /**
     * The Ex form of the registered-account check.
     */
    fun callIsRegisteredAccountEx(request : UbiaApiType_IsRegisteredAccountRequest, context : ApiRequestContext?) : Observable<BaseResponse<UbiaApiType_IsRegisteredAccountReplyData.Data>> {
        // The path is under /api/pub/qry/account, while the other account queries are under
        // /api/user/qry/account.
        val httpRequest = makeRequest(makeApiUrl("/api/pub/qry/account/is_registered"), moshi.adapter(UbiaApiType_IsRegisteredAccountRequest::class.java).toJson(request), context)
        return callApi(httpRequest, UbiaApiType_IsRegisteredAccountReplyData.Data::class.java)
    }

    /**
     * The bind issue query for a device.
     */
    fun callQueryDeviceBindIssue(request: UbiaApiType_QueryDeviceBindIssueRequest): Observable<BaseResponse<UbiaApiType_QueryDeviceBindIssueReplyData.Data>> {
        // A null context is passed by name.
        return this.callQueryDeviceBindIssueEx(request = request, context = null)
    }

    /**
     * The Ex form of the bind issue query.
     */
    fun callQueryDeviceBindIssueEx(request : UbiaApiType_QueryDeviceBindIssueRequest, context : ApiRequestContext?) : Observable<BaseResponse<UbiaApiType_QueryDeviceBindIssueReplyData.Data>> {
        // The path ends in bind_issue under /api/user/qry/device.
        val httpRequest = makeRequest(makeApiUrl("/api/user/qry/device/bind_issue"), moshi.adapter(UbiaApiType_QueryDeviceBindIssueRequest::class.java).toJson(request), context)
        return callApi(httpRequest, UbiaApiType_QueryDeviceBindIssueReplyData.Data::class.java)
    }

    /**
     * The IM file upload call for signed-in users.
     */
    fun callPutImFile(request: UbiaApiType_PutImFileRequest): Observable<BaseResponse<UbiaApiType_PutImFileReplyData.Data>> {
        // Forwards by name with no context.
        return this.callPutImFileEx(request = request, context = null)
    }

    /**
     * The Ex form of the IM file upload.
     */
    fun callPutImFileEx(request : UbiaApiType_PutImFileRequest, context : ApiRequestContext?) : Observable<BaseResponse<UbiaApiType_PutImFileReplyData.Data>> {
        // The path /api/user/usersupport/put_im_file has no qry segment, like the session and
        // token paths in that branch.
        val httpRequest = makeRequest(makeApiUrl("/api/user/usersupport/put_im_file"), moshi.adapter(UbiaApiType_PutImFileRequest::class.java).toJson(request), context)
        return callApi(httpRequest, UbiaApiType_PutImFileReplyData.Data::class.java)
    }

    /**
     * The guest IM file upload call.
     */
    fun callPutGuestImFile(request: UbiaApiType_PutGuestImFileRequest): Observable<BaseResponse<UbiaApiType_PutGuestImFileReplyData.Data>> {
        // Context null is passed by name.
        return this.callPutGuestImFileEx(request = request, context = null)
    }

    /**
     * The Ex form of the guest upload.
     */
    fun callPutGuestImFileEx(request : UbiaApiType_PutGuestImFileRequest, context : ApiRequestContext?) : Observable<BaseResponse<UbiaApiType_PutGuestImFileReplyData.Data>> {
        val httpRequest = makeRequest(makeApiUrl("/api/pub/usersupport/put_guest_im_file"), moshi.adapter(UbiaApiType_PutGuestImFileRequest::class.java).toJson(request), context)
        return callApi(httpRequest, UbiaApiType_PutGuestImFileReplyData.Data::class.java)
    }

    /**
     * The ip2region lookup wrapper.
     */
    fun callIp2Region(request: UbiaApiType_Ip2RegionRequest): Observable<BaseResponse<UbiaApiType_Ip2RegionReplyData.Data>> {
        // Forwards by name with context null.
        return this.callIp2RegionEx(request = request, context = null)
    }

    /**
     * The Ex form of the ip2region lookup.
     */
    fun callIp2RegionEx(request : UbiaApiType_Ip2RegionRequest, context : ApiRequestContext?) : Observable<BaseResponse<UbiaApiType_Ip2RegionReplyData.Data>> {
        // The path ends in ip2region. The parse variant below adds _parse and a different request
        // type.
        val httpRequest = makeRequest(makeApiUrl("/api/pub/qry/location/ip2region"), moshi.adapter(UbiaApiType_Ip2RegionRequest::class.java).toJson(request), context)
        // This reply Data class is shared with callIp2RegionParseEx, so a change to
        // UbiaApiType_Ip2RegionReplyData affects both endpoints.
        return callApi(httpRequest, UbiaApiType_Ip2RegionReplyData.Data::class.java)
    }

    /**
     * The parse variant takes a UbiaApiType_Ip2RegionParseRequest but returns the same reply type
     * as callIp2Region.
     */
    fun callIp2RegionParse(request: UbiaApiType_Ip2RegionParseRequest): Observable<BaseResponse<UbiaApiType_Ip2RegionReplyData.Data>> {
        // A null context is passed by name.
        return this.callIp2RegionParseEx(request = request, context = null)
    }

    /**
     * The Ex form of the parse variant.
     */
    fun callIp2RegionParseEx(request : UbiaApiType_Ip2RegionParseRequest, context : ApiRequestContext?) : Observable<BaseResponse<UbiaApiType_Ip2RegionReplyData.Data>> {
        // The path is /api/pub/qry/location/ip2region_parse.
        val httpRequest = makeRequest(makeApiUrl("/api/pub/qry/location/ip2region_parse"), moshi.adapter(UbiaApiType_Ip2RegionParseRequest::class.java).toJson(request), context)
        return callApi(httpRequest, UbiaApiType_Ip2RegionReplyData.Data::class.java)
    }

    /**
     * The push channel update wrapper. The request type ends in Req.
     */
    fun callPushChannelUpdateV4(request: UbiaApiType_PushChannelUpdateV4Req): Observable<BaseResponse<UbiaApiType_PushChannelUpdateV4ReplyData.Data>> {
        // Forwards by name with no context.
        return this.callPushChannelUpdateV4Ex(request = request, context = null)
    }

    /**
     * The Ex form of the push channel update.
     */
    fun callPushChannelUpdateV4Ex(request : UbiaApiType_PushChannelUpdateV4Req, context : ApiRequestContext?) : Observable<BaseResponse<UbiaApiType_PushChannelUpdateV4ReplyData.Data>> {
        val httpRequest = makeRequest(makeApiUrl("/api/user/noti/push/channel_updated"), moshi.adapter(UbiaApiType_PushChannelUpdateV4Req::class.java).toJson(request), context)
        return callApi(httpRequest, UbiaApiType_PushChannelUpdateV4ReplyData.Data::class.java)
    }

    /**
     * The notice setting wrapper without V2.
     */
    fun callNoticeSetting(request: UbiaApiType_NoticeSettingRequest): Observable<BaseResponse<UbiaApiType_NoticeSettingReplyData.Data>> {
        // Context null is passed by name.
        return this.callNoticeSettingEx(request = request, context = null)
    }

    /**
     * The Ex form of the notice setting.
     */
    fun callNoticeSettingEx(request : UbiaApiType_NoticeSettingRequest, context : ApiRequestContext?) : Observable<BaseResponse<UbiaApiType_NoticeSettingReplyData.Data>> {
        // The path is /api/user/device/notice_setting. The V2 call appends /v2 to it.
        val httpRequest = makeRequest(makeApiUrl("/api/user/device/notice_setting"), moshi.adapter(UbiaApiType_NoticeSettingRequest::class.java).toJson(request), context)
        return callApi(httpRequest, UbiaApiType_NoticeSettingReplyData.Data::class.java)
    }

    /**
     * The V2 notice setting wrapper, with its own V2 types.
     */
    fun callNoticeSettingV2(request: UbiaApiType_NoticeSettingV2Request): Observable<BaseResponse<UbiaApiType_NoticeSettingV2ReplyData.Data>> {
        // Forwards by name with context null.
        return this.callNoticeSettingV2Ex(request = request, context = null)
    }

    /**
     * The Ex form of the V2 notice setting.
     */
    fun callNoticeSettingV2Ex(request : UbiaApiType_NoticeSettingV2Request, context : ApiRequestContext?) : Observable<BaseResponse<UbiaApiType_NoticeSettingV2ReplyData.Data>> {
        val httpRequest = makeRequest(makeApiUrl("/api/user/device/notice_setting/v2"), moshi.adapter(UbiaApiType_NoticeSettingV2Request::class.java).toJson(request), context)
        return callApi(httpRequest, UbiaApiType_NoticeSettingV2ReplyData.Data::class.java)
    }

    /**
     * The snapshot upload wrapper.
     */
    fun callPutPtzSnap(request: UbiaApiType_PutPtzSnapRequest): Observable<BaseResponse<UbiaApiType_PutPtzSnapReplyData.Data>> {
        // A null context is passed by name.
        return this.callPutPtzSnapEx(request = request, context = null)
    }

    /**
     * The Ex form of the snapshot upload.
     */
    fun callPutPtzSnapEx(request : UbiaApiType_PutPtzSnapRequest, context : ApiRequestContext?) : Observable<BaseResponse<UbiaApiType_PutPtzSnapReplyData.Data>> {
        // The path /api/user/put_ptz_snap sits directly under /api/user, with confirm_ptz_snap and
        // del_ptz_snap.
        val httpRequest = makeRequest(makeApiUrl("/api/user/put_ptz_snap"), moshi.adapter(UbiaApiType_PutPtzSnapRequest::class.java).toJson(request), context)
        return callApi(httpRequest, UbiaApiType_PutPtzSnapReplyData.Data::class.java)
    }

    /**
     * The share barcode wrapper. Its reply type is UbiaApiType_NewShare2DBarcodeReply, without a
     * ReplyData suffix.
     */
    fun callNewShare2DBarcode(request: UbiaApiType_NewShare2DBarcodeRequest): Observable<BaseResponse<UbiaApiType_NewShare2DBarcodeReply.Data>> {
        // Forwards by name with no context.
        return this.callNewShare2DBarcodeEx(request = request, context = null)
    }

    /**
     * The Ex form of the share barcode.
     */
    fun callNewShare2DBarcodeEx(request : UbiaApiType_NewShare2DBarcodeRequest, context : ApiRequestContext?) : Observable<BaseResponse<UbiaApiType_NewShare2DBarcodeReply.Data>> {
        // The path ends in new_share_2dbarcode under /api/user/device.
        val httpRequest = makeRequest(makeApiUrl("/api/user/device/new_share_2dbarcode"), moshi.adapter(UbiaApiType_NewShare2DBarcodeRequest::class.java).toJson(request), context)
        // Data is read from UbiaApiType_NewShare2DBarcodeReply, in the same pattern as the
        // add_shared and claim_lifetime_plan replies.
        return callApi(httpRequest, UbiaApiType_NewShare2DBarcodeReply.Data::class.java)
    }

    /**
     * The cloud event tag wrapper.
     */
    fun callPutCloudEventTag(request: UbiaApiType_PutCloudEventTagRequest): Observable<BaseResponse<UbiaApiType_PutCloudEventTagReplyData.Data>> {
        // Context null is passed by name.
        return this.callPutCloudEventTagEx(request = request, context = null)
    }

    /**
     * The Ex form of the event tag call.
     */
    fun callPutCloudEventTagEx(request : UbiaApiType_PutCloudEventTagRequest, context : ApiRequestContext?) : Observable<BaseResponse<UbiaApiType_PutCloudEventTagReplyData.Data>> {
        // The path is /api/user/cloudvideo/put_event_tag, with no qry segment.
        val httpRequest = makeRequest(makeApiUrl("/api/user/cloudvideo/put_event_tag"), moshi.adapter(UbiaApiType_PutCloudEventTagRequest::class.java).toJson(request), context)
        return callApi(httpRequest, UbiaApiType_PutCloudEventTagReplyData.Data::class.java)
    }

    /**
     * The user orders query.
     */
    fun callGetUserOrders(request: UbiaApiType_GetUserOrdersRequest): Observable<BaseResponse<UbiaApiType_GetUserOrdersReplyData.Data>> {
        // Forwards by name with context null.
        return this.callGetUserOrdersEx(request = request, context = null)
    }

    /**
     * The Ex form of the orders query, and the last of the single-line builds.
     */
    fun callGetUserOrdersEx(request : UbiaApiType_GetUserOrdersRequest, context : ApiRequestContext?) : Observable<BaseResponse<UbiaApiType_GetUserOrdersReplyData.Data>> {
        // The path ends in order/list/v2, although the method and its types carry no V2.
        val httpRequest = makeRequest(makeApiUrl("/api/user/qry/order/list/v2"), moshi.adapter(UbiaApiType_GetUserOrdersRequest::class.java).toJson(request), context)
        return callApi(httpRequest, UbiaApiType_GetUserOrdersReplyData.Data::class.java)
    }

    /**
     * The V3 registration wrapper.
     */
    fun callRegisterV3(request:UbiaApiType_RegisterV3Request): Observable<BaseResponse<UbiaApiType_RegisterV3ReplyData.Data>> {
        // Forwards positionally with a null context.
        return callRegisterV3Ex(request, null)
    }
    /**
     * From here to the end, the Ex bodies return to the pattern of naming the built request
     * request, which shadows the parameter.
     */
    fun callRegisterV3Ex(request:UbiaApiType_RegisterV3Request, context:ApiRequestContext?): Observable<BaseResponse<UbiaApiType_RegisterV3ReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_RegisterV3Request::class.java)
        // The path /api/pub/account/register/v3 differs from the V2 registration path only in its
        // final segment.
        val url = makeApiUrl("/api/pub/account/register/v3")
        val json = jsonAdapter.toJson(request)
        // After this line request is makeRequest's result. The caller's registration object was
        // already read by toJson one line above.
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_RegisterV3ReplyData.Data::class.java)
    }

    /**
     * The password reset wrapper.
     */
    fun callResetPwd(request: UbiaApiType_ResetPwdRequest): Observable<BaseResponse<UbiaApiType_ResetPwdReplyData.Data>> {
        // A null context is forwarded.
        return callResetPwdEx(request, null)
    }
    /**
     * The Ex form of the password reset.
     */
    fun callResetPwdEx(request: UbiaApiType_ResetPwdRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_ResetPwdReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_ResetPwdRequest::class.java)
        // The path is /api/pub/account/reset_pwd, under pub, while modify_pwd is under user.
        val url = makeApiUrl("/api/pub/account/reset_pwd")
        val json = jsonAdapter.toJson(request)
        // The shadowing local replaces the typed request from here on.
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_ResetPwdReplyData.Data::class.java)
    }

    /**
     * The V3 revoke wrapper.
     */
    fun callRevokeV3(request: UbiaApiType_RevokeV3Request): Observable<BaseResponse<UbiaApiType_RevokeV3ReplyData.Data>> {
        // Forwards with context null.
        return callRevokeV3Ex(request, null)
    }
    /**
     * The Ex form of revoke.
     */
    fun callRevokeV3Ex(request: UbiaApiType_RevokeV3Request, context:ApiRequestContext?): Observable<BaseResponse<UbiaApiType_RevokeV3ReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_RevokeV3Request::class.java)
        // The path /api/user/account/revoke/v3 is under user and ends in /v3.
        val url = makeApiUrl("/api/user/account/revoke/v3")
        val json = jsonAdapter.toJson(request)
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_RevokeV3ReplyData.Data::class.java)
    }

    /**
     * The receipt-saving wrapper for the store purchase.
     */
    fun callSaveAppleIapReceipt(request: UbiaApiType_SaveAppleIapReceiptRequest): Observable<BaseResponse<UbiaApiType_SaveAppleIapReceiptReplyData.Data>> {
        // Forwards with no context.
        return callSaveAppleIapReceiptEx(request, null)
    }
    /**
     * The Ex form of the receipt save.
     */
    fun callSaveAppleIapReceiptEx(request: UbiaApiType_SaveAppleIapReceiptRequest, context:ApiRequestContext?): Observable<BaseResponse<UbiaApiType_SaveAppleIapReceiptReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_SaveAppleIapReceiptRequest::class.java)
        // The path is /api/user/order/save_apple_iap_receipt, under user/order, while the
        // validation path iap_valid sits under /api/pub/pay.
        val url = makeApiUrl("/api/user/order/save_apple_iap_receipt")
        val json = jsonAdapter.toJson(request)
        // Past this line, request names the built HTTP request, not the receipt object.
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_SaveAppleIapReceiptReplyData.Data::class.java)
    }

    /**
     * The code-sending wrapper.
     */
    fun callSendCode(request: UbiaApiType_SendCodeRequest): Observable<BaseResponse<UbiaApiType_SendCodeReplyData.Data>> {
        // A null context is forwarded.
        return callSendCodeEx(request, null)
    }
    /**
     * The Ex form of code sending.
     */
    fun callSendCodeEx(request: UbiaApiType_SendCodeRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_SendCodeReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_SendCodeRequest::class.java)
        val url = makeApiUrl("/api/pub/account/send_code")
        val json = jsonAdapter.toJson(request)
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_SendCodeReplyData.Data::class.java)
    }

    /**
     * The service trial wrapper.
     */
    fun callServiceTrial(request: UbiaApiType_ServiceTrialRequest): Observable<BaseResponse<UbiaApiType_ServiceTrialReplyData.Data>> {
        // Forwards with context null.
        return callServiceTrialEx(request, null)
    }
    /**
     * The Ex form of the service trial.
     */
    fun callServiceTrialEx(request: UbiaApiType_ServiceTrialRequest, context:ApiRequestContext?): Observable<BaseResponse<UbiaApiType_ServiceTrialReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_ServiceTrialRequest::class.java)
        // The path /api/user/service_trial sits directly under /api/user.
        val url = makeApiUrl("/api/user/service_trial")
        val json = jsonAdapter.toJson(request)
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_ServiceTrialReplyData.Data::class.java)
    }

    /**
     * The plain device share wrapper.
     */
    fun callShareDevice(request: UbiaApiType_ShareDeviceRequest): Observable<BaseResponse<UbiaApiType_ShareDeviceReplyData.Data>> {
        // Forwards with no context.
        return callShareDeviceEx(request, null)
    }
    /**
     * The Ex form of the device share.
     */
    fun callShareDeviceEx(request: UbiaApiType_ShareDeviceRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_ShareDeviceReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_ShareDeviceRequest::class.java)
        // The path /api/user/device/share is a prefix of share_do/v2, share_update and
        // share_update/v2. Each call is separated from the others only by its full literal.
        val url = makeApiUrl("/api/user/device/share")
        val json = jsonAdapter.toJson(request)
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_ShareDeviceReplyData.Data::class.java)
    }

    /**
     * The share info query without V2.
     */
    fun callShareInfo(request: UbiaApiType_ShareInfoRequest): Observable<BaseResponse<UbiaApiType_ShareInfoReplyData.Data>> {
        // A null context is forwarded.
        return callShareInfoEx(request, null)
    }
    /**
     * The Ex form of the share info query.
     */
    fun callShareInfoEx(request: UbiaApiType_ShareInfoRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_ShareInfoReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_ShareInfoRequest::class.java)
        // The path /api/user/qry/device/share_info has no /v2 ending. callShareInfoV2Ex appends
        // /v2 to it.
        val url = makeApiUrl("/api/user/qry/device/share_info")
        val json = jsonAdapter.toJson(request)
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_ShareInfoReplyData.Data::class.java)
    }

    /**
     * The V2 share info query, with its own V2 types.
     */
    fun callShareInfoV2(request: UbiaApiType_ShareInfoV2Request): Observable<BaseResponse<UbiaApiType_ShareInfoV2ReplyData.Data>> {
        // Forwards with context null.
        return callShareInfoV2Ex(request, null)
    }
    /**
     * The Ex form of the V2 share info.
     */
    fun callShareInfoV2Ex(request: UbiaApiType_ShareInfoV2Request, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_ShareInfoV2ReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_ShareInfoV2Request::class.java)
        val url = makeApiUrl("/api/user/qry/device/share_info/v2")
        val json = jsonAdapter.toJson(request)
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_ShareInfoV2ReplyData.Data::class.java)
    }

    /**
     * The method name says TogglePushNotice, while the types use the TogglePushing names.
     */
    fun callTogglePushNotice(request: UbiaApiType_TogglePushingRequest): Observable<BaseResponse<UbiaApiType_TogglePushingReplyData.Data>> {
        // Forwards with no context.
        return callTogglePushNoticeEx(request, null)
    }
    /**
     * The Ex form of the push toggle.
     */
    fun callTogglePushNoticeEx(request: UbiaApiType_TogglePushingRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_TogglePushingReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_TogglePushingRequest::class.java)
        val url = makeApiUrl("/api/user/push/toggle_pushing")
        val json = jsonAdapter.toJson(request)
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_TogglePushingReplyData.Data::class.java)
    }

    /**
     * This wrapper takes a UbiaApiType_TryFixForAdd4gDeviceRequest, the type named in its
     * signature.
     */
    fun callTryFixForAdd4gDevice(request:UbiaApiType_TryFixForAdd4gDeviceRequest): Observable<BaseResponse<UbiaApiType_TryFixForAdd4gDeviceReplyData.Data>> {
        // A null context is forwarded.
        return callTryFixForAdd4gDeviceEx(request, null)
    }
    /**
     * The Ex form of this 4G device add call.
     */
    fun callTryFixForAdd4gDeviceEx(request: UbiaApiType_TryFixForAdd4gDeviceRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_TryFixForAdd4gDeviceReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_TryFixForAdd4gDeviceRequest::class.java)
        // The path is under /api/user/device and ends in add_4g_device.
        val url = makeApiUrl("/api/user/device/try_fix_for_add_4g_device")
        val json = jsonAdapter.toJson(request)
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_TryFixForAdd4gDeviceReplyData.Data::class.java)
    }

    /**
     * The method name says UpdateAccountInfo, while the types use the UpdateUserInfo names.
     */
    fun callUpdateAccountInfo(request:UbiaApiType_UpdateUserInfoRequest): Observable<BaseResponse<UbiaApiType_UpdateUserInfoReplyData.Data>> {
        // Forwards with context null.
        return callUpdateAccountInfoEx(request, null)
    }
    /**
     * The Ex form of the account info update.
     */
    fun callUpdateAccountInfoEx(request: UbiaApiType_UpdateUserInfoRequest, context:ApiRequestContext?): Observable<BaseResponse<UbiaApiType_UpdateUserInfoReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_UpdateUserInfoRequest::class.java)
        // The path ends in update_user_info, which matches the type names rather than the method
        // name.
        val url = makeApiUrl("/api/user/account/update_user_info")
        val json = jsonAdapter.toJson(request)
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_UpdateUserInfoReplyData.Data::class.java)
    }

    /**
     * The extra-info update wrapper.
     */
    fun callUpdateExtraInfo(request:UbiaApiType_UpdateExtraInfoRequest): Observable<BaseResponse<UbiaApiType_UpdateExtraInfoReplyData.Data>> {
        // Forwards with no context.
        return callUpdateExtraInfoEx(request, null)
    }
    /**
     * The Ex form of the extra-info update.
     */
    fun callUpdateExtraInfoEx(request: UbiaApiType_UpdateExtraInfoRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_UpdateExtraInfoReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_UpdateExtraInfoRequest::class.java)
        val url = makeApiUrl("/api/user/account/update_extra_info")
        val json = jsonAdapter.toJson(request)
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_UpdateExtraInfoReplyData.Data::class.java)
    }

    /**
     * The friend remark update wrapper.
     */
    fun callUpdateFriendRemark(request: UbiaApiType_UpdateFriendRemarkRequest): Observable<BaseResponse<UbiaApiType_UpdateFriendRemarkReplyData.Data>> {
        // A null context is forwarded.
        return callUpdateFriendRemarkEx(request, null)
    }
    /**
     * The Ex form of the remark update.
     */
    fun callUpdateFriendRemarkEx(request: UbiaApiType_UpdateFriendRemarkRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_UpdateFriendRemarkReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_UpdateFriendRemarkRequest::class.java)
        val url = makeApiUrl("/api/user/account/update_friend_remark")
        val json = jsonAdapter.toJson(request)
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_UpdateFriendRemarkReplyData.Data::class.java)
    }

    /**
     * The subscription device update wrapper.
     */
    fun callUpdateSubscriptionIosDevice(request: UbiaApiType_UpdateSubscriptionIosDeviceRequest): Observable<BaseResponse<UbiaApiType_UpdateSubscriptionIosDeviceReplyData.Data>> {
        // Forwards with context null.
        return callUpdateSubscriptionIosDeviceEx(request, null)
    }
    /**
     * The Ex form of the subscription device update.
     */
    fun callUpdateSubscriptionIosDeviceEx(request: UbiaApiType_UpdateSubscriptionIosDeviceRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_UpdateSubscriptionIosDeviceReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_UpdateSubscriptionIosDeviceRequest::class.java)
        val url = makeApiUrl("/api/user/update_subscription_ios_device")
        val json = jsonAdapter.toJson(request)
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_UpdateSubscriptionIosDeviceReplyData.Data::class.java)
    }

    /**
     * The order upgrade wrapper.
     */
    fun callUpgradeOrder(request: UbiaApiType_UpgradeOrderRequest): Observable<BaseResponse<UbiaApiType_UpgradeOrderReplyData.Data>> {
        // Forwards with no context.
        return callUpgradeOrderEx(request, null)
    }
    /**
     * The Ex form of the order upgrade.
     */
    fun callUpgradeOrderEx(request: UbiaApiType_UpgradeOrderRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_UpgradeOrderReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_UpgradeOrderRequest::class.java)
        // The path ends in upgrade_order/v2, although the method and its types carry no V2.
        val url = makeApiUrl("/api/user/order/upgrade_order/v2")
        val json = jsonAdapter.toJson(request)
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_UpgradeOrderReplyData.Data::class.java)
    }

    /**
     * The code validation wrapper.
     */
    fun callValidCode(request: UbiaApiType_ValidCodeRequest): Observable<BaseResponse<UbiaApiType_ValidCodeReplyData.Data>> {
        // A null context is forwarded.
        return callValidCodeEx(request, null)
    }
    /**
     * The Ex form of code validation, the last endpoint in the class.
     */
    fun callValidCodeEx(request: UbiaApiType_ValidCodeRequest, context: ApiRequestContext?): Observable<BaseResponse<UbiaApiType_ValidCodeReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_ValidCodeRequest::class.java)
        val url = makeApiUrl("/api/pub/account/valid_code")
        val json = jsonAdapter.toJson(request)
        // As in the other methods of this last group, request is shadowed here, so the caller's
        // ValidCode object cannot be reached by that name on the return line.
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_ValidCodeReplyData.Data::class.java)
    }
}
