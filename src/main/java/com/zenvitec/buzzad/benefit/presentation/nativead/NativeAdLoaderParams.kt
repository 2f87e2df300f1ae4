package com.zenvitec.buzzad.benefit.presentation.nativead

/**
 * What a NativeAdLoader asks for; a null count leaves the number to the server.
 */
class NativeAdLoaderParams private constructor(val count: Int?) {
    class Builder {
        private var count: Int? = null

        /**
         * Each call overwrites the count, so the last one set wins.
         */
        fun count(count: Int) = apply { this.count = count }

        fun build() = NativeAdLoaderParams(count)
    }
}
