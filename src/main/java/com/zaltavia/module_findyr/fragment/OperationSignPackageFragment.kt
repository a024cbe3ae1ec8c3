package com.zaltavia.module_findyr.fragment

/**
 * What the sign-in packet tab hands to the home tab: a cash task it left pending, which the home
 * requests at its next cash index (and then clears).
 */
object OperationSignPackageFragment {
    private var pending = false

    @JvmStatic
    fun shouldRequestCash(): Boolean = pending

    @JvmStatic
    fun setPending(p: Boolean) {
        pending = p
    }
}
