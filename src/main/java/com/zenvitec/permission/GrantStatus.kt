package com.zenvitec.permission

/** Whether the user has given a permission. */
enum class GrantStatus {
    /**
     * Two values only; there is no state for a permission not yet asked.
     */
    GRANTED,
    DENIED
}
