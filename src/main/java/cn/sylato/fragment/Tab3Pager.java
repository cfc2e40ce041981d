/*
 * Switches two tab bar options from two radio groups: buttons 1 and 2 turn page-switch animation
 * on and off, buttons 3 and 4 the color gradient. Both groups share one listener, which tells them
 * apart by button id alone.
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

public class Tab3Pager extends Fragment implements RadioGroup.OnCheckedChangeListener{
    JPTabBar mTabBar;

    private void init(View rootView) {
        // Needs MainActivity as host for getTabbar; both groups report to this fragment.
        mTabBar = ((MainActivity)getActivity()).getTabbar();
        RadioGroup mRadioGroup1 = (RadioGroup)rootView. findViewById(R.id.radioGroup1);
        mRadioGroup1.setOnCheckedChangeListener(this);
        RadioGroup mRadioGroup2 = (RadioGroup)rootView. findViewById(R.id.radioGroup2);
        mRadioGroup2.setOnCheckedChangeListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tab3,null);
        init(rootView);
        return rootView;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The group argument is not used; unknown ids change nothing.
        switch (checkedId){
            case R.id.radioButton1:
                mTabBar.setPageAnimateEnable(true);
                break;
            case R.id.radioButton2:
                mTabBar.setPageAnimateEnable(false);
                break;
            case R.id.radioButton3:
                mTabBar.setGradientEnable(true);
                break;
            case R.id.radioButton4:
                mTabBar.setGradientEnable(false);
                break;
        }
    }
}
