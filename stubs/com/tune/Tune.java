// Stand-in for the Tune attribution SDK, which can't be reached here: logs each event with the user id set.
package com.tune;

import android.util.Log;

public class Tune {
    private static final Tune instance = new Tune();
    private String userId;

    public static Tune getInstance() {
        return instance;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void measureEvent(String eventName) {
        measureEvent(new TuneEvent(eventName));
    }

    public void measureEvent(TuneEvent event) {
        // Only logs the event, whereas Tune's SDK sends it to its servers.
        Log.i("Tune", "user=" + userId + " " + event);
    }
}
