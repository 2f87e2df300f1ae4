/*
 * Supplies the benefit hub header, which shows the formatted total reward and an inquiry button
 * that reports to the view model. onCreateView must run before onBindView, because it sets the
 * lateinit binding that onBindView uses.
 */
package com.zenvitec.buzzad.benefit.feed.benefithub.header

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvitec.buzzad.benefit.feed.benefithub.BenefitHubFragmentViewModel
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.ZenvitecFragmentBenefitHubDefaultHeaderBinding
import com.zenvitec.buzzad.benefit.presentation.feed.header.FeedHeaderViewAdapter
import io.reactivex.disposables.CompositeDisposable
import java.text.DecimalFormat

class DefaultBenefitHubHeaderAdapter(
    private val contextForResource: Context,
    private val viewModel: BenefitHubFragmentViewModel
) : FeedHeaderViewAdapter {

    /**
     * Set in onCreateView. Reading it before that throws.
     */
    private lateinit var binding: ZenvitecFragmentBenefitHubDefaultHeaderBinding
    private val disposables = CompositeDisposable()

    override fun onCreateView(context: Context, parent: ViewGroup): View {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding =
            ZenvitecFragmentBenefitHubDefaultHeaderBinding.inflate(layoutInflater, parent, false)

        return binding.root
    }

    private fun onInquiryClicked(view: View) {
        viewModel.onInquiryButtonClicked()
    }

    override fun onBindView(view: View, reward: Int) {
        // Groups the digits by thousands with the default locale's separator and no decimals, so
        // 12345 becomes "12,345" in an English locale.
        val formattedReward = DecimalFormat("#,###").format(reward)
        // Strings come from contextForResource, not from the view's context.
        binding.totalPointsTextView.text =
            contextForResource.getString(R.string.zenvitec_benefit_hub_header_total_reward, formattedReward)
        // Rebinding replaces the previous listener rather than adding another one.
        binding.inquiryButton.setOnClickListener {
            onInquiryClicked(it)
        }
    }

    override fun onDestroyView() {
        // A disposed CompositeDisposable cannot be reused, so this adapter is not meant to create
        // views again afterwards.
        disposables.dispose()
    }
}
