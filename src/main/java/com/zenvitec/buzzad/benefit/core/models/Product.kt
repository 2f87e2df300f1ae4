package com.zenvitec.buzzad.benefit.core.models

/**
 * The product a shopping (CPS) ad sells.
 */
data class Product(
    val category: String?,
    val price: Float = 0f,
    val discountedPrice: Float? = null
)
