/*
 * Holds the library's shared static settings and runs its two main jobs: fetching the promoted-app
 * list and acting on a tap. getArrayListAppFromTSVFile reads curentAge and curentCatalog, so both
 * must be set before it runs. It keeps its result in the app's private file "save.dat", and the
 * next failed download returns that file. clickAppAds chooses between the tracking link and the
 * offline screen from the connection state at the moment of the tap.
 */
package com.brameno.promoteads;

import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * State shared by BrameNoAds and its tasks, the app list download and the click on a promoted app.
 */
public class BrameNoUtil {
	/**
	 * The lists are read from linkRootListAppCSV + language + ".tsv". The default is the list server
	 * on this machine (stubs/lists in this project).
	 */
	public static String linkRootListAppCSV = "http://localhost:8000/";
	public static boolean testMode = false;
	public static String curentCatalog;
	/**
	 * Upper age bound: apps whose age column is greater are dropped, so at the default 0 only
	 * age-0 apps are kept.
	 */
	public static int curentAge;
	public static boolean isShowStartDialogAds;
	public static boolean isShowSmallBanner;
	public static boolean isRateDiaglogIsShow = false;
	public static RelativeLayout kBanner;
	public static Thread threadGetRandomBanner;

	/**
	 * Downloads the TSV list (a header line, then one app a line: title, des, linkIcon, idApp,
	 * linkTracking, catalog, age), leaves out apps older than curentAge, puts the apps of
	 * curentCatalog first and saves the list to "save.dat". When the download fails, the list saved
	 * before is returned, null when there is none.
	 */
	public static ArrayList<KAppObject> getArrayListAppFromTSVFile(Context context, String url) {
		ArrayList<KAppObject> arrayList = new ArrayList<>();
		ArrayList<KAppObject> otherCatalogs = new ArrayList<>();
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			// On an empty body, readLine returns null here and again in the loop, so an empty list
			// comes back and is still saved.
			reader.readLine(); // header
			String line;
			while ((line = reader.readLine()) != null) {
				String[] fields = line.split("\t");
				if (fields.length < 7)
					continue;
				KAppObject app = new KAppObject(fields[0], fields[1], fields[2], fields[3], fields[4], fields[5], fields[6]);
				// A non-numeric age throws here, which ends the whole download in the catch below.
				if (Integer.parseInt(app.getAge().trim()) > curentAge)
					continue;
				if (app.getCatalog().equals(curentCatalog)) {
					arrayList.add(app);
				} else {
					otherCatalogs.add(app);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure returns what the last successful download saved, or null, and leaves the
			// saved file as it was. A non-200 response counts as a failure because getInputStream
			// throws.
			return (ArrayList<KAppObject>) KUtil.readObj(context, "save.dat");
		} finally {
			if (connection != null)
				connection.disconnect();
		}
		// Apps of the matching catalog come first, each group in file order. Example: with
		// curentAge 5 and curentCatalog "Music_Audio", the lines timer/Tools/3,
		// metronome/Music_Audio/3 and noise/Music_Audio/12 give [metronome, timer].
		arrayList.addAll(otherCatalogs);
		KUtil.saveObj(context, "save.dat", arrayList);
		return arrayList;
	}

	/**
	 * Online, the app's tracking link opens; offline, the offline app screen shows it.
	 */
	public static void clickAppAds(Context context, KAppObject app) {
		if (KUtil.isConnectingToInternet(context)) {
			BrameNoAds.goToWebLink(context, app.getLinkTracking());
		} else {
			showClickAdsDiglog(context, app);
		}
	}

	public static void showClickAdsDiglog(Context context, KAppObject app) {
		// The app reaches the screen through this static field, not the Intent, so the field is
		// set before the activity starts.
		KNotInternetAppShowActivity.appClickNotConnectInternet = app;
		context.startActivity(new Intent(context, KNotInternetAppShowActivity.class));
	}

	/**
	 * The text with its first letter in upper case.
	 */
	public static String upStringTitle(String text) {
		if (text == null || text.isEmpty())
			return text;
		// Only the first character changes: "metronome app" becomes "Metronome app".
		return text.substring(0, 1).toUpperCase() + text.substring(1);
	}

	public static String upStringDes(String text) {
		return upStringTitle(text);
	}
}
