/*
 * Runs a single-screen tone generator that plays a looping sine wave at the slider value plus 8
 * kHz. onCreate starts StartApp and BrameNoAds, asks for a rating on even-numbered launches, and
 * wires the slider and buttons. genTone fills one second of 16-bit mono PCM into the static
 * generatedSnd. action_start writes that buffer to the static audioTrack and loops it. action_stop
 * releases the track and builds a fresh one. genTone has to run before action_start so the track
 * gets the current frequency, and flag records whether the tone is meant to be playing.
 */
package com.symetra;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brameno.promoteads.KCatalog;
import com.brameno.promoteads.BrameNoAds;
import com.brameno.promoteads.KUtil;
import com.startapp.android.publish.SDKAdPreferences;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.splash.SplashConfig;
import com.vtool.frequencysoundgenerator.R;

import java.lang.reflect.Field;

public class MainActivity extends AppCompatActivity {
	/**
	 * At 44100 samples per second and a duration of 1, numSamples is 44100 and generatedSnd holds
	 * 88200 bytes, two for each 16-bit sample.
	 */
	private static final int sampleRate = 44100;
	private static int duration = 1; // seconds
	private static int numSamples = duration * sampleRate;
	private final double sample[] = new double[numSamples];
	/**
	 * Starts at 13000 Hz, which matches the "Frequency: 13KHz" label set in onCreate.
	 */
	private double freqOfTone = 13000;
	private static byte generatedSnd[] = new byte[2 * numSamples];
	private SeekBar seekBar;
	private TextView textView;
	private Button btStart;
	private Button btrate;
	private Button btmoreapp;
	private Button btshare;
	ActionBar actionBar;
	private StartAppAd startAppAd = new StartAppAd(MainActivity.this);
	/**
	 * Built in MODE_STATIC with a buffer of exactly generatedSnd.length bytes, so the whole second
	 * is written once and then looped. Because it is static, it outlives the activity.
	 */
	private static AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO,
			AudioFormat.ENCODING_PCM_16BIT, generatedSnd.length, AudioTrack.MODE_STATIC);
	boolean flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// STARTAPP
		StartAppSDK.init(this, AdsConfig.startappDevID, AdsConfig.startappAppID, new SDKAdPreferences().setGender(SDKAdPreferences.Gender.MALE), true);
		// The splash and slider ads are requested only when the device is online.
		if (KUtil.isConnectingToInternet(this)) {
			StartAppAd.showSplash(this, savedInstanceState, new SplashConfig().setTheme(SplashConfig.Theme.GLOOMY).setOrientation(SplashConfig.Orientation.PORTRAIT));
			StartAppAd.showSlider(this);
		}
		// END

		setContentView(R.layout.activity_main);

		//// RATE_DIALOG
		// neu mo app lan thu 2 thi bat dau show dialog
		int num = KUtil.loadInt(this, "num");
		// This is the launch counter after the increment. The rate dialog appears when it is 2, 4,
		// 6 and so on, and the new count is saved under "num".
		num += 1;
		// them code de o so chan moi show
		if (num > 1 && num % 2 == 0)
			BrameNoAds.showDiaglogAskRate(this);
		// LUU KET QUA
		KUtil.saveInt(this, "num", num);

		// Online and offline launches pass opposite flags to BrameNoAds.init.
		if (KUtil.isConnectingToInternet(this)) {
			BrameNoAds.init(this,
					false,
					false,
					KCatalog.Music_Audio,
					3,
					null);
		} else {
			BrameNoAds.init(this,
					true,
					true,
					KCatalog.Music_Audio,
					3,
					null);
		}

		// ANCOR ACTION BAR BACKGROUND
		android.support.v7.app.ActionBar actionBar = getSupportActionBar();
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thanhten));
		//
		// VISIBLE ACTION BAR
		getOverflowMenu();
		// The views are looked up here, after setContentView. The listeners below use them, so
		// this call must stay before those listeners.
		initializeVariables();
		textView.setText("Frequency: 13KHz");
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			int progress = 5;

			@Override
			public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
				// The slider value plus 8 gives kHz. For example, slider 5 gives 13, so freqOfTone
				// becomes 13000 Hz.
				progress = progresValue + 8;
				freqOfTone = progress * 1000;
				// While the tone is on, moving the slider rebuilds the buffer and calls
				// action_start again, so the new frequency is heard.
				if (flag) {
					genTone(freqOfTone);
					action_start();
				}
				textView.setText("Frequency: " + progress + "KHz");
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				textView.setText("Frequency: " + progress + "KHz");
			}
		});
		btStart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The buffer is rebuilt before the toggle. flag is true while the tone is meant to
				// be playing.
				genTone(freqOfTone);
				if (flag) {
					action_stop();
					flag = false;
				} else {
					action_start();
					flag = true;
				}
			}
		});

		btrate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BrameNoAds.rateApp(MainActivity.this, null);
			}
		});
		btmoreapp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BrameNoAds.loadFullBanner(MainActivity.this, "VTOOL");
			}
		});

		btshare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BrameNoAds.shareLinkThisAppOnGP(MainActivity.this);
			}
		});
	}

	public void action_stop() {
		// release frees the native track, so the old object cannot be used again. A new track with
		// the same format replaces it, ready for the next action_start.
		audioTrack.flush();
		audioTrack.stop();
		audioTrack.release();
		audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT,
				generatedSnd.length, AudioTrack.MODE_STATIC);
	}

	public void action_start() {

		// In MODE_STATIC, data is written before play. Loop points count frames, and one mono
		// 16-bit frame is 2 bytes, so length / 2 = 44100 frames spans the whole buffer, and -1
		// loops it until stopped.
		audioTrack.write(generatedSnd, 0, generatedSnd.length);
		audioTrack.setLoopPoints(0, (generatedSnd.length / 2), -1);
		audioTrack.play();

	}

	void genTone(double freqOfTone) {
		for (int i = 0; i < numSamples; ++i) {
			// sampleRate / freqOfTone is the number of samples per cycle, about 3.39 at 13000 Hz.
			// With any whole-Hz frequency, one second holds a whole number of cycles, so the loop
			// point joins without a jump.
			sample[i] = Math.sin(2 * Math.PI * i / (sampleRate / freqOfTone));
		}
		int idx = 0;
		for (double dVal : sample) {
			// Scales each sample from the -1..1 range to the 16-bit range and stores it low byte
			// first, the little-endian order that ENCODING_PCM_16BIT expects.
			short val = (short) (dVal * 32767);
			generatedSnd[idx++] = (byte) (val & 0x00ff);
			generatedSnd[idx++] = (byte) ((val & 0xff00) >>> 8);

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_icon, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Both more-app items open the same full banner. After the switch, every item, handled or
		// not, is passed on to super.
		switch (item.getItemId()) {
			case R.id.action_rate:
				BrameNoAds.rateApp(this, null);
				break;
			case R.id.action_share:
				BrameNoAds.shareLinkThisAppOnGP(this);
				break;
			case R.id.action_moreapp1:
				BrameNoAds.loadFullBanner(this, "VTOOL");
				break;
			case R.id.action_moreapp2:
				BrameNoAds.loadFullBanner(this, "VTOOL");
				break;

			default:
				break;
		}

		return super.onOptionsItemSelected(item);
	}

	private void getOverflowMenu() {

		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			// Sets the private sHasPermanentMenuKey field to false by reflection, so the action
			// bar shows its overflow menu on devices that have a hardware menu key. Any failure is
			// only logged.
			Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	private void initializeVariables() {
		seekBar = (SeekBar) findViewById(R.id.seekBar1);
		textView = (TextView) findViewById(R.id.textView1);
		btStart = (Button) findViewById(R.id.btStart);

		btrate = (Button) findViewById(R.id.btrate);
		btmoreapp = (Button) findViewById(R.id.btmoreapp);
		btshare = (Button) findViewById(R.id.btshare);

	}

	@Override
	public void onResume() {
		// StartApp is told about the resume before the framework's onResume runs.
		startAppAd.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The track is static, so a playing tone is stopped before this screen goes.
		if (flag)
			action_stop();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// When online, StartApp handles back before the normal back action. When offline, only
		// BrameNoAds.showDiaglogAds(this, true) is called, and super.onBackPressed is not, so this
		// method does not close the screen itself.
		if (KUtil.isConnectingToInternet(this)) {
			startAppAd.onBackPressed();
			super.onBackPressed();
		} else {
			BrameNoAds.showDiaglogAds(this, true);
		}
	}
}
