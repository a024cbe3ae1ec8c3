package com.zaltavia.frame.common.mvvm;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * A screen built from getLayoutId(). onCreate sets the content, then calls initStatusBar, sets up
 * the action bar (enableToolbar / getToolbarTitle), then initView, initListener, initData; it
 * registers with EventBus when useEventBus() (by default: when the screen declares @Subscribe
 * methods) and unregisters in onDestroy.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private boolean registered;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initStatusBar();
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            if (enableToolbar()) bar.setTitle(getToolbarTitle());
            else bar.hide();
        }
        initViewModel();
        initView();
        initListener();
        initObservers();
        initData();
        if (useEventBus()) {
            EventBus.getDefault().register(this);
            registered = true;
        }
    }

    @Override
    protected void onDestroy() {
        if (registered) EventBus.getDefault().unregister(this);
        registered = false;
        super.onDestroy();
    }

    public Context getContext() {
        return this;
    }

    protected boolean useEventBus() {
        return Subscribers.declared(this);
    }

    protected void initStatusBar() {
    }

    protected boolean enableToolbar() {
        return true;
    }

    protected String getToolbarTitle() {
        return "";
    }

    /** Before initView: where an MVVM screen builds its view model. */
    protected void initViewModel() {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    /** Before initData: where an MVVM screen observes its view model. */
    protected void initObservers() {
    }

    protected void initData() {
    }
}
