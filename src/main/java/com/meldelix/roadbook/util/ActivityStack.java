/*
 * Process-wide singleton, created eagerly, that records pushed activities on a stack. It
 * separately tracks the current activity through a weak reference, so holding it does not keep
 * that activity alive.
 */
package com.meldelix.roadbook.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Stack;

public class ActivityStack {
    private static ActivityStack instance = new ActivityStack();
    private Stack<Activity> activityStack;
    private WeakReference<Activity> currentActivity;

    private ActivityStack() {

    }

    public static ActivityStack getInstance() {
        return instance;
    }

    public void setCurrent(Activity current) {
        currentActivity = new WeakReference<Activity>(current);
    }

    public Activity getCurrent() {
        // Returns null both when setCurrent was never called and when the referenced activity has
        // been garbage-collected.
        return currentActivity != null ? currentActivity.get() : null;
    }

    public void push(Activity activity) {
        if (activityStack == null) {
            // The stack is created lazily on the first push.
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

    public void pop(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }
    }
}
