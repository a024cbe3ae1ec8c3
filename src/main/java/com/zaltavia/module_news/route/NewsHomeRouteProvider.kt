/*
 * ARouter provider registered at /moduleNews/NewsHomeFragment. createFragment returns a new
 * NewsHomeFragment on each call, and init does nothing.
 */
package com.zaltavia.module_news.route

import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.provider.FragmentProvider
import com.zaltavia.module_news.fragment.NewsHomeFragment

/**
 * @Description : 新闻首页
 */
@Route(path = "/moduleNews/NewsHomeFragment", name = "新闻首页")
class NewsHomeRouteProvider : FragmentProvider {
    override fun createFragment(): Fragment {
        return NewsHomeFragment.create()
    }

    override fun init(context: Context) {

    }
}
