package com.zaltavia.module_findyr

import android.util.Log
import c.a.f.a_2

internal class CompleteLogRunnable : a_2 {

    companion object {

        /**
         * One shared stateless instance, so callers reuse it instead of allocating.
         */
        val completeLogRunnable = CompleteLogRunnable()

    }

    override fun run() {

        Log.e("XXXXXX","complete")

    }
}
