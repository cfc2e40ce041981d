/*
 * Screens extend this with their binding type and view model type. The view model drives the
 * screen through four one-off events (show dialog, dismiss dialog, start activity, finish), which
 * this class observes and carries out. The order in onCreate matters: initParam runs before the
 * layout exists, the view model must exist before its events are observed, and registerRxBus comes
 * last, so bus handlers find the views and observers ready. The view model is also a lifecycle
 * observer, so its onCreate, onResume and onDestroy follow this activity.
 */
package cn.sylato.mvvm.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ToastUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base of the MVVM screens. onCreate inflates the data-binding layout, creates the view model and
 * binds it as variable initVariableId(), then runs initData, initViewObservable and the view
 * model's registerRxBus. A screen that does not override initViewModel gets the view model class
 * named in its second type argument.
 */
public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {
    protected V binding;
    protected VM viewModel;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so it may read intent extras but must not touch binding or
        // viewModel.
        initParam();
        initViewDataBinding(savedInstanceState);
        registerUIChangeLiveDataCallBack();
        initData();
        initViewObservable();
        viewModel.registerRxBus();
    }

    @SuppressWarnings("unchecked")
    private void initViewDataBinding(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        viewModel = initViewModel();
        if (viewModel == null) {
            Class<?> modelClass = BaseViewModel.class;
            Type type = getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                // Index 1 is VM. This works when the direct superclass is BaseActivity with a
                // concrete class as that argument. Without type arguments the plain BaseViewModel
                // is used.
                modelClass = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[1];
            }
            // Scoped to this activity, so the same instance is returned after a configuration
            // change.
            viewModel = (VM) new ViewModelProvider(this).get((Class<BaseViewModel>) modelClass);
        }
        binding.setVariable(initVariableId(), viewModel);
        // Lets LiveData used in the layout expressions update the views.
        binding.setLifecycleOwner(this);
        // From here onStateChanged receives this activity's lifecycle events, ending with
        // onDestroy, which clears the view model's subscriptions and timeout.
        getLifecycle().addObserver(viewModel);
    }

    private void registerUIChangeLiveDataCallBack() {
        BaseViewModel.UIChangeLiveData uc = viewModel.getUC();
        // The title may be null when the view model calls showDialog() without one.
        uc.showDialogEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String title) {
                showDialog(title);
            }
        });
        uc.dismissDialogEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void v) {
                dismissDialog();
            }
        });
        uc.startActivityEvent.observe(this, new Observer<BaseViewModel.StartActivityParam>() {
            @Override
            public void onChanged(BaseViewModel.StartActivityParam param) {
                startActivity(param.clz, param.bundle);
            }
        });
        uc.finishEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void v) {
                finish();
            }
        });
    }

    public void showDialog(String title) {
        // The dialog is created once and reused; later calls only change its message.
        if (dialog == null) {
            dialog = new ProgressDialog(this);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.setMessage(title);
        dialog.show();
    }

    public void dismissDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void showToast(String text) {
        ToastUtils.showShort(text);
    }

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    /**
     * Also used for the view model's startActivityEvent; a null bundle starts the activity without
     * extras.
     */
    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public abstract int initContentView(Bundle savedInstanceState);

    public abstract int initVariableId();

    public VM initViewModel() {
        return null;
    }

    public void initParam() {
    }

    public void initData() {
    }

    public void initViewObservable() {
    }
}
