/*
 * Shows and hides one pop-up view inside the binding's popUpViewContainer, either as an animated
 * bottom sheet or as a plain modal. Each show call clears the container and adds the given
 * content, so the content is the container's first child. The animated show and hide start two
 * animations together, a background one on the container and a sheet one on that child. The
 * container's visibility and clickGuard follow the background animation. The hide callback runs
 * only once the container has been emptied and set to GONE.
 */
package com.zenvitec.buzzad.benefit.feed.benefithub.bottomsheet

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.zenvitec.buzz_resource.R
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.ZenvitecFragmentBenefitHubBinding

object BenefitHubPopUpViewHelper {
    /**
     * Teardown runs in the background animation's end callback, so onAnimationEnd is called after
     * the animation finishes, not when this method returns.
     */
    fun hideBottomSheetWithAnimation(fragmentBinding: ZenvitecFragmentBenefitHubBinding, onAnimationEnd: (() -> Unit)? = null) {
        // With no child there is no sheet to animate, so only the callback runs.
        if (fragmentBinding.popUpViewContainer.childCount == 0) {
            onAnimationEnd?.invoke()
            return
        }

        val backgroundAnimation = AnimationUtils.loadAnimation(fragmentBinding.root.context, R.anim.zenvitec_anim_popup_background_hide).apply {
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    // clickGuard stays VISIBLE while the background animation runs and is set to
                    // GONE again when it ends.
                    fragmentBinding.clickGuard.visibility = VISIBLE
                }

                override fun onAnimationEnd(animation: Animation) {
                    fragmentBinding.clickGuard.visibility = GONE
                    fragmentBinding.popUpViewContainer.visibility = GONE
                    // Views are removed only after the animation, so the child being animated
                    // stays attached until then.
                    fragmentBinding.popUpViewContainer.removeAllViews()
                    onAnimationEnd?.invoke()
                }

                override fun onAnimationRepeat(animation: Animation) { }
            })
        }

        // This listener does nothing, so teardown depends only on backgroundAnimation ending.
        val bottomSheetAnimation = AnimationUtils.loadAnimation(fragmentBinding.root.context, R.anim.zenvitec_anim_bottom_sheet_hide).apply {
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) { }

                override fun onAnimationEnd(animation: Animation) { }

                override fun onAnimationRepeat(animation: Animation) { }
            })
        }

        fragmentBinding.popUpViewContainer.startAnimation(backgroundAnimation)
        // Only child 0 gets the sheet animation; the show methods put the content there after
        // clearing the container.
        fragmentBinding.popUpViewContainer.getChildAt(0).startAnimation(bottomSheetAnimation)
    }

    /**
     * Hides at once with no animation and calls onHidden before returning.
     */
    fun hideModalDialog(fragmentBinding: ZenvitecFragmentBenefitHubBinding, onHidden: (() -> Unit)? = null) {
        fragmentBinding.popUpViewContainer.removeAllViews()
        fragmentBinding.popUpViewContainer.visibility = GONE
        onHidden?.invoke()
    }

    fun showBottomSheetWithAnimation(fragmentBinding: ZenvitecFragmentBenefitHubBinding, content: View) {
        // Clearing first makes content the container's only child, which
        // hideBottomSheetWithAnimation later animates as child 0.
        fragmentBinding.popUpViewContainer.removeAllViews()
        fragmentBinding.popUpViewContainer.addView(content)

        val backgroundAnimation = AnimationUtils.loadAnimation(fragmentBinding.root.context, R.anim.zenvitec_amin_popup_background_show).apply {
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    fragmentBinding.clickGuard.visibility = VISIBLE
                }

                override fun onAnimationEnd(animation: Animation) {
                    fragmentBinding.clickGuard.visibility = GONE
                }

                override fun onAnimationRepeat(animation: Animation) { }
            })
        }

        val bottomSheetAnimation = AnimationUtils.loadAnimation(fragmentBinding.root.context, R.anim.zenvitec_amin_bottom_sheet_show)

        // The container is made VISIBLE before its animation starts, because a GONE view is not
        // drawn.
        fragmentBinding.popUpViewContainer.visibility = VISIBLE
        fragmentBinding.popUpViewContainer.startAnimation(backgroundAnimation)
        content.startAnimation(bottomSheetAnimation)
    }

    /**
     * Same as showBottomSheetWithAnimation but with no animation and no use of clickGuard.
     */
    fun showModalDialog(fragmentBinding: ZenvitecFragmentBenefitHubBinding, content: View) {
        fragmentBinding.popUpViewContainer.removeAllViews()
        fragmentBinding.popUpViewContainer.addView(content)
        fragmentBinding.popUpViewContainer.visibility = VISIBLE
    }
}
