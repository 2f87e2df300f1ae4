/*
 * Feeds VAST XML to VastParser and checks the VastAd it fills. parse() builds a parser on an empty
 * VastAd, runs parseXml and returns the ad. Documents the parser can't read give error code E999,
 * while blank text and a DOCTYPE make it throw CoviException.
 */
package kr.co.dorlaro.coviad

import kr.co.dorlaro.coviad.vast.model.VastAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class VastParserTest {

    private fun parse(xml: String): VastAd = VastParser(xml, VastAd()).also { it.parseXml() }.getVastAd()

    @Test
    fun fixtureFillsTheAd() {
        val ad = parse(vastXml())
        assertEquals("508", ad.adId)
        assertEquals("messenger편", ad.adTitle)
        assertEquals("E000", ad.adError.errorCode)
        val events = ad.creative.trackEvents
        assertEquals(1, events["imp"]!!.size)
        // Keys keep document order; sec30 is absent while sec3 and sec15 are present.
        assertEquals(listOf("imp", "start", "qtr1", "qtr2", "qtr3", "qtr4", "sec3", "sec15"), events.keys.toList())
        assertFalse(events.containsKey("sec30"))
        // The quartile offsets are quarters of the 15 duration: 15 × 0.25 = 3.75, up to 15 × 1 =
        // 15.0.
        assertEquals(listOf(3.75, 7.5, 11.25, 15.0), (1..4).map { events["qtr$it"]!!.single().offset })
        assertEquals(15, ad.creative.duration)
        assertEquals(640 to 360, ad.creative.mediaFile.width to ad.creative.mediaFile.height)
        assertEquals("샘플기업", ad.nativeItem.name)
        assertEquals("", ad.nativeItem.landingTitle)
        assert(ad.playTypeAtpUrl.contains("/atp?") && ad.playTypeCtpUrl.contains("/ctp?"))
    }

    @Test
    fun errorDocumentsGiveTheirCode() {
        assertEquals("E001", parse(errorXml()).adError.errorCode)
        val noAd = """<VAST version="3.0"><Error><![CDATA[https://adserver.example/err?code=E101&message=noad]]></Error></VAST>"""
        val error = parse(noAd).adError
        // Code and message come from the query of the Error URL.
        assertEquals("E101" to "noad", error.errorCode to error.errorMessage)
    }

    @Test
    fun optionalElementsMayBeMissing() {
        for (element in listOf("Description", "TrackingEvents", "Extensions")) {
            // Cuts the whole element, across lines, with a lazy match; the ad must still load with
            // E000 and its media width.
            val ad = parse(vastXml().replace(Regex("<$element>.*?</$element>", RegexOption.DOT_MATCHES_ALL), ""))
            assertEquals(element, "E000", ad.adError.errorCode)
            assertEquals(element, 640, ad.creative.mediaFile.width)
        }
    }

    @Test
    fun unreadableDocumentsGiveE999() {
        val noFill = """<VAST version="3.0"/>"""
        val noQuery = """<VAST version="3.0"><Error>https://adserver.example/err</Error></VAST>"""
        val badWidth = vastXml().replace("width=\"640\"", "width=\"wide\"")
        // No ad, an Error URL without a query and a non-numeric width each give E999 instead of
        // throwing.
        for (xml in listOf(noFill, noQuery, badWidth)) assertEquals("E999", parse(xml).adError.errorCode)
    }

    @Test(expected = CoviException::class)
    fun blankTextThrows() {
        parse("  ")
    }

    @Test(expected = CoviException::class)
    fun doctypeThrows() {
        // A DOCTYPE with an entity declaration is refused outright rather than turned into an
        // error code.
        parse("<?xml version=\"1.0\"?><!DOCTYPE VAST [<!ENTITY x \"y\">]><VAST version=\"3.0\"/>")
    }
}
