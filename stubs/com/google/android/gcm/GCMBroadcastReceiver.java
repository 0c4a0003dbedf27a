// Replacement for the GCM client library's receiver (the library is not served):
// starts the app's GCMIntentService with the intent that GCM broadcast.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
        // Starts the service directly, without the library's wake lock.
        context.startService(intent);
    }
}
