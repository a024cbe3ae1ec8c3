/*
 * The bindInviteCode call's payload, carrying the invitation code to bind.
 */
package com.zaltavia.frame.api.dto

data class UploadInviteCodeReq(val code: String)
