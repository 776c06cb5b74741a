/*
 * Opens the library's screens the way the app does and checks what they show and where taps lead.
 * open() takes the next started intent, checks its target class and builds that activity from it,
 * so each test follows one started screen at a time. Most tests launch against the default list,
 * so the saved apps are metronome and timer.
 */
package com.symetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brameno.promoteads.BrameNoAds;
import com.brameno.promoteads.KListAppActivity;
import com.brameno.promoteads.KNotInternetAppShowActivity;
import com.brameno.promoteads.KUtil;
import com.brameno.promoteads.R;
import com.brameno.promoteads.SmallBanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The library's ads dialog, small banner, app list and offline app screen, opened as the app opens
 * them.
 */
public class PromoteScreensTest extends AppTestBase {

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private Activity open(Class<? extends Activity> screen) {
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// The intent is passed on so the screen gets any extras it carries.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void startDialogShowsASavedAppThatOpensTheOfflineScreen() {
		MainActivity activity = start(false);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		String title = text(dialog, R.id.textViewTitleOneAppDig);
		// The dialog shows one of the two saved apps, so either title is accepted.
		assertTrue(title, title.equals("Metronome") || title.equals("Timer"));
		// Offline, Download dismisses the dialog and opens the offline screen for the same app,
		// leaving MainActivity running.
		dialog.findViewById(R.id.buttonDownloadDig).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
		Activity screen = open(KNotInternetAppShowActivity.class);
		assertEquals(title, ((TextView) screen.findViewById(R.id.textViewTitleBannerShowApp)).getText().toString());
	}

	@Test
	public void startDialogWaitsForInitAndTheRatePrompt() {
		start(true);
		// A first online launch shows no dialog at all.
		assertNull(ShadowDialog.getLatestDialog());
		KUtil.saveInt(app, "num", 1);
		// On launch 2 offline, the rate prompt, an AlertDialog, is the latest dialog shown.
		start(false);
		assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
	}

	@Test
	public void dialogOpensTheTrackingLinkOnlineAndItsCloseOnlyDismisses() {
		MainActivity activity = start(true);
		BrameNoAds.showDiaglogAds(activity, false);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Online, a tap on the icon opens the app's tracking link.
		dialog.findViewById(R.id.imageViewOneAppDig).performClick();
		String link = shadowOf(app).getNextStartedActivity().getDataString();
		assertTrue(link, link.startsWith("https://example.com/"));
		BrameNoAds.showDiaglogAds(activity, false);
		// The close icon hides the dialog and leaves MainActivity running.
		ShadowDialog.getLatestDialog().findViewById(R.id.imageViewTopExitDig).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void offlineBannerShowsRotatingAppsThatOpen() throws InterruptedException {
		MainActivity activity = start(false);
		View banner = activity.findViewById(R.id.kbanner);
		// The banner fills in from another thread, so the test waits until a title is set and the
		// icon has loaded.
		waitFor(() -> SmallBanner.header.length() > 0 && SmallBanner.icon.getDrawable() != null);
		assertNotNull(SmallBanner.icon.getDrawable());
		assertEquals(View.VISIBLE, banner.getVisibility());
		// Offline, the banner is shown at the dimen_entry_in_dp height.
		assertEquals((int) activity.getResources().getDimension(R.dimen.dimen_entry_in_dp), banner.getLayoutParams().height);
		String title = SmallBanner.header.getText().toString();
		// Descriptions are the title plus " app" as served, compared in lower case so
		// capitalization does not matter.
		assertEquals(title.toLowerCase() + " app", SmallBanner.description.getText().toString().toLowerCase());
		banner.performClick();
		assertEquals(title, ((TextView) open(KNotInternetAppShowActivity.class).findViewById(R.id.textViewTitleBannerShowApp)).getText());
	}

	@Test
	public void onlineBannerStaysCollapsed() throws InterruptedException {
		MainActivity activity = start(true);
		waitFor(() -> SmallBanner.header.length() > 0);
		View banner = activity.findViewById(R.id.kbanner);
		// Online, the banner still fills in but stays invisible and one pixel high.
		assertEquals(View.INVISIBLE, banner.getVisibility());
		assertEquals(1, banner.getLayoutParams().height);
	}

	@Test
	public void listScreenShowsTheSavedAppsThatOpenAndExits() {
		MainActivity activity = start(true);
		activity.findViewById(com.vtool.frequencysoundgenerator.R.id.btmoreapp).performClick();
		Activity list = open(KListAppActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.listView1);
		// Two rows, because noise is dropped by its age.
		assertEquals(2, rows.getAdapter().getCount());
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("Metronome", ((TextView) row.findViewById(R.id.textViewTitle)).getText().toString());
		assertEquals("Metronome app", ((TextView) row.findViewById(R.id.textViewDes)).getText().toString());
		// Online, a row opens its tracking link.
		row.performClick();
		assertEquals("https://example.com/metronome", shadowOf(app).getNextStartedActivity().getDataString());
		list.findViewById(R.id.imageViewExit).performClick();
		assertTrue(list.isFinishing());
	}

	@Test
	public void offlineScreenOpensTheLinkOnlyOnline() {
		MainActivity activity = start(false);
		ShadowDialog.getLatestDialog().findViewById(R.id.imageViewOneAppDig).performClick();
		Activity screen = open(KNotInternetAppShowActivity.class);
		// Offline, Download only shows a toast and starts nothing.
		screen.findViewById(R.id.buttonShowAppDownload).performClick();
		assertEquals("Connect Wifi/3G or 4G before click Download!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
		network(true);
		// Once online, the icon opens the tracking link.
		screen.findViewById(R.id.imageViewIconAppShow).performClick();
		assertTrue(shadowOf(app).getNextStartedActivity().getDataString().startsWith("https://example.com/"));
		screen.findViewById(R.id.imageViewShowAppExit).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void testModeReportsTheLoadsThenOpensTheList() {
		BrameNoAds.setTestMode(true);
		serve("/json", "{\"status\":\"success\",\"country\":\"France\"}");
		serve("/fr.tsv", tsv);
		start(true);
		// Test mode shows two progress dialogs, and both are dismissed once the tasks finish.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		for (Dialog progress : ShadowDialog.getShownDialogs())
			assertTrue(progress instanceof ProgressDialog && !progress.isShowing());
		// Test mode reports the chosen language and the load result as toasts, then opens the list
		// screen.
		assertTrue(ShadowToast.showedToast("Ngôn ngữ tự động: fr"));
		assertEquals("Tải dữ liệu thành công theo ngôn ngữ: fr", ShadowToast.getTextOfLatestToast());
		open(KListAppActivity.class);
	}

	@Test
	public void testModeReportsAFailedLoad() {
		BrameNoAds.setTestMode(true);
		served.remove("/en.tsv");
		start(true);
		// With neither /json nor /en.tsv served, the lookup falls back to the device language, and
		// the failed load is reported with no screen started.
		assertTrue(ShadowToast.showedToast("Ngôn ngữ tự động lỗi, lấy ngôn ngữ mặc định của máy: en"));
		assertEquals("Lỗi tải dữ liệu", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
