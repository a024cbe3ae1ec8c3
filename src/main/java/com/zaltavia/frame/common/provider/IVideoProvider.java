package com.zaltavia.frame.common.provider;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The video module's ARouter provider: its main (list) fragment and its details fragment. */
public interface IVideoProvider extends IProvider {
    Fragment getMainFragment();

    Fragment getDetailsFragment();
}
