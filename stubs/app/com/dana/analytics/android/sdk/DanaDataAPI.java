// Stand-in for Dana analytics: events are kept in memory with the signed-in id and logged on flush,
// nothing is sent.
package com.dana.analytics.android.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dana.analytics.android.sdk.exceptions.InvalidDataException;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class DanaDataAPI {

    private static DanaDataAPI instance;

    private final List<String> events = new ArrayList<>();
    private String distinctId = "";

    public static synchronized DanaDataAPI sharedInstance(Context context) {
        if (instance == null) {
            instance = new DanaDataAPI();
        }
        return instance;
    }

    public synchronized void track(String eventName, JSONObject properties, boolean flushNow) throws InvalidDataException {
        if (TextUtils.isEmpty(eventName)) {
            throw new InvalidDataException("event name is empty");
        }
        events.add(distinctId + " " + eventName + " " + (properties == null ? "{}" : properties.toString()));
        if (flushNow) {
            flush();
        }
    }

    public synchronized void flush() {
        for (String event : events) {
            Log.i("DanaDataAPI", event);
        }
        events.clear();
    }

    public synchronized void login(String id) throws InvalidDataException {
        if (TextUtils.isEmpty(id)) {
            throw new InvalidDataException("distinct id is empty");
        }
        distinctId = id;
    }
}
