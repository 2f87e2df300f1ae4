/*
 * Sends privacy-policy consent bottom-sheet analytics events through BenefitBI.trackEvent, using
 * each enum's lowercase key as the event type and name. Before sending, the tracker looks up the
 * type and name pair in a fixed table and, when found, attaches a class id and version as
 * attributes; unlisted pairs go out with null attributes.
 */
package com.zenvitec.buzzad.benefit.privacy.bi

import com.zenvitec.buzzad.benefit.BenefitBI
import javax.inject.Inject

internal class PrivacyPolicyEventTracker @Inject constructor() {

    /**
     * The key returned by toString is the value actually sent, so renaming a constant leaves
     * tracked data unchanged but editing the key string does not.
     */
    enum class EventType(private val key: String) {
        BOTTOMSHEET_SHOW("bottomsheet_show"),
        BOTTOMSHEET_CLICK("bottomsheet_click");

        override fun toString(): String = key
    }

    enum class EventName(private val key: String) {
        PRIVACY_POLICY_CONSENT("privacy_policy_consent"),
        PRIVACY_POLICY_CONSENT_AGREE("privacy_policy_consent_agree"),
        PRIVACY_POLICY_CONSENT_DISAGREE("privacy_policy_consent_disagree"),
        PRIVACY_POLICY_ENTER_WEBPAGE("privacy_policy_enter_webpage");

        override fun toString(): String = key
    }

    /**
     * Being a data class gives value equality, which buildAttributes relies on when it builds a
     * fresh instance to look up the table.
     */
    data class EventClass(val eventType: EventType, val eventName: EventName)
    data class EventClassInfo(val uuid: String, val version: Int)

    /**
     * Only four pairs are listed; a pair such as BOTTOMSHEET_SHOW with
     * PRIVACY_POLICY_CONSENT_AGREE is absent, and the indexing in buildAttributes yields null for
     * it because withDefault only affects getValue.
     */
    private val eventClassInfos: Map<EventClass, EventClassInfo?> = mapOf<EventClass, EventClassInfo?>(
        EventClass(EventType.BOTTOMSHEET_SHOW, EventName.PRIVACY_POLICY_CONSENT)
                to EventClassInfo("dbd52368-a98b-4fb2-962a-a2c060626091", 1),
        EventClass(EventType.BOTTOMSHEET_CLICK, EventName.PRIVACY_POLICY_CONSENT_AGREE)
                to EventClassInfo("181f4ee3-253c-43b4-a9c5-14776fd97771", 1),
        EventClass(EventType.BOTTOMSHEET_CLICK, EventName.PRIVACY_POLICY_CONSENT_DISAGREE)
                to EventClassInfo("b08ea382-cf9f-4e56-a195-a7d3ba2414f2", 1),
        EventClass(EventType.BOTTOMSHEET_CLICK, EventName.PRIVACY_POLICY_ENTER_WEBPAGE)
                to EventClassInfo("f1f99db4-627a-4ca3-bc76-f5584cc31970", 1)
    ).withDefault { null }

    private fun buildAttributes(eventType: EventType, eventName: EventName, attributes: Map<String, Any>?): Map<String, Any>? {
        val builtAttributes: MutableMap<String, Any> = mutableMapOf()
        attributes?.let {
            builtAttributes += it
        }
        // Class id and version are written after the caller's attributes, so they replace any
        // same-named caller keys.
        eventClassInfos[EventClass(eventType, eventName)]?.let {
            builtAttributes["event_class_id"] = it.uuid
            builtAttributes["event_class_version"] = it.version
        }
        // An empty map becomes null, so unlisted pairs with no caller attributes send null rather
        // than an empty map.
        return builtAttributes.takeIf { it.isNotEmpty() }
    }

    fun trackEvent(eventType: EventType, eventName: EventName) {
        BenefitBI.trackEvent(
            "",
            eventType.toString(),
            eventName.toString(),
            buildAttributes(eventType, eventName, null)
        )
    }
}
