package com.zenvitec.buzzad.benefit.pop.application

import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint

/**
 * One showing of the Pop: its preview message (null: the custom or the Pop's own), where it came
 * from and what the app added.
 */
class ShowPopParam(
    val previewMessage: String?,
    val entryPoint: EntryPoint,
    val extraShowPopParam: ExtraShowPopParam?
)
