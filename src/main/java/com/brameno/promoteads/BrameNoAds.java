/*
 * Shows promotions for other apps, a small banner and Google Play links. init stores its settings
 * in static fields of BrameNoUtil and looks up the banner view that showSmallBanner and
 * hideSmallBanner later resize; until init has found that view, both banner calls do nothing.
 * showDiaglogAds and loadFullBanner read the app entries cached in "save.dat". When that cache is
 * empty they fall back to the publisher's store page or to finishing the Activity. Taps on an ad
 * open its tracking link through goToWebLink when online and call BrameNoUtil.showClickAdsDiglog
 * when offline, while the rate prompt stores "never_tag" so it can be silenced for good.
 */
package com.brameno.promoteads;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Static entry points for promotion dialogs, the small banner and store links. Shared state is
 * kept in static fields of BrameNoUtil.
 */
public class BrameNoAds {

    /**
     * Only writes BrameNoUtil.testMode; no method in this class reads it.
     */
    public static void setTestMode(boolean test) {
        BrameNoUtil.testMode = test;
    }

    /**
     * The context must be an Activity, because it is cast to one to find the banner view. Call
     * this before the banner methods, since they act only on the view stored here.
     */
    public static void init(final Context context, boolean isShowStartDialogAds, boolean isShowSmallBanner, final String curentCatalog, int curentAge, String configLang) {
        BrameNoUtil.curentCatalog = curentCatalog;
        BrameNoUtil.curentAge = curentAge;
        BrameNoUtil.isShowStartDialogAds = isShowStartDialogAds;
        BrameNoUtil.isShowSmallBanner = isShowSmallBanner;
        // Stays null when the Activity's current layout has no view with id kbanner, which turns
        // showSmallBanner and hideSmallBanner into no-ops.
        BrameNoUtil.kBanner=(RelativeLayout)((Activity) context).findViewById(R.id.kbanner);
        if (BrameNoUtil.kBanner!=null){
            // The banner starts collapsed and stays hidden until showSmallBanner is called.
            hideSmallBanner();
        }
        // A null configLang selects KGetJsonLangDataAsyncTask; any other value is passed on to
        // KDownloadTSVAsyncTask.
        if (configLang==null) {
            new KGetJsonLangDataAsyncTask(context).execute();
        } else {
            new KDownloadTSVAsyncTask(context,configLang).execute();
        }
    }

    /**
     * Opens the full KListAppActivity when the cache holds at least one app. Otherwise it opens
     * the store search for nameGooglePlayStore.
     */
    public static void loadFullBanner(final Context context, String nameGooglePlayStore) {
        // The unchecked cast assumes "save.dat" holds an ArrayList of KAppObject; a null result is
        // handled below as an empty cache.
        ArrayList<KAppObject> arrayListTemp = (ArrayList<KAppObject>) KUtil.readObj(context, "save.dat");
        if (arrayListTemp != null && arrayListTemp.size() >= 1) {
            Intent intent = new Intent(context, KListAppActivity.class);
            context.startActivity(intent);
        } else {
            goToGooglePlayStore(context, nameGooglePlayStore);
        }
    }

    /**
     * With an empty or missing cache, no dialog appears, and with isExit set the Activity is
     * finished at once. This way an exit path never stalls on a missing ad.
     */
    public static void showDiaglogAds(final Context context, final boolean isExit) {
        ArrayList<KAppObject> arrayListAll = (ArrayList<KAppObject>) KUtil.readObj(context, "save.dat");
        if (arrayListAll!=null&&arrayListAll.size()>0) {
            // Picks one cached entry at random, passing bounds 0 and size - 1 to
            // KUtil.getRandomNumber so that they match the list's index range.
            final KAppObject appClick = arrayListAll.get(KUtil.getRandomNumber(0, arrayListAll.size() - 1));
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.k_diglog_show_one_app);
            // The slide animation is applied only when the dialog is not shown on exit.
            if (!isExit)
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationLeftToRight;
            RelativeLayout layOut = (RelativeLayout) dialog
                    .findViewById(R.id.layout_dig);
            ImageView dialogButtonExitTop = (ImageView) dialog
                    .findViewById(R.id.imageViewTopExitDig);
            ImageView icon = (ImageView) dialog
                    .findViewById(R.id.imageViewOneAppDig);
            TextView title = (TextView) dialog
                    .findViewById(R.id.textViewTitleOneAppDig);
            Button btDownload = (Button) dialog
                    .findViewById(R.id.buttonDownloadDig);
            // Chooses between two background styles for the layout and the download button; any
            // other value keeps the backgrounds set in the layout file.
            int random = KUtil.getRandomNumber(1, 3);
            switch (random) {
                case 1:
                    layOut.setBackgroundResource(R.drawable.k_dig1_bg);
                    btDownload
                            .setBackgroundResource(R.drawable.k_background_button_dig_download_1);
                    break;
                case 2:
                    layOut.setBackgroundResource(R.drawable.k_dig2_bg);
                    btDownload
                            .setBackgroundResource(R.drawable.k_background_button_dig_download_2);
                    break;
            }
            KUtil.loadPhotoFromUrl(context, icon, appClick.getLinkIcon());
            title.setText(BrameNoUtil.upStringTitle(appClick.getTitle()));
            dialogButtonExitTop.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // With isExit set, closing also finishes the host Activity.
                    if (isExit) {
                        dialog.dismiss();
                        ((Activity) context).finish();
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            // The icon and the download button behave the same way. The dialog is dismissed first,
            // and the host is finished when isExit is set. The ad's tracking link opens only when
            // a connection exists, and showClickAdsDiglog is shown otherwise.
            icon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (isExit) {
                        dialog.dismiss();
                        ((Activity) context).finish();
                    } else {
                        dialog.dismiss();
                    }
                    if (KUtil.isConnectingToInternet(context)) {
                        goToWebLink(context, appClick.getLinkTracking());
                    } else {
                        BrameNoUtil.showClickAdsDiglog(context, appClick);
                    }
                }
            });
            btDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isExit) {
                        dialog.dismiss();
                        ((Activity) context).finish();
                    } else {
                        dialog.dismiss();
                    }
                    if (KUtil.isConnectingToInternet(context)) {
                        goToWebLink(context, appClick.getLinkTracking());
                    } else {
                        BrameNoUtil.showClickAdsDiglog(context, appClick);
                    }
                }
            });
            dialog.show();
        } else if (isExit) {
            ((Activity) context).finish();
        }
    }

    /**
     * Returns without showing anything once "never_tag" has been saved as 1 by either "Never Ask"
     * or a successful "Rate 5*".
     */
    public static void showDiaglogAskRate(final Context context) {
        if (KUtil.loadInt(context, "never_tag") != 1) {
            // The flag stays true while the prompt is up, and each button that closes the prompt
            // resets it.
            BrameNoUtil.isRateDiaglogIsShow = true;
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setIcon(R.drawable.k_ic_star);
            dialog.setTitle("Do You Like This App?");
            dialog.setMessage("If you like this app, please rate 5* for us!");
            dialog.setCancelable(false);
            dialog.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            BrameNoUtil.isRateDiaglogIsShow = false;
                            dialog.dismiss();
                        }
                    });
            dialog.setNeutralButton("Never Ask",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            BrameNoUtil.isRateDiaglogIsShow = false;
                            KUtil.saveInt(context,
                                    "never_tag", 1);
                            dialog.dismiss();
                        }
                    });
            dialog.setPositiveButton("Rate 5*",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (KUtil.isConnectingToInternet(context)) {
                                BrameNoUtil.isRateDiaglogIsShow = false;
                                KUtil.saveInt(
                                        context,
                                        "never_tag",
                                        1);
                                dialog.dismiss();
                                rateApp(context, "Thank you so much!");
                            } else {
                                // Offline, "never_tag" is left unsaved, so this call builds a
                                // fresh copy of the prompt. The prompt therefore returns until the
                                // user cancels, opts out or rates while connected.
                                showDiaglogAskRate(context);
                                KUtil.toast(
                                        context,
                                        "Please connect Wifi/3G or 4G before go to this app on Google Play!",
                                        5);
                            }
                        }
                    });
            dialog.create().show();
        }
    }

    public static void showSmallBanner(Context context) {
        if (BrameNoUtil.kBanner!= null) {
            BrameNoUtil.kBanner.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = BrameNoUtil.kBanner.getLayoutParams();
            // getDimension returns pixels as a float, and the cast drops the fraction, so 48.75
            // becomes 48.
            params.height = (int) context.getResources().getDimension(
                    R.dimen.dimen_entry_in_dp);
            // The new height in the LayoutParams takes effect only after a layout pass, which this
            // call requests.
            BrameNoUtil.kBanner.requestLayout();
        }
    }

    public static void hideSmallBanner() {
        if (BrameNoUtil.kBanner != null) {
            BrameNoUtil.kBanner.setVisibility(View.INVISIBLE);
            ViewGroup.LayoutParams params = BrameNoUtil.kBanner.getLayoutParams();
            // The banner is shrunk to a 1-pixel height rather than removed, so its place in the
            // layout is kept for showSmallBanner.
            params.height = 1;
            BrameNoUtil.kBanner.requestLayout();
        }
    }

    /**
     * Shows a toast before leaving for the store. A null rateNoti uses the built-in rating
     * message.
     */
    public static void rateApp(Context context, String rateNoti) {
        if (rateNoti == null) {
            KUtil.toast(context,
                    "If you like this app, please rate 5* for us. Thanks!",
                    4);
        } else {
            KUtil.toast(context, rateNoti, 4);
        }
        Uri uri = Uri.parse("market://details?id="
                + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // With no app to handle market: URIs, the same listing opens through the web URL
            // instead.
            goToWebLink(
                    context,
                    "http://play.google.com/store/apps/details?id="
                            + context.getPackageName());
        }
    }

    public static void goToGooglePlayStore(Context context, String nameDev) {
        nameDev = nameDev.replace(" ", "+");
        Uri uri = Uri.parse("market://search?q=pub:" + nameDev);
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(myAppLinkToMarket);
        } catch (Exception e) {
            // Any failure to open the market URI falls back to the developer page on the web,
            // using the same '+'-joined name.
            goToWebLink(context,
                    "https://play.google.com/store/apps/developer?id=" + nameDev);
        }
    }

    /**
     * Sends this app's Play Store web link as plain text to whatever app the user picks for
     * ACTION_SEND.
     */
    public static void shareLinkThisAppOnGP(Context context) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(
                Intent.EXTRA_TEXT,
                "http://play.google.com/store/apps/details?id="
                        + context.getPackageName());
        context.startActivity(sharingIntent);
    }

    /**
     * Any exception from parsing or launching is caught, logged and shown to the user as a toast
     * of its string form, so callers get no error back.
     */
    public static void goToWebLink(Context context, String linkWeb) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(linkWeb));
            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
            KUtil.toast(context, e + "", 4);
        }
    }

}
