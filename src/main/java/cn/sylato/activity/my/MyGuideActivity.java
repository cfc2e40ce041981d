/*
 * Marks six GUIDE_ keys as true through SharedPreferencesMaganger.setGuilded and saves SWITCHHD as
 * true when the guide_more_rl row is tapped, then returns result code 100 and closes.
 */
package cn.sylato.activity.my;

import android.os.Bundle;
import android.view.View;

import cn.sylato.base.BaseActivity;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.welvefen.ybox.R;

public class MyGuideActivity extends BaseActivity implements View.OnClickListener {

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_guide);
        super.onCreate(savedInstanceState);
        
        findViewById(R.id.guide_more_rl).setOnClickListener(this);
        
        setTitle(getString(R.string.my_again_wizard));
    }


    @Override
    public void onClick(View v) {
        SharedPreferencesMaganger.setGuilded(this, "GUIDE_MAIN", true);
        SharedPreferencesMaganger.setGuilded(this, "GUIDE_CLOUD", true);
        SharedPreferencesMaganger.setGuilded(this, "GUIDE_PHOTO", true);
        SharedPreferencesMaganger.setGuilded(this, "GUIDE_MY", true);
        SharedPreferencesMaganger.setGuilded(this, "GUIDE_LIVE", true);
        SharedPreferencesMaganger.setGuilded(this, "GUIDE_LIVE_EXT", true);
        getHelper().saveConfig( "SWITCHHD",true );
        // setResult runs before finish so the caller receives 100.
        setResult(100);

        finish();
    }
}
