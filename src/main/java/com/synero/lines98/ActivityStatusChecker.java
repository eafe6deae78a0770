package com.synero.lines98;

import android.content.Context;
import android.content.SharedPreferences;

public class ActivityStatusChecker {
    /**
     * Static, so all instances share the preferences from the most recently constructed checker.
     */
    static SharedPreferences preferences;

    /**
     * Instantiates a new Activity status checker.
     *
     * @param context the context
     */
    public ActivityStatusChecker(Context context) {
        preferences = context.getSharedPreferences("ActivityStatusChecker", Context.MODE_PRIVATE);
    }

    /**
     * Sets activity status to actived
     */
    public void activityResumed() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isActived", true);
        // commit() writes synchronously, so the flag is stored before this method returns.
        editor.commit();
    }

    /**
     * Sets activity status to paused
     */
    public void activityPaused() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isActived", false);
        editor.commit();
    }

    /**
     * Return activity status. <p> True: Activity is resumed (false: paused).
     *
     * @return true - Activity is resumed, false - Activity is paused.
     */
    public boolean isActivityVisible() {
        // Returns false until either status method has run at least once.
        return preferences.getBoolean("isActived", false);
    }
}
