package com.zaltavia.module_common.service;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

/** An ARouter provider that hands out one fragment. */
public interface FragmentService extends IProvider {
    Fragment getFragment();
}
