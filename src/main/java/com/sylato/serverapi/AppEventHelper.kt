/*
 * Forwards app failure events to the shared AppEventReporter, with one method per event type. Each
 * method converts its event with ToLogParams and sends the result under a fixed event name. The
 * helper keeps no state, so calls may come in any order and from any caller in the module.
 */
package com.sylato.serverapi

import com.sylato.serverapi.type.UbiaAppEvent_AccessDeviceError
import com.sylato.serverapi.type.UbiaAppEvent_AddDeviceFail
import com.sylato.serverapi.type.UbiaAppEvent_IMConnectFailed
import com.sylato.serverapi.type.UbiaAppEvent_IMGetMessageFail
import com.sylato.serverapi.type.UbiaAppEvent_IMLoginFail
import com.sylato.serverapi.type.UbiaAppEvent_IMLogoutFail
import com.sylato.serverapi.type.UbiaAppEvent_IMSdkInitFail
import com.sylato.serverapi.type.UbiaAppEvent_IMSdkUninitFail
import com.sylato.serverapi.type.UbiaAppEvent_IMSendMessageFail
import com.sylato.serverapi.type.UbiaAppEvent_IMUserTokenExpired
import com.sylato.serverapi.type.UbiaAppEvent_IntrusivePopupWindow
import com.sylato.serverapi.type.UbiaAppEvent_P4PMgmtExitError
import com.sylato.serverapi.type.UbiaAppEvent_P4PMgmtInitError

/**
 * Used only through its companion methods, and no instance state is ever read.
 */
internal class AppEventHelper {
    companion object {
        /**
         * The reported name is a fixed string that need not match the method name, as dev_p4p_err
         * shows; changing it changes the name the reporter receives.
         */
        fun onEvent_AccessDeviceError(event: UbiaAppEvent_AccessDeviceError) {
            AppEventReporter.defaultOne.onEvent("dev_p4p_err", event.ToLogParams())
        }

        fun onEvent_AddDeviceFail(event: UbiaAppEvent_AddDeviceFail) {
            AppEventReporter.defaultOne.onEvent("add_dev_fail", event.ToLogParams())
        }

        fun onEvent_IMConnectFailed(event: UbiaAppEvent_IMConnectFailed) {
            AppEventReporter.defaultOne.onEvent("im_connect_fail", event.ToLogParams())
        }

        fun onEvent_IMGetMessageFail(event: UbiaAppEvent_IMGetMessageFail) {
            AppEventReporter.defaultOne.onEvent("im_getmsg_fail", event.ToLogParams())
        }

        fun onEvent_IMLoginFail(event: UbiaAppEvent_IMLoginFail) {
            AppEventReporter.defaultOne.onEvent("im_login_fail", event.ToLogParams())
        }

        fun onEvent_IMLogoutFail(event: UbiaAppEvent_IMLogoutFail) {
            AppEventReporter.defaultOne.onEvent("im_logout_fail", event.ToLogParams())
        }

        /**
         * SDK init and uninit failures use the imsdk prefix, while the other IM failures use im.
         */
        fun onEvent_IMSdkInitFail(event: UbiaAppEvent_IMSdkInitFail) {
            AppEventReporter.defaultOne.onEvent("imsdk_init_fail", event.ToLogParams())
        }

        fun onEvent_IMSdkUninitFail(event: UbiaAppEvent_IMSdkUninitFail) {
            AppEventReporter.defaultOne.onEvent("imsdk_uninit_fail", event.ToLogParams())
        }

        fun onEvent_IMSendMessageFail(event: UbiaAppEvent_IMSendMessageFail) {
            AppEventReporter.defaultOne.onEvent("im_sendmsg_fail", event.ToLogParams())
        }

        fun onEvent_IMUserTokenExpired(event: UbiaAppEvent_IMUserTokenExpired) {
            AppEventReporter.defaultOne.onEvent("im_token_expired", event.ToLogParams())
        }

        fun onEvent_IntrusivePopupWindow(event: UbiaAppEvent_IntrusivePopupWindow) {
            AppEventReporter.defaultOne.onEvent("popup_window", event.ToLogParams())
        }

        /**
         * Exit and init errors of the P4P manager go out under separate names, so the reporter can
         * tell them apart.
         */
        fun onEvent_P4PMgmtExitError(event: UbiaAppEvent_P4PMgmtExitError) {
            AppEventReporter.defaultOne.onEvent("p4p_mgmt_exit_err", event.ToLogParams())
        }

        /**
         * A new event type needs its own method and name string here; nothing checks that names
         * stay unique.
         */
        fun onEvent_P4PMgmtInitError(event: UbiaAppEvent_P4PMgmtInitError) {
            AppEventReporter.defaultOne.onEvent("p4p_mgmt_init_err", event.ToLogParams())
        }
    }
}
