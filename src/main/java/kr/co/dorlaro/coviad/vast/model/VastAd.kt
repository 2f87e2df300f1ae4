/*
 * Mutable model of one ad whose fields all start from empty or fixed defaults rather than null, so
 * a new instance can be read before anything is filled in. The error code set in adError decides
 * how toString prints it, and the send counts inside the creative's tracking events can be reset
 * to zero.
 */
package kr.co.dorlaro.coviad.vast.model

class VastAd {
    var adId: String = ""
    var adSystem: String = ""
    var adTitle: String = ""
    var description: String = ""
    /**
     * Starts with empty tracking lists under six keys, imp, start and qtr1 to qtr4, so lookups by
     * these keys find a list before any events are added.
     */
    var creative: Creative = Creative(0, 0, mutableMapOf(
        "imp" to ArrayList(),
        "start" to ArrayList(),
        "qtr1" to ArrayList(),
        "qtr2" to ArrayList(),
        "qtr3" to ArrayList(),
        "qtr4" to ArrayList(),
    ), VideoClicks("", ArrayList()), MediaFile("", "", 0, 0, ""))
    /**
     * All twelve native fields start as empty strings.
     */
    var nativeItem: NativeItem = NativeItem("", "", "", "", "", "", "", "", "", "", "", "")
    var playTypeAtpUrl: String = ""
    var playTypeCtpUrl: String = ""
    /**
     * Defaults to 100 until a value is set.
     */
    var viewableRate: Int = 100
    var videoAspectRatio: String = "16:9"
    var verification: Verification = Verification(vendor = "", apiFramework = "", browserOptional = "", javascriptResourceUrl = "", verificationParameters = "")
    var adError: VastAdError = VastAdError("", "")
    var vendor: Vendor = Vendor("", "", "")

    override fun toString(): String {
        // Only the code "E000" prints the full form. A new instance has the code "", so it prints
        // just the error code and message.
        return if (adError.errorCode == "E000") {
            """
            VastAd {
                adId = $adId
                adSystem = $adSystem
                adTitle = $adTitle
                description = $description
                creative = $creative
                nativeItem = $nativeItem
                playTypeAtpUrl = $playTypeAtpUrl
                playTypeCtpUrl = $playTypeCtpUrl
                viewableRate = $viewableRate
                videoAspectRatio = $videoAspectRatio
                errorCode = ${adError.errorCode}
                errorMessage = ${adError.errorMessage}
            }
            """.trimIndent()
        } else {
            """
            VastAd {
                errorCode = ${adError.errorCode}
                errorMessage = ${adError.errorMessage}
            }
            """.trimIndent()
        }
    }

    /**
     * Sets sendCount to zero on every tracking entry under every key. Keys and list contents are
     * left in place.
     */
    fun initTrackingEventsSendCount() {
        for(events in creative.trackEvents) {
            val trackingList = events.value
            trackingList.forEach {
                it.sendCount = 0
            }
        }
    }
}
