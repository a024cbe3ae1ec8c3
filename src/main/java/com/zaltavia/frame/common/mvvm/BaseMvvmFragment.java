package com.zaltavia.frame.common.mvvm;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * A BaseFragment with a view model of getViewModelClass(), made once by getViewModelFactory()
 * (by default createViewModelFactory()) before initToolbar. After initListener comes the observe
 * hook, initViewObservable; then initData. releaseViewModel runs when the view goes.
 */
public abstract class BaseMvvmFragment<V extends ViewDataBinding, VM extends ViewModel> extends BaseFragment {
    protected VM mViewModel;

    protected abstract Class<VM> getViewModelClass();

    public VM getViewModel() {
        return mViewModel;
    }

    protected ViewModelProvider.Factory getViewModelFactory() {
        return createViewModelFactory();
    }

    protected ViewModelProvider.Factory createViewModelFactory() {
        return ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication());
    }

    @Override
    protected void initViewModel() {
        if (mViewModel == null) mViewModel = new ViewModelProvider(this, getViewModelFactory()).get(getViewModelClass());
    }

    @Override
    protected void initObservers() {
        initViewObservable();
    }

    @Override
    public void onDestroyView() {
        releaseViewModel();
        super.onDestroyView();
    }

    protected void initViewObservable() {
    }

    protected void releaseViewModel() {
    }

    /** The binding variable of the view model (no binding is made here). */
    protected int initVariableId() {
        return 0;
    }
}
