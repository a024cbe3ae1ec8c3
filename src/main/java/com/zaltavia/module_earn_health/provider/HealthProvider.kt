/*
 * Exposes HealthFragment through FragmentProvider under an ARouter route path, so a lookup of that
 * path yields a new HealthFragment opened at the requested tab index.
 */
package com.zaltavia.module_earn_health.provider

import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.provider.FragmentProvider
import com.zaltavia.module_earn_health.fragment.HealthFragment

@Route(name = "赚健康首页", path = "/moduleGameEarnHealth/EarnHealthFragment")
class HealthProvider : FragmentProvider {
    override fun init(context: Context?) {

    }

    override fun getFragment(index: Int): Fragment {
        return HealthFragment.newInstance(index)
    }
}
