package com.zaltavia.frame.common.mvvm;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * A fragment built from getLayoutId() (and getExtraLayoutId() laid over it, when not 0). Once its
 * view exists it calls initToolbar, initView, initViewPager, initTabListener, initListener, then
 * initData; it registers with EventBus while its view lives when useEventBus() (by default: when
 * it declares @Subscribe methods). onHiddenStateChanged follows hide/show; onVisibilityChanged
 * follows resume (when not hidden) and hide/show.
 */
public abstract class BaseFragment extends Fragment {
    protected FragmentActivity hostActivity;
    private boolean registered;

    protected abstract int getLayoutId();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        hostActivity = requireActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        if (getExtraLayoutId() != 0 && root instanceof ViewGroup) {
            inflater.inflate(getExtraLayoutId(), (ViewGroup) root, true);
        }
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getToolbarHeight() > 0) {
            view.setPadding(view.getPaddingLeft(), getToolbarHeight(), view.getPaddingRight(), view.getPaddingBottom());
        }
        if (getTitleRes() != 0) hostActivity.setTitle(getTitleRes());
        initViewModel();
        initToolbar();
        initView();
        initViewPager();
        initTabListener();
        initListener();
        initObservers();
        initData();
        if (useEventBus()) {
            EventBus.getDefault().register(this);
            registered = true;
        }
    }

    @Override
    public void onDestroyView() {
        if (registered) EventBus.getDefault().unregister(this);
        registered = false;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) onVisibilityChanged(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onHiddenStateChanged(hidden);
        onVisibilityChanged(!hidden);
    }

    protected boolean useEventBus() {
        return Subscribers.declared(this);
    }

    protected int getExtraLayoutId() {
        return 0;
    }

    /** A title for the host screen; 0 for none. */
    protected int getTitleRes() {
        return 0;
    }

    /** Room left above the content (top padding), e.g. for a toolbar over it; 0 for none. */
    protected int getToolbarHeight() {
        return 0;
    }

    /** Before initToolbar: where an MVVM fragment builds its view model. */
    protected void initViewModel() {
    }

    protected void initToolbar() {
    }

    protected void initView() {
    }

    protected void initViewPager() {
    }

    protected void initTabListener() {
    }

    protected void initListener() {
    }

    /** Before initData: where an MVVM fragment observes its view model. */
    protected void initObservers() {
    }

    protected void initData() {
    }

    protected void onHiddenStateChanged(Boolean hidden) {
    }

    protected void onVisibilityChanged(Boolean isVisible) {
    }
}
