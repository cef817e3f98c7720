package com.baseframe.event;

import android.os.Bundle;

/**
 * EventBus payload: an event code and its extras. Built without extras, getBundle() returns an
 * empty Bundle.
 */
public class MessageEvent {
    private final int eventType;
    private final Bundle bundle;

    public MessageEvent(int eventType) {
        this(eventType, null);
    }

    public MessageEvent(int eventType, Bundle bundle) {
        this.eventType = eventType;
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public int getEventType() {
        return eventType;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
