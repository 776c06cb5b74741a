/*
 * Picks the language code for the ad list, then starts KDownloadTSVAsyncTask with it.
 * doInBackground first reads the code cached under "langFromIP". Only when no code is cached and
 * the device is online, or when in test mode, does it call the ip-api.com service and return its
 * JSON. onPostExecute maps the response's country to a code through listNational and caches it.
 * When no code results, it falls back to the device locale. Both lookups return "en" when nothing
 * matches, so the download task gets a code even when both fail.
 */
package com.brameno.promoteads;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public class KGetJsonLangDataAsyncTask extends AsyncTask<String, Void, JSONObject> {
	private ProgressDialog dialog;
	/**
	 * autoLang carries the cached code from doInBackground into onPostExecute. There it is
	 * replaced by the IP result or the locale fallback.
	 */
	private String autoLang;
	private Context context;

	// mặc định nếu IP của quốc gia thì lấy mặc định qua ngôn ngữ máy

	public KGetJsonLangDataAsyncTask(Context context) {
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (BrameNoUtil.testMode) {
			dialog = new ProgressDialog(context);
			dialog.setMessage("Getting Language...");
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			dialog.show();
		}
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		autoLang = KUtil.loadString(context, "langFromIP");
		// Outside test mode, a cached value skips the network call entirely. Test mode fetches
		// again on every run.
		if ((KUtil.isConnectingToInternet(context) && autoLang == null) || BrameNoUtil.testMode) { // code do du thua neu da load lan 2
			StringBuilder response = new StringBuilder();
			HttpURLConnection urlConnection = null;

			try {
				URL url = new URL("http://ip-api.com/json");
				// Send GET request to the URL server
				urlConnection = (HttpURLConnection) url.openConnection();
				InputStream in = new BufferedInputStream(urlConnection.getInputStream());
				// Get response from the URL
				BufferedReader r = new BufferedReader(new InputStreamReader(in));
				String line;
				// Lines are joined without separators. That does not change the JSON being parsed,
				// because newlines in it are only whitespace.
				while ((line = r.readLine()) != null) {
					response.append(line);
				}
				return new JSONObject(response.toString());
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				urlConnection.disconnect();
			}
		}
		// Null means the fetch was either skipped or failed. onPostExecute treats both cases the
		// same way and keeps autoLang as it is.
		return null;
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		super.onPostExecute(result);

		// LẦN ĐẦU KHÔNG THẤY QUỐC GIA TOÀN BỘ ĐỀU LÀ AUTOLANG = NULL
		// LẦN 2 LÀ NULL THÌ TOÀN BỘ AUTOLANG = NULL HOẶC LẤY THẰNG KHÁC GÁN VÀO
		if ((result != null && autoLang == null) || (result != null && BrameNoUtil.testMode)) {
			// A missing "status" or "country" key makes getString throw. The empty catch swallows
			// it and leaves autoLang unchanged.
			try {
				// check json is true keys names
				if (result.getString("status").equals("success")) {

					// The country is matched by substring against the list.
					autoLang = getLanguageFromNational(result.getString("country"));
					// Once this key is saved, doInBackground finds it on later runs and, outside
					// test mode, skips the network call.
					KUtil.saveString(context, "langFromIP", autoLang);
				}
			} catch (Exception e) {
			}
		}
		// end check json
		if (BrameNoUtil.testMode) {
			if (autoLang != null)
				Toast.makeText(context, "Ngôn ngữ tự động: " + autoLang, Toast.LENGTH_SHORT).show();
		}

		if (autoLang == null) {
			autoLang = getLanguageFromDefaultLocate();
			if (BrameNoUtil.testMode) {
				Toast.makeText(context, "Ngôn ngữ tự động lỗi, lấy ngôn ngữ mặc định của máy: " + autoLang, Toast.LENGTH_SHORT).show();
			}
		}

		if (BrameNoUtil.testMode && dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// The list download is chained here, so it always receives the final code, whether from
		// the cache, the IP lookup or the locale.
		new KDownloadTSVAsyncTask(context, autoLang).execute();
	}

	/**
	 * Returns the device language only when it is one of listNational's codes, else "en". For
	 * example, a "de" locale gives "de", a "pt" locale gives "pt", and a "ga" locale gives "en".
	 */
	public static String getLanguageFromDefaultLocate() {
		String defaultLang = Locale.getDefault().getLanguage();
		for (int i = 0; i < listNational().size(); i++) {
			if (listNational().get(i).getCode().equals(defaultLang)) {
				return listNational().get(i).getCode();
			}
		}
		return "en";
	}

	/**
	 * Returns the code of the first entry whose name contains the given country, ignoring case.
	 * For example, "Taiwan" matches "China, PRC, Taiwan" and gives "zh", "Netherlands" gives "nl",
	 * and "Mexico" matches nothing and gives "en".
	 */
	private String getLanguageFromNational(String national) {
		for (int i = 0; i < listNational().size(); i++) {
			if (listNational().get(i).getName().toLowerCase().contains(national.toLowerCase())) {
				return listNational().get(i).getCode();
			}
		}
		return "en";
	}

	/**
	 * Builds a new list on every call, in a fixed order; the order decides which entry wins when
	 * several names match. A name can hold several countries separated by commas, so one substring
	 * test covers all of them under one code.
	 */
	public static ArrayList<KNational> listNational() {
		ArrayList<KNational> arrayListNational = new ArrayList<KNational>();
		arrayListNational.add(new KNational("United States", "en"));
		arrayListNational.add(new KNational("Egypt", "ar"));
		arrayListNational.add(new KNational("China, PRC, Taiwan", "zh"));
		arrayListNational.add(new KNational("Belgium, Netherlands", "nl"));
		arrayListNational.add(new KNational("France", "fr"));
		arrayListNational.add(new KNational("India", "hi"));
		arrayListNational.add(new KNational("Hungary", "hu"));

		arrayListNational.add(new KNational("Indonesia", "in"));
		arrayListNational.add(new KNational("Japan", "ja"));

		arrayListNational.add(new KNational("Korea", "ko"));
		arrayListNational.add(new KNational("Thailand", "th"));
		arrayListNational.add(new KNational("Vietnam", "vi"));
		arrayListNational.add(new KNational("Ukraine", "uk"));
		arrayListNational.add(new KNational("Czech Republic", "cs"));
		arrayListNational.add(new KNational("Italy", "it"));

		arrayListNational.add(new KNational("Poland", "pl"));
		arrayListNational.add(new KNational("Russia, Russia Federation", "ru"));
		arrayListNational.add(new KNational("Bulgaria", "bg"));

		arrayListNational.add(new KNational("Spain", "es"));
		arrayListNational.add(new KNational("Croatia", "hr"));
		arrayListNational.add(new KNational("Denmark", "da"));
		arrayListNational.add(new KNational("Finland", "fi"));
		arrayListNational.add(new KNational("Greece", "el"));
		arrayListNational.add(new KNational("Israel", "iw"));
		arrayListNational.add(new KNational("Lithuania", "lt"));
		arrayListNational.add(new KNational("Norway", "nb"));
		arrayListNational.add(new KNational("Brazil", "pt"));
		arrayListNational.add(new KNational("Romania", "ro"));
		arrayListNational.add(new KNational("Slovakia", "sk"));
		arrayListNational.add(new KNational("Slovenia", "sl"));
		arrayListNational.add(new KNational("Sweden", "sv"));
		arrayListNational.add(new KNational("Turkey", "tr"));
		arrayListNational.add(new KNational("Switzerland, Germany", "de"));

		return arrayListNational;
	}
}
