/*
 * Checks the library pieces beneath the screens. It covers how the list language is chosen and
 * cached, and how the downloaded list is filtered, ordered, saved and recovered. It also covers
 * the random helpers, store links when no store app resolves, and the icon cache. Tests read the
 * server's asked log to see which requests were made.
 */
package com.symetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ImageView;

import com.brameno.promoteads.BrameNoAds;
import com.brameno.promoteads.BrameNoUtil;
import com.brameno.promoteads.KAppObject;
import com.brameno.promoteads.KUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The library's language choice, list download, store links and icons, as BrameNoAds.init and
 * MainActivity use them.
 */
public class PromoteAdsTest extends AppTestBase {

	private static String titles(List<KAppObject> apps) {
		List<String> titles = new ArrayList<>();
		for (KAppObject app : apps)
			titles.add(app.getTitle());
		return titles.toString();
	}

	@Test
	public void languageFromTheIpLookupIsCachedAndPicksTheList() {
		// The country from the lookup gives "vi", which is stored under langFromIP and names the
		// list then requested.
		serve("/json", "{\"status\":\"success\",\"country\":\"Vietnam\"}");
		serve("/vi.tsv", tsv);
		start(true);
		assertEquals("vi", KUtil.loadString(app, "langFromIP"));
		assertTrue(asked.contains("/vi.tsv"));
		asked.clear();
		// The second launch uses the stored code and makes no lookup.
		start(true);
		assertFalse(asked.contains("/json"));
		assertTrue(asked.contains("/vi.tsv"));
	}

	@Test
	public void countryGoesToTheFirstEntryThatContainsIt() {
		serve("/json", "{\"status\":\"success\",\"country\":\"Israel\"}");
		start(true);
		assertEquals("iw", KUtil.loadString(app, "langFromIP"));
	}

	@Test
	public void deviceLocaleWhenTheLookupFailsElseEnglish() {
		Locale locale = Locale.getDefault();
		try {
			// No /json is served, so the lookup gets a 404 and the device locale ja picks the
			// list. Locale is JVM-wide, so the finally restores it.
			Locale.setDefault(new Locale("ja"));
			start(true);
			Locale.setDefault(new Locale("xx"));
			// Offline there is no lookup, and the unknown locale xx goes straight to the English
			// list.
			start(false);
		} finally {
			Locale.setDefault(locale);
		}
		// A failed lookup stores no language.
		assertNull(KUtil.loadString(app, "langFromIP"));
		assertEquals("[/json, /ja.tsv, /en.tsv]", asked.toString());
	}

	@Test
	public void listIsFilteredByAgeCatalogFirstAndSaved() {
		start(true);
		// noise is dropped by its age of 12, and metronome, in the app's catalog, comes ahead of
		// timer.
		assertEquals("[metronome, timer]", titles((List<KAppObject>) KUtil.readObj(app, "save.dat")));
	}

	@Test
	public void failedDownloadGivesTheListSavedBefore() {
		served.remove("/en.tsv");
		// Nothing is saved yet, so the failed download gives null.
		assertNull(BrameNoUtil.getArrayListAppFromTSVFile(app, root + "en.tsv"));
		KUtil.saveObj(app, "save.dat", new ArrayList<>(Collections.singletonList(new KAppObject("saved", "", "", "", "", "Tools", "3"))));
		// The saved list comes back unchanged, because the failure does not overwrite it.
		assertEquals("[saved]", titles(BrameNoUtil.getArrayListAppFromTSVFile(app, root + "en.tsv")));
	}

	@Test
	public void randomPicksIncludeBothEndsAndSkipTheExceptedValue() {
		java.util.Set<Integer> picked = new java.util.TreeSet<>();
		java.util.Set<Integer> pickedExcept = new java.util.TreeSet<>();
		// 200 draws miss one of three values with a chance of about 3 × (2/3)^200, so both sets
		// come out full.
		for (int i = 0; i < 200; i++) {
			picked.add(KUtil.getRandomNumber(1, 3));
			pickedExcept.add(KUtil.getRandomNumberExcept(0, 2, 1));
		}
		assertEquals("[1, 2, 3]", picked.toString());
		assertEquals("[0, 2]", pickedExcept.toString());
	}

	@Test
	public void storeLinksFallBackToTheWebAndFailuresShowAToast() {
		MainActivity activity = start(true);
		// With checkActivities on, starting an intent that nothing resolves throws
		// ActivityNotFoundException.
		shadowOf(app).checkActivities(true);
		String web = "https://play.google.com/store/apps/developer?id=My+Dev";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		// Only the web developer page resolves, so goToGooglePlayStore has to fall back to it,
		// while rateApp shows the exception as a toast.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		BrameNoAds.goToGooglePlayStore(activity, "My Dev");
		assertEquals(web, shadowOf(app).getNextStartedActivity().getDataString());
		BrameNoAds.rateApp(activity, "Thanks");
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("android.content.ActivityNotFoundException"));
	}

	@Test
	public void iconsLoadFromTheirUrlsOnce() throws InterruptedException {
		served.put("/once.png", served.get("/icon.png"));
		final ImageView first = new ImageView(app);
		KUtil.loadPhotoFromUrl(app, first, root + "once.png");
		waitFor(() -> first.getDrawable() != null);
		assertNotNull(first.getDrawable());
		ImageView second = new ImageView(app);
		KUtil.loadPhotoFromUrl(app, second, root + "once.png");
		// The second view is filled at once from the static cache, with no second request.
		assertNotNull(second.getDrawable());
		assertEquals(1, Collections.frequency(asked, "/once.png"));
		assertFalse(asked.contains("/json"));
	}
}
