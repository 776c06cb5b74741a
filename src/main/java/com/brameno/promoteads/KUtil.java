/*
 * Static helpers over the app's default shared preferences, its private files, one shared Random
 * and the connectivity service.
 */
package com.brameno.promoteads;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Random;

/**
 * Preferences, saved objects, toasts, random picks and the connection check used by the library
 * and the app.
 */
public class KUtil {
	private static final Random random = new Random();

	private static SharedPreferences preferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * 0 when the key was never saved.
	 */
	public static int loadInt(Context context, String key) {
		return preferences(context).getInt(key, 0);
	}

	public static void saveInt(Context context, String key, int value) {
		// apply updates the in-memory preferences at once and writes to disk in the background, so
		// a loadInt right after it sees the new value.
		preferences(context).edit().putInt(key, value).apply();
	}

	/**
	 * null when the key was never saved.
	 */
	public static String loadString(Context context, String key) {
		return preferences(context).getString(key, null);
	}

	public static void saveString(Context context, String key, String value) {
		preferences(context).edit().putString(key, value).apply();
	}

	/**
	 * Reads an object saved by saveObj in the app's private files. null when the file is missing or
	 * cannot be read.
	 */
	public static Object readObj(Context context, String fileName) {
		// Any failure gives null, including a missing file, a truncated stream or a class that no
		// longer matches.
		try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(fileName))) {
			return in.readObject();
		} catch (Exception e) {
			return null;
		}
	}

	public static void saveObj(Context context, String fileName, Object obj) {
		// MODE_PRIVATE replaces any earlier file of that name, and a failure is only printed.
		try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(fileName, Context.MODE_PRIVATE))) {
			out.writeObject(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A toast has only two lengths: more than 2 seconds gives the long one.
	 */
	public static void toast(Context context, String text, int seconds) {
		// Example: 3 gives LENGTH_LONG, while 2 or less gives LENGTH_SHORT.
		Toast.makeText(context, text, seconds > 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	/**
	 * Both ends are included.
	 */
	public static int getRandomNumber(int min, int max) {
		// max - min + 1 is the number of values, and nextInt picks 0 to that count minus one
		// before min is added. Example: (1, 3) gives nextInt(3) in 0..2, so 1..3. A max below min
		// makes the bound zero or negative, and nextInt throws.
		return min + random.nextInt(max - min + 1);
	}

	/**
	 * Like getRandomNumber, but never returns except. The range must hold another value.
	 */
	public static int getRandomNumberExcept(int min, int max, int except) {
		int number;
		do {
			// Example: (0, 2, 1) redraws every 1, so it returns 0 or 2.
			number = getRandomNumber(min, max);
		} while (number == except);
		return number;
	}

	public static boolean isConnectingToInternet(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network gives null here, which counts as offline.
		return info != null && info.isConnected();
	}

	public static void loadPhotoFromUrl(Context context, ImageView imageView, String url) {
		// A new loader on each call still shares the static cache and threads.
		new KImageLoader(context).DisplayImage(url, imageView);
	}
}
