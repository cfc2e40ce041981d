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
import com.sylato.serverapi.type.UbiaApiType_IapValidReplyData
import com.sylato.serverapi.type.UbiaApiType_IapValidRequest
import task.BackgroundTaskRunner

/**
 * Each endpoint comes in two forms. callX sends with no request context, and callXEx takes an
 * ApiRequestContext that may be null. Both return a BackgroundTaskRunner, so no method here waits
 * on the network. The request body, however, is built on the caller's thread before the runner is
 * returned.
 */
class ApiService : ApiServiceBase() {
    /**
     * defaultOne comes from ApiServiceFactory, not from this class's constructor. It is created
     * once, when the companion is first initialised, and every use of ApiService.defaultOne shares
     * that single value.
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
    fun callAccountLink(request: UbiaApiType_AccountLinkRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_AccountLinkReplyData.Data>> {
        // This is the same as calling the Ex form with a null context. Only the Ex form holds the
        // path, the request adapter and the reply type, so changes to the endpoint belong there.
        return callAccountLinkEx(request, null)
    }
    /**
     * 账号关联操作
     * @param request
     * @param context 请求上下文,nullable
     */
    fun callAccountLinkEx(request: UbiaApiType_AccountLinkRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_AccountLinkReplyData.Data>> {
        // The adapter is looked up for the exact request class this endpoint sends. Moshi caches
        // adapters per type, so looking one up on every call does not rebuild it. If the request
        // type changes, this class literal, the parameter type and the plain form's parameter must
        // change together.
        val jsonAdapter = moshi.adapter(UbiaApiType_AccountLinkRequest::class.java)
        // Every path in this class is written in full, starting with a slash, and passed to
        // makeApiUrl unchanged. The string is what selects the server route, not the method name.
        val url = makeApiUrl("/api/user/account/account_link")
        // The request is serialised here, when the method is called, not when the runner later
        // executes. Changes made to the request object after this method returns never reach the
        // body. The adapter is used as returned, without serializeNulls, so null properties are
        // left out of the JSON rather than sent as null.
        val data = jsonAdapter.toJson(request)
        // The reply class passed is the nested Data type, not the outer reply type. The declared
        // result is BaseResponse of that Data. Passing a different class here would make the
        // parsed value disagree with the generic type the caller receives.
        return callApi(makeRequest(url, data, context), UbiaApiType_AccountLinkReplyData.Data::class.java)
    }
    /**
     * 激活服务
     * @param request
     */
    fun callActivatePrepaidService(request: UbiaApiType_ActivatePrepaidServiceRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_ActivatePrepaidServiceReplyData.Data>> {
        return callActivatePrepaidServiceEx(request, null)
    }
    /**
     * 激活服务
     * @param request
     * @param context 请求上下文,nullable
     */
    fun callActivatePrepaidServiceEx(request: UbiaApiType_ActivatePrepaidServiceRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_ActivatePrepaidServiceReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_ActivatePrepaidServiceRequest::class.java)
        // This path sits under /api/pub/, while the account operations above sit under /api/user/.
        // The prefix is part of the route string and must match the server exactly.
        val url = makeApiUrl("/api/pub/barcode/activate_prepaid_service")
        val data = jsonAdapter.toJson(request)
        return callApi(makeRequest(url, data, context), UbiaApiType_ActivatePrepaidServiceReplyData.Data::class.java)
    }
    /**
     * 添加app反馈
     * @param request
     */
    fun callAddAppFeedback(request: UbiaApiType_AddAppFeedbackRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_AddAppFeedbackReplyData.Data>> {
        return callAddAppFeedbackEx(request, null)
    }
    /**
     * 添加app反馈
     * @param request
     * @param context 请求上下文,nullable
     */
    fun callAddAppFeedbackEx(request: UbiaApiType_AddAppFeedbackRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_AddAppFeedbackReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_AddAppFeedbackRequest::class.java)
        val url = makeApiUrl("/api/user/add_app_feedback")
        val data = jsonAdapter.toJson(request)
        return callApi(makeRequest(url, data, context), UbiaApiType_AddAppFeedbackReplyData.Data::class.java)
    }
    /**
     * 添加共享
     * @param request
     */
    fun callAddSharedDevice(request: UbiaApiType_AddSharedDeviceRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_AddSharedDeviceReply.Data>> {
        return callAddSharedDeviceEx(request, null)
    }
    /**
     * 添加共享
     * @param request
     * @param context 请求上下文,nullable
     */
    fun callAddSharedDeviceEx(request: UbiaApiType_AddSharedDeviceRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_AddSharedDeviceReply.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_AddSharedDeviceRequest::class.java)
        // The reply type here is named UbiaApiType_AddSharedDeviceReply, without the ReplyData
        // suffix used by the other endpoints. The nested Data class is still what gets parsed.
        val url = makeApiUrl("/api/user/device/add_shared")
        val data = jsonAdapter.toJson(request)
        return callApi(makeRequest(url, data, context), UbiaApiType_AddSharedDeviceReply.Data::class.java)
    }
    /**
     * 添加用户位置
     * @param request
     */
    fun callAddUserLocation(request: UbiaApiType_AddLocationRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_AddLocationReplyData.Data>> {
        return callAddUserLocationEx(request, null)
    }
    /**
     * 添加用户位置
     * @param request
     * @param context 请求上下文,nullable
     */
    fun callAddUserLocationEx(request: UbiaApiType_AddLocationRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_AddLocationReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_AddLocationRequest::class.java)
        val url = makeApiUrl("/api/user/account/add_location")
        val data = jsonAdapter.toJson(request)
        return callApi(makeRequest(url, data, context), UbiaApiType_AddLocationReplyData.Data::class.java)
    }
    /**
     * 获取Alexa账号状态
     * @param request
     */
    fun callAlexaAccountStatus(request: UbiaApiType_AlexaAccountStatusRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_AlexaAccountStatusReplyData.Data>> {
        return callAlexaAccountStatusEx(request, null)
    }
    /**
     * 获取Alexa账号状态
     * @param request
     * @param context 请求上下文,nullable
     */
    fun callAlexaAccountStatusEx(request: UbiaApiType_AlexaAccountStatusRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_AlexaAccountStatusReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_AlexaAccountStatusRequest::class.java)
        val url = makeApiUrl("/api/user/account/alexa_account_status")
        val data = jsonAdapter.toJson(request)
        return callApi(makeRequest(url, data, context), UbiaApiType_AlexaAccountStatusReplyData.Data::class.java)
    }
    /**
     * app切换到前台后的聚合接口
     * @param request
     */
    fun callAppOnSwitchForegroundAggregate(request: UbiaApiType_AppOnSwitchForegroundAggregateRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_AppOnSwitchForegroundAggregateReplyData.Data>> {
        return callAppOnSwitchForegroundAggregateEx(request, null)
    }
    /**
     * app切换到前台后的聚合接口
     * @param request
     * @param context 请求上下文,nullable
     */
    fun callAppOnSwitchForegroundAggregateEx(request: UbiaApiType_AppOnSwitchForegroundAggregateRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_AppOnSwitchForegroundAggregateReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_AppOnSwitchForegroundAggregateRequest::class.java)
        // One aggregate request on this path covers what the app needs after switching to the
        // foreground. The reply Data therefore holds several results, and it must be kept in step
        // with the server's aggregate shape.
        val url = makeApiUrl("/api/user/qry/aggregate/app_on_switch_foreground")
        val data = jsonAdapter.toJson(request)
        return callApi(makeRequest(url, data, context), UbiaApiType_AppOnSwitchForegroundAggregateReplyData.Data::class.java)
    }
    /**
     * app设备信息变化推送
     * @param request
     */
    fun callAppUpdateDevice(request: UbiaApiType_AppUpdateDeviceRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_AppUpdateDeviceReplyData.Data>> {
        return callAppUpdateDeviceEx(request, null)
    }
    /**
     * app设备信息变化推送
     * @param request
     * @param context 请求上下文,nullable
     */
    fun callAppUpdateDeviceEx(request: UbiaApiType_AppUpdateDeviceRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_AppUpdateDeviceReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_AppUpdateDeviceRequest::class.java)
        // The route is noti/device/info_changed even though the method is named AppUpdateDevice.
        // Renaming the method does not affect the request, but changing this string does.
        val url = makeApiUrl("/api/user/noti/device/info_changed")
        val data = jsonAdapter.toJson(request)
        return callApi(makeRequest(url, data, context), UbiaApiType_AppUpdateDeviceReplyData.Data::class.java)
    }
    /**
     * 取得客户端版本信息
     * @param request
     */
    fun callAppVersion(request: UbiaApiType_AppVersionRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_AppVersionReplyData.Data>> {
        return callAppVersionEx(request, null)
    }
    /**
     * 取得客户端版本信息
     * @param request
     * @param context 请求上下文,nullable
     */
    fun callAppVersionEx(request: UbiaApiType_AppVersionRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_AppVersionReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_AppVersionRequest::class.java)
        // Both app version endpoints are under /api/pub/qry/app/. This one is version_info, and
        // the upgrade check below is version_check, each with its own request and reply types.
        val url = makeApiUrl("/api/pub/qry/app/version_info")
        val data = jsonAdapter.toJson(request)
        return callApi(makeRequest(url, data, context), UbiaApiType_AppVersionReplyData.Data::class.java)
    }
    /**
     * 检测app升级
     * @param request
     */
    fun callAppVersionUpgradeCheck(request: UbiaApiType_AppVersionUpgradeCheckRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_AppVersionUpgradeCheckReplyData.Data>> {
        return callAppVersionUpgradeCheckEx(request, null)
    }
    /**
     * 检测app升级
     * @param request
     * @param context 请求上下文,nullable
     */
    fun callAppVersionUpgradeCheckEx(request: UbiaApiType_AppVersionUpgradeCheckRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_AppVersionUpgradeCheckReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_AppVersionUpgradeCheckRequest::class.java)
        val url = makeApiUrl("/api/pub/qry/app/version_check")
        val data = jsonAdapter.toJson(request)
        return callApi(makeRequest(url, data, context), UbiaApiType_AppVersionUpgradeCheckReplyData.Data::class.java)
    }
    /**
     * 验证Apple内部购买
     * @param request
     */
    fun callAppleInAppPurchaseValidate(request: UbiaApiType_IapValidRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_IapValidReplyData.Data>> {
        return callAppleInAppPurchaseValidateEx(request, null)
    }
    /**
     * 验证Apple内部购买
     * @param request
     * @param context 请求上下文,nullable
     */
    fun callAppleInAppPurchaseValidateEx(request: UbiaApiType_IapValidRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_IapValidReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_IapValidRequest::class.java)
        // The method name refers to Apple in-app purchase validation, while the path and types use
        // the iap_valid naming. Keep the three consistent if any of them changes.
        val url = makeApiUrl("/api/pub/pay/iap_valid")
        val data = jsonAdapter.toJson(request)
        return callApi(makeRequest(url, data, context), UbiaApiType_IapValidReplyData.Data::class.java)
    }
    /**
     * 发送验证邮件
     * @param request
     */
    fun callAuthEmail(request: UbiaApiType_AuthEmailRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_AuthEmailReplyData.Data>> {
        return callAuthEmailEx(request, null)
    }
    /**
     * 发送验证邮件
     * @param request
     * @param context 请求上下文,nullable
     */
    fun callAuthEmailEx(request: UbiaApiType_AuthEmailRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_AuthEmailReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_AuthEmailRequest::class.java)
        val url = makeApiUrl("/api/user/account/auth_email")
        val data = jsonAdapter.toJson(request)
        return callApi(makeRequest(url, data, context), UbiaApiType_AuthEmailReplyData.Data::class.java)
    }
    /**
     * 查询账号授权信息
     * @param request
     */
    fun callAuthInfo(request: UbiaApiType_AuthInfoRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_AuthInfoReplyData.Data>> {
        return callAuthInfoEx(request, null)
    }
    /**
     * 查询账号授权信息
     * @param request
     * @param context 请求上下文,nullable
     */
    fun callAuthInfoEx(request: UbiaApiType_AuthInfoRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_AuthInfoReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_AuthInfoRequest::class.java)
        val url = makeApiUrl("/api/user/qry/account/authinfo")
        val data = jsonAdapter.toJson(request)
        return callApi(makeRequest(url, data, context), UbiaApiType_AuthInfoReplyData.Data::class.java)
    }
    /**
     * 绑定第三方验证账号
     * @param request
     */
    fun callBindOpenAuthAccount(request: UbiaApiType_BindOpenAuthRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_BindOpenAuthReplyData.Data>> {
        return callBindOpenAuthAccountEx(request, null)
    }
    /**
     * 绑定第三方验证账号
     * @param request
     * @param context 请求上下文,nullable
     */
    fun callBindOpenAuthAccountEx(request: UbiaApiType_BindOpenAuthRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_BindOpenAuthReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_BindOpenAuthRequest::class.java)
        val url = makeApiUrl("/api/user/account/bind_open_auth")
        val data = jsonAdapter.toJson(request)
        return callApi(makeRequest(url, data, context), UbiaApiType_BindOpenAuthReplyData.Data::class.java)
    }
    /**
     * 取消订阅
     * @param request
     */
    fun callCancelSubscription(request: UbiaApiType_CancelSubscriptionRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_CancelSubscriptionReplyData.Data>> {
        return callCancelSubscriptionEx(request, null)
    }
    /**
     * 取消订阅
     * @param request
     * @param context 请求上下文,nullable
     */
    fun callCancelSubscriptionEx(request: UbiaApiType_CancelSubscriptionRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_CancelSubscriptionReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_CancelSubscriptionRequest::class.java)
        // Cancellation is sent under /api/user/order/. The reply Data is whatever the server
        // returns for that route, and nothing here retries or confirms the cancellation.
        val url = makeApiUrl("/api/user/order/cancel_subscription")
        val data = jsonAdapter.toJson(request)
        return callApi(makeRequest(url, data, context), UbiaApiType_CancelSubscriptionReplyData.Data::class.java)
    }
    /**
     * 生成验证码
     * @param request
     */
    fun callCaptchaCreate(request: UbiaApiType_CaptchaCreateRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_CaptchaCreateReplyData.Data>> {
        return callCaptchaCreateEx(request, null)
    }
    /**
     * 生成验证码
     * @param request
     * @param context 请求上下文,nullable
     */
    fun callCaptchaCreateEx(request: UbiaApiType_CaptchaCreateRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_CaptchaCreateReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_CaptchaCreateRequest::class.java)
        // Captcha creation is under /api/pub/account/, unlike the authenticated account routes
        // under /api/user/account/.
        val url = makeApiUrl("/api/pub/account/captcha")
        val data = jsonAdapter.toJson(request)
        return callApi(makeRequest(url, data, context), UbiaApiType_CaptchaCreateReplyData.Data::class.java)
    }
    /**
     * 4G信息查询
     * @param request
     */
    fun callCard4gInfo(request: UbiaApiType_Card4gInfoReq): BackgroundTaskRunner<BaseResponse<UbiaApiType_Card4gInfoReplyData.Data>> {
        return callCard4gInfoEx(request, null)
    }
    /**
     * 4G信息查询
     * @param request
     * @param context 请求上下文,nullable
     */
    fun callCard4gInfoEx(request: UbiaApiType_Card4gInfoReq, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_Card4gInfoReplyData.Data>> {
        val jsonAdapter = moshi.adapter(UbiaApiType_Card4gInfoReq::class.java)
        // This path ends with /v2, and the request class is named Card4gInfoReq rather than the
        // usual Request suffix. If the route version changes, the request and reply types may need
        // to change with it.
        val url = makeApiUrl("/api/user/qry/card/card4g_info/v2")
        val data = jsonAdapter.toJson(request)
        return callApi(makeRequest(url, data, context), UbiaApiType_Card4gInfoReplyData.Data::class.java)
    }
    /**
     * 创建4G卡订单(设备未添加)
     * @param request
     */
    fun callCard4gOrderCreateDevNoadd(request: UbiaApiType_Card4gOrderCreateDevNoaddRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_Card4gOrderCreateDevNoaddReplyData.Data>> {
        // This delegates with a null context, like the other plain forms. The path and types for
        // creating a 4G card order for a device not yet added are held in the Ex form.
        return callCard4gOrderCreateDevNoaddEx(request, null)
    }


}
