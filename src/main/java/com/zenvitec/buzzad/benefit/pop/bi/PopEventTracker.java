package com.zenvitec.buzzad.benefit.pop.bi;

import com.zenvitec.buzzad.benefit.BenefitBI;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the Pop's events to BI under the Pop's unit id.
 */
public class PopEventTracker {
    public enum EventType {
        ENABLE,
        DISABLE,
        SHOW,
        POP_SERVICE_NOTI_CLICK,
        FEED_CLICK
    }

    public enum EventName {
        POP,
        NOTIFICATION,
        CLOSE_BUTTON
    }

    public enum EventAttributeKey {
        POP_SESSION_ID,
        BI_SESSION_ID;

        @Override
        public String toString() {
            return name().toLowerCase();
        }
    }

    private final String unitId;
    private final AttributeMapBuilder attributeMapBuilder;

    public PopEventTracker(String unitId, AttributeMapBuilder attributeMapBuilder) {
        this.unitId = unitId;
        this.attributeMapBuilder = attributeMapBuilder;
    }

    public void trackEvent(EventType type, EventName name) {
        trackEvent(type, name, new HashMap<String, String>());
    }

    public void trackEvent(EventType type, EventName name, Map<String, String> properties) {
        BenefitBI.trackEvent(unitId, type.name().toLowerCase(), name.name().toLowerCase(),
                attributeMapBuilder.build(unitId, properties));
    }

    /** The feed's BI session id is added to the properties when there is one. */
    public void trackEvent(EventType type, EventName name, Map<String, String> properties, String biSessionId) {
        Map<String, String> all = new HashMap<>(properties);
        if (biSessionId != null) {
            all.put(EventAttributeKey.BI_SESSION_ID.toString(), biSessionId);
        }
        trackEvent(type, name, all);
    }

    public Map<String, String> buildSessionAttributeMap(PopEventSession session) {
        Map<String, String> properties = new HashMap<>();
        if (session != null) {
            properties.put(EventAttributeKey.POP_SESSION_ID.toString(), session.getSessionId().toString());
        }
        return properties;
    }
}
