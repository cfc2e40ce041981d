/*
 * Base ViewModel adding app-specific defaults: dialogs fall back to localized wait and
 * network-error texts, an ActivityHelper is created on demand, and a subscription to Integer
 * events on the RxBus is made in registerRxBus and removed in onDestroy. Those two calls therefore
 * form a pair around the ViewModel's life.
 */
package cn.sylato.mv.app;

import android.app.Application;
import android.text.TextUtils;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mvvm.base.BaseModel;
import cn.sylato.mvvm.base.BaseViewModel;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.bus.RxSubscriptions;
import cn.sylato.util.ActivityHelper;
import cn.sylato.util.ActivityManager;
import cn.welvefen.ybox.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

public abstract class BaseAbViewModel<M extends BaseModel> extends BaseViewModel<M> {

    ActivityHelper mHelper;

    public BaseAbViewModel(Application application) {
        super(application);
    }

    public BaseAbViewModel(Application application, M model) {
        super(application, model);
    }


    /**
     * Resolves the resource through the Application context, so it works without an Activity.
     */
    public String getString(int id) {
        return getApplication().getString(id);
    }

    @Override
    public void showDialog(String value) {
        // A null or empty message is replaced by the com_wait text; any other text is shown as
        // given.
        if (TextUtils.isEmpty(value)){
            super.showDialog(getApplication().getResources().getString(R.string.com_wait));
        } else {
            super.showDialog(value);
        }
    }


    /**
     * 显示没有网络弹窗
     */
    public void showNotNetDialog(){
        showDialog();
    }

    /**
     * Defaults: com_wait as title, a 20-second limit and login_neterror as the message.
     */
    public void showTimeDialog() {
        showTimeDialog(getApplication().getResources().getString(R.string.com_wait), 20, getApplication().getResources().getString(R.string.login_neterror));
    }

    public void showTimeDialog(int second) {
        showTimeDialog(getApplication().getResources().getString(R.string.com_wait), second, getApplication().getResources().getString(R.string.login_neterror));
    }

    /**
     * Keeps the com_wait title while letting the caller choose the duration and message.
     */
    public void showTimeDialog(int second, String value) {
        showTimeDialog(getApplication().getResources().getString(R.string.com_wait), second, value);
    }

    @Override
    public void showTimeDialog(String title, int second, String value) {
        super.showTimeDialog(title, second, value);
    }


    public void finishActivity(Class<?> cls) {
        ActivityManager.getAppManager().finishActivity(cls);
    }

    /**
     * Activity帮助类
     *
     * @return ActivityHelper
     */
    public ActivityHelper getHelper() {
        // Created once on first use and reused for later calls.
        if (mHelper == null) {
            mHelper = new ActivityHelper(getApplication());
        }
        return mHelper;
    }

    /**
     * Kept so onDestroy can remove the same subscription from RxSubscriptions.
     */
    private Disposable mSubscription;

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Integer events from the bus are delivered on the Android main thread.
        mSubscription = RxBus.getDefault().toObservableSticky(Integer.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override public void accept(Integer testData) {
                        switch (testData){
                            case ConstantsEvent.NETWORK_NOT_EVENT:

                                break;
                        }

                    }
                });

        //将订阅者加入管理站
        RxSubscriptions.add(mSubscription);
    }

    /**
     * The parent is torn down first, then the subscription made in registerRxBus is removed.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        //ViewModel销毁时会执行，移除订阅
        RxSubscriptions.remove(mSubscription);
    }

}
