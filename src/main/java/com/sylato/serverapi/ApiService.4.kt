package com.sylato.serverapi

import com.sylato.serverapi.type.BaseResponse
import com.sylato.serverapi.type.UbiaApiType_CloudListReplyData
import com.sylato.serverapi.type.UbiaApiType_CloudListRequest
import com.sylato.serverapi.type.UbiaApiType_CloudListV2ReplyData
import com.sylato.serverapi.type.UbiaApiType_CloudListV2Request
import com.sylato.serverapi.type.UbiaApiType_CloudSnapshotImagesReplyData
import com.sylato.serverapi.type.UbiaApiType_CloudSnapshotImagesRequest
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
import com.sylato.serverapi.type.UbiaApiType_GetAllSharePermissionsReplyData
import com.sylato.serverapi.type.UbiaApiType_GetAllSharePermissionsRequest
import com.sylato.serverapi.type.UbiaApiType_GetAppUserGroupsReplyData
import com.sylato.serverapi.type.UbiaApiType_GetAppUserGroupsRequest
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
import com.sylato.serverapi.type.UbiaApiType_OnlineServiceReplyData
import com.sylato.serverapi.type.UbiaApiType_OnlineServiceRequest
import tasks.BackgroundTaskRunner

// Request builders for the user, account, cloud video and device endpoints.
class ApiService : ApiServiceBase() {

    /**
     * Every Ex method here runs the same four steps: get the Moshi adapter for the request class,
     * build the URL from a fixed path, serialize the request to JSON, then wrap it with
     * makeRequest and pass it to callApi. The context goes to makeRequest unchanged and may be
     * null.
     */
    fun callDowngradeIosSubscriptionEx(
        request: UbiaApiType_DowngradeIosSubscriptionRequest,
        context: ApiRequestContext?
    ): BackgroundTaskRunner<BaseResponse<UbiaApiType_DowngradeIosSubscriptionReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_DowngradeIosSubscriptionRequest::class.java)
        val url = makeApiUrl("/api/user/downgrade_ios_subscription")
        // toJson runs directly in this method, so a serialization error is thrown to the caller
        // here rather than surfacing through the returned BackgroundTaskRunner.
        val requestBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, requestBody, context)
        // The class given to callApi decides how the reply body is decoded, so it has to stay the
        // same Data type named in the return type and paired with this endpoint's path.
        return callApi(httpRequest, UbiaApiType_DowngradeIosSubscriptionReplyData.Data::class.java)
    }

    fun callEmailUserCandidates(
        request: UbiaApiType_OnlineServiceRequest
    ): BackgroundTaskRunner<BaseResponse<UbiaApiType_OnlineServiceReplyData.Data>> {
        // The plain variants only forward to their Ex form with a null context, so behaviour added
        // to an Ex method applies to both entry points.
        return callEmailUserCandidatesEx(request, null)
    }

    fun callEmailUserCandidatesEx(
        request: UbiaApiType_OnlineServiceRequest,
        context: ApiRequestContext?
    ): BackgroundTaskRunner<BaseResponse<UbiaApiType_OnlineServiceReplyData.Data>> {
        // This endpoint uses the OnlineService request and reply types rather than types named
        // after it, so changing those classes also changes what is sent to and read from
        // email_user_candidates.
        val adapter = moshi.adapter(UbiaApiType_OnlineServiceRequest::class.java)
        val url = makeApiUrl("/api/user/qry/account/email_user_candidates")
        val requestBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, requestBody, context)
        return callApi(httpRequest, UbiaApiType_OnlineServiceReplyData.Data::class.java)
    }

    fun callEventAction(
        request: UbiaApiType_EventActionRequest
    ): BackgroundTaskRunner<BaseResponse<UbiaApiType_EventActionReplyData.Data>> {
        return callEventActionEx(request, null)
    }

    fun callEventActionEx(
        request: UbiaApiType_EventActionRequest,
        context: ApiRequestContext?
    ): BackgroundTaskRunner<BaseResponse<UbiaApiType_EventActionReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_EventActionRequest::class.java)
        // The path is the v2 form of event_do while the request and reply type names carry no
        // version, so the type names alone do not show which server version is called.
        val url = makeApiUrl("/api/user/cloudvideo/event_do/v2")
        val requestBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, requestBody, context)
        return callApi(httpRequest, UbiaApiType_EventActionReplyData.Data::class.java)
    }

    fun callEventCalendar(
        request: UbiaApiType_EventCalendarRequest
    ): BackgroundTaskRunner<BaseResponse<UbiaApiType_EventCalendarReplyData.Data>> {
        return callEventCalendarEx(request, null)
    }

    fun callEventCalendarEx(
        request: UbiaApiType_EventCalendarRequest,
        context: ApiRequestContext?
    ): BackgroundTaskRunner<BaseResponse<UbiaApiType_EventCalendarReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_EventCalendarRequest::class.java)
        // Calendar v1 and v2 use separate paths and separate request and reply types; each request
        // type is only ever sent to its own path in this class.
        val url = makeApiUrl("/api/user/qry/cloudvideo/event_calendar")
        val requestBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, requestBody, context)
        return callApi(httpRequest, UbiaApiType_EventCalendarReplyData.Data::class.java)
    }

    fun callEventCalendarV2(
        request: UbiaApiType_EventCalendarV2Request
    ): BackgroundTaskRunner<BaseResponse<UbiaApiType_EventCalendarV2ReplyData.Data>> {
        return callEventCalendarV2Ex(request, null)
    }

    fun callEventCalendarV2Ex(
        request: UbiaApiType_EventCalendarV2Request,
        context: ApiRequestContext?
    ): BackgroundTaskRunner<BaseResponse<UbiaApiType_EventCalendarV2ReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_EventCalendarV2Request::class.java)
        // Kept apart from the v1 call above; the V2 request type is serialized with its own
        // adapter and the reply decoded into the V2 Data type.
        val url = makeApiUrl("/api/user/qry/cloudvideo/event_calendar/v2")
        val requestBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, requestBody, context)
        return callApi(httpRequest, UbiaApiType_EventCalendarV2ReplyData.Data::class.java)
    }

    fun callExtraInfo(
        request: UbiaApiType_ExtraInfoRequest
    ): BackgroundTaskRunner<BaseResponse<UbiaApiType_ExtraInfoReplyData.Data>> {
        return callExtraInfoEx(request, null)
    }

    fun callExtraInfoEx(
        request: UbiaApiType_ExtraInfoRequest,
        context: ApiRequestContext?
    ): BackgroundTaskRunner<BaseResponse<UbiaApiType_ExtraInfoReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_ExtraInfoRequest::class.java)
        val url = makeApiUrl("/api/user/account/extra_info")
        val requestBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, requestBody, context)
        return callApi(httpRequest, UbiaApiType_ExtraInfoReplyData.Data::class.java)
    }

    fun callFriend(
        request: UbiaApiType_FriendRequest
    ): BackgroundTaskRunner<BaseResponse<UbiaApiType_FriendReplyData.Data>> {
        return callFriendEx(request, null)
    }

    fun callFriendEx(
        request: UbiaApiType_FriendRequest,
        context: ApiRequestContext?
    ): BackgroundTaskRunner<BaseResponse<UbiaApiType_FriendReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_FriendRequest::class.java)
        val url = makeApiUrl("/api/user/account/friend")
        val requestBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, requestBody, context)
        return callApi(httpRequest, UbiaApiType_FriendReplyData.Data::class.java)
    }

    fun callFriends(
        request: UbiaApiType_FriendsRequest
    ): BackgroundTaskRunner<BaseResponse<UbiaApiType_FriendsReplyData.Data>> {
        return callFriendsEx(request, null)
    }

    fun callFriendsEx(
        request: UbiaApiType_FriendsRequest,
        context: ApiRequestContext?
    ): BackgroundTaskRunner<BaseResponse<UbiaApiType_FriendsReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_FriendsRequest::class.java)
        val url = makeApiUrl("/api/user/qry/account/friends")
        val requestBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, requestBody, context)
        return callApi(httpRequest, UbiaApiType_FriendsReplyData.Data::class.java)
    }

    fun callGet4GPackagesPurchasableV3(
        request: UbiaApiType_GetCardFlowPackagesV3Request
    ): BackgroundTaskRunner<BaseResponse<UbiaApiType_GetCardFlowPackagesV3ReplyData.Data>> {
        return callGet4GPackagesPurchasableV3Ex(request, null)
    }

    fun callGet4GPackagesPurchasableV3Ex(
        request: UbiaApiType_GetCardFlowPackagesV3Request,
        context: ApiRequestContext?
    ): BackgroundTaskRunner<BaseResponse<UbiaApiType_GetCardFlowPackagesV3ReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_GetCardFlowPackagesV3Request::class.java)
        // The 4G packages path is paired with the GetCardFlowPackagesV3 types, so the method name
        // and the type names differ; a payload change here means editing the CardFlow classes.
        val url = makeApiUrl("/api/user/qry/purchase/4g_packages/v3")
        val requestBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, requestBody, context)
        return callApi(httpRequest, UbiaApiType_GetCardFlowPackagesV3ReplyData.Data::class.java)
    }

    fun callGetAllSharePermissions(
        request: UbiaApiType_GetAllSharePermissionsRequest
    ): BackgroundTaskRunner<BaseResponse<UbiaApiType_GetAllSharePermissionsReplyData.Data>> {
        return callGetAllSharePermissionsEx(request, null)
    }

    fun callGetAllSharePermissionsEx(
        request: UbiaApiType_GetAllSharePermissionsRequest,
        context: ApiRequestContext?
    ): BackgroundTaskRunner<BaseResponse<UbiaApiType_GetAllSharePermissionsReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_GetAllSharePermissionsRequest::class.java)
        // This is the only path in the class under /api/pub instead of /api/user.
        val url = makeApiUrl("/api/pub/qry/device/share_permissions")
        val requestBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, requestBody, context)
        return callApi(httpRequest, UbiaApiType_GetAllSharePermissionsReplyData.Data::class.java)
    }

    fun callGetAppUserGroups(
        request: UbiaApiType_GetAppUserGroupsRequest
    ): BackgroundTaskRunner<BaseResponse<UbiaApiType_GetAppUserGroupsReplyData.Data>> {
        return callGetAppUserGroupsEx(request, null)
    }

    fun callGetAppUserGroupsEx(
        request: UbiaApiType_GetAppUserGroupsRequest,
        context: ApiRequestContext?
    ): BackgroundTaskRunner<BaseResponse<UbiaApiType_GetAppUserGroupsReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_GetAppUserGroupsRequest::class.java)
        val url = makeApiUrl("/api/user/qry/usersupport/my_im_groups")
        val requestBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, requestBody, context)
        return callApi(httpRequest, UbiaApiType_GetAppUserGroupsReplyData.Data::class.java)
    }

    fun callGetCloudList(
        request: UbiaApiType_CloudListRequest
    ): BackgroundTaskRunner<BaseResponse<UbiaApiType_CloudListReplyData.Data>> {
        return callGetCloudListEx(request, null)
    }

    fun callGetCloudListEx(
        request: UbiaApiType_CloudListRequest,
        context: ApiRequestContext?
    ): BackgroundTaskRunner<BaseResponse<UbiaApiType_CloudListReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_CloudListRequest::class.java)
        // The v1 cloud list path; the v2 list further down has its own path and its own request
        // and reply types.
        val url = makeApiUrl("/api/user/qry/cloudvideo/list")
        val requestBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, requestBody, context)
        return callApi(httpRequest, UbiaApiType_CloudListReplyData.Data::class.java)
    }

    fun callGetCloudListSnapshotImages(
        request: UbiaApiType_CloudSnapshotImagesRequest
    ): BackgroundTaskRunner<BaseResponse<UbiaApiType_CloudSnapshotImagesReplyData.Data>> {
        return callGetCloudListSnapshotImagesEx(request, null)
    }

    fun callGetCloudListSnapshotImagesEx(
        request: UbiaApiType_CloudSnapshotImagesRequest,
        context: ApiRequestContext?
    ): BackgroundTaskRunner<BaseResponse<UbiaApiType_CloudSnapshotImagesReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_CloudSnapshotImagesRequest::class.java)
        // Snapshot images have their own request and reply types rather than sharing the cloud
        // list ones, even though the method name starts with GetCloudList.
        val url = makeApiUrl("/api/user/qry/cloudvideo/snapshot_images")
        val requestBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, requestBody, context)
        return callApi(httpRequest, UbiaApiType_CloudSnapshotImagesReplyData.Data::class.java)
    }

    fun callGetCloudListV2(
        request: UbiaApiType_CloudListV2Request
    ): BackgroundTaskRunner<BaseResponse<UbiaApiType_CloudListV2ReplyData.Data>> {
        return callGetCloudListV2Ex(request, null)
    }

    fun callGetCloudListV2Ex(
        request: UbiaApiType_CloudListV2Request,
        context: ApiRequestContext?
    ): BackgroundTaskRunner<BaseResponse<UbiaApiType_CloudListV2ReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_CloudListV2Request::class.java)
        // Separate from the v1 list path above; the V2 request and reply types are only used with
        // this path.
        val url = makeApiUrl("/api/user/qry/cloudvideo/list/v2")
        val requestBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, requestBody, context)
        return callApi(httpRequest, UbiaApiType_CloudListV2ReplyData.Data::class.java)
    }

    fun callGetCloudVideoUrl(
        request: UbiaApiType_GetCloudVideoUrlRequest
    ): BackgroundTaskRunner<BaseResponse<UbiaApiType_GetCloudVideoUrlReplyData.Data>> {
        return callGetCloudVideoUrlEx(request, null)
    }

    fun callGetCloudVideoUrlEx(
        request: UbiaApiType_GetCloudVideoUrlRequest,
        context: ApiRequestContext?
    ): BackgroundTaskRunner<BaseResponse<UbiaApiType_GetCloudVideoUrlReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_GetCloudVideoUrlRequest::class.java)
        val url = makeApiUrl("/api/user/qry/cloudvideo/get_video_url")
        val requestBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, requestBody, context)
        return callApi(httpRequest, UbiaApiType_GetCloudVideoUrlReplyData.Data::class.java)
    }

    fun callGetCurrentUser(
        request: UbiaApiType_GetCurrentUserRequest
    ): BackgroundTaskRunner<BaseResponse<UbiaApiType_GetCurrentUserReplyData.Data>> {
        return callGetCurrentUserEx(request, null)
    }

    fun callGetCurrentUserEx(
        request: UbiaApiType_GetCurrentUserRequest,
        context: ApiRequestContext?
    ): BackgroundTaskRunner<BaseResponse<UbiaApiType_GetCurrentUserReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_GetCurrentUserRequest::class.java)
        // The method is named GetCurrentUser but the path ends in myinfo; the types follow the
        // method name, not the path.
        val url = makeApiUrl("/api/user/qry/account/myinfo")
        val requestBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, requestBody, context)
        return callApi(httpRequest, UbiaApiType_GetCurrentUserReplyData.Data::class.java)
    }

    fun callGetDeviceAddHelpDoc(
        request: UbiaApiType_GetDeviceAddHelpDocRequest
    ): BackgroundTaskRunner<BaseResponse<UbiaApiType_GetDeviceAddHelpDocReplyData.Data>> {
        return callGetDeviceAddHelpDocEx(request, null)
    }

    fun callGetDeviceAddHelpDocEx(
        request: UbiaApiType_GetDeviceAddHelpDocRequest,
        context: ApiRequestContext?
    ): BackgroundTaskRunner<BaseResponse<UbiaApiType_GetDeviceAddHelpDocReplyData.Data>> {
        val adapter = moshi.adapter(UbiaApiType_GetDeviceAddHelpDocRequest::class.java)
        val url = makeApiUrl("/api/user/qry/device/add_help_doc")
        val requestBody = adapter.toJson(request)
        val httpRequest = makeRequest(url, requestBody, context)
        return callApi(httpRequest, UbiaApiType_GetDeviceAddHelpDocReplyData.Data::class.java)
    }

    fun callGetDeviceBindingInfo(
        request: UbiaApiType_GetDeviceBindingInfoRequest
    ): BackgroundTaskRunner<BaseResponse<UbiaApiType_GetDeviceBindingInfoReplyData.Data>> {
        // Forwards with a null context, like the other plain variants.
        return callGetDeviceBindingInfoEx(request, null)
    }

}
