package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the StartApp ad SDK, which is an outside ad service and is not rebuilt here. It
 * only logs the calls that the app makes, under the tag "StartApp".
 */
public class StartAppSDK {

	/**
	 * The context, preferences and returnAds arguments are ignored, unlike in the StartApp SDK.
	 */
	public static void init(Context context, String devId, String appId, SDKAdPreferences preferences, boolean returnAds) {
		Log.i("StartApp", "init " + devId + " " + appId);
	}
}
