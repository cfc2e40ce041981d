package cn.sylato.mvvm.base;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.mvvm.bus.event.SingleLiveEvent;

import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Base of the MVVM view models. It follows the lifecycle of its screen (onCreate, onResume,
 * onDestroy) and asks the screen, through the UIChangeLiveData events, to show or dismiss the
 * wait dialog, start an activity or finish. Subscriptions added with addSubscribe, or passed to
 * accept (as in doOnSubscribe(viewModel)), end in onDestroy.
 */
public class BaseViewModel<M extends BaseModel> extends AndroidViewModel implements LifecycleEventObserver, Consumer<Disposable> {
    protected M model;
    private UIChangeLiveData uc;
    private CompositeDisposable mCompositeDisposable;
    private final Handler mTimeoutHandler = new Handler(Looper.getMainLooper());

    public BaseViewModel(@NonNull Application application) {
        this(application, null);
    }

    public BaseViewModel(@NonNull Application application, M model) {
        super(application);
        this.model = model;
    }

    protected void addSubscribe(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void accept(Disposable disposable) {
        addSubscribe(disposable);
    }

    public UIChangeLiveData getUC() {
        if (uc == null) {
            uc = new UIChangeLiveData();
        }
        return uc;
    }

    public void showDialog() {
        showDialog(null);
    }

    public void showDialog(String title) {
        getUC().showDialogEvent.setValue(title);
    }

    /**
     * Shows the wait dialog with title; if it is still up after second seconds it is dismissed
     * and value is shown as a toast.
     */
    public void showTimeDialog(String title, int second, final String value) {
        showDialog(title);
        mTimeoutHandler.removeCallbacksAndMessages(null);
        mTimeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
                showToast(value);
            }
        }, second * 1000L);
    }

    public void dismissDialog() {
        mTimeoutHandler.removeCallbacksAndMessages(null);
        getUC().dismissDialogEvent.call();
    }

    public void showToast(int resId) {
        ToastUtils.showShort(resId);
    }

    public void showToast(String text) {
        ToastUtils.showShort(text);
    }

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        getUC().startActivityEvent.setValue(new StartActivityParam(clz, bundle));
    }

    public void finish() {
        getUC().finishEvent.call();
    }

    /**
     * Called by the screen after its views and observers are set up.
     */
    public void registerRxBus() {
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        mTimeoutHandler.removeCallbacksAndMessages(null);
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            onCreate();
        } else if (event == Lifecycle.Event.ON_RESUME) {
            onResume();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            onDestroy();
        }
    }

    public static class StartActivityParam {
        public final Class<?> clz;
        public final Bundle bundle;

        StartActivityParam(Class<?> clz, Bundle bundle) {
            this.clz = clz;
            this.bundle = bundle;
        }
    }

    /**
     * The requests a view model sends to its screen.
     */
    public static class UIChangeLiveData {
        public final SingleLiveEvent<String> showDialogEvent = new SingleLiveEvent<>();
        public final SingleLiveEvent<Void> dismissDialogEvent = new SingleLiveEvent<>();
        public final SingleLiveEvent<StartActivityParam> startActivityEvent = new SingleLiveEvent<>();
        public final SingleLiveEvent<Void> finishEvent = new SingleLiveEvent<>();
    }
}
