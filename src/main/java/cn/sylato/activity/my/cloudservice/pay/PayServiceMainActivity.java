/*
 * Hosts two payment-service fragments in a pager with two tab headers, and links to the payment
 * history for the current device. onCreate reads the device item or uid from the intent, then
 * initView builds both fragments from one shared argument bundle, installs the adapter, and wires
 * the tabs, the history link and a page listener that restyles the headers. Tab clicks and page
 * changes both act through the pager's current item, and that item also decides what the history
 * screen is told.
 */
package cn.sylato.activity.my.cloudservice.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.sylato.base.BaseActivity;
import cn.sylato.bean.json.DeviceServiceNewJsonBean;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.MainTabAdapter;
import cn.sylato.widget.NoScrollViewPager;
import cn.welvefen.ybox.R;

import java.util.ArrayList;
import java.util.List;

public class PayServiceMainActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.view_pager)
    public NoScrollViewPager mPager;

    @BindView(R.id.right_tv)
    public TextView rightTv;

    @BindView(R.id.ticket_list)
    public LinearLayout listTitle;

    @BindView(R.id.ticket_form)
    public LinearLayout ticketTitle;

    @BindView(R.id.ticket_tv)
    public TextView ticketTv;

    @BindView(R.id.ticket_line)
    public ImageView ticketLine;

    @BindView(R.id.list_tv)
    public TextView listTv;

    @BindView(R.id.right_image)
    public ImageView rightIco;

    @BindView(R.id.list_line)
    public ImageView listLine;
    /**
     * Fragments in page order: index 0 is PayServiceOneFragment and index 1 is
     * PayServiceSubFragment; the tab ids and the history extra depend on this order.
     */
    private List<Fragment> list = new ArrayList<>();


    private PayServiceOneFragment payServiceOneFragment;
    private PayServiceSubFragment payServiceSubFragment;

    private String uid;
    /**
     * Device service item passed in under "slist"; it may be null, and then uid comes from the
     * plain "uid" extra.
     */
    private DeviceServiceNewJsonBean.ItemsBean sList;

    private void initView() {
        // Both fragments get this same bundle, so they see the same uid and item, and either value
        // may be null.
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putSerializable("slist", sList);
        payServiceOneFragment = (PayServiceOneFragment) PayServiceOneFragment
                .instantiate(PayServiceMainActivity.this, PayServiceOneFragment.class.getName(), bundle);
        list.add(payServiceOneFragment);
        payServiceSubFragment = (PayServiceSubFragment) PayServiceSubFragment
                .instantiate(PayServiceMainActivity.this, PayServiceSubFragment.class.getName(), bundle);
        list.add(payServiceSubFragment);
        mPager.setAdapter(new MainTabAdapter(getSupportFragmentManager(), list));
        mPager.setNoScroll(false);
        listTitle.setOnClickListener(this);
        ticketTitle.setOnClickListener(this);
        setRightTitle(getString(R.string.my_cloud_pay_record));
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("uid", uid);
                // Page 1 adds isSubscription=true; on page 0 the extra is left out entirely.
                if (mPager.getCurrentItem() == 1) {
                    intent.putExtra("isSubscription", true);
                }
                intent.setClass(PayServiceMainActivity.this, PayHistoryActivity.class);
                // This check runs after the intent is built; a click counted as a double click
                // just drops the navigation.
                if (UbiaUtil.isDoubleClick()) {
                    return;
                }
                startActivity(intent);
            }
        });

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int pos) {
                // Page 0 gives the ticket_form header the theme color and shows its underline,
                // while the list header turns black; any other position does the reverse. This
                // runs only when the selection changes, not for the pager's starting page.
                if (pos == 0) {
                    listTv.setTextColor(getResources().getColor(R.color.black));
                    ticketTv.setTextColor(getResources().getColor(R.color.theme_color));
                    ticketLine.setVisibility(View.VISIBLE);
                    listLine.setVisibility(View.GONE);
                } else {
                    listTv.setTextColor(getResources().getColor(R.color.theme_color));
                    ticketTv.setTextColor(getResources().getColor(R.color.black));
                    ticketLine.setVisibility(View.GONE);
                    listLine.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_service);
        super.onCreate(savedInstanceState);
        cn.sylato.util.ActivityManager.getAppManager().addActivity(this);
        setTitle(getString(R.string.my_cloud));
        Bundle bundle = getIntent().getExtras();
        sList = (DeviceServiceNewJsonBean.ItemsBean) bundle
                .getSerializable("slist");
        // A passed item takes priority, so its uid wins over any "uid" extra.
        if (sList != null) {
            uid = sList.getUid();
        } else {
            uid = getIntent().getStringExtra("uid");
        }
        // initView must run after uid and sList are set, because it copies them into the fragment
        // arguments.
        initView();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // ticket_form maps to page 0 and ticket_list to page 1, matching the header colors set in
        // onPageSelected.
        if (id == R.id.ticket_form) {
            mPager.setCurrentItem(0);

        } else if (id == R.id.ticket_list) {
            mPager.setCurrentItem(1);
        }
    }
}
