package com.zaltavia.frame.api.dto

/** The invitation code just bound. */
data class InviteCodeData(val invite_code: String)
