/*
 * Loads the promoted-app list for one language in the background, then drives the ad screens from
 * it. doInBackground fills arrayListAll from BrameNoUtil.getArrayListAppFromTSVFile, using
 * BrameNoUtil.linkRootListAppCSV plus the language plus ".tsv". onPostExecute runs on the UI
 * thread: it may show the start ads dialog, then replaces BrameNoUtil.threadGetRandomBanner with a
 * new thread. That thread, up to 50 times, posts work to the UI thread that picks an app and fills
 * SmallBanner's header, description and icon plus the click handler of BrameNoUtil.kBanner. The
 * context must be an Activity, because the thread casts it to Activity.
 */
package com.brameno.promoteads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

public class KDownloadTSVAsyncTask extends AsyncTask<Void, Void, Void> {
	private String language;
	private ProgressDialog dialog;
	private ArrayList<KAppObject> arrayListAll;

	// PARA PICK ICON VA ADD VAO A APP
	private KAppObject resultpItemAppForBanner;
	/**
	 * exNum keeps the index shown last and is passed to KUtil.getRandomNumberExcept on the next
	 * pick. The counter i is shared: the loop thread sets it and the UI runnable reads it.
	 */
	private int exNum = 0;
	private int selectIndexShow = 0;
	private int i = 0;
	private Context context;

	public KDownloadTSVAsyncTask(Context context, String language) {
		super();
		this.context = context;
		this.language = language;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (BrameNoUtil.testMode) {
			dialog = new ProgressDialog(context);
			dialog.setMessage("Loading data: " + language);
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			dialog.show();
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		arrayListAll = BrameNoUtil.getArrayListAppFromTSVFile(context, BrameNoUtil.linkRootListAppCSV + language + ".tsv"); // 0 o null
		return null;
	}

	@Override
	protected void onPostExecute(Void args) {

		if (BrameNoUtil.testMode) {

			if ((dialog != null) && dialog.isShowing()) {
				dialog.dismiss();
			}
			try {

				if (arrayListAll != null && arrayListAll.size() >= 1) {
					KUtil.toast(context, "Tải dữ liệu thành công theo ngôn ngữ: " + language, 3);
					BrameNoAds.loadFullBanner(context, "GSTUDIO");
				} else {
					KUtil.toast(context, "Lỗi tải dữ liệu", 3);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The start dialog is skipped while the rate dialog is flagged as showing. The lines below
		// then clear that flag, so a later run can show the start dialog.
		if (BrameNoUtil.isShowStartDialogAds && !BrameNoUtil.isRateDiaglogIsShow) {
			try {
				BrameNoAds.showDiaglogAds(context, false);
			} catch (Exception e) {
			}
		}
		// reset bien show dialog neu huy se set false
		if (BrameNoUtil.isRateDiaglogIsShow) {
			BrameNoUtil.isRateDiaglogIsShow = false;
		}

		// THREAD FOR GET RANDOM BANNER
		if (BrameNoUtil.threadGetRandomBanner != null && !BrameNoUtil.threadGetRandomBanner.isInterrupted()) {
			// Any earlier banner thread is interrupted so that only the newest one keeps rewriting
			// the shared banner. The interrupt ends that thread's sleep with an exception, which
			// its catch logs, and its loop stops.
			BrameNoUtil.threadGetRandomBanner.interrupt();
		}

		// No thread is started when there is no banner view or the list is null or empty. Inside
		// the thread, the list is read with get(0) and get(selectIndexShow).
		if (BrameNoUtil.kBanner != null && arrayListAll != null && arrayListAll.size() > 0) {
			BrameNoUtil.threadGetRandomBanner = new Thread(new Runnable() {
				@Override
				public void run() {
					try {

						for (i = 0; i < 50; i++) {
							((Activity) context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// When i reads 0, the small banner is shown. When it reads 1,
									// index 0 is shown. Any other value gives a random index. A
									// list with a single app always shows that app.
									if (i == 0 && BrameNoUtil.isShowSmallBanner)
										BrameNoAds.showSmallBanner(context);
									if (arrayListAll.size() > 1) {
										if (i == 1) {
											selectIndexShow = 0;
										} else {
											selectIndexShow = KUtil.getRandomNumberExcept(0, arrayListAll.size() - 1, exNum);
										}

										resultpItemAppForBanner = arrayListAll.get(selectIndexShow);
										exNum = selectIndexShow;
									} else {
										resultpItemAppForBanner = arrayListAll.get(0); // chi co 1
									}

									SmallBanner.header.setText(BrameNoUtil.upStringTitle(resultpItemAppForBanner.getTitle()));
									SmallBanner.description.setText(BrameNoUtil.upStringDes(resultpItemAppForBanner.getDes()));
									KImageLoader imageLoader = new KImageLoader(context);
									imageLoader.DisplayImage(resultpItemAppForBanner.getLinkIcon(), SmallBanner.icon);

									BrameNoUtil.kBanner.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											BrameNoUtil.clickAppAds(context, resultpItemAppForBanner);
										}
									});
								}
							});
							// The pause between picks is 3 s when the small banner is not set to
							// show and 30 s when it is. With 50 passes, the thread runs about 150
							// s or about 25 min.
							if (!BrameNoUtil.isShowSmallBanner) {
								Thread.sleep(3000);
							} else {
								Thread.sleep(30000);
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			BrameNoUtil.threadGetRandomBanner.start();
		}

	}

}
