package com.zenvitec.buzzad.benefit.pop.di

/**
 * The Pop's objects shared outside its graph.
 */
object Injection {
    private val popObjectHolder = PopObjectHolder()

    @JvmStatic
    fun getPopObjectsHolder(): PopObjectHolder = popObjectHolder
}
