package com.zaltavia.module_findyr.fragment

import com.zaltavia.view.dialog.OperationDoubleCardAwardDialog1

internal class DoubleAwardDialog1Click : OperationDoubleCardAwardDialog1.OnClick {
    /**
     * Empty body, so tapping acquire on this dialog triggers nothing here.
     */
    override fun acquire() {
    }
}
