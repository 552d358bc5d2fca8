/*
 * Entry activity with no layout of its own. On each create or new intent it records an install
 * event if MyTracker recognizes a deep link. It then routes through Router for the custom NAVIGATE
 * action, or moves straight on to MainActivity or StartActivity depending on login state. onCreate
 * also schedules seven one-off alarms for AlarmReceiver; each is skipped while its flag remains in
 * the default SharedPreferences.
 */
package com.drasavik.loads.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.drasavik.loads.core.AmplitudeAPI;
import com.drasavik.loads.core.FirebaseAnalyticsAPI;
import com.drasavik.loads.receiver.AlarmReceiver;
import com.drasavik.loads.utils.ActivityUtils;
import com.drasavik.loads.utils.ContextUtils;
import com.drasavik.loads.utils.Router;
import com.my.tracker.MyTracker;

import java.util.Map;

public class SplashScreenActivity extends BaseActivity {

	@Override
	public boolean canNavigateTo(String link) {
		// Unlike StartActivity, no path or token check is made here.
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		processDeepLink(getIntent());
		processIntent(getIntent());

		// Delays are in minutes, from 15 up to 7200 (five days). The second argument is the item
		// number passed to AlarmReceiver as the "item" extra.
		createAlarmTimer(this,15,1);
		createAlarmTimer(this,150,2);
		createAlarmTimer(this,1440,3);
		createAlarmTimer(this,2950,4);
		createAlarmTimer(this,4320,5);
		createAlarmTimer(this,5760,6);
		createAlarmTimer(this,7200,7);


	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		processDeepLink(intent);
		processIntent(intent);
	}

	@Override
	public void navigateTo(String link, Map<String, String> params) {
		// After the base navigation, this screen always moves on to the main or start screen and
		// finishes.
		super.navigateTo(link, params);
		moveForward();
	}

	private void processIntent(Intent intent) {
		// When ActivityUtils.checkForLauncherStart returns true, neither Router nor moveForward
		// runs for this intent.
		if (ActivityUtils.checkForLauncherStart(this)) return;
		// Only the custom NAVIGATE action goes through Router; any other action moves straight on.
		switch (intent.getAction()) {
			case "drasavik.intent.action.NAVIGATE":
				Router.navigateTo(intent, this);
				break;
			default:
				moveForward();
		}
	}

	private void processDeepLink(Intent intent) {
		if (MyTracker.handleDeeplink(intent) != null) {
			MyTracker.trackEvent(FirebaseAnalyticsAPI.EVENT_INSTALLED);
		}
	}

	/**
	 * Only the logged-out branch tracks "Show Home". NO_ANIMATION on the new activity plus the
	 * fade override after finish gives a cross-fade, and finishing means back never returns to the
	 * splash.
	 */
	private void moveForward() {
		Intent intent;
		if (ContextUtils.isLoggedIn(this)) {
			intent = new Intent(SplashScreenActivity.this, MainActivity.class);
		} else {
			AmplitudeAPI.track("Show Home");
			intent = new Intent(SplashScreenActivity.this, StartActivity.class);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		finish();
		overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
	}

	/**
	 * The delay serves as both the PendingIntent request code and the preference key suffix, so
	 * each delay gets its own alarm and flag. Example: 150 uses request code 150 and key
	 * "alarm150".
	 */
	private void createAlarmTimer(Context context,int _alarm_min_time,int _alarm_item) {
		SharedPreferences sp= PreferenceManager.getDefaultSharedPreferences(context);
		if (sp.getInt("alarm"+_alarm_min_time, 0) == 0) {
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent(context, AlarmReceiver.class);
			intent.putExtra("item",_alarm_item);
			PendingIntent pendingIntentAlarmTimerFP = PendingIntent.getBroadcast(context, _alarm_min_time, intent, 0);

			if (alarmManager != null) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					// The 60000L literal forces long arithmetic: 7200 minutes becomes 432,000,000
					// ms from now. setExactAndAllowWhileIdle also fires during Doze.
					alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + _alarm_min_time * 60000L, pendingIntentAlarmTimerFP);
				} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					// Below API 23 every alarm fires after _alarm_min_time minutes, without
					// the idle allowance.
					alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + _alarm_min_time * 60000L, pendingIntentAlarmTimerFP);
				} else {
					// Before API 19, set already fires at the exact time, so all three branches
					// target the same moment.
					alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + _alarm_min_time * 60000L, pendingIntentAlarmTimerFP);
				}
			}
			SharedPreferences.Editor editor = sp.edit();
			// The stored value is the delay itself, which is non-zero for every delay used here;
			// the check above reads it as "already scheduled".
			editor.putInt("alarm"+_alarm_min_time,_alarm_min_time);
			editor.apply();
		}
	}
}
