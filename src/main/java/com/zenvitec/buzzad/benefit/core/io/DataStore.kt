package com.zenvitec.buzzad.benefit.core.io

/**
 * Values kept by key on the device.
 */
interface DataStore {
    /** The value under the key if it is of the given class, else null. */
    fun <T> get(key: String, valueClass: Class<T>): T?

    /** Keeps a String, Boolean, Int, Long or Float under the key. */
    fun set(key: String, value: Any)
}
