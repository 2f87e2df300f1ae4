/*
 * Shows a message in the fragment's toast layout and hides it automatically. showToast sets the
 * text and starts the show animation, whose end chains into hideToast, whose own end sets the
 * layout GONE. Both animations are loaded once per helper, and their listeners are replaced on
 * each call, so only the latest call's callbacks run.
 */
package com.zenvitec.buzzad.benefit.feed.benefithub.toast

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import com.zenvitec.buzz_resource.R
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.ZenvitecFragmentBenefitHubBinding

/**
 * BenefitHub의 toast message 제공에 대한 내부 클래스입니다.
 */
internal class BenefitHubToastViewHelper(private val fragmentBinding: ZenvitecFragmentBenefitHubBinding) {
    private val showAnimation = AnimationUtils.loadAnimation(fragmentBinding.root.context, R.anim.zenvitec_anim_toast_show)
    private val hideAnimation = AnimationUtils.loadAnimation(fragmentBinding.root.context, R.anim.zenvitec_anim_toast_hide)

    private fun hideToast() {
        hideAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                // The view goes GONE only after the hide animation finishes, so it stays drawn
                // while that animation plays.
                fragmentBinding.toastLayout.root.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        fragmentBinding.toastLayout.root.startAnimation(hideAnimation)
    }

    fun showToast(message: String) {
        fragmentBinding.toastLayout.toastText.text = message
        showAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                fragmentBinding.toastLayout.root.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation) {
                hideToast()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        // INVISIBLE keeps the view in layout but unseen until the show animation's start callback
        // makes it VISIBLE.
        fragmentBinding.toastLayout.root.visibility = View.INVISIBLE
        fragmentBinding.toastLayout.root.startAnimation(showAnimation)
    }
}
