/*
 * Lets the user choose the tab bar's selection animation: each of five radio buttons sets one
 * JPTabBar animation type. The tab bar comes from the hosting MainActivity, so the fragment only
 * works inside that activity.
 */
package cn.sylato.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import cn.sylato.activity.MainActivity;
import cn.welvefen.ybox.R;

import com.jpeng.jptabbar.JPTabBar;

import com.jpeng.jptabbar.animate.AnimationType;

/**
 * 动画效果
 */

public class Tab2Pager extends Fragment implements RadioGroup.OnCheckedChangeListener{
    private JPTabBar mTabBar;
    private RadioGroup mGroup;

    private void init(View rootView) {
        // The cast throws ClassCastException under any host other than MainActivity; must run
        // after the view is inflated.
        mTabBar = ((MainActivity)getActivity()).getTabbar();
        mGroup = (RadioGroup)rootView. findViewById(R.id.radioGroup);
        mGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tab2,null);
        init(rootView);
        return rootView;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids other than the five buttons are ignored and the current animation stays.
        switch (checkedId){
            case R.id.radioButton1:
                mTabBar.setAnimation(AnimationType.SCALE);
                break;
            case R.id.radioButton2:
                mTabBar.setAnimation(AnimationType.SCALE2);
                break;
            case R.id.radioButton3:
                mTabBar.setAnimation(AnimationType.JUMP);
                break;
            case R.id.radioButton4:
                mTabBar.setAnimation(AnimationType.FLIP);
                break;
            case R.id.radioButton5:
                mTabBar.setAnimation(AnimationType.ROTATE);
                break;
        }
    }
}
