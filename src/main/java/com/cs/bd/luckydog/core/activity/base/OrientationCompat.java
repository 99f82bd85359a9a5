/*
 * Two stateless static helpers. An activity checks its theme with needsFix and, only when it
 * returns true, calls applyFix, so the fixed orientation is gone before the platform checks it.
 */
package com.cs.bd.luckydog.core.activity.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;

import java.lang.reflect.Field;

/**
 * Android 8.0 (API 26) throws when a translucent or floating activity asks for a fixed
 * orientation. needsFix tells such activities apart; applyFix clears the orientation from the
 * manifest before the base activity sets up.
 */
public class OrientationCompat {

    public static boolean needsFix(Activity activity) {
        // Sorted by attribute id, as obtainStyledAttributes requires.
        TypedArray ta = activity.obtainStyledAttributes(new int[]{
                android.R.attr.windowIsFloating, android.R.attr.windowIsTranslucent});
        try {
            // Both reads default to false, so a theme that sets neither attribute needs no fix.
            return ta.getBoolean(0, false) || ta.getBoolean(1, false);
        } finally {
            ta.recycle();
        }
    }

    public static void applyFix(Activity activity) {
        try {
            // Reaches the activity's private ActivityInfo by reflection; any failure is only
            // printed, and the orientation then stays as the manifest declares it.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ((ActivityInfo) field.get(activity)).screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
