package com.zaltavia.module_findyr.fragment

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.zaltavia.module_findyr.R

/** The findyr home's crowdsourcing tab; its tab id is the argument "id". */
class CrowdsourcingTaskFragment : Fragment(R.layout.findyr_fragment_crowdsourcing_task) {
    companion object {
        @JvmStatic
        fun newInstance(id: String) = CrowdsourcingTaskFragment().apply { arguments = bundleOf("id" to id) }
    }
}
