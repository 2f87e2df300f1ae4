package com.zenvitec.buzzad.benefit.privacy.bi

import com.zenvitec.bi.domain.EventsRepository
import com.zenvitec.bi.entity.Event
import com.zenvitec.bi.presentation.EventTracker
import com.zenvitec.buzzad.benefit.BenefitBI
import com.zenvitec.buzzad.benefit.privacy.bi.PrivacyPolicyEventTracker.EventName
import com.zenvitec.buzzad.benefit.privacy.bi.PrivacyPolicyEventTracker.EventType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The privacy policy consent events, as BenefitBI's tracker receives them. */
@RunWith(RobolectricTestRunner::class)
class PrivacyPolicyEventTrackerTest {
    private val received = mutableListOf<Event>()
    /**
     * A static field: it is set and cleared with a null receiver.
     */
    private val builtTracker = BenefitBI::class.java.getDeclaredField("eventTracker").apply { isAccessible = true }

    /**
     * Cleared so later tests in the same JVM do not get this in-memory tracker.
     */
    @After
    fun dropTracker() = builtTracker.set(null, null)

    @Test
    fun consentEventsReachBenefitBIWithTheirClass() {
        // BenefitBI's tracker, built by its init once the BI server answers, is the store's front;
        // here it keeps what it is given (BiEventsTest follows events from there to the server)
        builtTracker.set(null, EventTracker(object : EventsRepository {
                override fun saveEvent(event: Event) {
                    received += event
                }
            }))
        val tracker = PrivacyPolicyEventTracker()

        tracker.trackEvent(EventType.BOTTOMSHEET_CLICK, EventName.PRIVACY_POLICY_CONSENT_AGREE)
        // A type and name pair with no registered class, so it has no attributes.
        tracker.trackEvent(EventType.BOTTOMSHEET_SHOW, EventName.PRIVACY_POLICY_CONSENT_AGREE) // no registered class

        // The enum names are sent in lower case: BOTTOMSHEET_CLICK becomes "bottomsheet_click".
        assertEquals("bottomsheet_click", received[0].type)
        assertEquals("privacy_policy_consent_agree", received[0].name)
        // The class id and version that go with the click and agree pair.
        assertEquals(mapOf("event_class_id" to "181f4ee3-253c-43b4-a9c5-14776fd97771", "event_class_version" to 1), received[0].attributes)
        assertEquals("bottomsheet_show", received[1].type)
        assertNull(received[1].attributes)
    }
}
