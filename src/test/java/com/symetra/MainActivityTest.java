/*
 * Drives MainActivity against AppTestBase's local server. It covers launch counting and ad calls,
 * the tone generator, the rate prompt, store and share links, more apps and the back key. Ad calls
 * are checked from messages logged under the "StartApp" tag. Started activities are checked from
 * Robolectric's record of intents, read one at a time in order.
 */
package com.symetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioTrack;
import android.view.Menu;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brameno.promoteads.KListAppActivity;
import com.brameno.promoteads.KUtil;
import com.vtool.frequencysoundgenerator.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class MainActivityTest extends AppTestBase {
	/**
	 * Store page that every rate action is expected to open.
	 */
	private static final String STORE = "market://details?id=com.vtool.frequencysoundgenerator";

	private static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static List<String> adCalls() {
		List<String> calls = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StartApp"))
			calls.add(item.msg);
		return calls;
	}

	private String nextStarted() {
		Intent intent = shadowOf(app).getNextStartedActivity();
		// View intents are told apart by their data URI, and screen starts by their class name.
		return intent.getData() != null ? intent.getData().toString() : intent.getComponent().getClassName();
	}

	@Test
	public void startShowsTheScreenAndCountsTheLaunch() {
		MainActivity activity = start(true);
		assertEquals("Frequency: 13KHz", text(activity, R.id.textView1));
		assertEquals("Start Rate More apps Share", text(activity, R.id.btStart) + " " + text(activity, R.id.btrate) + " "
				+ text(activity, R.id.btmoreapp) + " " + text(activity, R.id.btshare));
		assertNotNull(activity.findViewById(R.id.kbanner));
		assertTrue(activity.getSupportActionBar().isShowing());
		Menu menu = shadowOf(activity).getOptionsMenu();
		for (int id : new int[] { R.id.action_rate, R.id.action_share, R.id.action_moreapp1, R.id.action_moreapp2 })
			assertNotNull(menu.findItem(id));
		assertEquals("[init YOUR_STARTAPP_DEV_ID YOUR_STARTAPP_APP_ID, splash, slider, resume]", adCalls().toString());
		// The count starts at 0 in fresh preferences, and the first launch stores 1.
		assertEquals(1, KUtil.loadInt(app, "num"));
	}

	@Test
	public void offlineStartHasNoSplashOrSlider() {
		start(false);
		assertEquals("[init YOUR_STARTAPP_DEV_ID YOUR_STARTAPP_APP_ID, resume]", adCalls().toString());
	}

	/**
	 * Upward zero crossings in one second of the 16-bit little-endian buffer: the frequency.
	 */
	private static int frequency(byte[] pcm) {
		int crossings = 0;
		// Each sample is built little-endian, with the low byte masked to 0..255 and the high byte
		// keeping its sign. Example: the bytes 0x00, 0x80 give -32768, and 0xff, 0x7f give 32767.
		for (int i = 2; i < pcm.length; i += 2)
			if ((short) ((pcm[i - 2] & 0xff) | (pcm[i - 1] << 8)) < 0 && (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8)) >= 0)
				crossings++;
		return crossings;
	}

	@Test
	public void seekBarSetsTheToneThatStartToggles() {
		final List<byte[]> written = new ArrayList<>();
		final List<AudioTrack> tracks = new ArrayList<>();
		// Records a copy of every buffer written and the track it went to, so the last entry is
		// the tone now playing.
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
			written.add(data.clone());
			tracks.add(track);
		});
		network(true);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		activity.findViewById(R.id.btStart).performClick();
		// A delta of 1 allows one crossing more or less at the edges of the buffer.
		assertEquals(13000, frequency(written.get(written.size() - 1)), 1);
		activity.findViewById(R.id.btStart).performClick();
		SeekBar bar = (SeekBar) activity.findViewById(R.id.seekBar1);
		// Progress maps to kilohertz as 8 plus progress: 0 gives 8 kHz and 2 gives 10 kHz.
		bar.setProgress(0);
		assertEquals("Frequency: 8KHz", text(activity, R.id.textView1));
		activity.findViewById(R.id.btStart).performClick();
		AudioTrack track = tracks.get(tracks.size() - 1);
		assertEquals(AudioTrack.PLAYSTATE_PLAYING, track.getPlayState());
		assertEquals(8000, frequency(written.get(written.size() - 1)), 1);
		// Changing the bar while the tone plays writes a new buffer at the new frequency.
		bar.setProgress(2);
		assertEquals(10000, frequency(written.get(written.size() - 1)), 1);
		assertEquals("Frequency: 10KHz", text(activity, R.id.textView1));
		activity.findViewById(R.id.btStart).performClick();
		assertEquals(AudioTrack.PLAYSTATE_STOPPED, track.getPlayState());
		// Started again so that recreating the activity can be seen to stop a playing track.
		activity.findViewById(R.id.btStart).performClick();
		track = tracks.get(tracks.size() - 1);
		controller.recreate();
		Launch.settle(tasks);
		assertEquals(AudioTrack.PLAYSTATE_STOPPED, track.getPlayState());
	}

	@Test
	public void ratePromptOnSecondLaunchAndNeverAskSticks() {
		// Launch n prompts when n is even, so saving 1 makes this the second launch.
		KUtil.saveInt(app, "num", 1);
		start(true);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do You Like This App?", shadowOf(dialog).getTitle());
		// The neutral button is the never option: it stores never_tag 1, which silences even
		// launch 4.
		press(dialog, DialogInterface.BUTTON_NEUTRAL);
		assertEquals(1, KUtil.loadInt(app, "never_tag"));
		KUtil.saveInt(app, "num", 3);
		// reset forgets earlier dialogs, so null below means none was shown.
		ShadowAlertDialog.reset();
		start(true);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void ratePromptOnlyOnEvenLaunchesAndCancelAsksAgain() {
		start(true);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		start(true);
		// The negative button only dismisses: never_tag stays unset, and launch 4 asks again.
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		ShadowAlertDialog.reset();
		start(true);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		start(true);
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(4, KUtil.loadInt(app, "num"));
	}

	@Test
	public void rate5AsksAgainOfflineAndOpensTheStoreOnline() {
		KUtil.saveInt(app, "num", 1);
		start(false);
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		// Offline, the positive button shows a new prompt and a toast instead of opening the
		// store.
		press(first, DialogInterface.BUTTON_POSITIVE);
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(first, again);
		assertTrue(again.isShowing());
		assertEquals("Please connect Wifi/3G or 4G before go to this app on Google Play!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, KUtil.loadInt(app, "never_tag"));
		network(true);
		press(again, DialogInterface.BUTTON_POSITIVE);
		// Online, the same button opens the store, and only then is never_tag 1 stored.
		assertEquals(STORE, nextStarted());
		assertEquals(1, KUtil.loadInt(app, "never_tag"));
	}

	@Test
	public void rateButtonAndMenuOpenTheStorePage() {
		MainActivity activity = start(true);
		activity.findViewById(R.id.btrate).performClick();
		assertEquals("If you like this app, please rate 5* for us. Thanks!", ShadowToast.getTextOfLatestToast());
		assertEquals(STORE, nextStarted());
		shadowOf(activity).clickMenuItem(R.id.action_rate);
		assertEquals(STORE, nextStarted());
	}

	@Test
	public void shareButtonAndMenuShareTheStoreLink() {
		MainActivity activity = start(true);
		activity.findViewById(R.id.btshare).performClick();
		shadowOf(activity).clickMenuItem(R.id.action_share);
		// The button and the menu each start one send intent, checked in start order.
		for (int i = 0; i < 2; i++) {
			Intent share = shadowOf(app).getNextStartedActivity();
			assertEquals(Intent.ACTION_SEND, share.getAction());
			assertEquals("http://play.google.com/store/apps/details?id=com.vtool.frequencysoundgenerator",
					share.getStringExtra(Intent.EXTRA_TEXT));
		}
	}

	@Test
	public void moreAppsSearchesThePublisherUntilAppsAreSaved() {
		// Without a list on the server nothing is saved, so More apps falls back to the publisher
		// search.
		served.remove("/en.tsv");
		MainActivity activity = start(true);
		activity.findViewById(R.id.btmoreapp).performClick();
		assertEquals("market://search?q=pub:VTOOL", nextStarted());
		serve("/en.tsv", tsv);
		// Once a download has saved the list, the button and both menu items open the list screen.
		activity = start(true);
		activity.findViewById(R.id.btmoreapp).performClick();
		shadowOf(activity).clickMenuItem(R.id.action_moreapp1);
		shadowOf(activity).clickMenuItem(R.id.action_moreapp2);
		for (int i = 0; i < 3; i++)
			assertEquals(KListAppActivity.class.getName(), nextStarted());
	}

	@Test
	public void backOnlineCallsTheAdHookAndLeaves() {
		MainActivity activity = start(true);
		activity.onBackPressed();
		assertTrue(adCalls().contains("back"));
		// Online, back logs the back hook and finishes.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backOfflineLeavesAtOnceWhenNothingIsSaved() {
		served.remove("/en.tsv");
		MainActivity activity = start(false);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backOfflineShowsTheExitDialogWhoseCloseLeaves() {
		MainActivity activity = start(false);
		// Offline with a saved list, back shows the exit dialog and keeps the activity until its
		// close icon is tapped.
		activity.onBackPressed();
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		assertFalse(activity.isFinishing());
		exit.findViewById(com.brameno.promoteads.R.id.imageViewTopExitDig).performClick();
		assertTrue(activity.isFinishing());
	}
}
