// Stand-in for the Huawei Cast+ kit (vendor service, not served by any registry): an event id sent to listeners.
package com.huawei.castpluskit;

public class Event {
    private final int eventId;

    public Event(int eventId) {
        this.eventId = eventId;
    }

    public int getEventId() { return eventId; }
}
