/*
 * Hosts a single PhotoFragment in content_frame. On recreation it reuses the fragment the
 * FragmentManager restored under that id, and it creates and adds a new one only when none is
 * found, so rotation does not stack a second copy.
 */
package cn.sylato.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import cn.sylato.base.BaseActivity;
import cn.sylato.fragment.PhotoFragment;
import cn.welvefen.ybox.R;

public class PhotoActivity extends BaseActivity {
	private PhotoFragment mFrag;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_frame);
        super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			mFrag = (PhotoFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
		}
		if (mFrag == null) {
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			mFrag = new PhotoFragment();
			fragmentTransaction.add(R.id.content_frame,mFrag);
			fragmentTransaction.commit();
		}
	}
}
