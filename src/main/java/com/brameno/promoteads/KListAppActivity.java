/*
 * Screen that shows the app list saved by the last successful download in a ListView, with an exit
 * icon that closes it.
 */
package com.brameno.promoteads;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists the apps saved in "save.dat". BrameNoAds.loadFullBanner starts it only when one is saved.
 */
public class KListAppActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.k_activity_promote);
		ListView listView = (ListView) findViewById(R.id.listView1);
		ImageView exitIcon = (ImageView) findViewById(R.id.imageViewExit);
		// The saved list is read from disk each time the screen is created, not taken from memory.
		listView.setAdapter(new KListViewAdapter(this, (ArrayList<KAppObject>) KUtil.readObj(this, "save.dat")));

		exitIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
}
