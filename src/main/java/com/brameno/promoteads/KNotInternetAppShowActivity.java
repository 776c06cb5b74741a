/*
 * Activity that shows the single app stored in the static field appClickNotConnectInternet, with
 * its icon, title, download button and exit icon. The field must be set before the Activity
 * starts. Both the download button and the icon go through goToApp, which checks the connection
 * again at the time of the tap.
 */
package com.brameno.promoteads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class KNotInternetAppShowActivity extends Activity {
	/**
	 * Read in onCreate and goToApp; a null value makes onCreate throw when it reads the icon link.
	 */
	public static KAppObject appClickNotConnectInternet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_show_app_not_connect);
		Button dialogButtonDownload = (Button) findViewById(R.id.buttonShowAppDownload);
		ImageView icon = (ImageView) findViewById(R.id.imageViewIconAppShow);
		ImageView exitIcon = (ImageView) findViewById(R.id.imageViewShowAppExit);
		TextView title = (TextView) findViewById(R.id.textViewTitleBannerShowApp);
		KUtil.loadPhotoFromUrl(this,icon, appClickNotConnectInternet.getLinkIcon());
		title.setText(BrameNoUtil.upStringTitle(appClickNotConnectInternet
				.getTitle()));

		dialogButtonDownload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				goToApp(KNotInternetAppShowActivity.this);
			}
		});

		icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				goToApp(KNotInternetAppShowActivity.this);
			}
		});

		exitIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	/**
	 * Opens the entry's tracking link only when a connection exists, and otherwise shows a toast
	 * while the screen stays open so the user can retry.
	 */
	private void goToApp(Context context) {
		if (KUtil.isConnectingToInternet(context)) {
			BrameNoAds.goToWebLink(context,
					appClickNotConnectInternet.getLinkTracking());
		}else{
			KUtil.toast(context,"Connect Wifi/3G or 4G before click Download!",5);
		}
	}

}
