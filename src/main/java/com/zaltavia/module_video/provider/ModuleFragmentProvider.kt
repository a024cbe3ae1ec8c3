/*
 * Registers the video module as an ARouter provider at the given path and exposes its fragments
 * through IVideoProvider. init does nothing, and each getter call builds a new fragment; the main
 * one has no back button.
 */
package com.zaltavia.module_video.provider

import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.provider.IVideoProvider
import com.zaltavia.module_video.fragment.VideoDetailsFragment
import com.zaltavia.module_video.fragment.VideoMainFragment

@Route(
    name = "视频模块",
    path = "/moduleCoreVideo/VideoDetailsFragment"
)
class ModuleFragmentProvider : IVideoProvider {

    override fun init(context: Context) {
    }

    override fun getMainFragment(): Fragment {
        return VideoMainFragment.newDefaultInstance()
    }

    override fun getDetailsFragment(): Fragment {
        return VideoDetailsFragment.newInstance()
    }
}
