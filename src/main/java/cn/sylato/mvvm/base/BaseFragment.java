/*
 * Follows the same pattern as BaseActivity, split over the fragment callbacks: initParam in
 * onCreate, layout inflation in onCreateView, and view model setup in onViewCreated, because
 * setVariable needs the binding first. The four UI events are observed with the view lifecycle
 * owner, so the observers end when the view is destroyed and are added again when it is recreated,
 * for example on return from the back stack. The view model is scoped to the fragment and outlives
 * such view recreation. The binding's lifecycle owner is the fragment itself.
 */
package cn.sylato.mvvm.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ToastUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Fragment counterpart of the MVVM BaseActivity: onCreateView inflates the data-binding layout,
 * onViewCreated creates and binds the view model, then runs initData, initViewObservable and the
 * view model's registerRxBus.
 */
public abstract class BaseFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends Fragment {
    protected V binding;
    public VM viewModel;
    private ProgressDialog dialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container.
        binding = DataBindingUtil.inflate(inflater, initContentView(inflater, container, savedInstanceState), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewDataBinding();
        registerUIChangeLiveDataCallBack();
        initData();
        initViewObservable();
        // Runs on every onViewCreated, so it runs again each time the view is recreated.
        viewModel.registerRxBus();
    }

    @SuppressWarnings("unchecked")
    private void initViewDataBinding() {
        viewModel = initViewModel();
        if (viewModel == null) {
            Class<?> modelClass = BaseViewModel.class;
            Type type = getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                // Index 1 is VM and must be a concrete class. A subclass without type arguments
                // gets a plain BaseViewModel.
                modelClass = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[1];
            }
            // Scoped to the fragment, not the activity, so fragments of one activity do not share
            // it.
            viewModel = (VM) new ViewModelProvider(this).get((Class<BaseViewModel>) modelClass);
        }
        binding.setVariable(initVariableId(), viewModel);
        binding.setLifecycleOwner(this);
        getLifecycle().addObserver(viewModel);
    }

    private void registerUIChangeLiveDataCallBack() {
        BaseViewModel.UIChangeLiveData uc = viewModel.getUC();
        // Bound to the view's lifecycle, so a destroyed view receives no events and is not held by
        // the view model.
        uc.showDialogEvent.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String title) {
                showDialog(title);
            }
        });
        uc.dismissDialogEvent.observe(getViewLifecycleOwner(), new Observer<Void>() {
            @Override
            public void onChanged(Void v) {
                dismissDialog();
            }
        });
        uc.startActivityEvent.observe(getViewLifecycleOwner(), new Observer<BaseViewModel.StartActivityParam>() {
            @Override
            public void onChanged(BaseViewModel.StartActivityParam param) {
                // The host activity is the context of the intent; a null bundle means no extras.
                Intent intent = new Intent(getActivity(), param.clz);
                if (param.bundle != null) {
                    intent.putExtras(param.bundle);
                }
                startActivity(intent);
            }
        });
        uc.finishEvent.observe(getViewLifecycleOwner(), new Observer<Void>() {
            @Override
            public void onChanged(Void v) {
                // Finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
    }

    public void showDialog(String title) {
        if (dialog == null) {
            // Built on the host activity, since a dialog needs an activity context.
            dialog = new ProgressDialog(getActivity());
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.setMessage(title);
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Unlike BaseActivity.showToast, this takes a string resource id rather than text.
     */
    public void showToast(int resId) {
        ToastUtils.showShort(resId);
    }

    public abstract int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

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
