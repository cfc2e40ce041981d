package com.sylato.serverapi

import com.sylato.serverapi.type.BaseResponse
import com.sylato.serverapi.type.UbiaApiType_GetUserOrdersReplyData
import com.sylato.serverapi.type.UbiaApiType_GetUserOrdersRequest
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
import com.sylato.serverapi.type.UbiaApiType_QueryDeviceBindIssueReplyData
import com.sylato.serverapi.type.UbiaApiType_QueryDeviceBindIssueRequest
import com.sylato.serverapi.type.UbiaApiType_RegisterV2ReplyData
import com.sylato.serverapi.type.UbiaApiType_RegisterV2Request
import task.BackgroundTaskRunner

// Each call serializes its request to JSON and posts it to one server endpoint.
class ApiService : ApiServiceBase() {

    /**
     * Same call as callRegisterV2Ex with no request context.
     */
    fun callRegisterV2(request: UbiaApiType_RegisterV2Request): BackgroundTaskRunner<BaseResponse<UbiaApiType_RegisterV2ReplyData.Data>> {
        return this.callRegisterV2Ex(request = request, context = null)
    }

    /**
     * Ex variants hand the caller's context to makeRequest unchanged. The plain variants above
     * each one always pass null, so use an Ex variant whenever a context has to reach the request.
     */
    fun callRegisterV2Ex(request : UbiaApiType_RegisterV2Request, context : ApiRequestContext?) : BackgroundTaskRunner<BaseResponse<UbiaApiType_RegisterV2ReplyData.Data>> {
        // The URL and request body are built here on the calling thread, before the returned
        // runner does any work. A failure while building them therefore surfaces as an exception
        // from this call, not through the runner. Every Ex method below follows the same two
        // steps.
        val httpRequest = makeRequest(makeApiUrl("/api/pub/account/register/v2"), getMoshi().c(UbiaApiType_RegisterV2Request::class.java).e(request), context)
        // The class passed here selects the type the response data is read into. It has to stay
        // the same as the Data type in the method's return type. When a reply type changes, update
        // both places together.
        return callApi(httpRequest, UbiaApiType_RegisterV2ReplyData.Data::class.java)
    }

    fun callLoginV3(request: UbiaApiType_LoginV3Request): BackgroundTaskRunner<BaseResponse<UbiaApiType_LoginV3ReplyData.Data>> {
        return this.callLoginV3Ex(request = request, context = null)
    }

    fun callLoginV3Ex(request : UbiaApiType_LoginV3Request, context : ApiRequestContext?) : BackgroundTaskRunner<BaseResponse<UbiaApiType_LoginV3ReplyData.Data>> {
        val httpRequest = makeRequest(makeApiUrl("/api/pub/account/login/v3"), getMoshi().c(UbiaApiType_LoginV3Request::class.java).e(request), context)
        return callApi(httpRequest, UbiaApiType_LoginV3ReplyData.Data::class.java)
    }

    fun callLoginWithOpenauth(request: UbiaApiType_LoginOpenAuthRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_LoginOpenAuthReplyData.Data>> {
        return this.callLoginWithOpenauthEx(request = request, context = null)
    }

    fun callLoginWithOpenauthEx(request : UbiaApiType_LoginOpenAuthRequest, context : ApiRequestContext?) : BackgroundTaskRunner<BaseResponse<UbiaApiType_LoginOpenAuthReplyData.Data>> {
        // The path segment is login_openauth, with no version suffix, unlike callLoginV3Ex.
        val httpRequest = makeRequest(makeApiUrl("/api/pub/account/login_openauth"), getMoshi().c(UbiaApiType_LoginOpenAuthRequest::class.java).e(request), context)
        return callApi(httpRequest, UbiaApiType_LoginOpenAuthReplyData.Data::class.java)
    }

    fun callLogout(request: UbiaApiType_LogoutRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_LogoutReplyData.Data>> {
        return this.callLogoutEx(request = request, context = null)
    }

    fun callLogoutEx(request : UbiaApiType_LogoutRequest, context : ApiRequestContext?) : BackgroundTaskRunner<BaseResponse<UbiaApiType_LogoutReplyData.Data>> {
        // The path ends in /v2 while the request and reply types carry no version. The type names
        // do not show which server version is being called.
        val httpRequest = makeRequest(makeApiUrl("/api/user/account/logout/v2"), getMoshi().c(UbiaApiType_LogoutRequest::class.java).e(request), context)
        return callApi(httpRequest, UbiaApiType_LogoutReplyData.Data::class.java)
    }

    fun callModifyPwd(request: UbiaApiType_ModifyPwdRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_ModifyPwdReplyData.Data>> {
        return this.callModifyPwdEx(request = request, context = null)
    }

    fun callModifyPwdEx(request : UbiaApiType_ModifyPwdRequest, context : ApiRequestContext?) : BackgroundTaskRunner<BaseResponse<UbiaApiType_ModifyPwdReplyData.Data>> {
        val httpRequest = makeRequest(makeApiUrl("/api/user/account/modify_pwd"), getMoshi().c(UbiaApiType_ModifyPwdRequest::class.java).e(request), context)
        return callApi(httpRequest, UbiaApiType_ModifyPwdReplyData.Data::class.java)
    }

    fun callIsRegisteredAccount(request: UbiaApiType_IsRegisteredAccountRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_IsRegisteredAccountReplyData.Data>> {
        return this.callIsRegisteredAccountEx(request = request, context = null)
    }

    fun callIsRegisteredAccountEx(request : UbiaApiType_IsRegisteredAccountRequest, context : ApiRequestContext?) : BackgroundTaskRunner<BaseResponse<UbiaApiType_IsRegisteredAccountReplyData.Data>> {
        // The path sits under /api/pub/qry/, unlike the /api/user/qry/ calls such as
        // callQueryDeviceBindIssueEx.
        val httpRequest = makeRequest(makeApiUrl("/api/pub/qry/account/is_registered"), getMoshi().c(UbiaApiType_IsRegisteredAccountRequest::class.java).e(request), context)
        return callApi(httpRequest, UbiaApiType_IsRegisteredAccountReplyData.Data::class.java)
    }

    fun callQueryDeviceBindIssue(request: UbiaApiType_QueryDeviceBindIssueRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_QueryDeviceBindIssueReplyData.Data>> {
        return this.callQueryDeviceBindIssueEx(request = request, context = null)
    }

    fun callQueryDeviceBindIssueEx(request : UbiaApiType_QueryDeviceBindIssueRequest, context : ApiRequestContext?) : BackgroundTaskRunner<BaseResponse<UbiaApiType_QueryDeviceBindIssueReplyData.Data>> {
        val httpRequest = makeRequest(makeApiUrl("/api/user/qry/device/bind_issue"), getMoshi().c(UbiaApiType_QueryDeviceBindIssueRequest::class.java).e(request), context)
        return callApi(httpRequest, UbiaApiType_QueryDeviceBindIssueReplyData.Data::class.java)
    }

    fun callPutImFile(request: UbiaApiType_PutImFileRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_PutImFileReplyData.Data>> {
        return this.callPutImFileEx(request = request, context = null)
    }

    fun callPutImFileEx(request : UbiaApiType_PutImFileRequest, context : ApiRequestContext?) : BackgroundTaskRunner<BaseResponse<UbiaApiType_PutImFileReplyData.Data>> {
        val httpRequest = makeRequest(makeApiUrl("/api/user/usersupport/put_im_file"), getMoshi().c(UbiaApiType_PutImFileRequest::class.java).e(request), context)
        return callApi(httpRequest, UbiaApiType_PutImFileReplyData.Data::class.java)
    }

    fun callPutGuestImFile(request: UbiaApiType_PutGuestImFileRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_PutGuestImFileReplyData.Data>> {
        return this.callPutGuestImFileEx(request = request, context = null)
    }

    /**
     * The guest upload posts under /api/pub/, while callPutImFileEx posts under /api/user/. The
     * two take different request types.
     */
    fun callPutGuestImFileEx(request : UbiaApiType_PutGuestImFileRequest, context : ApiRequestContext?) : BackgroundTaskRunner<BaseResponse<UbiaApiType_PutGuestImFileReplyData.Data>> {
        val httpRequest = makeRequest(makeApiUrl("/api/pub/usersupport/put_guest_im_file"), getMoshi().c(UbiaApiType_PutGuestImFileRequest::class.java).e(request), context)
        return callApi(httpRequest, UbiaApiType_PutGuestImFileReplyData.Data::class.java)
    }

    fun callIp2Region(request: UbiaApiType_Ip2RegionRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_Ip2RegionReplyData.Data>> {
        return this.callIp2RegionEx(request = request, context = null)
    }

    fun callIp2RegionEx(request : UbiaApiType_Ip2RegionRequest, context : ApiRequestContext?) : BackgroundTaskRunner<BaseResponse<UbiaApiType_Ip2RegionReplyData.Data>> {
        val httpRequest = makeRequest(makeApiUrl("/api/pub/qry/location/ip2region"), getMoshi().c(UbiaApiType_Ip2RegionRequest::class.java).e(request), context)
        return callApi(httpRequest, UbiaApiType_Ip2RegionReplyData.Data::class.java)
    }

    /**
     * Takes its own request type but shares its reply type with callIp2Region.
     */
    fun callIp2RegionParse(request: UbiaApiType_Ip2RegionParseRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_Ip2RegionReplyData.Data>> {
        return this.callIp2RegionParseEx(request = request, context = null)
    }

    fun callIp2RegionParseEx(request : UbiaApiType_Ip2RegionParseRequest, context : ApiRequestContext?) : BackgroundTaskRunner<BaseResponse<UbiaApiType_Ip2RegionReplyData.Data>> {
        val httpRequest = makeRequest(makeApiUrl("/api/pub/qry/location/ip2region_parse"), getMoshi().c(UbiaApiType_Ip2RegionParseRequest::class.java).e(request), context)
        // This deserializes into the same Ip2RegionReplyData.Data as callIp2RegionEx, so a change
        // to that reply type affects both endpoints.
        return callApi(httpRequest, UbiaApiType_Ip2RegionReplyData.Data::class.java)
    }

    fun callPushChannelUpdateV4(request: UbiaApiType_PushChannelUpdateV4Req): BackgroundTaskRunner<BaseResponse<UbiaApiType_PushChannelUpdateV4ReplyData.Data>> {
        return this.callPushChannelUpdateV4Ex(request = request, context = null)
    }

    fun callPushChannelUpdateV4Ex(request : UbiaApiType_PushChannelUpdateV4Req, context : ApiRequestContext?) : BackgroundTaskRunner<BaseResponse<UbiaApiType_PushChannelUpdateV4ReplyData.Data>> {
        // The V4 appears only in the type names; the path has no version segment. Renaming the
        // types leaves the endpoint unchanged, and a newer endpoint would need a new path here.
        val httpRequest = makeRequest(makeApiUrl("/api/user/noti/push/channel_updated"), getMoshi().c(UbiaApiType_PushChannelUpdateV4Req::class.java).e(request), context)
        return callApi(httpRequest, UbiaApiType_PushChannelUpdateV4ReplyData.Data::class.java)
    }

    fun callNoticeSetting(request: UbiaApiType_NoticeSettingRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_NoticeSettingReplyData.Data>> {
        return this.callNoticeSettingEx(request = request, context = null)
    }

    fun callNoticeSettingEx(request : UbiaApiType_NoticeSettingRequest, context : ApiRequestContext?) : BackgroundTaskRunner<BaseResponse<UbiaApiType_NoticeSettingReplyData.Data>> {
        val httpRequest = makeRequest(makeApiUrl("/api/user/device/notice_setting"), getMoshi().c(UbiaApiType_NoticeSettingRequest::class.java).e(request), context)
        return callApi(httpRequest, UbiaApiType_NoticeSettingReplyData.Data::class.java)
    }

    fun callNoticeSettingV2(request: UbiaApiType_NoticeSettingV2Request): BackgroundTaskRunner<BaseResponse<UbiaApiType_NoticeSettingV2ReplyData.Data>> {
        return this.callNoticeSettingV2Ex(request = request, context = null)
    }

    fun callNoticeSettingV2Ex(request : UbiaApiType_NoticeSettingV2Request, context : ApiRequestContext?) : BackgroundTaskRunner<BaseResponse<UbiaApiType_NoticeSettingV2ReplyData.Data>> {
        // V1 and V2 post to separate paths with separate request and reply types, so one cannot
        // stand in for the other.
        val httpRequest = makeRequest(makeApiUrl("/api/user/device/notice_setting/v2"), getMoshi().c(UbiaApiType_NoticeSettingV2Request::class.java).e(request), context)
        return callApi(httpRequest, UbiaApiType_NoticeSettingV2ReplyData.Data::class.java)
    }

    fun callPutPtzSnap(request: UbiaApiType_PutPtzSnapRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_PutPtzSnapReplyData.Data>> {
        return this.callPutPtzSnapEx(request = request, context = null)
    }

    fun callPutPtzSnapEx(request : UbiaApiType_PutPtzSnapRequest, context : ApiRequestContext?) : BackgroundTaskRunner<BaseResponse<UbiaApiType_PutPtzSnapReplyData.Data>> {
        val httpRequest = makeRequest(makeApiUrl("/api/user/put_ptz_snap"), getMoshi().c(UbiaApiType_PutPtzSnapRequest::class.java).e(request), context)
        return callApi(httpRequest, UbiaApiType_PutPtzSnapReplyData.Data::class.java)
    }

    fun callNewShare2DBarcode(request: UbiaApiType_NewShare2DBarcodeRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_NewShare2DBarcodeReply.Data>> {
        return this.callNewShare2DBarcodeEx(request = request, context = null)
    }

    fun callNewShare2DBarcodeEx(request : UbiaApiType_NewShare2DBarcodeRequest, context : ApiRequestContext?) : BackgroundTaskRunner<BaseResponse<UbiaApiType_NewShare2DBarcodeReply.Data>> {
        val httpRequest = makeRequest(makeApiUrl("/api/user/device/new_share_2dbarcode"), getMoshi().c(UbiaApiType_NewShare2DBarcodeRequest::class.java).e(request), context)
        // The reply type here is UbiaApiType_NewShare2DBarcodeReply.Data, not a ReplyData type
        // like the other calls.
        return callApi(httpRequest, UbiaApiType_NewShare2DBarcodeReply.Data::class.java)
    }

    fun callPutCloudEventTag(request: UbiaApiType_PutCloudEventTagRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_PutCloudEventTagReplyData.Data>> {
        return this.callPutCloudEventTagEx(request = request, context = null)
    }

    fun callPutCloudEventTagEx(request : UbiaApiType_PutCloudEventTagRequest, context : ApiRequestContext?) : BackgroundTaskRunner<BaseResponse<UbiaApiType_PutCloudEventTagReplyData.Data>> {
        val httpRequest = makeRequest(makeApiUrl("/api/user/cloudvideo/put_event_tag"), getMoshi().c(UbiaApiType_PutCloudEventTagRequest::class.java).e(request), context)
        return callApi(httpRequest, UbiaApiType_PutCloudEventTagReplyData.Data::class.java)
    }

    fun callGetUserOrders(request: UbiaApiType_GetUserOrdersRequest): BackgroundTaskRunner<BaseResponse<UbiaApiType_GetUserOrdersReplyData.Data>> {
        return this.callGetUserOrdersEx(request = request, context = null)
    }

    fun callGetUserOrdersEx(request : UbiaApiType_GetUserOrdersRequest, context : ApiRequestContext?) : BackgroundTaskRunner<BaseResponse<UbiaApiType_GetUserOrdersReplyData.Data>> {
        // The path ends in /v2 while the order request and reply types are unversioned.
        val httpRequest = makeRequest(makeApiUrl("/api/user/qry/order/list/v2"), getMoshi().c(UbiaApiType_GetUserOrdersRequest::class.java).e(request), context)
        return callApi(httpRequest, UbiaApiType_GetUserOrdersReplyData.Data::class.java)
    }

}
