package com.zenvitec.buzzad.benefit.nativead.domain

/**
 * The kind of native ad view an ad is shown in.
 */
enum class NativeType {
    /**
     * The only value, so every native ad uses it.
     */
    NATIVE2
}
