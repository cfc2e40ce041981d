/*
 * Drives the purchase of a camera's cloud plan under Robolectric against a local back end. The
 * flow runs from the camera list, through the plan's order dialog, to the payment page that is
 * started and then to the order history. Each test starts the back end itself and binds one
 * camera, both on the back end and in CameraList, because openPlans waits for exactly one camera
 * row before tapping it. tearDown then stops the back end and empties the list. Every test shares
 * openPlans, which builds the plan screen from the intent the camera list started, and
 * oneTimePage, which finds the view of its one-time page.
 */
package cn.sylato.activity.my.cloudservice.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.net.ApiClient;

import cn.sylato.activity.MainActivity;
import cn.sylato.activity.WebActivity;
import cn.sylato.activity.my.cloudservice.DeviceServiceListActivity;
import cn.sylato.util.ActivityHelper;
import cn.welvefen.ybox.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendStandIn;
import testsupport.CameraList;
import testsupport.LoggedIn;
import testsupport.Taps;
import testsupport.Toasts;

/**
 * Buying a camera's cloud plan: the plan is chosen, the back end takes the order, and the app hands
 * the order to the payment page. Nothing is paid, so the order waits unpaid in the history.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PayServiceOneFragmentTest {
    /**
     * Assigned inside each test, where offerPlan or offerPayments can follow before any screen is
     * built; tearDown calls stop on it, so every test has to assign it.
     */
    private BackendStandIn backend;

    @After
    public void tearDown() {
        // Runs after each test, passed or failed, so the next one starts with no back end
        // listening and no camera listed.
        backend.stop();
        CameraList.clear();
    }

    @Test
    public void buyingAPlanOrdersItAndOpensThePaymentPageAndTheOrderStaysUnpaid() throws Exception {
        backend = LoggedIn.start();
        // Adds a 365-day plan at 19.99 USD paid through paypal; the later checks find it on the
        // subscriptions page, while the one-time page still lists only the 30-day plan at 2.99
        // USD.
        backend.offerPlan("2", 365, "19.99", "USD", "paypal");
        LoggedIn.bind("SCAM-000001", "Garden");
        // The camera is bound to the account on the back end and also put in the local list;
        // openPlans waits for that list to hold exactly one row.
        CameraList.add("SCAM-000001", "Garden", 0, 0);
        PayServiceMainActivity plans = openPlans();
        View oneTime = oneTimePage(plans);
        ExpandableListView services = oneTime.findViewById(R.id.service_lv);
        // The catalogue arrives asynchronously, so the adapter is polled until its single group is
        // filled before any row is read.
        LoggedIn.waitFor(() -> services.getExpandableListAdapter().getGroupCount() == 1);
        // the one-time plan only, not the subscription
        assertEquals(1, services.getExpandableListAdapter().getChildrenCount(0));
        // The row view is built straight from the adapter with no view to recycle, so its text can
        // be read without the list being laid out.
        View product = services.getExpandableListAdapter().getChildView(0, 0, true, null, services);
        assertEquals("30 days", ((TextView) product.findViewById(R.id.service_daynum_tv)).getText().toString());
        assertEquals("$ 2.99 USD", ((TextView) product.findViewById(R.id.service_price_tv)).getText().toString());

        // Tapping the first row chooses the plan that the open button then orders.
        Taps.tapRow(services, 0);
        Taps.tap(oneTime, plans.getString(R.string.my_cloud_price_open));
        // The pay dialog is told apart from any other latest dialog, such as a wait dialog, by its
        // cloud_pay_btn.
        LoggedIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.cloud_pay_btn) != null);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("$ 2.99 USD", ((TextView) pay.findViewById(R.id.pay_amount_tv)).getText().toString());
        // Outside China the PayPal web page is the preselected way to pay.
        Taps.tap(pay.getWindow().getDecorView(), plans.getString(R.string.pay));
        // getNextStartedActivity returns started intents in order and removes each one it returns,
        // so the history intent taken later is a different one.
        Intent page = shadowOf(plans).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The URL is the failure message, so a mismatch shows the whole address; only its prefix
        // up to the token parameter is checked.
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").startsWith(ApiClient.payPageUrl + "?token="));

        Taps.tap(plans, plans.getString(R.string.my_cloud_pay_record));
        Intent orders = shadowOf(plans).getNextStartedActivity();
        // The history screen is built from the intent the plan screen started, so it gets whatever
        // the app put in it.
        PayHistoryActivity history = Robolectric.buildActivity(PayHistoryActivity.class, orders).setup().get();
        ListView list = history.findViewById(R.id.history_lv);
        // A single order: the one created when the plan was opened, left unpaid because nothing
        // was paid on the page.
        LoggedIn.waitFor(() -> list.getCount() == 1);
        View order = list.getAdapter().getView(0, null, list);
        assertEquals(history.getString(R.string.my_cloud_unpay), ((TextView) order.findViewById(R.id.service_state_tv)).getText().toString());

        // The pages have no title bar of their own; the tab beside the one-time plans turns to the
        // subscriptions.
        assertFalse(oneTime.findViewById(R.id.title).isShown());
        assertEquals(plans.getString(R.string.pay_subscription_plans), plans.listTv.getText().toString());
        // isShown alone holds for a visible view of zero height; the height check proves the tab
        // row was laid out with room.
        assertTrue(plans.listTitle.isShown() && plans.listTitle.getHeight() > 0);
        Taps.tap(plans, plans.getString(R.string.pay_subscription_plans));
        // Tapping the subscriptions tab moves the pager to index 1.
        assertEquals(1, plans.mPager.getCurrentItem());
        // The subscriptions page asks for the catalogue two seconds on (its free-service line turns
        // orange with the answer): the subscription offered, not the plan paid once.
        PayServiceSubFragment subscriptions = (PayServiceSubFragment) plans.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PayServiceSubFragment).findFirst().get();
        // Polled until the subscription page's free-service line turns orange, the sign that its
        // delayed catalogue reply arrived.
        CameraList.await("the subscriptions", () -> subscriptions.freeTv.getCurrentTextColor() == plans.getColor(R.color.orange));
        ExpandableListView offered = subscriptions.serviceLv;
        // Exactly one offered subscription: the 365-day plan added at the start.
        assertEquals(1, offered.getExpandableListAdapter().getChildrenCount(0));
        View subscription = offered.getExpandableListAdapter().getChildView(0, 0, true, null, offered);
        assertEquals("365 days", ((TextView) subscription.findViewById(R.id.service_daynum_tv)).getText().toString());
        assertEquals("$ 19.99 USD", ((TextView) subscription.findViewById(R.id.service_price_tv)).getText().toString());
    }

    @Test
    public void buyingByThePayPalAppOrByPingPongReachesItsPaymentAndTheOrdersStayUnpaid() throws Exception {
        // No plan is added here, so only the default one-time plan is offered, and it is ordered
        // twice.
        backend = LoggedIn.start();
        LoggedIn.bind("SCAM-000001", "Garden");
        CameraList.add("SCAM-000001", "Garden", 0, 0);
        PayServiceMainActivity plans = openPlans();
        View oneTime = oneTimePage(plans);
        ExpandableListView services = oneTime.findViewById(R.id.service_lv);
        LoggedIn.waitFor(() -> services.getExpandableListAdapter().getGroupCount() == 1);
        Taps.tapRow(services, 0);
        // Each pass reopens the pay dialog and pays by one way, so two orders are created in all.
        for (int way : new int[] {R.string.paypal, R.string.pingpong}) {
            // Kept so the wait below needs a dialog other than this one; after the first pass the
            // old pay dialog would otherwise still be the latest and satisfy the check at once.
            Dialog before = ShadowDialog.getLatestDialog();
            Taps.tap(oneTime, plans.getString(R.string.my_cloud_price_open));
            LoggedIn.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.cloud_pay_btn) != null);
            Dialog pay = ShadowDialog.getLatestDialog();
            Taps.tap(pay.getWindow().getDecorView(), plans.getString(way));
            Taps.tap(pay.getWindow().getDecorView(), plans.getString(R.string.pay));
            // PayPal continues inside the app through a further dialog; the other way starts the
            // web page at regionPayPageUrl.
            if (way == R.string.paypal) {
                // the back end creates the PayPal order, and PayPal's button is shown to pay it
                LoggedIn.waitFor(() -> ShadowDialog.getLatestDialog() != pay
                        && Taps.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), plans.getString(R.string.paypal)));
                // Taps.shown returns the view showing the PayPal label, and its id proves it is
                // PayPal's button and not just a text.
                assertEquals(R.id.payPalButton, Taps.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), plans.getString(R.string.paypal)).getId());
            } else {
                Intent page = shadowOf(plans).getNextStartedActivity();
                assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
                assertTrue(page.getStringExtra("url"), page.getStringExtra("url").startsWith(ApiClient.regionPayPageUrl + "?token="));
            }
        }

        Taps.tap(plans, plans.getString(R.string.my_cloud_pay_record));
        PayHistoryActivity history = Robolectric.buildActivity(PayHistoryActivity.class, shadowOf(plans).getNextStartedActivity()).setup().get();
        ListView list = history.findViewById(R.id.history_lv);
        // Two orders, one for each way, neither of them paid.
        LoggedIn.waitFor(() -> list.getCount() == 2);
        for (int i = 0; i < 2; i++) {
            View order = list.getAdapter().getView(i, null, list);
            assertEquals(history.getString(R.string.my_cloud_unpay), ((TextView) order.findViewById(R.id.service_state_tv)).getText().toString());
        }
    }

    @Test
    public void orderingAPlanWhileTheBackEndIsOutOfReachTellsTheFailure() throws Exception {
        backend = LoggedIn.start();
        LoggedIn.bind("SCAM-000001", "Garden");
        CameraList.add("SCAM-000001", "Garden", 0, 0);
        PayServiceMainActivity plans = openPlans();
        View oneTime = oneTimePage(plans);
        ExpandableListView services = oneTime.findViewById(R.id.service_lv);
        LoggedIn.waitFor(() -> services.getExpandableListAdapter().getGroupCount() == 1);
        Taps.tapRow(services, 0);
        // Stopped after the catalogue has loaded, so only the order request meets a closed port.
        backend.stop();
        // The toast count before the tap, so the wait passes only on a toast shown after it.
        int toasts = ShadowToast.shownToastCount();
        Taps.tap(oneTime, plans.getString(R.string.my_cloud_price_open));
        // The refused connection is told, rather than the wait dialog's timeout 20 s on.
        LoggedIn.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        // The toast text is the failure message, so a mismatch shows what was said instead.
        assertTrue(Toasts.latest(), Toasts.latest().contains("refused"));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void aChinesePhoneIsOfferedWeChatPayWhereTheAppsConfigOffersIt() throws Exception {
        backend = LoggedIn.start();
        // Together with the zh-rCN qualifier of this test, this is the case in which the pay
        // dialog is expected to list WeChat Pay and Alipay.
        backend.offerPayments("wechat", "alipay");
        LoggedIn.bind("SCAM-000001", "Garden");
        CameraList.add("SCAM-000001", "Garden", 0, 0);
        // the main screen takes the app's config
        Context context = RuntimeEnvironment.getApplication();
        // Built for the config it fetches on start; the controller is kept so the screen can be
        // closed at the end.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup();
        // Polled until the CN_PAY config is stored, before the plan screen is opened and reads it.
        LoggedIn.waitFor(() -> new ActivityHelper(context).getConfig("CN_PAY") != null);
        PayServiceMainActivity plans = openPlans();
        View oneTime = oneTimePage(plans);
        ExpandableListView services = oneTime.findViewById(R.id.service_lv);
        LoggedIn.waitFor(() -> services.getExpandableListAdapter().getGroupCount() == 1);
        Taps.tapRow(services, 0);
        Taps.tap(oneTime, context.getString(R.string.my_cloud_price_open));
        LoggedIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.cloud_pay_btn) != null);
        View pay = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Taps.shows(pay, context.getString(R.string.wechat_pay)));
        assertTrue(Taps.shows(pay, context.getString(R.string.alipay)));
        // Closes the main screen in lifecycle order once the dialog has been checked.
        main.pause().stop().destroy();
    }

    /** The plans of the camera, opened from the list of cameras and their services. */
    static PayServiceMainActivity openPlans() {
        // The list of cameras with their services loads from the back end, so its row count is
        // polled.
        DeviceServiceListActivity cameras = Robolectric.buildActivity(DeviceServiceListActivity.class).setup().get();
        LoggedIn.waitFor(() -> cameras.deviceLv.getCount() == 1);
        Taps.tapRow(cameras.deviceLv, 0);
        // The plan screen is built from the intent the tap started, carrying whatever the camera
        // list put in it.
        return Robolectric.buildActivity(PayServiceMainActivity.class, shadowOf(cameras).getNextStartedActivity()).setup().get();
    }

    static View oneTimePage(PayServiceMainActivity plans) {
        // Searches the fragments the plan screen has attached and returns the view of the first
        // PayServiceOneFragment.
        for (Fragment page : plans.getSupportFragmentManager().getFragments()) {
            if (page instanceof PayServiceOneFragment) {
                return page.getView();
            }
        }
        // Without a one-time page the test fails here, rather than later on a null view.
        throw new AssertionError("no one-time page");
    }
}
