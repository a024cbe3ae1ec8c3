package com.zaltavia.module_findyr.fragment

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.zaltavia.module_findyr.R

/** The findyr home's demo tab; its tab id is the argument "id". */
class DemoTaskFragment : Fragment(R.layout.findyr_fragment_demo_task) {
    companion object {
        @JvmStatic
        fun newInstance(id: String) = DemoTaskFragment().apply { arguments = bundleOf("id" to id) }
    }
}
