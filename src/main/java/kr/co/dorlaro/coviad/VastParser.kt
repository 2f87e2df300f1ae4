/*
 * Turns a VAST ad-response XML string into field values on a caller-supplied VastAd. parseXml
 * parses the text with the JDK DOM parser and picks a handler by root element: a VAST root
 * containing an Ad goes to vastTypeXml, a VAST root without one goes to errorType2Xml, and an
 * Error root goes to errorType1Xml. Each handler writes into the shared vastAd and does nothing
 * when it is null. Malformed XML is thrown as CoviException, while any other failure during
 * extraction is recorded on vastAd.adError as E999 and not rethrown. Callers construct the parser,
 * call parseXml, then read the filled object through getVastAd.
 */
package kr.co.dorlaro.coviad

import java.io.ByteArrayInputStream
import java.io.InputStream
import java.net.URL
import javax.xml.parsers.DocumentBuilderFactory
import kotlin.math.round
import kr.co.dorlaro.coviad.vast.model.Tracking
import kr.co.dorlaro.coviad.vast.model.VastAd
import org.w3c.dom.Element
import org.w3c.dom.Node
import org.xml.sax.SAXException
import org.xml.sax.SAXParseException

/**
 * VAST : Video ad serving template
 */
class VastParser(
    private val xmlText: String,
    private val vastAd: VastAd? = null
) {
    /**
     * Returns the object that parseXml fills in. The !! makes it throw NullPointerException when
     * the parser was built without a VastAd, so call it only on parsers given one, and only after
     * parseXml if populated fields are wanted.
     */
    fun getVastAd(): VastAd = vastAd!!

    /**
     * Validates the text, parses it and routes it by root element. Everything from byte conversion
     * to field extraction runs inside runCatching, so its failures are sorted by the onFailure
     * handler below and not thrown straight to the caller.
     */
    fun parseXml() {
        if (xmlText.isBlank()) {
            // Blank means empty or whitespace only. This check sits outside runCatching, so this
            // CoviException reaches the caller directly and is never turned into an E999 code.
            throw CoviException("text가 빈 값입니다.")
        }
        runCatching {
            // DocumentBuilder.parse is given a byte stream, and Kotlin's toByteArray encodes the
            // string as UTF-8 by default.
            val inputStream: InputStream = ByteArrayInputStream(xmlText.toByteArray())
            val documentBuilderFactory = DocumentBuilderFactory.newInstance()
            // DOCTYPE 선언 차단 (외부 엔티티 방지), 지원하지 않는 파서는 무시
            runCatching {
                // The feature has to be set on the factory before newDocumentBuilder, because a
                // builder takes its configuration when it is created. Once enabled, any input
                // containing a DOCTYPE fails with a SAXException, which the handler below turns
                // into CoviException.
                documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true)
            }
            val documentBuilder = documentBuilderFactory.newDocumentBuilder()
            val document = documentBuilder.parse(inputStream)
            // normalize merges adjacent text nodes under the root. The textContent reads further
            // down concatenate all descendant text either way.
            document.documentElement.normalize()
            val rootElem = document.documentElement
            // Only the root element's name decides the branch. A root with any other name, such as
            // an element wrapping VAST, leaves vastAd untouched and returns without an error.
            when (rootElem.nodeName) {
                "VAST" -> {
                    // getFirstNode searches every descendant and not only direct children, so an
                    // Ad nested anywhere under the root counts. The second branch is therefore a
                    // VAST response with no Ad element at all.
                    if (getFirstNode(rootElem, "Ad") != null) {
                        // 정상 VAST 구조
                        vastTypeXml(rootElem)
                    } else {
                        // Error타입2 (VAST 구조이지만 내부에 Error 태그 존재)
                        errorType2Xml(rootElem)
                    }
                }
                "Error" -> {
                    // Error-rooted responses carry their code and message as child elements rather
                    // than inside a URL.
                    errorType1Xml(rootElem)
                }

                else -> {

                }
            }
        }.onFailure { e ->
            e.printStackTrace()
            // Only XML parse failures are rethrown, as CoviException; SAXParseException is listed
            // separately but is itself a SAXException. Every other exception is handled here
            // instead. Examples are a NullPointerException from a required element missing behind
            // !!, a NumberFormatException from toInt on an absent attribute, or a
            // MalformedURLException in errorType2Xml. The stack trace is printed first in both
            // cases.
            when (e) {
                is SAXParseException,
                is SAXException,
                -> {
                    throw CoviException("유효하지 않은 포맷입니다.")
                }

                else -> {
                    // Any other error leaves the ad failed, with its cause
                    vastAd?.adError?.errorCode = "E999"
                    // When vastAd is null, the safe calls make this a no-op, so the failure leaves
                    // no trace beyond the printed stack. Fields written before the failure keep
                    // their values, and the E000 reset at the end of vastTypeXml is never reached.
                    // E999 here therefore marks a partly filled ad.
                    vastAd?.adError?.errorMessage = "기타 오류 : $e"
                }
            }
        }
    }

    /**
     * Copies a normal InLine response into vastAd in document order. Ad, InLine, AdSystem,
     * AdTitle, Creatives, Creative, Linear, Duration and MediaFiles are required and dereferenced
     * with !!, so any one missing throws NullPointerException, which the caller's handler records
     * as E999. Description, TrackingEvents, VideoClicks and Extensions are optional and skipped
     * through ?.let. Only the first Ad, InLine, Creative and Linear are read.
     */
    private fun vastTypeXml(rootElem: Element) {
        // Without a target object there is nothing to write into, so the whole structure is
        // skipped and no error is recorded.
        if (vastAd == null) {
            return
        }
        // The Ad id is stored as text, and a missing id attribute gives an empty string rather
        // than an exception.
        getFirstNode(rootElem, "Ad")!!
            .let { ad ->
                // Ad
                vastAd.adId = getAttributeValue(ad, "id")
                // An Ad without an InLine descendant fails here. Each Impression URL is appended
                // to the list already stored under the imp key. If trackEvents has no imp entry,
                // the safe call drops those URLs silently.
                getFirstNode(ad, "InLine")!!
                    .let { inline ->
                        // AdSystem
                        vastAd.adSystem = getFirstNode(inline, "AdSystem")?.let { getTextContentFromElement(it) }!!

                        // AdTitle
                        vastAd.adTitle = getFirstNode(inline, "AdTitle")?.let { getTextContentFromElement(it) }!!

                        // Impression
                        getNodeList(inline, "Impression")
                            .asList()
                            .forEach { impression ->
                                vastAd.creative.trackEvents["imp"]
                                    ?.add(Tracking("imp", 0.0, getTextContentFromElement(impression), 0)) }
                        // Description
                        vastAd.description = getFirstNode(inline, "Description")?.let { getTextContentFromElement(it) } ?: ""

                        // Creatives
                        getFirstNode(inline, "Creatives")!!
                            .let {
                                // creativeId goes through toInt. A Creative without a numeric id
                                // attribute therefore throws NumberFormatException, since a
                                // missing id reads as an empty string, and the parse ends as E999.
                                getFirstNode(it, "Creative")!!
                                    .let { creative ->
                                        vastAd.creative.creativeId = getAttributeValue(creative, "id").toInt()
                                        // A Creative without a Linear descendant fails here with
                                        // NullPointerException.
                                        getFirstNode(creative, "Linear")!!
                                            .let { linear ->
                                                // Duration
                                                var duration = ""
                                                // durationSec holds the converted Duration for the
                                                // quartile times below, while duration keeps the raw
                                                // text.
                                                var durationSec = 0
                                                getFirstNode(linear, "Duration")!!
                                                    .let { durationElem ->
                                                        duration = getTextContentFromElement(durationElem)
                                                        // Util.timeFormatToSeconds is applied twice to the
                                                        // same text: once for the stored creative duration
                                                        // and once for the local copy used by the quartile
                                                        // arithmetic.
                                                        vastAd.creative.duration = Util.timeFormatToSeconds(duration)
                                                        durationSec = Util.timeFormatToSeconds(duration)
                                                    }

                                                // Tracking elements are matched by their event
                                                // attribute. Events other than the six handled
                                                // below, and Tracking elements with no event
                                                // attribute (read as an empty string), are ignored.
                                                getFirstNode(linear, "TrackingEvents")
                                                    ?.let { trackingEvents ->
                                                        getNodeList(trackingEvents, "Tracking")
                                                            .asList()
                                                            .forEach { tracking ->
                                                                val trackingEvent =
                                                                    getAttributeValue(tracking, "event")
                                                                // The trimmed element text is the beacon URL for
                                                                // every event type.
                                                                val trackingEventUrl = getTextContentFromElement(tracking)
                                                                when (trackingEvent) {
                                                                    "start" -> {
                                                                        // start, like imp and the quartile keys, is appended
                                                                        // only if trackEvents already holds a list under
                                                                        // that key. A missing key makes the safe call drop
                                                                        // the beacon. Start beacons are stored with time
                                                                        // 0.0.
                                                                        vastAd.creative.trackEvents["start"]
                                                                            ?.add(
                                                                                Tracking(
                                                                                    "start",
                                                                                    0.0,
                                                                                    trackingEventUrl,
                                                                                    0
                                                                                )
                                                                            )
                                                                    }

                                                                    "firstQuartile" -> {
                                                                        // Quartile times are stored in seconds: durationSec
                                                                        // times the percentage, divided by 100. For a 30
                                                                        // second duration, 30 * 25 = 750 and 750.0 / 100 =
                                                                        // 7.5, so qtr1 is at 7.5 seconds. The same duration
                                                                        // gives 15.0, 22.5 and 30.0 for qtr2, qtr3 and qtr4.
                                                                        vastAd.creative.trackEvents["qtr1"]?.let {
                                                                            val eventTimeSec =
                                                                                durationSec * 25
                                                                            it.add(
                                                                                Tracking(
                                                                                    "qtr1",
                                                                                    round((eventTimeSec * 1.0)) / 100,
                                                                                    trackingEventUrl,
                                                                                    0
                                                                                )
                                                                            )
                                                                        }
                                                                    }

                                                                    "midpoint" -> {
                                                                        // midpoint is stored under qtr2, at half the
                                                                        // duration. A 15 second ad gives 15 * 50 = 750,
                                                                        // which becomes 7.5 seconds.
                                                                        vastAd.creative.trackEvents["qtr2"]?.let {
                                                                            val eventTimeSec =
                                                                                durationSec * 50
                                                                            it.add(
                                                                                Tracking(
                                                                                    "qtr2",
                                                                                    round((eventTimeSec * 1.0)) / 100,
                                                                                    trackingEventUrl,
                                                                                    0
                                                                                )
                                                                            )
                                                                        }
                                                                    }

                                                                    "thirdQuartile" -> {
                                                                        // thirdQuartile is stored under qtr3. With 15
                                                                        // seconds, 15 * 75 = 1125, and 1125.0 / 100 = 11.25
                                                                        // seconds.
                                                                        vastAd.creative.trackEvents["qtr3"]?.let {
                                                                            val eventTimeSec =
                                                                                durationSec * 75
                                                                            it.add(
                                                                                Tracking(
                                                                                    "qtr3",
                                                                                    round((eventTimeSec * 1.0)) / 100,
                                                                                    trackingEventUrl,
                                                                                    0
                                                                                )
                                                                            )
                                                                        }
                                                                    }

                                                                    "complete" -> {
                                                                        // complete uses 100 percent, so its time equals the
                                                                        // whole duration, for example 30.0 for a 30 second
                                                                        // ad. It is stored under qtr4, not under a complete
                                                                        // key.
                                                                        vastAd.creative.trackEvents["qtr4"]?.let {
                                                                            val eventTimeSec =
                                                                                durationSec * 100
                                                                            it.add(
                                                                                Tracking(
                                                                                    "qtr4",
                                                                                    round((eventTimeSec * 1.0)) / 100,
                                                                                    trackingEventUrl,
                                                                                    0
                                                                                )
                                                                            )
                                                                        }
                                                                    }

                                                                    "progress" -> {
                                                                        // A missing offset attribute is passed to
                                                                        // Util.timeFormatToSeconds as an empty string.
                                                                        val offset =
                                                                            getAttributeValue(tracking, "offset")
                                                                        val offSetSec =
                                                                            Util.timeFormatToSeconds(offset)
                                                                        // Progress beacons are grouped by offset. If the
                                                                        // offset converts to 5, the key is sec5 and the
                                                                        // Tracking is named progress5 with time 5.0. Several
                                                                        // progress trackers with the same offset share one
                                                                        // list.
                                                                        val key = "sec$offSetSec"
                                                                        // Blank URLs are dropped before any key is created,
                                                                        // so no empty secN list is left behind.
                                                                        if (trackingEventUrl.isNotBlank()) {
                                                                            // Unlike the fixed keys, progress keys are created
                                                                            // on demand with a fresh ArrayList, which needs
                                                                            // trackEvents to be a mutable map.
                                                                            if (!vastAd.creative.trackEvents.containsKey(
                                                                                    key
                                                                                )
                                                                            ) {
                                                                                vastAd.creative.trackEvents.put(
                                                                                    key,
                                                                                    arrayListOf()
                                                                                )
                                                                            }
                                                                            vastAd.creative.trackEvents[key]?.add(
                                                                                Tracking(
                                                                                    "progress$offSetSec",
                                                                                    offSetSec * 1.0,
                                                                                    trackingEventUrl,
                                                                                    0
                                                                                )
                                                                            )
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                    }

                                                // Clicks
                                                getFirstNode(linear, "VideoClicks")
                                                    ?.let { videoClicks ->
                                                        getFirstNode(videoClicks, "ClickThrough")!!
                                                            .let { clickThrough ->
                                                                vastAd.creative.videoClicks.clickThrough =
                                                                    getTextContentFromElement(clickThrough)
                                                            }
                                                        // ClickThrough is required whenever a VideoClicks
                                                        // element exists, and it overwrites any earlier
                                                        // value. ClickTracking URLs are appended instead.
                                                        // Parsing a second response into the same VastAd
                                                        // therefore accumulates click trackers, just as it
                                                        // does for the trackEvents lists.
                                                        getNodeList(videoClicks, "ClickTracking")
                                                            .asList()
                                                            .forEach { clickTracking ->
                                                                vastAd.creative.videoClicks.clickTracking.add(
                                                                    getTextContentFromElement(
                                                                        clickTracking
                                                                    )
                                                                )
                                                            }
                                                    }

                                                // mediaFile
                                                getFirstNode(linear, "MediaFiles")!!
                                                    .let { mediaFiles ->
                                                        getNodeList(mediaFiles, "MediaFile")
                                                            .asList()
                                                            .forEach { mediaFile ->
                                                                val type = getAttributeValue(mediaFile, "type")
                                                                // Only MediaFile entries whose type is exactly
                                                                // video/mp4 are used, and each one overwrites the
                                                                // previous one. With several mp4 renditions, the
                                                                // last in document order wins; if none is mp4,
                                                                // mediaFile keeps its prior values.
                                                                if (type == "video/mp4") {
                                                                    vastAd.creative.mediaFile.delivery =
                                                                        getAttributeValue(mediaFile, "delivery")
                                                                    vastAd.creative.mediaFile.type =
                                                                        getAttributeValue(mediaFile, "type")
                                                                    // width and height must be integer attributes. A
                                                                    // missing one reads as an empty string and toInt
                                                                    // throws, ending the parse as E999 after delivery
                                                                    // and type have already been written.
                                                                    vastAd.creative.mediaFile.width =
                                                                        getAttributeValue(mediaFile, "width").toInt()
                                                                    vastAd.creative.mediaFile.height =
                                                                        getAttributeValue(mediaFile, "height").toInt()
                                                                    vastAd.creative.mediaFile.url =
                                                                        mediaFile.textContent.trim()
                                                                }
                                                            }
                                                    }
                                            }
                                    }
                            }
                        // Extensions
                        getFirstNode(inline, "Extensions")
                            ?.let { extensions ->
                                getNodeList(extensions, "Extension")
                                    .asList()
                                    .forEach { extension ->
                                        val type = getAttributeValue(extension, "type")
                                        // Extensions are dispatched on their type attribute.
                                        // Unknown types are skipped, and a repeated type is
                                        // processed again, with later values overwriting earlier
                                        // ones.
                                        when (type) {
                                            // AdVerifications
                                            "AdVerifications" -> {
                                                // An AdVerifications extension must contain an
                                                // AdVerifications element, and each Verification
                                                // inside it must have a JavaScriptResource, or !!
                                                // throws.
                                                getFirstNode(
                                                    extension,
                                                    "AdVerifications"
                                                )!!
                                                    .let { adVerifications ->
                                                        getNodeList(adVerifications, "Verification")
                                                            .asList()
                                                            .forEach { verification ->
                                                                val vendor = getAttributeValue(verification, "vendor")
                                                                getFirstNode(
                                                                    verification,
                                                                    "JavaScriptResource"
                                                                )!!
                                                                    .let { javaScriptResource ->
                                                                        val apiFramework =
                                                                            getAttributeValue(
                                                                                javaScriptResource,
                                                                                "apiFramework"
                                                                            )
                                                                        val browserOptional =
                                                                            getAttributeValue(
                                                                                javaScriptResource,
                                                                                "browserOptional"
                                                                            )
                                                                        val javaScriptResourceUrl =
                                                                            getTextContentFromElement(
                                                                                javaScriptResource
                                                                            )
                                                                        // VerificationParameters is optional and defaults to
                                                                        // an empty string. It is looked up under the
                                                                        // Verification element, not under the
                                                                        // JavaScriptResource.
                                                                        val verificationParameters =
                                                                            getFirstNode(
                                                                                verification,
                                                                                "VerificationParameters"
                                                                            )
                                                                                ?.let { getTextContentFromElement(it) }
                                                                                ?: ""

                                                                        // vastAd.verification holds a single set of fields.
                                                                        // When several Verification elements exist, each one
                                                                        // overwrites the last and only the final one
                                                                        // remains.
                                                                        vastAd.verification.vendor = vendor
                                                                        vastAd.verification.apiFramework =
                                                                            apiFramework
                                                                        vastAd.verification.browserOptional =
                                                                            browserOptional
                                                                        vastAd.verification.javascriptResourceUrl =
                                                                            javaScriptResourceUrl
                                                                        vastAd.verification.verificationParameters =
                                                                            verificationParameters
                                                                    }
                                                            }
                                                    }
                                            }
                                            // play_type
                                            "play_type" -> {
                                                // Only the atp and ctp events are recorded. Any
                                                // other Tracking event in this extension is ignored,
                                                // and a repeated event keeps the last URL.
                                                getNodeList(extension, "Tracking")
                                                    .asList()
                                                    .forEach { tracking ->
                                                        val event = getAttributeValue(tracking, "event")
                                                        val url = getTextContentFromElement(tracking)
                                                        when (event) {
                                                            "atp" -> vastAd.playTypeAtpUrl = url
                                                            "ctp" -> vastAd.playTypeCtpUrl = url
                                                        }
                                                    }
                                            }
                                            // ratio
                                            "video_aspect_ratio" -> {
                                                // getNode behaves exactly like getFirstNode. A
                                                // video_aspect_ratio extension without a
                                                // VideoAspectRatio element throws
                                                // NullPointerException from the !!. The ratio text
                                                // is stored as read, without any parsing.
                                                vastAd.videoAspectRatio = getNode(
                                                    extension,
                                                    "VideoAspectRatio"
                                                )?.let { getTextContentFromElement(it) }!!
                                            }
                                            // 3rd_vendor
                                            "3rd_vendor" -> {
                                                // Vendor
                                                getNodeList(extension, "Vendor")
                                                    .asList()
                                                    .forEach { node ->
                                                        val attr = getAttributeValue(node, "attr")
                                                        // Vendor elements are keyed by their attr attribute.
                                                        // Unknown attr values are ignored, and a repeated
                                                        // attr keeps the last text.
                                                        val data = getTextContentFromElement(node)
                                                        when (attr) {
                                                            "role" -> {
                                                                vastAd.vendor.role = data
                                                            }

                                                            "name" -> {
                                                                vastAd.vendor.name = data
                                                            }

                                                            "body" -> {
                                                                vastAd.vendor.body = data
                                                            }
                                                        }
                                                    }
                                            }
                                            // native_item
                                            "native_item" -> {
                                                getNodeList(extension, "NativeItem")
                                                    .asList()
                                                    .forEach { node ->
                                                        val attr = getAttributeValue(node, "attr")
                                                        // This uses the same attr-to-field scheme as the
                                                        // vendor block, mapping a fixed list of recognised
                                                        // attr names onto nativeItem fields.
                                                        val data = getTextContentFromElement(node)
                                                        when (attr) {
                                                            "landing_title" -> vastAd.nativeItem.landingTitle = data
                                                            "end_card" -> vastAd.nativeItem.endCard = data
                                                            "landing_button" -> vastAd.nativeItem.landingButton = data
                                                            "name" -> vastAd.nativeItem.name = data
                                                            "covi_logo" -> vastAd.nativeItem.coviLog = data
                                                            "body_copy" -> vastAd.nativeItem.bodyCopy = data
                                                            "sub_copy" -> vastAd.nativeItem.subCopy = data
                                                            "title" -> vastAd.nativeItem.title = data
                                                            "logo" -> vastAd.nativeItem.logo = data
                                                            "ad_identity" -> vastAd.nativeItem.adIdentity = data
                                                            "thumbnail" -> vastAd.nativeItem.thumbnail = data
                                                            "ad_channel" -> vastAd.nativeItem.adChannel = data
                                                        }
                                                    }
                                            }
                                            // viewable_rate
                                            "viewable_rate" -> {
                                                // The Rate text must be an integer. A missing Rate
                                                // throws NullPointerException, and non-numeric text
                                                // such as 75.5 throws NumberFormatException; both
                                                // are recorded as E999.
                                                vastAd.viewableRate = getNode(
                                                    extension,
                                                    "Rate"
                                                )!!
                                                    .let { getTextContentFromElement(it).toInt() }
                                            }
                                        }
                                    }
                            }
                    }
                // 정상 응답이므로 에러 정보 초기화
                vastAd.adError.errorCode = "E000"
                // These values are written last, so they replace an earlier error code only when
                // every step above has completed. Any exception before this point leaves adError
                // for the handler in parseXml.
                vastAd.adError.errorMessage = "No Error"
            }
    }

    /**
     * Handles a response whose root element is Error. The first Code and Message descendants are
     * read and trimmed. If either is absent, item(0) returns null and the textContent access
     * throws NullPointerException, which parseXml records as E999.
     */
    private fun errorType1Xml(rootElem: Element) {
        if (vastAd == null) {
            return
        }

        val errorCode = rootElem.getElementsByTagName("Code").item(0).textContent.trim()
        val errorMessage = rootElem.getElementsByTagName("Message").item(0).textContent.trim()

        vastAd.adError.errorCode = errorCode
        vastAd.adError.errorMessage = errorMessage
    }

    /**
     * Handles a VAST root with no Ad: the first Error descendant must hold a URL whose query
     * string carries code and message parameters. A query of code=303&message=NoAd gives code 303
     * and message NoAd. Each of these throws inside parseXml's runCatching and ends as E999: a
     * missing Error element, text that is not a valid URL, a URL without a query, or a query
     * lacking either parameter.
     */
    private fun errorType2Xml(rootElem: Element) {
        if (vastAd == null) {
            return
        }

        val errorUrl = getFirstNode(rootElem, "Error")!!
            .let {
                getTextContentFromElement(it)
            }
        // java.net.URL throws MalformedURLException for text without a known protocol, so plain
        // message text in Error ends as E999.
        val errorUrlParsed = URL(errorUrl)
        val errorCode = findParameterValue(errorUrlParsed, "code")
        val errorMessage = findParameterValue(errorUrlParsed, "message")

        vastAd.adError.errorCode = errorCode!!
        vastAd.adError.errorMessage = errorMessage!!
    }

    /**
     * getElementsByTagName walks every descendant in document order, not only direct children, so
     * a lookup can match an element nested inside an unrelated child. The cast to Element holds
     * for every node passed in this class, because all of them come from element lists or the
     * document root.
     */
    private fun getNodeList(
        node: Node,
        tagName: String
    ) = (node as Element).getElementsByTagName(tagName)

    /**
     * Returns the first match in document order, or null when there is none, because NodeList.item
     * returns null for an index out of range.
     */
    private fun getFirstNode(
        node: Node,
        tagName: String
    ) = getNodeList(node, tagName).item(0)

    /**
     * An alias of getFirstNode with identical results.
     */
    private fun getNode(
        node: Node,
        tagName: String
    ) = getFirstNode(node, tagName)

    /**
     * Returns the attribute's value, or an empty string when the node has no attribute map (as for
     * non-Element nodes) or lacks the attribute. Callers never see null but must treat an empty
     * string as absent, and toInt on it throws.
     */
    private fun getAttributeValue(
        node: Node,
        attrName: String
    ) =
        if (node.attributes == null) {
            ""
        } else {
            node.attributes?.getNamedItem(attrName)?.nodeValue ?: ""
        }

    /**
     * Concatenates all descendant text, including CDATA sections, and trims the ends. URLs written
     * inside indented elements or CDATA therefore come out without the surrounding newlines and
     * spaces.
     */
    private fun getTextContentFromElement(node: Node) = node.textContent.trim()

    /**
     * Splits the raw query plainly: pairs on &, each pair on =, with the first token as key and
     * the second as value; the first pair with a matching key wins. For code=303&flag it returns
     * 303 for code and an empty string for flag, and null for an absent name. Values are not
     * percent-decoded, so message=No%20Ad yields No%20Ad, and anything after a second = in a pair
     * is dropped.
     */
    private fun findParameterValue(
        url: URL,
        parameterName: String
    ): String? {
        // url.query is null for a URL without a query string, and calling split on it then throws
        // NullPointerException.
        return url.query.split('&')
            .mapNotNull { param ->
                val (key, value) = param.split('=')
                    .let { toks -> Pair(toks.firstOrNull() ?: "", toks.drop(1).firstOrNull() ?: "") }
                Pair(key, value)
            }
            .find { (key) -> key == parameterName }
            ?.second
    }
}
