/*
 * Supplies the event endpoint URL by appending the event id given at construction to the events
 * path under the BASE server domain, resolved through ServerUrlSettings.
 */
package com.zenvitec.bi;

import com.zenvitec.bi.data.repository.event.remote.UrlBuilder;
import com.zenvitec.lib.endpoint.ServerDomain;
import com.zenvitec.lib.endpoint.ServerUrlSettings;

public class BIUrlBuilder implements UrlBuilder {

    private final String eventId;

    public BIUrlBuilder(String eventId) {
        this.eventId = eventId;
    }

    @Override
    public String getUrl() {
        return ServerUrlSettings.get(ServerDomain.BASE, "/buzzbenefit/events/" + eventId).getUrl();
    }

}
