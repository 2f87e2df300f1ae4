/*
 * Shows an ad's landing page in an embedded browser, with a banner ad view in the same layout, as
 * the content of a bottom sheet. The URL and unit id are set from outside, possibly before the
 * fragment is attached, so browser loading is retried once the view exists. Once the view exists,
 * the fragment reads a stored feed session id and the banner configuration from repositories. The
 * banner is hidden or shown depending on how its load ends. The fragment forwards pause, resume
 * and destroy to the banner view so that it follows the fragment's view lifecycle.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.BzFragmentBottomSheetBinding
import com.zenvitec.buzzad.browser.BuzzAdBrowser
import com.zenvitec.buzzbanner.AdError
import com.zenvitec.buzzbanner.BuzzBannerViewListener

@Deprecated("[OUTPUT-2082] TODO Remove: Use BenefitHub instead")
class FeedBottomSheetAdFragment : Fragment() {
    /**
     * Backing field for the view binding; it holds a value only between onCreateView and
     * onDestroyView.
     */
    private var _binding: BzFragmentBottomSheetBinding? = null
    private lateinit var feedBannerConfigRepository: FeedBannerConfigRepository
    /**
     * Throws if read outside that window, so callbacks that can arrive late must check _binding
     * first.
     */
    private val binding get() = _binding!!
    private var url: String? = null
    private var feedSessionId: String? = null
    private var unitId: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The parent is not attached here because the fragment manager adds the returned root
        // itself.
        _binding = BzFragmentBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The banner is destroyed while the binding is still set, because binding would throw once
        // _binding is null.
        binding.buzzBannerView.onDestroy()
        _binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        binding.buzzBannerView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.buzzBannerView.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The browser step goes first so that a URL set before attachment is used. The repository
        // must be created before setupBuzzBannerView, which reads the lateinit field and would
        // throw otherwise.
        loadBrowserFragment()
        loadFeedSessionId()
        initFeedBannerConfigRepository()
        setupBuzzBannerView()
    }

    fun setUnitId(unitId: String?) {
        this.unitId = unitId
    }

    /**
     * When called before the fragment is added, as the bottom sheet provider does, only the field
     * is stored and onViewCreated loads the page later.
     */
    fun setUrl(url: String?) {
        this.url = url
        loadBrowserFragment()
    }

    private fun initFeedBannerConfigRepository() {
        this.feedBannerConfigRepository = FeedBannerConfigRepository(requireContext())
    }

    private fun loadFeedSessionId() {
        // An empty id leaves feedSessionId unchanged, which is null on a fresh fragment.
        FeedSessionIdRepository(requireContext()).getFeedSessionId().let {
            if (it.isNotEmpty()) {
                feedSessionId = it
            }
        }
    }

    private fun setupBuzzBannerView() {
        // With no config or an empty placement id, the banner gets neither config nor listener and
        // keeps its layout visibility.
        val bannerConfig =
            feedBannerConfigRepository.getBannerConfig() ?: return
        val placementId =
            feedBannerConfigRepository.getBannerPlacementId()
        if (placementId.isEmpty()) {
            return
        }

        binding.buzzBannerView.setBuzzBannerConfig(bannerConfig)
        binding.buzzBannerView.setBuzzBannerViewListener(object : BuzzBannerViewListener {
            override fun onFailed(adError: AdError) {
                // Results can come back after the view is destroyed, so the binding is checked
                // before touching the view.
                if (_binding == null) return
                binding.buzzBannerView.visibility = View.GONE
            }

            override fun onLoaded() {
                if (_binding == null) return
                binding.buzzBannerView.visibility = View.VISIBLE
            }

            override fun onClicked() {
                return
            }
        })
    }

    private fun loadBrowserFragment() {
        // childFragmentManager needs an attached fragment. replace swaps out any earlier browser
        // fragment, so repeated calls leave one page in the container.
        if (isAdded) {
            url?.let { url ->
                childFragmentManager.beginTransaction()
                    .replace(R.id.fragmentContainer, BuzzAdBrowser.getInstance(context)
                        .getFragment(url))
                    .commit()
            }
        }
    }
}
