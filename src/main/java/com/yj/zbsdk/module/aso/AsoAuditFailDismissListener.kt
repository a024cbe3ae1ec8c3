/*
 * A confirm callback for the audit-failure dialog whose handler does nothing.
 */
package com.yj.zbsdk.module.aso

import com.yj.zbsdk.core.dialog.AsoAuditFailDialog

internal object AsoAuditFailDismissListener : AsoAuditFailDialog.OnConfirmListener {
    override fun onConfirm() {}
}
