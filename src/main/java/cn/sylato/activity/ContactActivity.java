/*
 * Builds a two-page support screen. The intent's extras become the ticket form's arguments, and
 * the list page gets a portal address carrying the account token. Both pages go into a pager, and
 * every page change recolors the tab titles and their underlines. Clicking a title switches the
 * page, and showList is public so the list can also be selected outside the click handler.
 */
package cn.sylato.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.net.ApiClient;

import cn.sylato.base.BaseActivity;
import cn.sylato.fragment.TicketFragment;
import cn.sylato.fragment.WebFragment;
import cn.sylato.widget.MainTabAdapter;
import cn.sylato.widget.NoScrollViewPager;
import cn.welvefen.ybox.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Support page with two tabs: page 0 files a ticket (TicketFragment, for the "uid" and "ticketId"
 * extras), page 1 is the account's ticket list (WebFragment). The views are bound by
 * ContactActivity_ViewBinding.
 */
public class ContactActivity extends BaseActivity implements View.OnClickListener {

    //客服配置参数
    public static String Kefu_Companyid = "YOUR_KEFU_COMPANY_ID";
    public static String Kefu_fieldid_normal = "YOUR_KEFU_FIELD_ID_NORMAL";
    public static String Kefu_fieldid_appver = "YOUR_KEFU_FIELD_ID_APPVER";
    public static String Kefu_fieldid_uid = "YOUR_KEFU_FIELD_ID_UID";
    public static String Kefu_fieldid_light = "YOUR_KEFU_FIELD_ID_LIGHT";

    public NoScrollViewPager mPager;
    public LinearLayout listTitle;
    public LinearLayout ticketTitle;
    public TextView ticketTv;
    public ImageView ticketLine;
    public TextView listTv;
    public ImageView rightIco;
    public ImageView listLine;

    private TicketFragment ticketFragment;//工单页面引用
    public WebFragment listFragment;//工单列表引用
    private List<Fragment> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, as in LiveViewGps, so the views exist when they
        // are bound; initView then uses mPager and the title views without null checks.
        setContentView(R.layout.activity_contact);
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.kefu));
        initView();
    }

    private void initView() {
        Bundle bundle = new Bundle();
        // If the intent lacks "uid" or "ticketId", the value put into the arguments is null, and
        // the fragment receives that null.
        bundle.putString("uid", getIntent().getStringExtra("uid"));
        bundle.putString("ticketId", getIntent().getStringExtra("ticketId"));
        ticketFragment = new TicketFragment();
        ticketFragment.setArguments(bundle);
        list.add(ticketFragment);
        listFragment = new WebFragment();
        // The account's tickets, on the support service that takes them (ApiClient.submitTicket).
        Bundle listArgs = new Bundle();
        // The token read from the config is appended to the query string as it is, without URL
        // encoding.
        listArgs.putString("url", ApiClient.portalHttpsUrl + "/ticketList?token=" + getHelper().getConfig("TOKEN"));
        listFragment.setArguments(listArgs);
        list.add(listFragment);
        // The order of list fixes the page indices (0 ticket form, 1 ticket list), and onClick and
        // showList rely on these indices.
        mPager.setAdapter(new MainTabAdapter(getSupportFragmentManager(), list));
        ticketTitle.setOnClickListener(this);
        listTitle.setOnClickListener(this);
        // onPageSelected fires only when the page changes, so the look of the first page comes
        // from the layout, not from this listener.
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                // Page 0 highlights the ticket tab, page 1 the list tab.
                ticketTv.setTextColor(getResources().getColor(pos == 0 ? R.color.theme_color : R.color.black));
                listTv.setTextColor(getResources().getColor(pos == 0 ? R.color.black : R.color.theme_color));
                ticketLine.setVisibility(pos == 0 ? View.VISIBLE : View.GONE);
                listLine.setVisibility(pos == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both title views share this handler; a click from any other view changes nothing.
        if (v.getId() == R.id.ticket_form) {
            mPager.setCurrentItem(0);
        } else if (v.getId() == R.id.ticket_list) {
            showList();
        }
    }

    /**
     * 跳转到TAB列表
     */
    public void showList() {
        mPager.setCurrentItem(1);
    }
}
