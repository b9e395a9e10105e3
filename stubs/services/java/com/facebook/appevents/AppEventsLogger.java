// Stand-in for Facebook app events: logged events are kept (name, value to sum, parameters) in a
// static list.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AppEventsLogger {
    private static final List<LoggedEvent> EVENTS = new ArrayList<>();

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        add(eventName, null, null);
    }

    public void logEvent(String eventName, Bundle parameters) {
        add(eventName, null, parameters);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        add(eventName, valueToSum, parameters);
    }

    private static void add(String name, Double valueToSum, Bundle params) {
        synchronized (EVENTS) {
            EVENTS.add(new LoggedEvent(name, valueToSum, params == null ? null : new Bundle(params)));
        }
    }

    /** A copy of the events logged so far, oldest first. */
    public static List<LoggedEvent> getLoggedEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    public static void clearLoggedEvents() {
        synchronized (EVENTS) {
            EVENTS.clear();
        }
    }

    public static final class LoggedEvent {
        public final String name;
        /** null when the event was logged without a value */
        public final Double valueToSum;
        public final Bundle params;

        LoggedEvent(String name, Double valueToSum, Bundle params) {
            this.name = name;
            this.valueToSum = valueToSum;
            this.params = params;
        }

        @Override
        public String toString() {
            return name + (valueToSum != null ? " " + valueToSum : "") + " " + params;
        }
    }
}
