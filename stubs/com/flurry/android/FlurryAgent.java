// Stand-in for the Flurry analytics SDK, which can't be reached here: logs each event with its parameters.
package com.flurry.android;

import android.util.Log;

import java.util.Map;

public final class FlurryAgent {
    public static void logEvent(String eventId, Map<String, String> parameters) {
        // Only logs the event, whereas the real SDK reports it to Flurry.
        Log.i("FlurryAgent", eventId + " " + parameters);
    }
}
