/*
 * Custom view that opens the feed on tap, marked as a custom entry point named by an XML
 * attribute. The constructor reads that name, requires a feed config from the BuzzAdBenefitBase
 * singleton, and wires a click listener and a gesture detector. The detector sees events in
 * onInterceptTouchEvent, so taps consumed by child views still open the feed. A pre-draw listener
 * unregisters itself once the view first counts as visible.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.entrypoint

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.ViewCompat
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeed
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.lib.BuzzLog

class FeedEntryView : FrameLayout {

    private val feedConfig: FeedConfig
    var feedEntryViewName: String? = null

    /**
     * Kept as one instance so removePreDrawListener unregisters the same object that was added.
     */
    private val preDrawListener = createPreDrawListener()

    private val gestureDetector: GestureDetectorCompat

    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            onTap()
            return super.onSingleTapConfirmed(e)
        }
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // The var can be reassigned later; getEntryPoint reads it at tap time, so later values
        // apply.
        feedEntryViewName = readFeedEntryViewName(context, attrs)

        // Construction throws IllegalStateException when no feed config has been set.
        feedConfig =
            checkNotNull(BuzzAdBenefitBase.getInstance().config.feedConfig) { "Default feed config is not set. Please set feed config using BuzzAdBenefitConfig.Builder" }

        viewTreeObserver.addOnPreDrawListener(preDrawListener)

        setOnClickListener {
            onClick(it)
        }

        gestureDetector = GestureDetectorCompat(context, gestureListener)
    }

    private fun createPreDrawListener(): ViewTreeObserver.OnPreDrawListener =
        ViewTreeObserver.OnPreDrawListener {
            onPreDraw()
        }

    /**
     * Returning true lets the draw proceed; the listener's only effect is removing itself.
     */
    private fun onPreDraw(): Boolean {
        removePreDrawListenerIfVisible()
        return true
    }

    private fun onClick(view: View) {
        BuzzLog.d(TAG, "onClick $this ")
        onTap()
    }

    private fun onTap() {
        openFeed()
    }

    private fun openFeed() {
        val navigator = BuzzAdFeed.createFeedNavigator(feedConfig)
        navigator.setEntryPoint(getEntryPoint())
        navigator.open(context)
    }

    private fun removePreDrawListener() {
        viewTreeObserver.removeOnPreDrawListener(preDrawListener)
    }

    private fun removePreDrawListenerIfVisible() {
        // All four checks must pass, or the listener stays and is tested again on the next
        // pre-draw; getGlobalVisibleRect is false when the view is fully clipped.
        if (ViewCompat.isAttachedToWindow(this) && isShown && getGlobalVisibleRect(Rect()) && hasWindowFocus()) {
            this.removePreDrawListener()
        }
    }

    private fun getCustomEntryPointName(): String? {
        val viewName = feedEntryViewName
        return if (!viewName.isNullOrEmpty()) getEntryPoint().name else null
    }

    private fun getEntryPoint(): EntryPoint = EntryPoint(
        EntryPoint.Type.CUSTOM_ENTRY_POINT,
        name = feedEntryViewName,
    )

    /**
     * Returning the superclass result leaves touch routing to children unchanged.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(ev)
        return super.onInterceptTouchEvent(ev)
    }

    private fun readFeedEntryViewName(
        context: Context,
        attrs: AttributeSet?,
    ): String? {
        val typedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.ZenvitecFeedEntryView, 0, 0)

        // Finally recycles the TypedArray even if getString throws; the name is null when the
        // attribute is absent.
        return try {
            typedArray.getString(R.styleable.ZenvitecFeedEntryView_zenvitecFeedEntryViewName)
        } finally {
            typedArray.recycle()
        }
    }

    companion object {
        const val TAG = "FeedEntryView"
    }
}
