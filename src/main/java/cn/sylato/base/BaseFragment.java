package cn.sylato.base;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.sylato.util.ActivityHelper;
import cn.welvefen.ybox.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base for the app's fragments. The wait dialog and permission requests go through the host
 * BaseActivity; subscriptions added with addSubscribe end with the fragment.
 */
public class BaseFragment extends Fragment {

	private ActivityHelper mHelper;
	private CompositeDisposable mCompositeDisposable;

	public ActivityHelper getHelper() {
		if (mHelper == null) {
			mHelper = new ActivityHelper(getActivity());
		}
		return mHelper;
	}

	protected void addSubscribe(Disposable disposable) {
		if (mCompositeDisposable == null) {
			mCompositeDisposable = new CompositeDisposable();
		}
		mCompositeDisposable.add(disposable);
	}

	/**
	 * The activity may already be gone when a request answers late; then nothing is shown.
	 */
	public void showWaitDialog(Activity activity) {
		if (activity instanceof BaseActivity) {
			((BaseActivity) activity).showWaitDialog();
		}
	}

	public void showWaitDialog(Activity activity, int timerCount) {
		if (activity instanceof BaseActivity) {
			((BaseActivity) activity).showWaitDialog(timerCount);
		}
	}

	public void showWaitDialog(Activity activity, int timerCount, boolean toastEnabled) {
		if (activity instanceof BaseActivity) {
			((BaseActivity) activity).showWaitDialog(timerCount, toastEnabled);
		}
	}

	public void dismissWaitDialog(Activity activity) {
		if (activity instanceof BaseActivity) {
			((BaseActivity) activity).dismissWaitDialog();
		}
	}

	/**
	 * Writes to the R.id.title view of the fragment's layout, as BaseActivity.setTitle does.
	 */
	public void setTitle(String title, View rootView) {
		TextView textView = rootView.findViewById(R.id.title);
		textView.setText(title);
	}

	/**
	 * See BaseActivity.requestPermission; the answer goes to the host activity.
	 */
	public boolean requestPermission(int type) {
		return ((BaseActivity) getActivity()).requestPermission(type);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mCompositeDisposable != null) {
			mCompositeDisposable.dispose();
		}
	}
}
