/*
 * Builds a client config, parses a fixed sample VAST document into a VastAd and prints the result.
 * The call order is: build a CoviConfig with the chained builder, take the sample XML from
 * vastXml, create an empty VastAd, hand both to VastParser, call parseXml, then read the ad back
 * with getVastAd. errorXml supplies a second fixed document, shaped as an error response rather
 * than an ad.
 */
package kr.co.dorlaro.coviad

import kr.co.dorlaro.coviad.vast.model.VastAd

fun main() {
    // Each setter returns the builder, so the calls chain before build. The category value
    // "gametest" matches the category query parameter in the sample's tracking URLs.
    val builder = CoviConfig.Builder().type("dev").pcode("covi-pub").category("gametest").playtype("atp")
    val config: CoviConfig = builder.build()

    val xml = vastXml()

    // A fresh VastAd is passed to the parser together with the XML, rather than being created by
    // the parser.
    val ad = VastAd()

    val parser = VastParser(xml, ad)
    // parseXml runs before getVastAd, so the printed value is read after parsing.
    parser.parseXml()
    // println prints whatever string form VastAd provides.
    println(parser.getVastAd())
}

/**
 * Returns an error document with a Code and a Message element, each wrapped in CDATA. The XML
 * declaration sits directly after the opening quotes because the XML standard allows nothing
 * before it.
 */
fun errorXml(): String = """<?xml version="1.0" encoding="UTF-8"?>
<Error>
    <Code><![CDATA[E001]]></Code>
    <Message><![CDATA[type 값이 정의되지 않았습니다.]]></Message>
</Error>"""

/**
 * Returns a VAST 3.0 document with one Ad holding an InLine, one Linear creative lasting 15
 * seconds and one progressive mp4 media file at 640x360. Tracking covers start, the three
 * quartiles, complete and three progress events at offsets of 3, 15 and 30 seconds; the 30-second
 * one has an empty CDATA body. The Extensions hold native item fields, atp and ctp play-type
 * tracking, a viewable rate of 100, a 16:9 aspect ratio and a click-through with click tracking.
 * Values appear as CDATA, as plain text and as self-closing elements, so a parser reading this
 * sample meets all three forms. Kotlin processes no escapes in this raw string, and it has no
 * dollar signs to start a template.
 */
fun vastXml(): String =
"""<?xml version="1.0" encoding="UTF-8"?>
<VAST version="3.0" xmlns:xs="http://www.w3.org/2001/XMLSchema">
  <Ad id="508">
    <InLine>
      <AdSystem version="1.0">AdNet</AdSystem>
      <AdTitle><![CDATA[messenger편]]></AdTitle>
      <Impression id="Impression"><![CDATA[https://adserver.example/media_5caec08048760/sec_5caec08048760/slot_moappaos/imp?adsid=508&crid=431&ip=203.0.113.89&ad_vid=0d7da4a700308b9a&category=gametest&country=KR&dty=a&rnd=198841]]></Impression>
      <Description><![CDATA[퇴근 후 카톡 보기 싫다면 지금이 이직 준비를 시작할 때]]></Description>
      <Creatives>
        <Creative id="431" sequence="1">
          <Linear>
            <Duration>00:00:15</Duration>
            <TrackingEvents>
              <Tracking event="start"><![CDATA[https://adserver.example/media_5caec08048760/sec_5caec08048760/slot_moappaos/atp?adsid=508&crid=431&ip=203.0.113.89&ad_vid=0d7da4a700308b9a&category=gametest&country=KR&dty=a&rnd=198841]]></Tracking>
              <Tracking event="firstQuartile"><![CDATA[https://adserver.example/media_5caec08048760/sec_5caec08048760/slot_moappaos/qtr1?adsid=508&crid=431&ip=203.0.113.89&ad_vid=0d7da4a700308b9a&category=gametest&country=KR&dty=a&rnd=198841]]></Tracking>
              <Tracking event="midpoint"><![CDATA[https://adserver.example/media_5caec08048760/sec_5caec08048760/slot_moappaos/qtr2?adsid=508&crid=431&ip=203.0.113.89&ad_vid=0d7da4a700308b9a&category=gametest&country=KR&dty=a&rnd=198841]]></Tracking>
              <Tracking event="thirdQuartile"><![CDATA[https://adserver.example/media_5caec08048760/sec_5caec08048760/slot_moappaos/qtr3?adsid=508&crid=431&ip=203.0.113.89&ad_vid=0d7da4a700308b9a&category=gametest&country=KR&dty=a&rnd=198841]]></Tracking>
              <Tracking event="complete"><![CDATA[https://adserver.example/media_5caec08048760/sec_5caec08048760/slot_moappaos/qtr4?adsid=508&crid=431&ip=203.0.113.89&ad_vid=0d7da4a700308b9a&category=gametest&country=KR&dty=a&rnd=198841]]></Tracking>
              <Tracking event="progress" offset="00:00:03"><![CDATA[https://adserver.example/media_5caec08048760/sec_5caec08048760/slot_moappaos/vimp?adsid=508&crid=431&ip=203.0.113.89&ad_vid=0d7da4a700308b9a&category=gametest&country=KR&dty=a&rnd=198841]]></Tracking>
              <Tracking event="progress" offset="00:00:15"><![CDATA[https://adserver.example/media_5caec08048760/sec_5caec08048760/slot_moappaos/sec15?adsid=508&crid=431&ip=203.0.113.89&ad_vid=0d7da4a700308b9a&category=gametest&country=KR&dty=a&rnd=198841]]></Tracking>
              <Tracking event="progress" offset="00:00:30"><![CDATA[]]></Tracking>
            </TrackingEvents>
            <MediaFiles>
              <MediaFile delivery="progressive" type="video/mp4" width="640" height="360"><![CDATA[https://api.wecandeo.com/video/default/BOKNS9AQWrF5luxJ3vFHO6RzJ0fBngJYcmGiioiiTmR62tSLVIzismqtvMxzxNx4FQQjRTv2wG0dVk77pdipLAFG9gieie]]></MediaFile>
            </MediaFiles>
          </Linear>
        </Creative>
      </Creatives>
      <Extensions>
        <Extension type="native_item">
          <NativeItem attr="logo"><![CDATA[https://cdn.example/image/661300b285073b9226fb6865f9e2aaab53f17b1b]]></NativeItem>
          <NativeItem attr="name"><![CDATA[샘플기업]]></NativeItem>
          <NativeItem attr="title"><![CDATA[messenger편]]></NativeItem>
          <NativeItem attr="ad_channel">Y</NativeItem>
          <NativeItem attr="ad_identity">Y</NativeItem>
          <NativeItem attr="body_copy"><![CDATA[퇴근 후 카톡 보기 싫다면 지금이 이직 준비를 시작할 때]]></NativeItem>
          <NativeItem attr="thumbnail">https://cdn.example/image/5009085eba402fe4ac3a13adcaea0249bd288e42</NativeItem>
          <NativeItem attr="sub_copy"><![CDATA[]]></NativeItem>
          <NativeItem attr="landing_button">N</NativeItem>
          <NativeItem attr="landing_title"/>
          <NativeItem attr="end_card"/>
        </Extension>
        <Extension type="play_type">
          <Tracking event="atp"><![CDATA[https://adserver.example/media_5caec08048760/sec_5caec08048760/slot_moappaos/atp?adsid=508&crid=431&ip=203.0.113.89&ad_vid=0d7da4a700308b9a&category=gametest&country=KR&dty=a&rnd=198841]]></Tracking>
          <Tracking event="ctp"><![CDATA[https://adserver.example/media_5caec08048760/sec_5caec08048760/slot_moappaos/ctp?adsid=508&crid=431&ip=203.0.113.89&ad_vid=0d7da4a700308b9a&category=gametest&country=KR&dty=a&rnd=198841]]></Tracking>
        </Extension>
        <Extension type="viewable_rate">
          <Rate>100</Rate>
        </Extension>
        <Extension type="video_aspect_ratio">
          <VideoAspectRatio>16:9</VideoAspectRatio>
        </Extension>
        <Extension type="cashslide">
          <ClickThrough><![CDATA[http://m.jobsite.example/companylab?utm_source=adnet&utm_medium=video&utm_campaign=career_move_20_2H&utm_term=messenger]]></ClickThrough>
          <ClickTracking><![CDATA[https://adserver.example/media_5caec08048760/sec_5caec08048760/slot_moappaos/click?adsid=508&crid=431&clickid=11715&ip=203.0.113.89&ad_vid=0d7da4a700308b9a&category=gametest&country=KR&dty=a&rnd=198841]]></ClickTracking>
        </Extension>
      </Extensions>
    </InLine>
  </Ad>
</VAST>
"""
