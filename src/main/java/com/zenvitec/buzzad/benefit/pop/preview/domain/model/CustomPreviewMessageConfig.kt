package com.zenvitec.buzzad.benefit.pop.preview.domain.model

/**
 * The preview message the server sets for a unit and how many times a day it may show.
 */
data class CustomPreviewMessageConfig(val message: String?, val frequencyCap: Int)
