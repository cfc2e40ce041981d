package cn.sylato.activity.my.cloudservice.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.net.ApiClient;
import app.net.PayHttpClient;

import cn.sylato.activity.WebActivity;
import cn.sylato.widget.ServiceHistoryListAdapter;
import cn.welvefen.ybox.R;

import com.google.gson.Gson;
import com.service.pay.json.order.Order;
import com.service.pay.json.order.OrderList;

import java.util.Arrays;
import java.util.Collection;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendStandIn;
import testsupport.LoggedIn;
import testsupport.Taps;
import testsupport.Toasts;

/**
 * Paying an unpaid order from a camera's order history, one way of paying after another. No
 * payment service stands behind the back end: the app asks the back end to sign the payment and
 * shows its refusal, shows PayPal's button for the PayPal order the back end created, or opens the
 * payment page (the card page in the browser); the order stays unpaid either way.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PayHistoryActivityTest {
    private static final Locale PHONE = Locale.getDefault();
    private final String language;
    private final int way;
    private final String outcome;
    private BackendStandIn backend;

    public PayHistoryActivityTest(String name, String language, int way, String outcome) {
        this.language = language;
        this.way = way;
        this.outcome = outcome;
    }

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> ways() {
        return Arrays.asList(new Object[][]{
                {"Alipay", "zh-CN", R.string.alipay, "refused"},
                {"WeChat Pay without WeChat", "zh-CN", R.string.wechat_pay, "install WeChat"},
                {"PayPal", "en-US", R.string.paypal, "PayPal button"},
                {"PayPal web page", "en-US", R.string.paypal_web, "page"},
                {"PingPong", "en-US", R.string.pingpong, "page"},
                {"Card", "en-US", R.string.card, "card page"},
        });
    }

    @After
    public void tearDown() {
        Locale.setDefault(PHONE);
        backend.stop();
    }

    @Test
    public void anUpgradeOrderWithoutProductsOrCurrencyShowsThePriceOfTheLanguage() throws Exception {
        backend = LoggedIn.start();
        Locale.setDefault(Locale.forLanguageTag(language));
        PayHistoryActivity history = Robolectric.buildActivity(PayHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayHistoryActivity.class).putExtra("uid", "SCAM-000001")).setup().get();
        ListView orders = history.findViewById(R.id.history_lv);
        // an upgrade order as the history keeps it: no product list and no currency
        OrderList upgrade = new Gson().fromJson("{\"data\":{\"infos\":[{\"order_base_info\":{\"order_id\":\"O9\","
                + "\"amount_usd\":2.99,\"amount_cny\":19.9,\"is_upgrade\":true}}]}}", OrderList.class);
        ((ServiceHistoryListAdapter) orders.getAdapter()).setData(upgrade.getData().getInfos());
        View order = orders.getAdapter().getView(0, null, orders);
        assertEquals(language.startsWith("zh") ? "￥19.9" : "$2.99", ((TextView) order.findViewById(R.id.service_price_tv)).getText().toString());
    }

    @Test
    public void payingAnUnpaidOrder() throws Exception {
        backend = LoggedIn.start();
        Order order = new Order();
        order.setSp_id(1);
        order.setUid("SCAM-000001");
        String orderId = LoggedIn.reply(h -> PayHttpClient.getInstance().addOrder(RuntimeEnvironment.getApplication(), h, order))
                .getJSONObject("data").getString("order_id");
        // another camera's order, which this camera's history leaves out
        order.setUid("SCAM-000002");
        LoggedIn.reply(h -> PayHttpClient.getInstance().addOrder(RuntimeEnvironment.getApplication(), h, order));
        Locale.setDefault(Locale.forLanguageTag(language));

        PayHistoryActivity history = Robolectric.buildActivity(PayHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayHistoryActivity.class).putExtra("uid", "SCAM-000001")).setup().get();
        ListView orders = history.findViewById(R.id.history_lv);
        LoggedIn.waitFor(() -> orders.getCount() == 1);
        // the order names its camera (not on this phone's list: by its ID) after the label
        Taps.nextFrame();
        assertTrue(Taps.shows(history, history.getString(R.string.device_name) + ": SCAM-000001"));
        // the page holds the list alone: the payment controls are the pay dialog's
        assertFalse(Taps.shows(history, history.getString(R.string.pay)));
        Taps.tapRow(orders, 0);
        Dialog pay = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // the way is a row on the screen; in China PayPal is not offered
        assertTrue(Taps.shows(pay.getWindow().getDecorView(), history.getString(way)));
        assertEquals(!language.startsWith("zh"), pay.findViewById(R.id.cloud_pay_paypal_web_btn).isShown());
        Taps.tap(pay.getWindow().getDecorView(), history.getString(way));
        Taps.tap(pay.getWindow().getDecorView(), history.getString(R.string.pay));

        if (outcome.equals("card page")) {
            Intent page = shadowOf(history).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertTrue(page.getDataString(), page.getDataString().startsWith(ApiClient.productPayPageUrl + "?token=")
                    && page.getDataString().contains("&order_id=" + orderId + "&"));
        } else if (outcome.equals("PayPal button")) {
            // the back end creates the PayPal order, and PayPal's button is shown to pay it
            LoggedIn.waitFor(() -> ShadowDialog.getLatestDialog() != pay
                    && Taps.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), history.getString(R.string.paypal)));
            assertEquals(R.id.payPalButton, Taps.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), history.getString(R.string.paypal)).getId());
        } else if (outcome.equals("page")) {
            Intent page = shadowOf(history).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
            assertTrue(page.getStringExtra("url"), page.getStringExtra("url").startsWith(ApiClient.portalHttpsUrl.replace("/api", "/pay/")));
        } else {
            String expected = outcome.equals("refused") ? "payment is not available, the order stays unpaid" : history.getString(R.string.install_wexin);
            LoggedIn.waitFor(() -> expected.equals(Toasts.latest()));
            assertEquals(expected, Toasts.latest());
        }
    }
}
