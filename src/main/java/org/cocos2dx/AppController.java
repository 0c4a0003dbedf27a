/*
 * Static helpers that store small strings, forward analytics events and open outside apps; several
 * take a String parameter they never use. Values live in two places: the "privateConfig"
 * SharedPreferences, and plain text files named key + ".txt" under AppActivity.StrSDPath, used
 * only while AppActivity.IsSDCardMounted is true. getPrivateData moves a key from its file into
 * preferences the first time it is read. The push token arrives through AndroidToken, which
 * GCMIntentService sets.
 */
package org.cocos2dx;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.tune.Tune;
import com.tune.TuneEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lua.AppActivity;

public class AppController extends Cocos2dxActivity {

	/**
	 * Runs once, when the class is first loaded, so getContext() must already return a context by
	 * then.
	 */
	private static SharedPreferences sharedPreferences = getContext().getSharedPreferences("privateConfig", Context.MODE_PRIVATE);
    public static String AndroidToken="";//Token 用来推送
	
	public static void savedata(String _key, String _value){
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(_key, _value);
		editor.commit();
	}
	
	/**
	 * A missing key returns "", so a stored empty value looks the same as no value.
	 */
	public static String getdata(String _key){
		return sharedPreferences.getString(_key, "");
	}
	
    /**
     * The UID goes only to the SD-card file, so getUid returns "" when no card is mounted or the
     * file is absent.
     */
    public static void setUid(String _uuid) {
    	
    	Log.i("setUid", "mylog.......1");
		AndroidSaveData(_uuid,"UID");
    	
    }
    
    public static String getUid(String temp) {
		
    	return getAndroidData("UID");
    	
    }
    
    public static void setEmailPsw(String _email, String _psw) {
    	
    	Log.i("setEmailPsw", "mylog.......3");
    	savedata("email", _email);
    	savedata("psw", _psw);
    }

    /**
     * On the first read of a key not yet in preferences, any non-empty file value is copied in and
     * the file is deleted. Example: "email.txt" holds "a@b", so "email" is saved as "a@b" and
     * later calls skip this branch. An empty file saves nothing, so the check runs again on every
     * call.
     */
    private static String getPrivateData(String _key) {
    	if (!sharedPreferences.contains(_key)) {
    		String legacy = getAndroidData(_key);
    		if (legacy.length() > 0) {
    			savedata(_key, legacy);
    		}
    		if (AppActivity.IsSDCardMounted) {
    			new File(AppActivity.StrSDPath + _key + ".txt").delete();
    		}
    	}
    	return getdata(_key);
    }
    
    public static String getEmailPsw(String temp) {
		
    	String myemail=getPrivateData("email");
    	String mypsw=getPrivateData("psw");
    	
    	// The caller must split on "*"; a "*" inside either value makes the split ambiguous.
    	String myString=myemail+"*"+mypsw;
    	
    	Log.i("getEmailPsw", "mylog.......4");
		
		return myString;
    	
    }
	
	public static void setJsessionid(String session) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("JSESSIONID", session);
		editor.commit();
	}
	
	public static String getJsessionid(String temp) {
		return sharedPreferences.getString("JSESSIONID", "");
	}
	
	public static void flurryEvent(String _event, String value) {
		
		Log.i("flurryEvent", "mylog.......1");
		System.out.println(_event);
		System.out.println(value);
		
		Map<String, String> map = AppActivity.MyStringChangeToMap(value);
		
		FlurryAgent.logEvent(_event,map);
	}
	
	/**
	 * Expects "name=refId=revenue=level". Example: "Purchase=R7=5=0" gives name "Purchase", refId
	 * "R7", revenue 5 and level 0. Fewer than three "=" signs make indexOf return -1, and
	 * substring then throws.
	 */
	public static void MatEvent(String temp) {
		
		Log.i("MatEventRevenue", "mylog.......1");
		int result=temp.indexOf("=");
		String name=null;
		String _refId=null;
		String _revenue=null;
		String _level=null;
		System.out.println(temp);
		name=temp.substring(0, result);
		Log.i("MatEvent", "name ==.......");
		System.out.println(name);
		temp=temp.substring(result+1, temp.length());
		result=temp.indexOf("=");
		_refId=temp.substring(0, result);
		Log.i("MatEvent", "_refId ==.......");
		System.out.println(_refId);
		temp=temp.substring(result+1, temp.length());
		result=temp.indexOf("=");
		_revenue=temp.substring(0, result);
		Log.i("MatEvent", "_revenue ==.......");
		System.out.println(_revenue);
		_level=temp.substring(result+1, temp.length());
		Log.i("MatEvent", "_level ==.......");
		System.out.println(_level);

		// The user id comes from the SD-card UID file, so it is "" when no card is mounted.
		Tune.getInstance().setUserId(getUid(""));
		
		// Only the matching branch parses a number, as an int, so a non-numeric revenue fails only
		// for Purchase. Other names send nothing.
		if(name.equals("Tutorial Complete")){
			Tune.getInstance().measureEvent("tutorial_complete");
		}else if(name.equals("Level Achieved")){
			Tune.getInstance().measureEvent(new TuneEvent("level_achieved").withLevel(Integer.parseInt(_level)));
		}else if(name.equals("Purchase")){
			Tune.getInstance().measureEvent(new TuneEvent("purchase").withRevenue(Integer.parseInt(_revenue)).withCurrencyCode("USD").withAdvertiserRefId(_refId));
		}
		
		
	}
	
	

	
	 
	public static String GetAndroidToken(String temp) {
		String strToken="";
		// Arguments of three characters or fewer get "", whether or not a token exists.
		if (temp.length() > 3) {
			Log.i("GetAndroidToken:..........", AndroidToken);

			strToken= AndroidToken;
		} else {
			Log.i("GetAndroidToken:..........", "no token");
		}
		//将token写到sd卡abctoken.txt中去
		String SDCardRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
		try {
			// The file is overwritten each call, and any write failure is only printed, so the
			// returned token is unaffected.
			FileWriter fw = new FileWriter(SDCardRoot + "Alarms/" + "abctoken.txt");

			fw.flush();
			fw.write(strToken);
			fw.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return strToken;
	}
	
	/**
	 * Data comes first and the file name second, the reverse of getAndroidData's single argument.
	 * With no card mounted nothing is written.
	 */
	public static void AndroidSaveData(String mydata, String textName) {
		Log.i("AndroidSaveData", "mylog.......1");
	     if (AppActivity.IsSDCardMounted) {
             try {
                 Log.i("AndroidSaveData", "try.......1");
				FileWriter fw = new FileWriter(AppActivity.StrSDPath+textName+".txt");
                 Log.i("AndroidSaveData", "try......2");

                 fw.flush();
                 fw.write(mydata);
                 fw.close();

             } catch (Exception e) {
                 e.printStackTrace();
             }
         }
	}
	
	public static String getAndroidData(String textName){
		String strData="";
	     if (AppActivity.IsSDCardMounted) {
        // read
        StringBuffer sb = new StringBuffer();  // 用可变字符串
        // get file
        File file = new File(AppActivity.StrSDPath+textName+".txt");
        // get in
        try {
			FileInputStream fis = new FileInputStream(file);
			 int c;
		        // Each byte becomes one char, so only single-byte characters read back unchanged.
		        // A missing file prints a trace and yields "".
		        while((c = fis.read())!=-1){   // 每次读取文件的一个字符，这里是int类型，顾用char强制类型转换
		            sb.append((char)c);         // append追加每次读取的字符
		        }
		        fis.close();           // 关闭字节输入流
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

        strData=sb.toString();
        Log.i("getAndroidData:......textName=", textName);
	     }
		
		return strData;
	}
	
	/**
	 * param is only logged; the same fixed page always opens through AppActivity.myApp.
	 */
	public static void openfbulr(String param) {
		Log.i("parmre:...... = ", param);
		Uri uri = Uri.parse("https://social.example/gamepage");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        AppActivity.myApp.startActivity(it);
	}
	
public static void openSupport(String param) {
		
		// The JSON must hold "to", "title" and "content"; if one is missing, map.get returns null
		// and toString throws.
		Map map = AppActivity.MyJsonChangeToMap(param);
		Log.i("mailto:...... = ", map.get("to").toString());
		Log.i("标题:...... = ", map.get("title").toString());
		Log.i("内容:...... = ", map.get("content").toString());
		// 调用系统发邮件 
	Intent data=new Intent(Intent.ACTION_SENDTO);
	data.setData(Uri.parse("mailto:"+map.get("to").toString()));
	data.putExtra(Intent.EXTRA_SUBJECT, map.get("title").toString());  
	data.putExtra(Intent.EXTRA_TEXT, map.get("content").toString());
	AppActivity.myApp.startActivity(data);
		
	}
}
