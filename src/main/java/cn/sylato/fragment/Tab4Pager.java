/*
 * Offers one button that sets the tab bar's typeface from the font asset fonts/Jaden.ttf when
 * clicked.
 */
package cn.sylato.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.welvefen.ybox.R;

import com.jpeng.jptabbar.JPTabBar;

public class Tab4Pager extends Fragment implements View.OnClickListener{


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tab4,null);
        rootView.findViewById(R.id.button1).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Finds the bar by id in the host's views, so the context must be an Activity whose layout
        // holds R.id.tabbar.
        JPTabBar tabBar = (JPTabBar)((Activity)getContext()).findViewById(R.id.tabbar);
        tabBar.setTabTypeFace("fonts/Jaden.ttf");
    }
}
