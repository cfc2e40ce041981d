/*
 * Sets the contact layout and a customer-service title, and holds views bound by id for a tabbed
 * pager. showList switches that pager to its second page.
 */
package cn.sylato.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import app.net.ApiClient;

import cn.sylato.base.BaseActivity;
import cn.sylato.fragment.TicketFragment;
import cn.sylato.fragment.WebFragment;
import cn.sylato.widget.NoScrollViewPager;
import cn.welvefen.ybox.R;

import java.util.ArrayList;
import java.util.List;

public class AddDevicePushActivity extends BaseActivity implements
        View.OnClickListener {
    boolean isSetupFail;
    private TicketFragment ticketFragment;//工单页面引用
    public WebFragment listFragment;//工单列表引用
    private int tolist;
    private String uid;
    private ApiClient httpClient = ApiClient.getInstance();
    private List<Fragment> list = new ArrayList<>();
    private String sobotToken;

    //客服配置参数
    public static String Kefu_Companyid = "YOUR_KEFU_COMPANY_ID";
    /**
     * These keys are public, static and not final, so any code can read or replace them at run
     * time.
     */
    public static String Kefu_groupid = "YOUR_KEFU_GROUP_ID";
    public static String Kefu_typeid = "YOUR_KEFU_TYPE_ID";
    public static String Kefu_fieldid_uid = "YOUR_KEFU_FIELD_ID_UID";
    public static String Kefu_fieldid_light = "YOUR_KEFU_FIELD_ID_LIGHT";


    /**
     * These fields are public so a view binder can assign them by id; they stay null until binding
     * runs.
     */
    @BindView(R.id.view_pager)
    public NoScrollViewPager mPager;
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the view tree already exists when
        // BaseActivity's onCreate runs.
        setContentView(R.layout.activity_contact);
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.kefu));
    }


    private void initView() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 跳转到TAB列表
     */
    public void showList() {
        // Index 1 is the pager's second page; mPager must be bound first, or this throws a
        // NullPointerException.
        mPager.setCurrentItem(1);
    }


}
