/*
 * Shows the face-not-open layout and registers the screen with ActivityManager before the base
 * activity's own setup runs.
 */
package cn.sylato.activity.my.face;

import android.os.Bundle;

import cn.sylato.base.BaseActivity;
import cn.sylato.util.ActivityManager;
import cn.welvefen.ybox.R;

public class FaceNoOpenActivity  extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_face_noopen);
        super.onCreate(savedInstanceState);
    }
}
