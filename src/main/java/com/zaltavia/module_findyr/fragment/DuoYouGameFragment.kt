/*
 * A game tab fragment whose view comes only from the layout passed to the Fragment constructor.
 */
package com.zaltavia.module_findyr.fragment

import androidx.fragment.app.Fragment
import com.zaltavia.module_findyr.R

/** The findyr home's game tab. */
class DuoYouGameFragment : Fragment(R.layout.findyr_fragment_duo_you_game) {
    companion object {
        @JvmStatic
        fun newInstance() = DuoYouGameFragment()
    }
}
