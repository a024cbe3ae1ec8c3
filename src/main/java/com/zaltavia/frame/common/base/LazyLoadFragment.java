package com.zaltavia.frame.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A fragment that sets up its view (initView) only when it is first resumed, i.e. shown: a pager
 * page (BaseFragmentAdapter) loads when it comes into view. A later resume skips the load
 * (onLazyLoadSkipped); once it has been left after loading, isWaitResume() tells that a resume is
 * a return to it. A new view is set up again on its first resume.
 */
public abstract class LazyLoadFragment extends Fragment {
    private boolean loaded;
    private boolean waitResume;

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loaded) {
            onLazyLoadSkipped();
        } else {
            loaded = true;
            initView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (loaded) waitResume = true;
    }

    @Override
    public void onDestroyView() {
        loaded = false;
        super.onDestroyView();
    }

    protected void onLazyLoadSkipped() {
    }

    protected boolean isWaitResume() {
        return waitResume;
    }

    public View findChildView(int resId) {
        View root = getView();
        return root == null ? null : root.findViewById(resId);
    }

    public void clearViewCache() {
    }
}
