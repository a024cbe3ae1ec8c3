/*
 * Adds a view model to BaseActivity's creation hooks: initViewModel builds it, and initObservers
 * fans out to three observe hooks before initData. The provider is scoped to this activity, so a
 * configuration change returns the same view model instance instead of a new one.
 */
package com.zaltavia.frame.common.mvvm;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * A BaseActivity with a view model of getViewModelClass(), made by getViewModelFactory() (by
 * default createViewModelFactory()). Order: initExtras, the view model, initView, initListener,
 * initListeners, observeData, observeViewModel, initData; onPageReady once the screen is started.
 */
public abstract class BaseMvvmActivity<V extends ViewDataBinding, VM extends ViewModel> extends BaseActivity {
    protected VM mViewModel;

    protected abstract Class<VM> getViewModelClass();

    /**
     * This is null until initViewModel runs inside onCreate.
     */
    public VM getViewModel() {
        return mViewModel;
    }

    protected ViewModelProvider.Factory getViewModelFactory() {
        return createViewModelFactory();
    }

    protected ViewModelProvider.Factory createViewModelFactory() {
        // The default factory only builds an AndroidViewModel or a class with a no-argument
        // constructor; any other VM makes get throw.
        return ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication());
    }

    @Override
    protected void initViewModel() {
        initExtras();
        // initExtras runs before this line, so a getViewModelFactory override may rely on what it
        // read.
        mViewModel = new ViewModelProvider(this, getViewModelFactory()).get(getViewModelClass());
    }

    @Override
    protected void initObservers() {
        initListeners();
        observeData();
        observeViewModel();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        onPageReady();
    }

    protected void initExtras() {
    }

    protected void initListeners() {
    }

    protected void observeData() {
    }

    protected void observeViewModel() {
    }

    protected void onPageReady() {
    }

    protected boolean isLoadingEnabled() {
        return false;
    }

    protected int getTitleBarHeight() {
        return 0;
    }

    protected int variableId() {
        return 0;
    }
}
