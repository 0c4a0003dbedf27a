/*
 * Robolectric tests that start the launcher activity with external storage mounted and then drive
 * the app from outside: AppController's static calls, the GCM broadcast-to-service path, posted
 * notifications, analytics logs and outgoing intents. Results are read back through return values,
 * files under AppActivity.StrSDPath, the shadowed notification manager, the application's
 * started-intent queues and ShadowLog. Every test relies on start() having run onCreate, which
 * sets the static fields and makes the folder.
 */
package org.cocos2dx;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.priretor.sevenq.GCMIntentService;
import com.priretor.sevenq.R;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private Application app;
    private Activity activity;

    /** Starts the package's launcher activity, as a launcher would, with external storage mounted. */
    @Before
    public void start() throws Exception {
        // Set before the activity is built, because onCreate reads the storage state only once.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app = RuntimeEnvironment.getApplication();
        // Taking the launcher from the manifest instead of naming AppActivity lets
        // launchOpensAppActivity prove that the manifest's launcher really is AppActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> type = Class.forName(launch.getComponent().getClassName());
        activity = Robolectric.buildActivity(type.asSubclass(Activity.class), launch).setup().get();
    }

    @Test
    public void launchOpensAppActivity() {
        assertTrue(activity instanceof AppActivity);
        assertSame(activity, AppActivity.myApp);
        assertTrue(new File(AppActivity.StrSDPath).isDirectory());
    }

    /** GCM's broadcast, through the receiver, to the service that it starts. */
    private void push(Intent intent) {
        // The broadcast is only queued; idling the main looper delivers it to the receiver.
        // Robolectric records the receiver's startService call instead of running it, so the
        // recorded intent is taken back and handed to a GCMIntentService built by hand.
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(GCMIntentService.class, service).create().handleIntent();
    }

    @Test
    public void registrationGivesTheToken() throws Exception {
        push(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "tok7"));
        // The result depends on the argument: "abc" gets an empty string while "abcd" gets the
        // registered id, which is also written to abctoken.txt in the Alarms folder.
        assertEquals("", AppController.GetAndroidToken("abc"));
        assertEquals("tok7", AppController.GetAndroidToken("abcd"));
        assertEquals("tok7", Files.readString(new File(AppActivity.StrSDPath, "abctoken.txt").toPath()));
    }

    @Test
    public void messagesPostNotifications() {
        // Each type is checked below as the notification id, so messages of different types must
        // post separate notifications rather than replace each other.
        for (String type : asList("3", "8")) {
            push(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("title", "T" + type)
                    .putExtra("message", "M" + type).putExtra("ticker", "K" + type).putExtra("type", type));
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int id : new int[] {3, 8}) {
            Notification notification = shadowOf(manager).getNotification(id);
            assertEquals("T" + id, shadowOf(notification).getContentTitle());
            assertEquals("M" + id, shadowOf(notification).getContentText());
            assertEquals("K" + id, notification.tickerText);
            assertEquals(R.drawable.icon, notification.getSmallIcon().getResId());
            assertNotEquals(0, notification.flags & Notification.FLAG_AUTO_CANCEL);
            // Tapping the notification must reopen AppActivity.
            Intent open = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(AppActivity.class.getName(), open.getComponent().getClassName());
        }
    }

    @Test
    public void storesRoundTrip() {
        AppController.savedata("level", "12");
        AppController.setJsessionid("s99");
        assertEquals("12", AppController.getdata("level"));
        assertEquals("s99", AppController.getJsessionid(""));
    }

    @Test
    public void uidLivesOnTheCard() {
        assertEquals("", AppController.getUid(""));
        AppController.setUid("u42");
        assertEquals("u42", AppController.getUid(""));
    }

    @Test
    public void accountMovesLegacyFilesIn() throws Exception {
        for (String name : asList("email", "psw")) {
            // Seeds the older email.txt and psw.txt files that getEmailPsw is expected to take
            // over.
            try (FileWriter writer = new FileWriter(AppActivity.StrSDPath + name + ".txt")) {
                writer.write("old-" + name);
            }
        }
        assertEquals("old-email*old-psw", AppController.getEmailPsw(""));
        // The first read joins the two old values with an asterisk and removes email.txt. The
        // second read still returns them, so they were stored elsewhere before the file went.
        assertFalse(new File(AppActivity.StrSDPath + "email.txt").exists());
        assertEquals("old-email*old-psw", AppController.getEmailPsw(""));
        AppController.setEmailPsw("a@b.c", "pw");
        assertEquals("a@b.c*pw", AppController.getEmailPsw(""));
    }

    /**
     * Messages logged under the tag during this test, oldest first.
     */
    private static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(entry -> entry.msg).collect(Collectors.toList());
    }

    @Test
    public void analyticsAndAttributionEvents() {
        AppController.flurryEvent("win", "stage=4&mode=hard");
        // The parameters print in the map's iteration order, which puts mode before stage even
        // though the input lists stage first.
        assertEquals(asList("win {mode=hard, stage=4}"), log("FlurryAgent"));
        AppController.setUid("u5");
        // The argument is four fields joined by equals signs. The expected logs show the last
        // field as the level, the second as the reference id and the third as revenue in USD, and
        // user=u5 shows that the uid set just before reaches Tune.
        AppController.MatEvent("Tutorial Complete=0=0=0");
        AppController.MatEvent("Level Achieved=0=0=6");
        AppController.MatEvent("Purchase=ref1=3=0");
        assertEquals(asList("user=u5 tutorial_complete", "user=u5 level_achieved level=6",
                "user=u5 purchase revenue=3.0 currency=USD refId=ref1"), log("Tune"));
    }

    @Test
    public void fanPageAndSupportMail() {
        AppController.openfbulr("");
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https", page.getData().getScheme());
        // Each JSON value is used whole: the content a=b&c arrives unsplit as the mail body, and
        // the to field becomes a mailto address.
        AppController.openSupport("{\"to\":\"help@game.example\",\"title\":\"Hi\",\"content\":\"a=b&c\"}");
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:help@game.example", mail.getDataString());
        assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("a=b&c", mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
