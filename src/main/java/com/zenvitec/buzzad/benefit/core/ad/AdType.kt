package com.zenvitec.buzzad.benefit.core.ad

/**
 * The kinds of ad a request says it can show.
 */
enum class AdType {
    /**
     * The names are joined with commas into the request's types parameter.
     */
    NATIVE,
    SDK,
    SDK_BANNER_LARGE,
    SDK_VIDEO,
    HTML,
    IMAGE
}
