package com.zenvitec.buzzresource.bottomsheet

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Gives the fragment a [ZenvitecBottomSheet] shows. Made by the sheet from its class, so an
 * implementation needs a constructor without arguments.
 */
interface ZenvitecBottomSheetFragmentProvider {
    /**
     * bundle is the one given to ZenvitecBottomSheet.startActivity, and may be null.
     */
    fun getFragment(context: Context, bundle: Bundle?): Fragment
}
