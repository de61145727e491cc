/*
 * Stand-in for the Mixpanel analytics client (com.mixpanel.android:mixpanel-android). The real
 * library ships only as an .aar and sends to Mixpanel's servers; this keeps, and logs, what the app
 * tracks and identifies, with only the members the app calls.
 */
package com.mixpanel.android.mpmetrics;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MixpanelAPI {

    private static final String TAG = "MixpanelAPI";
    private static final Map<String, MixpanelAPI> instances = new HashMap<String, MixpanelAPI>();

    /** Names of the events tracked, oldest first. */
    public final List<String> trackedEvents = new ArrayList<String>();
    private final People people = new People();
    private String distinctId;

    public static synchronized MixpanelAPI getInstance(Context context, String token) {
        MixpanelAPI instance = instances.get(token);
        if (instance == null) {
            instance = new MixpanelAPI();
            instances.put(token, instance);
        }
        return instance;
    }

    public void track(String eventName, JSONObject properties) {
        Log.i(TAG, "track " + eventName + (properties == null ? "" : " " + properties));
        trackedEvents.add(eventName);
    }

    public void identify(String distinctId) {
        Log.i(TAG, "identify " + distinctId);
        this.distinctId = distinctId;
    }

    /**
     * Null until identify here; Mixpanel gives an anonymous id first.
     */
    public String getDistinctId() {
        return distinctId;
    }

    public People getPeople() {
        return people;
    }

    /**
     * Sends nothing; Mixpanel uploads the queued events to its servers.
     */
    public void flush() {
        Log.i(TAG, "flush " + trackedEvents.size() + " events");
    }

    /** The profile of the identified user. */
    public class People {

        /** The profile properties set, by name. */
        public final Map<String, Object> properties = new HashMap<String, Object>();
        private String distinctId;

        public void set(String property, Object value) {
            Log.i(TAG, "people set " + property + "=" + value);
            properties.put(property, value);
        }

        public void identify(String distinctId) {
            Log.i(TAG, "people identify " + distinctId);
            this.distinctId = distinctId;
        }

        public String getDistinctId() {
            return distinctId;
        }

        public void initPushHandling(String senderId) {
            Log.i(TAG, "push handling is not part of this stand-in");
        }
    }
}
