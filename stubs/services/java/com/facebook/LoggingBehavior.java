// Stand-in for Facebook SDK logging categories.
package com.facebook;

public enum LoggingBehavior {
    APP_EVENTS
}
