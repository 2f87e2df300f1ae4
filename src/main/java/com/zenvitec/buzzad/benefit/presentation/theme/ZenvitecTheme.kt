package com.zenvitec.buzzad.benefit.presentation.theme

/**
 * A theme of one of the SDK's screens.
 */
interface ZenvitecTheme<T : ZenvitecTheme<T>>
