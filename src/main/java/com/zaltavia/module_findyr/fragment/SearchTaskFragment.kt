package com.zaltavia.module_findyr.fragment

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.zaltavia.module_findyr.R

/** The findyr home's search tab; its tab id is the argument "id". */
class SearchTaskFragment : Fragment(R.layout.findyr_fragment_search_task) {
    companion object {
        @JvmStatic
        fun newInstance(id: String) = SearchTaskFragment().apply { arguments = bundleOf("id" to id) }
    }
}
