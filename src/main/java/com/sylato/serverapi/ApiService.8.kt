package com.sylato.serverapi

import com.sylato.serverapi.type.BaseResponse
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
import com.sylato.serverapi.type.UbiaApiType_ValidCodeReplyData
import com.sylato.serverapi.type.UbiaApiType_ValidCodeRequest

import we.BackgroundTaskRunner

/**
 * Each endpoint has a pair of methods. The plain one passes a null ApiRequestContext to its Ex
 * twin. The Ex one turns the payload into JSON, builds a request for a fixed path and decodes the
 * reply into the matching ReplyData.Data class. When an endpoint is added or changed, the request
 * type, path and reply type must be kept in step by hand, since nothing here checks that they
 * belong together.
 */
class ApiService : ApiServiceBase() {

    fun callRegisterV3(request:UbiaApiType_RegisterV3Request): BackgroundTaskRunner<BaseResponse<UbiaApiType_RegisterV3ReplyData.Data>> {
        // Null means this call carries no ApiRequestContext. Callers that need one use the Ex
        // variant.
        return callRegisterV3Ex(request, null)
    }
    /**
     * The v3 in the path matches the v3 in the type names. A new version needs new types as well
     * as a new path.
     */
    fun callRegisterV3Ex(request:UbiaApiType_RegisterV3Request, context:ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_RegisterV3ReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_RegisterV3Request::class.java)
        val url = makeApiUrl("/api/pub/account/register/v3")
        val json = jsonAdapter.toJson(request)
        // From here on the local request shadows the parameter, so the JSON has to be produced
        // first. If toJson were moved below this line, the code would stop compiling, because the
        // adapter only accepts the payload type.
        val request = makeRequest(url, json, context)
        // The reply class is passed as a value because the type argument of the result is erased
        // at runtime, so callApi cannot learn it from the return type alone.
        return callApi(request, UbiaApiType_RegisterV3ReplyData.Data::class.java)
    }

    fun callResetPwd(request: UbiaApiType_ResetPwdRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_ResetPwdReplyData.Data>> {
        return callResetPwdEx(request, null)
    }
    fun callResetPwdEx(request: UbiaApiType_ResetPwdRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_ResetPwdReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_ResetPwdRequest::class.java)
        val url = makeApiUrl("/api/pub/account/reset_pwd")
        val json = jsonAdapter.toJson(request)
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_ResetPwdReplyData.Data::class.java)
    }

    fun callRevokeV3(request: UbiaApiType_RevokeV3Request): BackgroundTaskRunner<BaseResponse<UbiaApiType_RevokeV3ReplyData.Data>> {
        return callRevokeV3Ex(request, null)
    }
    /**
     * The revoke endpoint is versioned in its path like register, and the types follow the same v3
     * suffix.
     */
    fun callRevokeV3Ex(request: UbiaApiType_RevokeV3Request, context:ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_RevokeV3ReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_RevokeV3Request::class.java)
        val url = makeApiUrl("/api/user/account/revoke/v3")
        val json = jsonAdapter.toJson(request)
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_RevokeV3ReplyData.Data::class.java)
    }

    fun callSaveAppleIapReceipt(request: UbiaApiType_SaveAppleIapReceiptRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_SaveAppleIapReceiptReplyData.Data>> {
        return callSaveAppleIapReceiptEx(request, null)
    }
    /**
     * Serialization happens before makeRequest here too, so the local request can reuse the
     * parameter name.
     */
    fun callSaveAppleIapReceiptEx(request: UbiaApiType_SaveAppleIapReceiptRequest, context:ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_SaveAppleIapReceiptReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_SaveAppleIapReceiptRequest::class.java)
        val url = makeApiUrl("/api/user/order/save_apple_iap_receipt")
        val json = jsonAdapter.toJson(request)
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_SaveAppleIapReceiptReplyData.Data::class.java)
    }

    fun callSendCode(request: UbiaApiType_SendCodeRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_SendCodeReplyData.Data>> {
        return callSendCodeEx(request, null)
    }
    fun callSendCodeEx(request: UbiaApiType_SendCodeRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_SendCodeReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_SendCodeRequest::class.java)
        val url = makeApiUrl("/api/pub/account/send_code")
        val json = jsonAdapter.toJson(request)
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_SendCodeReplyData.Data::class.java)
    }

    fun callServiceTrial(request: UbiaApiType_ServiceTrialRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_ServiceTrialReplyData.Data>> {
        return callServiceTrialEx(request, null)
    }
    fun callServiceTrialEx(request: UbiaApiType_ServiceTrialRequest, context:ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_ServiceTrialReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_ServiceTrialRequest::class.java)
        val url = makeApiUrl("/api/user/service_trial")
        val json = jsonAdapter.toJson(request)
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_ServiceTrialReplyData.Data::class.java)
    }

    fun callShareDevice(request: UbiaApiType_ShareDeviceRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_ShareDeviceReplyData.Data>> {
        return callShareDeviceEx(request, null)
    }
    fun callShareDeviceEx(request: UbiaApiType_ShareDeviceRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_ShareDeviceReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_ShareDeviceRequest::class.java)
        val url = makeApiUrl("/api/user/device/share")
        val json = jsonAdapter.toJson(request)
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_ShareDeviceReplyData.Data::class.java)
    }

    fun callShareInfo(request: UbiaApiType_ShareInfoRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_ShareInfoReplyData.Data>> {
        return callShareInfoEx(request, null)
    }
    fun callShareInfoEx(request: UbiaApiType_ShareInfoRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_ShareInfoReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_ShareInfoRequest::class.java)
        val url = makeApiUrl("/api/user/qry/device/share_info")
        val json = jsonAdapter.toJson(request)
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_ShareInfoReplyData.Data::class.java)
    }

    /**
     * ShareInfo and ShareInfoV2 are separate endpoints with separate types and paths, and both
     * stay callable.
     */
    fun callShareInfoV2(request: UbiaApiType_ShareInfoV2Request): BackgroundTaskRunner<BaseResponse<UbiaApiType_ShareInfoV2ReplyData.Data>> {
        return callShareInfoV2Ex(request, null)
    }
    fun callShareInfoV2Ex(request: UbiaApiType_ShareInfoV2Request, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_ShareInfoV2ReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_ShareInfoV2Request::class.java)
        val url = makeApiUrl("/api/user/qry/device/share_info/v2")
        val json = jsonAdapter.toJson(request)
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_ShareInfoV2ReplyData.Data::class.java)
    }

    /**
     * The method name speaks of push notice, while the request type, reply type and path all use
     * toggle_pushing, so search by either name.
     */
    fun callTogglePushNotice(request: UbiaApiType_TogglePushingRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_TogglePushingReplyData.Data>> {
        return callTogglePushNoticeEx(request, null)
    }
    /**
     * The Ex variant of the toggle_pushing endpoint follows the same order as the others: JSON
     * first, then the request.
     */
    fun callTogglePushNoticeEx(request: UbiaApiType_TogglePushingRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_TogglePushingReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_TogglePushingRequest::class.java)
        val url = makeApiUrl("/api/user/push/toggle_pushing")
        val json = jsonAdapter.toJson(request)
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_TogglePushingReplyData.Data::class.java)
    }

    fun callTryFixForAdd4gDevice(request:UbiaApiType_TryFixForAdd4gDeviceRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_TryFixForAdd4gDeviceReplyData.Data>> {
        return callTryFixForAdd4gDeviceEx(request, null)
    }
    /**
     * The 4g in the method name and the 4g in the path spell the same endpoint. Renaming one means
     * renaming the other.
     */
    fun callTryFixForAdd4gDeviceEx(request: UbiaApiType_TryFixForAdd4gDeviceRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_TryFixForAdd4gDeviceReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_TryFixForAdd4gDeviceRequest::class.java)
        val url = makeApiUrl("/api/user/device/try_fix_for_add_4g_device")
        val json = jsonAdapter.toJson(request)
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_TryFixForAdd4gDeviceReplyData.Data::class.java)
    }

    /**
     * The method is named for account info, but its types and path are update_user_info.
     */
    fun callUpdateAccountInfo(request:UbiaApiType_UpdateUserInfoRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_UpdateUserInfoReplyData.Data>> {
        return callUpdateAccountInfoEx(request, null)
    }
    /**
     * This uses the same shadowing order as every Ex method: serialize the parameter before the
     * local request replaces it.
     */
    fun callUpdateAccountInfoEx(request: UbiaApiType_UpdateUserInfoRequest, context:ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_UpdateUserInfoReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_UpdateUserInfoRequest::class.java)
        val url = makeApiUrl("/api/user/account/update_user_info")
        val json = jsonAdapter.toJson(request)
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_UpdateUserInfoReplyData.Data::class.java)
    }

    fun callUpdateExtraInfo(request:UbiaApiType_UpdateExtraInfoRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_UpdateExtraInfoReplyData.Data>> {
        return callUpdateExtraInfoEx(request, null)
    }
    fun callUpdateExtraInfoEx(request: UbiaApiType_UpdateExtraInfoRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_UpdateExtraInfoReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_UpdateExtraInfoRequest::class.java)
        val url = makeApiUrl("/api/user/account/update_extra_info")
        val json = jsonAdapter.toJson(request)
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_UpdateExtraInfoReplyData.Data::class.java)
    }

    fun callUpdateFriendRemark(request: UbiaApiType_UpdateFriendRemarkRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_UpdateFriendRemarkReplyData.Data>> {
        return callUpdateFriendRemarkEx(request, null)
    }
    fun callUpdateFriendRemarkEx(request: UbiaApiType_UpdateFriendRemarkRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_UpdateFriendRemarkReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_UpdateFriendRemarkRequest::class.java)
        val url = makeApiUrl("/api/user/account/update_friend_remark")
        val json = jsonAdapter.toJson(request)
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_UpdateFriendRemarkReplyData.Data::class.java)
    }

    fun callUpdateSubscriptionIosDevice(request: UbiaApiType_UpdateSubscriptionIosDeviceRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_UpdateSubscriptionIosDeviceReplyData.Data>> {
        return callUpdateSubscriptionIosDeviceEx(request, null)
    }
    /**
     * The path has no version suffix, matching the unversioned type names.
     */
    fun callUpdateSubscriptionIosDeviceEx(request: UbiaApiType_UpdateSubscriptionIosDeviceRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_UpdateSubscriptionIosDeviceReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_UpdateSubscriptionIosDeviceRequest::class.java)
        val url = makeApiUrl("/api/user/update_subscription_ios_device")
        val json = jsonAdapter.toJson(request)
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_UpdateSubscriptionIosDeviceReplyData.Data::class.java)
    }

    /**
     * The path targets v2 of upgrade_order, but the request and reply types carry no version
     * suffix. If the path version changes, the payload shape has to be checked against it.
     */
    fun callUpgradeOrder(request: UbiaApiType_UpgradeOrderRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_UpgradeOrderReplyData.Data>> {
        return callUpgradeOrderEx(request, null)
    }
    fun callUpgradeOrderEx(request: UbiaApiType_UpgradeOrderRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_UpgradeOrderReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_UpgradeOrderRequest::class.java)
        val url = makeApiUrl("/api/user/order/upgrade_order/v2")
        val json = jsonAdapter.toJson(request)
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_UpgradeOrderReplyData.Data::class.java)
    }

    fun callValidCode(request: UbiaApiType_ValidCodeRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_ValidCodeReplyData.Data>> {
        return callValidCodeEx(request, null)
    }
    /**
     * Like the other Ex methods, the context is handed straight to makeRequest, so a null context
     * goes through unchanged.
     */
    fun callValidCodeEx(request: UbiaApiType_ValidCodeRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_ValidCodeReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_ValidCodeRequest::class.java)
        val url = makeApiUrl("/api/pub/account/valid_code")
        val json = jsonAdapter.toJson(request)
        val request = makeRequest(url, json, context)
        return callApi(request, UbiaApiType_ValidCodeReplyData.Data::class.java)
    }

    companion object {
        /**
         * This instance is created once, when ApiService is first initialized, and every caller of
         * defaultOne shares it along with whatever state it holds. If create() throws, class
         * initialization fails, and later uses of ApiService fail with it.
         */
        val defaultOne: ApiService = ApiServiceFactory.create()
    }

}
