/*
 * Publishes the started activity, whether external storage is mounted, and the path of an Alarms
 * folder on that storage through static fields, and creates that folder; two static helpers turn
 * an ampersand-joined key=value string or a JSON object text into a map.
 */
package org.cocos2dx.lua;

import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity {
    public static AppActivity myApp;
    public static boolean IsSDCardMounted;//外部存储可用
    public static String StrSDPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myApp = this;
        IsSDCardMounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        // The path ends in a slash, so callers can append a file name directly, as in StrSDPath +
        // "email.txt".
        StrSDPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Alarms/";
        new File(StrSDPath).mkdirs();
    }

    // "k1=v1&k2=v2" -> {k1=v1, k2=v2}
    public static Map<String, String> MyStringChangeToMap(String str) {
        Map<String, String> map = new HashMap<String, String>();
        for (String pair : str.split("&")) {
            // Splits at the first equals sign only, so "a=b=c" gives key a and value b=c; a pair
            // with no equals sign is dropped, and a repeated key keeps its last value.
            int i = pair.indexOf("=");
            if (i >= 0) {
                map.put(pair.substring(0, i), pair.substring(i + 1));
            }
        }
        return map;
    }

    // {"to":"..","title":"..","content":".."} -> its values by key
    public static Map<String, Object> MyJsonChangeToMap(String json) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            // Text that is not a JSON object throws here, before any put, so the method then
            // returns an empty map.
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
}
