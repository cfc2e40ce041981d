/*
 * Shows two tabs in a segmented control, each placing a child fragment in foundFrameLayout: a
 * cloud list and an event list. Both get the device uid read from the hosting LiveEventActivity.
 * onCreateView reads the uid, binds the views and creates both fragments once. onActivityCreated
 * checks the first button, which fires onCheckedChanged and shows the cloud list. Each switch
 * replaces the container content and shows the delete area and right image only on the cloud tab.
 */
package cn.sylato.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import cn.sylato.activity.LiveEventActivity;
import cn.sylato.base.BaseFragment;
import cn.welvefen.ybox.R;

import com.cysatec.fragment.LiveCloudListFragment;
import com.blankj.utilcode.util.LogUtils;

import info.hoang8f.android.segmented.SegmentedGroup;

public class CloudFragment  extends BaseFragment  implements RadioGroup.OnCheckedChangeListener
{
    public ImageView deleteImg;
    public LinearLayout deleteLL;
    public ImageView rightImg;
    public LinearLayout leftLL;
    public ImageView back;

    private LiveCloudListFragment cloudListFragment;
    private LiveEventListFragment eventListFragment;

    private SegmentedGroup mSegmentedGroup;
    private RadioButton radioButtonOne;
    private RadioButton radioButtonTwo;

    private String uid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_event, null);
        // The cast needs the host to be a LiveEventActivity; any other host throws
        // ClassCastException here.
        uid = ((LiveEventActivity)getActivity()).getUid();
        LogUtils.dTag("kai..oss", "CloudFragment ..uid."+uid);
        init(view);
        return view;
    }


    private void init(View view){
        deleteImg = (ImageView) view.findViewById(R.id.back);
        deleteLL =(LinearLayout) view.findViewById(R.id.left_ll);
        rightImg = (ImageView) view.findViewById(R.id.right_image);
        rightImg.setBackgroundResource(R.mipmap.cloud_date);

        leftLL =(LinearLayout) view.findViewById(R.id.left2_ll);
        back = (ImageView) view.findViewById(R.id.back2);

        // Both fragments are built once and reused on every tab switch, each time given a new
        // Bundle with the same uid.
        cloudListFragment = new LiveCloudListFragment();
        eventListFragment = new LiveEventListFragment();

        mSegmentedGroup = (SegmentedGroup) view.findViewById(R.id.mSegmentedGroup);
        radioButtonOne = (RadioButton) view.findViewById(R.id.radioButtonOne);
        radioButtonTwo = (RadioButton) view.findViewById(R.id.radioButtonTwo);
        mSegmentedGroup.setTintColor(getResources().getColor(R.color.theme_color));
        // Set after the views are bound, so the initial check in onActivityCreated reaches
        // onCheckedChanged with all fields ready.
        mSegmentedGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Checking the button fires the listener at once, so the first transaction is committed
        // before super.onActivityCreated runs.
        radioButtonOne.setChecked(true);
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId){
        // Only the two known button ids act; any other id leaves the container unchanged.
        switch (checkedId){
            case R.id.radioButtonOne:
                deleteLL.setVisibility(View.VISIBLE);
                rightImg.setVisibility(View.VISIBLE);
                FragmentTransaction fragmentTransaction0 = getChildFragmentManager().beginTransaction();
                Bundle bundle0 = new Bundle();
                bundle0.putString("uid", uid);
                cloudListFragment.setArguments(bundle0);
                //把menu用fragment填充到foundFrameLayout中去
                fragmentTransaction0.replace(R.id.foundFrameLayout, cloudListFragment);
                fragmentTransaction0.commit();
                break;
            case R.id.radioButtonTwo:
                deleteLL.setVisibility(View.GONE);
                rightImg.setVisibility(View.GONE);
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                Bundle bundle = new Bundle();
                bundle.putString("uid", uid);
                eventListFragment.setArguments(bundle);
                //把menu用fragment填充到foundFrameLayout中去
                fragmentTransaction.replace(R.id.foundFrameLayout, eventListFragment);
                fragmentTransaction.commit();
                break;
        }
    }

}
