package com.baseframe.util.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The live activities, oldest first. BaseMvpActivity adds itself in onCreate and leaves in
 * onDestroy.
 */
public class ActivityTaskManager {

    private static ActivityTaskManager instance;
    private final List<Activity> activities = new ArrayList<>();

    private ActivityTaskManager() {
    }

    public static synchronized ActivityTaskManager getInstance() {
        if (instance == null) {
            instance = new ActivityTaskManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * Drops the activity from the list without finishing it.
     */
    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes the activity, tracked or not, and drops it from the list.
     */
    public void finisActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            activity.finish();
        }
    }

    /**
     * Finishes every tracked activity of that class.
     */
    public void removeActivity(String className) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().getName().equals(className)) {
                finisActivity(activity);
            }
        }
    }

    /**
     * Finishes every tracked activity except those of that class.
     */
    public void closeAllActivityExceptOne(String className) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.getClass().getName().equals(className)) {
                finisActivity(activity);
            }
        }
    }

    /**
     * The newest tracked activity of that class, or null.
     */
    public Activity getActivity(String className) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass().getName().equals(className)) {
                return activities.get(i);
            }
        }
        return null;
    }
}
