/*
 * Keeps the library's settings as one SettingInfo object, stored as a JSON string under a single
 * SharedPreferences key. The constructor must run first, because it fills the static preferences
 * and Gson fields that every other method reads. Each getter reloads and parses the stored string
 * on every call. Missing or unreadable data is replaced with fresh defaults, which are saved at
 * once. Each setter loads, changes and saves the whole object inside one lock, so two setters
 * never interleave their load and save.
 */
package jp.co.brivovik.dklib;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

class DKSettings {
	/**
	 * Guards the load-change-save sequence in the setters; the getters read without taking it.
	 */
	private static Object lockObj = new Object();
	private static final String SETTINGINFO_KEY = "DKSettingInfo";	//保存keyワード
	/**
	 * Assigned by the constructor, and replaced by each later DKSettings instance; until one
	 * exists, the static methods dereference null.
	 */
	private static SharedPreferences sharedPreferences;
	private static Gson gson;

	/**
	 * A separate value copied out of SettingInfo, so callers never hold the stored object itself.
	 */
	static class LogTransferSetting{
		DKLib.DayOfWeek dayOfWeek;
		int hour;
		int minute;

		LogTransferSetting(DKLib.DayOfWeek dayOfWeek,int hour,int minute){
			this.dayOfWeek = dayOfWeek;
			this.hour = hour;
			this.minute = minute;
		}
	}
	static class SettingInfo{
		boolean userNotification = false;	//ユーザ通知有無
		String displayTitle = "Digital Key Application";	//ユーザ通知タイトル
		String displayText = "Launch the digital key app. \u30C7\u30B8\u30BF\u30EB\u30AD\u30FC\u30A2\u30D7\u30EA\u3092\u8D77\u52D5\u3057\u3066\u304F\u3060\u3055\u3044";	//ユーザ通知内容
		int iconId = Constants.DK_LIB_USERNOTIFICATION.DISPLAY_ICON;	//ユーザ通知用表示アイコンリソースID
		DKLib.DayOfWeek logTransferdayOfWeek = DKLib.DayOfWeek.EVERY_DAY;	//ログ転送時間曜日(デフォルト：全曜日
		int logTransferHour;    //ログ転送時間時間(0-23) (デフォルト:ランダム
		int logTransferMinute;    //ログ転送時間分(0-59) (デフォルト:ランダム
		Calendar logTransferSchedule;    //ログ転送スケジュール時間 (デフォルト:null

		boolean debugLogFlg;	//デバッグログ

		SettingInfo(){
			//ログ転送開始時間設定は午前２時から５時の間の分に丸め、ランダムで時間を設定
			Random rand = new Random();
			// nextInt(181) gives 0 to 180 minutes after 02:00, so the default falls between 02:00
			// and 05:00 inclusive; 125 gives hour 4, minute 5, and 180 gives exactly 05:00.
			int time = rand.nextInt(181);
			logTransferHour = time / 60+2;
			logTransferMinute = time % 60;

			logTransferSchedule = null;	//デフォルトはnull

			debugLogFlg = false;
		}

		//設定情報保存
		void apply(){
			String str_settingInfo;
			try{
				// If serialization throws, nothing is written and the previously stored settings
				// stay in place.
				str_settingInfo = gson.toJson(this);
			}catch(Exception e){
				DebugLog.out("DKSettings","SettingInfo.apply():gson Exception(" + e.toString() + ")");
				return;
			}
			DebugLog.out("DKSettings","SettingInfo.apply():SettingInfo=" + str_settingInfo);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString(SETTINGINFO_KEY,str_settingInfo);
			// SharedPreferences apply updates memory at once and writes to disk in the background,
			// so the next getSettingInfo already sees this value.
			editor.apply();
		}
	}

	/**
	 * Calling getSettingInfo here creates and saves defaults on first use, so a random transfer
	 * time exists from the start.
	 */
	DKSettings(DKLib dKLibControl){
		String preferencesName = dKLibControl.context.getPackageName() + "_" + "DKLib";
		sharedPreferences = dKLibControl.context.getSharedPreferences(preferencesName,Context.MODE_PRIVATE);
		gson = new Gson();

		getSettingInfo();
	}

	//ログ転送スケジュール時間取得(null考慮)
	static Calendar getLogTransferSchedule(){
		SettingInfo settingInfo = getSettingInfo();
		return settingInfo.logTransferSchedule;
	}
	//ログ転送開始時間取得(null考慮)
	static LogTransferSetting getLogTransferTime(){
		SettingInfo settingInfo = getSettingInfo();
		return new LogTransferSetting(settingInfo.logTransferdayOfWeek,settingInfo.logTransferHour,settingInfo.logTransferMinute);
	}

	//設定情報取得(null考慮)
	private static SettingInfo getSettingInfo(){
		// Three cases produce new defaults that are saved immediately: no stored string, a parse
		// exception, or a parse that yields null; each recovery draws a new random transfer time.
		String str_settingInfo = sharedPreferences.getString(SETTINGINFO_KEY,null);
		if(null == str_settingInfo){
			//データなしの場合
			DebugLog.out("DKSettings","getSettingInfo():create settingInfo(str_settingInfo is Null)");
			SettingInfo settingInfo = new SettingInfo();
			settingInfo.apply();
			return settingInfo;
		}

		SettingInfo settingInfo;
		try {
			settingInfo = gson.fromJson(str_settingInfo, new TypeToken<SettingInfo>() {
			}.getType());
		}
		catch(Exception e){
			//JSON変換でExceptionが発生したら再作成
			DebugLog.out("DKSettings","getSettingInfo():Exception(" + e.toString() + ")");
			settingInfo = new SettingInfo();
			settingInfo.apply();
			return settingInfo;
		}
		if(null == settingInfo){
			//Convert失敗時
			DebugLog.out("DKSettings","getSettingInfo():create settingInfo(Convert NG)");
			settingInfo = new SettingInfo();
			settingInfo.apply();
			return settingInfo;
		}
		else{
			//正常処理時
			return settingInfo;
		}
	}

	//ユーザ通知有無取得
	static boolean getUserNotification(){
		SettingInfo settingInfo = getSettingInfo();
		return settingInfo.userNotification;
	}

	//ユーザ通知アイコンID取得(nullのみ考慮で、アイコンIDチェックはなし)
	static int getUserNotificationIconId(){
		SettingInfo settingInfo = getSettingInfo();
		return settingInfo.iconId;
	}

	//ユーザ表示通知Text取得
	static String getUserNotificationText(){
		SettingInfo settingInfo = getSettingInfo();
		return settingInfo.displayText;
	}

	//ユーザ表示通知Title取得
	static String getUserNotificationTitle(){
		SettingInfo settingInfo = getSettingInfo();
		return settingInfo.displayTitle;
	}

	//ログ転送スケジュール時間設定
	static void setLogTransferSchedule(Calendar logTransferSchedule){
		if(null != logTransferSchedule){
			DebugLog.out("DKSettings","setLogTransferSchedule():logTransferSchedule=" + new SimpleDateFormat(
					"yyyy-MM-dd HH:mm").format(logTransferSchedule.getTime()));
		}
		else{
			DebugLog.out("DKSettings","setLogTransferSchedule():logTransferSchedule=null");
		}

		synchronized (lockObj){
			SettingInfo settingInfo = getSettingInfo();

			if(null != logTransferSchedule){
				// A clone is stored, so later changes the caller makes to its Calendar do not
				// reach this settings object.
				settingInfo.logTransferSchedule = (Calendar) logTransferSchedule.clone();
			}
			else{
				settingInfo.logTransferSchedule = null;
			}

			settingInfo.apply();
		}
	}

	//ログ転送開始時間時分設定
	static void setLogTransferTime(LogTransferSetting setting){
		// Precondition: setting and its dayOfWeek must be non-null, since this log line
		// dereferences both before the lock; hour and minute are stored without range checks.
		DebugLog.out("DKSettings","setLogTransferTime():dayOfWeek=" + setting.dayOfWeek.getString() + ",hour=" + setting.hour + ",minute=" + setting.minute);

		synchronized (lockObj){
			SettingInfo settingInfo = getSettingInfo();

			settingInfo.logTransferdayOfWeek = setting.dayOfWeek;
			settingInfo.logTransferHour = setting.hour;
			settingInfo.logTransferMinute = setting.minute;

			settingInfo.apply();
		}
	}

	//ユーザ通知状態保存
	//パラメータ：control_onoff…有効・無効、display_title…表示タイトル、display_text…表示内容、display_icon_id…表示アイコンID
	static void setUserNotification(boolean control_onoff,String display_title,String display_text,int display_icon_id){
		synchronized (lockObj){
			SettingInfo settingInfo = getSettingInfo();

			settingInfo.userNotification = control_onoff;
			// When notification is turned off, only the flag changes; the previous title, text and
			// icon stay stored and the getters still return them.
			if(control_onoff){
				settingInfo.displayTitle = display_title;
				settingInfo.displayText = display_text;
				settingInfo.iconId = display_icon_id;
			}

			//設定情報保存
			settingInfo.apply();
		}
	}
}
