package com.zenvitec.buzzad.benefit.pop.di

import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

/**
 * What BuzzAdPop.load cached for each Pop unit, for the Pop feed's landing.
 */
class PopObjectHolder {
    class PopObject(val nativeAd: NativeAd?, val nativeArticle: NativeArticle?)

    private val objects = HashMap<String, PopObject>()

    @Synchronized
    fun set(unitId: String, nativeAd: NativeAd?, nativeArticle: NativeArticle?) {
        objects[unitId] = PopObject(nativeAd, nativeArticle)
    }

    @Synchronized
    fun get(unitId: String?): PopObject? = objects[unitId]
}
