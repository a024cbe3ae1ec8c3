package com.zaltavia.frame.common.provider;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * An ARouter provider that hands out a module's fragment. Its implementers override either
 * getFragment(index) or createFragment(); each falls back on the other.
 */
public interface FragmentProvider extends IProvider {
    @Override
    default void init(Context context) {
    }

    default Fragment getFragment(int index) {
        return createFragment();
    }

    default Fragment createFragment() {
        return getFragment(0);
    }
}
