/*
 * Builds an OM SDK native ad session from one VAST verification entry. getNativeAdSession first
 * copies the entry's script URL, vendor and parameters into object-level fields. It then activates
 * Omid with the application context and loads the OMID JS. getVerificationScriptResources reads
 * those fields to build a single script resource, and the configuration and context are combined
 * into the returned AdSession. The helpers take no arguments and depend on the fields, so they
 * only see correct values after getNativeAdSession has set them in the same call.
 */
package kr.co.dorlaro.coviad.iab

import android.content.Context
import com.iab.omid.library.covi.Omid
import com.iab.omid.library.covi.adsession.AdSession
import com.iab.omid.library.covi.adsession.AdSessionConfiguration
import com.iab.omid.library.covi.adsession.AdSessionContext
import com.iab.omid.library.covi.adsession.CreativeType
import com.iab.omid.library.covi.adsession.ImpressionType
import com.iab.omid.library.covi.adsession.Owner
import com.iab.omid.library.covi.adsession.Partner
import com.iab.omid.library.covi.adsession.VerificationScriptResource
import java.net.MalformedURLException
import java.net.URL
import kr.co.dorlaro.coviad.vast.model.Verification

object AdSessionUtil {

    /**
     * Holds the latest verification's script URL; getUrl parses it, so a malformed value surfaces
     * as MalformedURLException from getNativeAdSession.
     */
    private var verificationScriptUrl = ""
    private var vendorKey = ""
    private var verificationParameters = ""

    @Throws(MalformedURLException::class)
    fun getNativeAdSession(
        context: Context,
        customReferenceData: String?,
        creativeType: CreativeType,
        verification: Verification
    ): AdSession {
        // These assignments must come before getVerificationScriptResources, which reads the
        // fields instead of taking parameters.
        verificationScriptUrl = verification.javascriptResourceUrl
        vendorKey = verification.vendor
        verificationParameters = verification.verificationParameters

        ensureOmidActivated(context)

        val omidJsServiceContent = OmidJsLoader.getOmidJs(context)
        val partner = Partner.createPartner("ExampleAds", "1.0.1")
        val verificationScriptResources = getVerificationScriptResources()

        val adSessionConfig = AdSessionConfiguration.createAdSessionConfiguration(
            creativeType,
            ImpressionType.VIEWABLE,
            Owner.NATIVE,
            Owner.NATIVE,
            false
        )

        // No content URL is passed, and customReferenceData is forwarded as given, possibly null.
        val adSessionContext = AdSessionContext.createNativeAdSessionContext(
            partner, omidJsServiceContent, verificationScriptResources, null /* contentUrl */,
            customReferenceData
        )

        return AdSession.createAdSession(adSessionConfig, adSessionContext)
    }

    @Throws(MalformedURLException::class)
    private fun getVerificationScriptResources(): List<VerificationScriptResource> {
        // An empty parameter string picks the variant without vendor and parameters, e.g. vendor
        // "v" with parameters "" yields a resource holding only the URL.
        val verificationScript = if (verificationParameters.isEmpty()) {
            VerificationScriptResource.createVerificationScriptResourceWithoutParameters(getUrl())
        } else {
            VerificationScriptResource.createVerificationScriptResourceWithParameters(
                vendorKey,
                getUrl(),
                verificationParameters
            )
        }

        return listOf(verificationScript)
    }

    @Throws(MalformedURLException::class)
    private fun getUrl(): URL {
        return URL(verificationScriptUrl)
    }

    /**
     * Activation uses the application context rather than the caller's context.
     */
    private fun ensureOmidActivated(context: Context) {
        Omid.activate(context.applicationContext)
    }
}
