package com.zenvitec.buzzad.benefit.pop.message

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.zenvitec.buzzad.benefit.pop.R

/** The preview beside the Pop's icon for an ad; a PopConfig names its class. */
abstract class PopAdMessageView(context: Context) : FrameLayout(context)

/** The preview beside the Pop's icon with a plain message; a PopConfig names its class. */
abstract class PopAnonymousMessageView(context: Context) : FrameLayout(context) {
    abstract fun setMessage(message: String)
}

/** The preview beside the Pop's icon for an article; a PopConfig names its class. */
abstract class PopArticleMessageView(context: Context) : FrameLayout(context)

class DefaultPopAdMessageView(context: Context) : PopAdMessageView(context)

/** The message in a speech bubble. */
class DefaultPopAnonymousMessageView(context: Context) : PopAnonymousMessageView(context) {
    private val textView: TextView

    init {
        inflate(context, R.layout.bz_view_pop_message, this)
        textView = findViewById(R.id.popMessageText)
    }

    override fun setMessage(message: String) {
        textView.text = message
    }
}

class DefaultPopArticleMessageView(context: Context) : PopArticleMessageView(context)
