/*
 * Inflates and fills the default Benefit Hub native ad row. onCreateView must run first, since it
 * stores the binding that every other method reads. onBindView wires the binding's views into a
 * NativeAdViewBinder, shows either the price layout for a shopping product or the plain layout,
 * binds the ad, and keeps ad and binder so onDestroyView can unbind and clear them.
 */
package com.zenvitec.buzzad.benefit.feed.benefithub.list.adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.models.Product
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.ZenvitecFragmentBenefitHubItemAdBinding
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdViewBinder
import java.util.Locale
import kotlin.math.roundToInt

internal class DefaultBenefitHubAdViewAdapter : BenefitHubAdViewAdapter {
    private var nativeAd: NativeAd? = null
    /**
     * Reading this before onCreateView throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ZenvitecFragmentBenefitHubItemAdBinding
    private var nativeAdViewBinder: NativeAdViewBinder? = null

    override fun getNativeAdView(): NativeAdView {
        return binding.nativeAdView
    }

    override fun onBindView(nativeAd: NativeAd) {
        val nativeAdViewBinder = NativeAdViewBinder.Builder(binding.root, binding.adMediaView)
            .addClickableView(binding.clickableArea)
            .ctaView(binding.adCtaView)
            .iconImageView(binding.adIconImage)
            .titleTextView(binding.adTitleText)
            .descriptionTextView(binding.adDescriptionText)
            .build()

        // The price views are filled before the binder binds the ad.
        if (nativeAd.getShoppingProduct() == null) {
            binding.excpsLayout.visibility = View.VISIBLE
            binding.cpsLayout.visibility = View.GONE
        } else {
            binding.excpsLayout.visibility = View.GONE
            binding.cpsLayout.visibility = View.VISIBLE
            val product = nativeAd.getShoppingProduct()!!
            updatePriceViews(product)
        }

        nativeAdViewBinder.bind(nativeAd)

        this.nativeAd = nativeAd
        this.nativeAdViewBinder = nativeAdViewBinder
    }

    private fun updatePriceViews(product: Product) {
        // Any discounted price sets the strike-through; e.g. price 30000.0 and discounted 19990.0
        // give (10010 / 30000) * 100 = 33.37, shown as 33%.
        product.discountedPrice?.let { discountedPrice ->
            binding.originalPriceText.paintFlags =
                (binding.originalPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG)

            // Discount in whole percent, or 0 when the discounted price is not lower
            val discountPercentage = if (product.price > discountedPrice) {
                (((product.price - discountedPrice) / product.price) * 100).roundToInt()
            } else {
                0
            }

            // A discount that rounds to 0, e.g. 1000.0 down to 999.6 giving 0.04, shows only the
            // full price with the original price text emptied.
            if (discountPercentage > 0) {
                // toLong drops any fraction, so 19990.9 is shown as 19990.
                binding.priceText.text = formatPrice(discountedPrice.toLong())
                binding.originalPriceText.text = formatPrice(product.price.toLong())
                binding.discountPercentageText.text = "${discountPercentage}%"
                binding.discountPercentageText.visibility = View.VISIBLE
            } else {
                binding.priceText.text = formatPrice(product.price.toLong())
                binding.originalPriceText.text = ""
                binding.discountPercentageText.visibility = View.GONE
            }
        } ?: run {
            // With no discounted price, the display matches a zero discount.
            binding.priceText.text = formatPrice(product.price.toLong())
            binding.originalPriceText.text = ""
            binding.discountPercentageText.visibility = View.GONE
        }
    }

    override fun onCreateView(context: Context, parent: ViewGroup): View {
        // Each call replaces the stored binding, so an instance serves only its most recently
        // created view.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = ZenvitecFragmentBenefitHubItemAdBinding.inflate(inflater, parent, false)
        return binding.root
    }

    override fun onDestroyView() {
        // If onBindView never ran, the binder is still null and nothing is unbound.
        nativeAdViewBinder?.unbind()
        this.nativeAd = null
        this.nativeAdViewBinder = null
    }

    private fun formatPrice(price: Long): String {
        // The pattern comes from application resources through the BuzzAdBenefitBase singleton and
        // must take one long argument; digits follow the default locale.
        val context = BuzzAdBenefitBase.getInstance().core.applicationContext
        val formatString = context.getString(R.string.bzv_cps_price_unit)
        return String.format(Locale.getDefault(), formatString, price)
    }
}
