/*
 * Binds the filter list to a horizontal row of chips backed by the view model, whose clicks go
 * back through the view holder to the view model. onCreateViewHolder styles each new chip once,
 * with text and background colors chosen by the global theme flag, and keyed on the selected
 * state. onBindViewHolder then only sets the text and selection of an item, so the colors follow
 * from the state. refresh rebinds every row without submitting a new list.
 */
package com.zenvitec.buzzad.benefit.feed.benefithub.filter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.zenvitec.buzz_resource.R
import com.zenvitec.buzzad.benefit.feed.benefithub.BenefitHubFragmentViewModel
import com.zenvitec.buzzad.benefit.presentation.BuzzAdTheme
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.ZenvitecFragmentBenefitHubFilterItemBinding

class BenefitHubFilterListAdapter(
    private val viewModel: BenefitHubFragmentViewModel
) : ListAdapter<BenefitHubFilterItem, BenefitHubFilterViewHolder>(FilterItemDiffUtil) {

    /**
     * Both checks use full data-class equality, so items match only when name, index and
     * isSelected are all equal. A chip whose selection changed counts as a different item.
     */
    object FilterItemDiffUtil : DiffUtil.ItemCallback<BenefitHubFilterItem>() {
        override fun areItemsTheSame(
            oldItem: BenefitHubFilterItem,
            newItem: BenefitHubFilterItem
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: BenefitHubFilterItem,
            newItem: BenefitHubFilterItem
        ): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * Counts the list last submitted through submitList.
     */
    override fun getItemCount(): Int = currentList.size

    override fun onBindViewHolder(holder: BenefitHubFilterViewHolder, position: Int) {
        holder.bind(currentList[position], viewModel)
    }

    /**
     * Asks for a rebind of rows 0 up to the size of the view model's filterItemList, or of none if
     * that value is null, so bind is run again with the current state. The range comes from the
     * view model's list, not from currentList.
     */
    fun refresh() {
        notifyItemRangeChanged(0, viewModel.filterItemList.value?.size ?: 0)
    }

    /**
     * Builds a two-entry ColorStateList. The selected entry comes first because the first state
     * set that matches wins. The negative attribute matches any view that is not selected.
     */
    private fun createColorStateList(
        context: Context,
        @ColorRes selectedColor: Int,
        @ColorRes defaultColor: Int
    ): ColorStateList {
        return ColorStateList(
            arrayOf(
                intArrayOf(
                    android.R.attr.state_selected
                ),
                intArrayOf(
                    -android.R.attr.state_selected
                )
            ),
            intArrayOf(
                ContextCompat.getColor(context, selectedColor),
                ContextCompat.getColor(context, defaultColor)
            )
        )
    }

    /**
     * The inflated root is treated as the TextView that the view holder expects, so setTextColor
     * and the ViewHolder constructor act on it directly.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BenefitHubFilterViewHolder {
        val itemBinding =
            ZenvitecFragmentBenefitHubFilterItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        itemBinding.root.apply {
            // Read once per created holder, so a later theme change affects only holders created
            // after it.
            val usePrimaryColorInFilter = BuzzAdTheme.globalTheme.usePrimaryColorInFilter
            val textColor =
                if (usePrimaryColorInFilter) {
                    createColorStateList(
                        context = parent.context,
                        selectedColor = R.color.zenvitec_benefit_hub_text_overlay,
                        defaultColor = R.color.zenvitec_benefit_hub_text_subtle
                    )
                } else {
                    createColorStateList(
                        context = parent.context,
                        selectedColor = R.color.zenvitec_benefit_hub_filter_overlay,
                        defaultColor = R.color.zenvitec_benefit_hub_text_subtle
                    )
                }
            setTextColor(textColor)

            // Mutating the wrapped drawable gives this chip its own drawable state, so the tint
            // does not spread to other views that share the same background resource. The result
            // is assigned back so the view draws the tinted copy.
            DrawableCompat.wrap(background).mutate().also {
                background = it
                // SRC makes the tint color replace the background's own colors instead of blending
                // with them.
                DrawableCompat.setTintMode(it, PorterDuff.Mode.SRC)

                val backgroundColor =
                    if (usePrimaryColorInFilter) {
                        createColorStateList(
                            context = parent.context,
                            selectedColor = R.color.zenvitec_benefit_hub_brand_primary,
                            defaultColor = R.color.zenvitec_benefit_hub_background_subtle
                        )
                    } else {
                        createColorStateList(
                            context = parent.context,
                            selectedColor = R.color.zenvitec_benefit_hub_text_default,
                            defaultColor = R.color.zenvitec_benefit_hub_background_subtle
                        )
                    }
                // From here the background color follows the view's selected state in the same way
                // as the text color.
                DrawableCompat.setTintList(it, backgroundColor)
            }
        }

        // Bound later in onBindViewHolder.
        return BenefitHubFilterViewHolder(itemBinding.root)
    }

    /**
     * Passes the list on to ListAdapter unchanged. That class diffs it against currentList using
     * FilterItemDiffUtil.
     */
    override fun submitList(list: List<BenefitHubFilterItem>?) {
        super.submitList(list)
    }
}
