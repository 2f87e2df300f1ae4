package com.zenvitec.buzzad.benefit.pop.feedutility

import android.content.Context

/**
 * Makes the utility bar handler of the given class for the screen.
 */
class PopUtilityLayoutHandlerFactory(private val context: Context) {
    fun create(handlerClass: Class<out PopUtilityLayoutHandler>): PopUtilityLayoutHandler =
        handlerClass.getConstructor(Context::class.java).newInstance(context)
}
