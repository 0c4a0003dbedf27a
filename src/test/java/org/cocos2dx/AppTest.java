package org.cocos2dx;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import java.io.File;

import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private Application app;
    private Activity activity;

    /** Starts the package's launcher activity, as a launcher would, with external storage mounted. */
    @Before
    public void start() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app = RuntimeEnvironment.getApplication();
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
}
