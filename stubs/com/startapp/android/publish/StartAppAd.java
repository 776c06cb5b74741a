package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.startapp.android.publish.splash.SplashConfig;

/**
 * Stand-in for the StartApp ad SDK's ads (see StartAppSDK): no ad is fetched or shown, each call
 * is logged under the tag "StartApp".
 */
public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
		Log.i("StartApp", "splash");
	}

	public static void showSlider(Activity activity) {
		Log.i("StartApp", "slider");
	}

	public void onResume() {
		Log.i("StartApp", "resume");
	}

	/**
	 * The StartApp SDK can show an exit ad on back; this stub only logs.
	 */
	public void onBackPressed() {
		Log.i("StartApp", "back");
	}
}
