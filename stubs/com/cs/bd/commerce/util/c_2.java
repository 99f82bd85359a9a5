package com.cs.bd.commerce.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's commerce utility SDK alarm manager (obfuscated c_2): one timer set
 * (b_2) per module name.
 */
public final class c_2 {
    private static c_2 sInstance;
    private final Map<String, b_2> alarms = new HashMap<>();

    private c_2() {
    }

    public static synchronized c_2 a(Context context) {
        if (sInstance == null) {
            sInstance = new c_2();
        }
        return sInstance;
    }

    /** The timer set of a module; the same name gives the same set. */
    public synchronized b_2 a(String moduleName) {
        b_2 alarm = alarms.get(moduleName);
        if (alarm == null) {
            alarm = new b_2(moduleName);
            alarms.put(moduleName, alarm);
        }
        return alarm;
    }
}
