package com.zenvitec.buzzad.benefit.presentation.nativead

/**
 * How many ads a NativeAdLoader asks for.
 */
class NativeAdLoaderParams private constructor(val count: Int) {
    class Builder {
        private var count = 1

        fun count(count: Int): Builder = apply { this.count = count }

        fun build(): NativeAdLoaderParams = NativeAdLoaderParams(count)
    }
}
