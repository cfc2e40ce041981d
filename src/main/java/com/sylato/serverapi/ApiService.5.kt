package com.sylato.serverapi

import com.sylato.serverapi.type.BaseResponse
import com.sylato.serverapi.type.UbiaApiType_DeviceListV2ReplyData
import com.sylato.serverapi.type.UbiaApiType_DeviceListV2Request
import com.sylato.serverapi.type.UbiaApiType_DeviceServicesReplyData
import com.sylato.serverapi.type.UbiaApiType_DeviceServicesRequest
import com.sylato.serverapi.type.UbiaApiType_GetAppUserGroupReplyData
import com.sylato.serverapi.type.UbiaApiType_GetAppUserGroupRequest
import com.sylato.serverapi.type.UbiaApiType_GetAppUserOpenIMTokenReplyData
import com.sylato.serverapi.type.UbiaApiType_GetAppUserOpenIMTokenRequest
import com.sylato.serverapi.type.UbiaApiType_GetAppUserSessionReplyData
import com.sylato.serverapi.type.UbiaApiType_GetAppUserSessionRequest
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
import task.BackgroundTaskRunner

/**
 * The class holds one pair of methods per server path. Each method returns a BackgroundTaskRunner
 * whose result is a BaseResponse wrapping the reply type's nested Data class. None of them reads
 * or changes state of its own.
 */
class ApiService : ApiServiceBase() {

    /**
     * Every overload without Ex forwards to its Ex form with a null context. Any handling of a
     * missing ApiRequestContext therefore lives in makeRequest, not in this class.
     */
    fun callGetDeviceBindingInfo(request: UbiaApiType_GetDeviceBindingInfoRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_GetDeviceBindingInfoReplyData.Data>> {
        return callGetDeviceBindingInfoEx(request, null)
    }

    /**
     * Each Ex method does three things in the same order. It turns the request into JSON with the
     * Moshi adapter for that request's own class. It passes that JSON, the joined path and the
     * context to makeRequest. It then hands callApi the nested Data class of the reply type, which
     * fixes the generic type of the returned runner. The request class, the path and the Data
     * class must all belong to the same endpoint. If one of them is swapped for a neighbour's, the
     * code still compiles but sends or reads the wrong shape.
     */
    fun callGetDeviceBindingInfoEx(request: UbiaApiType_GetDeviceBindingInfoRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_GetDeviceBindingInfoReplyData.Data>> {
        return callApi(
            makeRequest(makeApiUrl("/api/user/qry/device/binding_info"), getMoshi().adapter(UbiaApiType_GetDeviceBindingInfoRequest::class.java).toJson(request), context),
            UbiaApiType_GetDeviceBindingInfoReplyData.Data::class.java)
    }

    fun callGetDeviceDiagnoseHelpDoc(request: UbiaApiType_GetDeviceDiagnoseHelpDocRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_GetDeviceDiagnoseHelpDocReplyData.Data>> {
        return callGetDeviceDiagnoseHelpDocEx(request, null)
    }

    fun callGetDeviceDiagnoseHelpDocEx(request: UbiaApiType_GetDeviceDiagnoseHelpDocRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_GetDeviceDiagnoseHelpDocReplyData.Data>> {
        return callApi(
            makeRequest(makeApiUrl("/api/user/qry/device/diag_help_doc"), getMoshi().adapter(UbiaApiType_GetDeviceDiagnoseHelpDocRequest::class.java).toJson(request), context),
            UbiaApiType_GetDeviceDiagnoseHelpDocReplyData.Data::class.java)
    }

    fun callGetDeviceListV2(request: UbiaApiType_DeviceListV2Request): BackgroundTaskRunner<BaseResponse<UbiaApiType_DeviceListV2ReplyData.Data>> {
        return callGetDeviceListV2Ex(request, null)
    }

    fun callGetDeviceListV2Ex(request: UbiaApiType_DeviceListV2Request, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_DeviceListV2ReplyData.Data>> {
        // Here the v2 in the path does match the V2 in the type names, unlike the device info
        // call.
        return callApi(
            makeRequest(makeApiUrl("/api/user/qry/device/list/v2"), getMoshi().adapter(UbiaApiType_DeviceListV2Request::class.java).toJson(request), context),
            UbiaApiType_DeviceListV2ReplyData.Data::class.java)
    }

    fun callGetDeviceServices(request: UbiaApiType_DeviceServicesRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_DeviceServicesReplyData.Data>> {
        return callGetDeviceServicesEx(request, null)
    }

    fun callGetDeviceServicesEx(request: UbiaApiType_DeviceServicesRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_DeviceServicesReplyData.Data>> {
        return callApi(
            makeRequest(makeApiUrl("/api/user/qry/device/device_services"), getMoshi().adapter(UbiaApiType_DeviceServicesRequest::class.java).toJson(request), context),
            UbiaApiType_DeviceServicesReplyData.Data::class.java)
    }

    fun callGetDeviceWebrtcToken(request: UbiaApiType_GetDeviceWebRTCTokenRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_GetDeviceWebRTCTokenReplyData.Data>> {
        return callGetDeviceWebrtcTokenEx(request, null)
    }

    fun callGetDeviceWebrtcTokenEx(request: UbiaApiType_GetDeviceWebRTCTokenRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_GetDeviceWebRTCTokenReplyData.Data>> {
        // The method spells Webrtc, while the types spell WebRTC. Callers have to be found under
        // both spellings.
        return callApi(
            makeRequest(makeApiUrl("/api/user/qry/device/get_webrtc_token"), getMoshi().adapter(UbiaApiType_GetDeviceWebRTCTokenRequest::class.java).toJson(request), context),
            UbiaApiType_GetDeviceWebRTCTokenReplyData.Data::class.java)
    }

    fun callGetDevicesDynamicInfo(request: UbiaApiType_GetDevicesDynamicInfoRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_GetDevicesDynamicInfoReplyData.Data>> {
        return callGetDevicesDynamicInfoEx(request, null)
    }

    fun callGetDevicesDynamicInfoEx(request: UbiaApiType_GetDevicesDynamicInfoRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_GetDevicesDynamicInfoReplyData.Data>> {
        return callApi(
            makeRequest(makeApiUrl("/api/user/qry/device/dynamic_info"), getMoshi().adapter(UbiaApiType_GetDevicesDynamicInfoRequest::class.java).toJson(request), context),
            UbiaApiType_GetDevicesDynamicInfoReplyData.Data::class.java)
    }

    fun callGetDevicesInfo(request: UbiaApiType_GetDevicesInfoRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_GetDevicesInfoReplyData.Data>> {
        return callGetDevicesInfoEx(request, null)
    }

    fun callGetDevicesInfoEx(request: UbiaApiType_GetDevicesInfoRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_GetDevicesInfoReplyData.Data>> {
        // The path ends in info/v2 even though neither the method nor the request and reply types
        // carry a version. Keep the path as it is when renaming anything here.
        return callApi(
            makeRequest(makeApiUrl("/api/user/qry/device/info/v2"), getMoshi().adapter(UbiaApiType_GetDevicesInfoRequest::class.java).toJson(request), context),
            UbiaApiType_GetDevicesInfoReplyData.Data::class.java)
    }

    fun callGetEventNotification(request: UbiaApiType_GetEventNotificationRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_GetEventNotificationReplyData.Data>> {
        return callGetEventNotificationEx(request, null)
    }

    fun callGetEventNotificationEx(request: UbiaApiType_GetEventNotificationRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_GetEventNotificationReplyData.Data>> {
        return callApi(
            makeRequest(makeApiUrl("/api/user/qry/notification/get"), getMoshi().adapter(UbiaApiType_GetEventNotificationRequest::class.java).toJson(request), context),
            UbiaApiType_GetEventNotificationReplyData.Data::class.java)
    }

    fun callGetFirstCharge(request: UbiaApiType_GetFirstChargeRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_GetFirstChargeReplyData.Data>> {
        return callGetFirstChargeEx(request, null)
    }

    fun callGetFirstChargeEx(request: UbiaApiType_GetFirstChargeRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_GetFirstChargeReplyData.Data>> {
        // The path for this call is under order rather than device or usersupport, even though it
        // uses the same user qry prefix.
        return callApi(
            makeRequest(makeApiUrl("/api/user/qry/order/first/charge"), getMoshi().adapter(UbiaApiType_GetFirstChargeRequest::class.java).toJson(request), context),
            UbiaApiType_GetFirstChargeReplyData.Data::class.java)
    }

    fun callGetGroupsUserUnreadCount(request: UbiaApiType_GetGroupsUserUnreadCountRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_GetGroupsUserUnreadCountReplyData.Data>> {
        return callGetGroupsUserUnreadCountEx(request, null)
    }

    fun callGetGroupsUserUnreadCountEx(request: UbiaApiType_GetGroupsUserUnreadCountRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_GetGroupsUserUnreadCountReplyData.Data>> {
        // This path sits under /api/pub/qry, while the guest IM info and guest session calls use
        // /api/pub with no qry segment. Copy paths per endpoint rather than from the call next to
        // it.
        return callApi(
            makeRequest(makeApiUrl("/api/pub/qry/usersupport/get_im_groups_user_unread_count"), getMoshi().adapter(UbiaApiType_GetGroupsUserUnreadCountRequest::class.java).toJson(request), context),
            UbiaApiType_GetGroupsUserUnreadCountReplyData.Data::class.java)
    }

    fun callGetGuestIMInfo(request: UbiaApiType_GetGuestIMInfoRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_GetGuestIMInfoReplyData.Data>> {
        return callGetGuestIMInfoEx(request, null)
    }

    fun callGetGuestIMInfoEx(request: UbiaApiType_GetGuestIMInfoRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_GetGuestIMInfoReplyData.Data>> {
        // This path uses /api/pub without the qry segment, the same as the guest session call.
        return callApi(
            makeRequest(makeApiUrl("/api/pub/usersupport/get_guest_im_info"), getMoshi().adapter(UbiaApiType_GetGuestIMInfoRequest::class.java).toJson(request), context),
            UbiaApiType_GetGuestIMInfoReplyData.Data::class.java)
    }

    fun callGetGuestImFileUrl(request: UbiaApiType_GetGuestImFileUrlRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_GetGuestImFileUrlReplyData.Data>> {
        return callGetGuestImFileUrlEx(request, null)
    }

    fun callGetGuestImFileUrlEx(request: UbiaApiType_GetGuestImFileUrlRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_GetGuestImFileUrlReplyData.Data>> {
        // This call is also under /api/pub/qry, like the unread count call, and not under /api/pub
        // like the guest info and session calls.
        return callApi(
            makeRequest(makeApiUrl("/api/pub/qry/usersupport/get_guest_im_file_url"), getMoshi().adapter(UbiaApiType_GetGuestImFileUrlRequest::class.java).toJson(request), context),
            UbiaApiType_GetGuestImFileUrlReplyData.Data::class.java)
    }

    fun callGetGuestSession(request: UbiaApiType_GetGuestSessionRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_GetGuestSessionReplyData.Data>> {
        return callGetGuestSessionEx(request, null)
    }

    fun callGetGuestSessionEx(request: UbiaApiType_GetGuestSessionRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_GetGuestSessionReplyData.Data>> {
        return callApi(
            makeRequest(makeApiUrl("/api/pub/usersupport/get_guest_session"), getMoshi().adapter(UbiaApiType_GetGuestSessionRequest::class.java).toJson(request), context),
            UbiaApiType_GetGuestSessionReplyData.Data::class.java)
    }

    fun callGetIMGroup(request: UbiaApiType_GetAppUserGroupRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_GetAppUserGroupReplyData.Data>> {
        return callGetIMGroupEx(request, null)
    }

    /**
     * The method says IMGroup, but the request and reply types are the AppUserGroup pair and the
     * path ends in my_im_group.
     */
    fun callGetIMGroupEx(request: UbiaApiType_GetAppUserGroupRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_GetAppUserGroupReplyData.Data>> {
        return callApi(
            makeRequest(makeApiUrl("/api/user/qry/usersupport/my_im_group"), getMoshi().adapter(UbiaApiType_GetAppUserGroupRequest::class.java).toJson(request), context),
            UbiaApiType_GetAppUserGroupReplyData.Data::class.java)
    }

    fun callGetIMGroupsInfo(request: UbiaApiType_GetGroupsInfoRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_GetGroupsInfoReplyData.Data>> {
        return callGetIMGroupsInfoEx(request, null)
    }

    /**
     * The method says IMGroupsInfo, while the types are named GetGroupsInfo without IM. The path
     * is im_groups_info.
     */
    fun callGetIMGroupsInfoEx(request: UbiaApiType_GetGroupsInfoRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_GetGroupsInfoReplyData.Data>> {
        return callApi(
            makeRequest(makeApiUrl("/api/user/qry/usersupport/im_groups_info"), getMoshi().adapter(UbiaApiType_GetGroupsInfoRequest::class.java).toJson(request), context),
            UbiaApiType_GetGroupsInfoReplyData.Data::class.java)
    }

    fun callGetIMSession(request: UbiaApiType_GetAppUserSessionRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_GetAppUserSessionReplyData.Data>> {
        return callGetIMSessionEx(request, null)
    }

    /**
     * This path uses /api/user/usersupport with no qry segment. The group calls use
     * /api/user/qry/usersupport instead.
     */
    fun callGetIMSessionEx(request: UbiaApiType_GetAppUserSessionRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_GetAppUserSessionReplyData.Data>> {
        return callApi(
            makeRequest(makeApiUrl("/api/user/usersupport/get_app_user_im_session"), getMoshi().adapter(UbiaApiType_GetAppUserSessionRequest::class.java).toJson(request), context),
            UbiaApiType_GetAppUserSessionReplyData.Data::class.java)
    }

    fun callGetIMToken(request: UbiaApiType_GetAppUserOpenIMTokenRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_GetAppUserOpenIMTokenReplyData.Data>> {
        return callGetIMTokenEx(request, null)
    }

    /**
     * The method says IMToken, while the request and reply types say AppUserOpenIMToken. Search by
     * the type name when tracing who builds this request.
     */
    fun callGetIMTokenEx(request: UbiaApiType_GetAppUserOpenIMTokenRequest, context: ApiRequestContext?): BackgroundTaskRunner<BaseResponse<UbiaApiType_GetAppUserOpenIMTokenReplyData.Data>> {
        return callApi(
            makeRequest(makeApiUrl("/api/user/usersupport/get_app_user_im_token"), getMoshi().adapter(UbiaApiType_GetAppUserOpenIMTokenRequest::class.java).toJson(request), context),
            UbiaApiType_GetAppUserOpenIMTokenReplyData.Data::class.java)
    }

}
