package com.zaltavia.module_video.fragment

/** The videos of every category, one feed. */
class VideoDetailsFragment : VideoMainListFragment() {
    companion object {
        @JvmStatic
        fun newInstance() = VideoDetailsFragment()
    }
}
