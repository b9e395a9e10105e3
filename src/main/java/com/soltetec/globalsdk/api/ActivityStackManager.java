package com.soltetec.globalsdk.api;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the SDK's own screens so that they can be closed together.
 */
public class ActivityStackManager {

    private static ActivityStackManager instance;
    private final Stack<Activity> activities = new Stack<>();

    private ActivityStackManager() {
    }

    public static synchronized ActivityStackManager getActivityStackManager() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.push(activity);
        }
    }

    /**
     * Removes the activity from the stack and finishes it.
     */
    public void popActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Finishes every activity on the stack and empties it.
     */
    public void popAllActivity() {
        while (!activities.isEmpty()) {
            popActivity(activities.peek());
        }
    }
}
