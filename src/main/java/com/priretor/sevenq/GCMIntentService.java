/*
 * Receives push callbacks from the GCM base service. On registration it stores the registration id
 * in AppController.AndroidToken, where AppController.GetAndroidToken later reads it. On each
 * message it builds a notification from the intent's string extras "title", "message", "ticker"
 * and "type", then posts it; tapping it opens AppActivity. The other callbacks only log.
 */
package com.priretor.sevenq;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

import org.cocos2dx.AppController;
import org.cocos2dx.lua.AppActivity;

public class GCMIntentService extends GCMBaseIntentService {
    private static final String  TAG = "GCMIntentService";
    /**
     * Passed to the superclass in the constructor below.
     */
    static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
    public GCMIntentService() {
        super(SENDER_ID);
    }
    @Override
    protected void onRegistered(Context context, String registrationId) {
        Log.v(TAG, "onRegistered\u6ce8\u518c\u5b8c\u6210");
        // A static field, so the token lasts only as long as the process and is not written to
        // storage here.
        AppController.AndroidToken=registrationId;

    }
    @Override
    protected void onUnregistered(Context context, String registrationId) {
        Log.v(TAG, "onUnregistered\u6ce8\u9500\u6ce8\u518c");

    }
    @Override
    protected void onMessage(Context context, Intent intent) {

        String title=intent.getStringExtra("title");
        String message=intent.getStringExtra("message");
        String ticker=intent.getStringExtra("ticker");
        // the "type" extra doubles as the notification id
        int notifyID=Integer.parseInt(intent.getStringExtra("type"));
        // If "type" is missing or not numeric, Integer.parseInt above throws before any
        // notification is built.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);



        Intent openintent=new Intent(this, AppActivity.class);
        // SINGLE_TOP reuses an AppActivity already on top of its task instead of stacking a new
        // one.
        openintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, which carries no extras.
        PendingIntent contentIntent=PendingIntent.getActivity(context, 0, openintent,PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        // DEFAULT_ALL adds the default sound, vibration and lights, and auto-cancel removes the
        // notification once tapped.
        mBuilder.setContentTitle(title)
                .setSmallIcon(R.drawable.icon)
                .setTicker(ticker)
                .setContentText(message)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(contentIntent)
                .setAutoCancel(true);



        Log.v(TAG+"  notifyID  = ", String.valueOf(notifyID));
        // Messages with the same type replace each other's notification, while different types
        // appear side by side.
        notificationManager.notify(notifyID, mBuilder.build());
    }
    @Override
    protected void onDeletedMessages(Context context, int total) {
        Log.i(TAG, "Received deleted messages notification");

    }
    @Override
    public void onError(Context context, String errorId) {
        Log.v(TAG, "onError\u9519\u8bef");

    }
}
