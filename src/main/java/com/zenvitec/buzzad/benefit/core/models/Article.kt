package com.zenvitec.buzzad.benefit.core.models

/**
 * One content article as the server gives it.
 */
data class Article(
    val id: Long,
    val title: String?,
    val description: String?,
    val category: String?
)
