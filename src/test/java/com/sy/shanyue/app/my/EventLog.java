package com.sy.shanyue.app.my;

import com.baseframe.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/** Records the MessageEvents posted on the app's EventBus while registered. */
public class EventLog {
    public final List<MessageEvent> events = new ArrayList<>();

    public EventLog start() {
        EventBus.getDefault().register(this);
        return this;
    }

    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        events.add(event);
    }

    /** The last event of this type, or null. */
    public MessageEvent last(int type) {
        for (int i = events.size() - 1; i >= 0; i--) {
            if (events.get(i).getEventType() == type) {
                return events.get(i);
            }
        }
        return null;
    }
}
