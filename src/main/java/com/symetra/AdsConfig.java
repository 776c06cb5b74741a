/*
 * Holds the StartApp developer and app IDs that MainActivity passes to StartAppSDK.init.
 */
package com.symetra;

public class AdsConfig {
	public static String startappDevID = "YOUR_STARTAPP_DEV_ID";
	public static String startappAppID = "YOUR_STARTAPP_APP_ID";
}
