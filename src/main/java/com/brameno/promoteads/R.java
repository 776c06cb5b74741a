package com.brameno.promoteads;

public final class R {

    public static final class drawable {
        public static final int k_background_button_dig_download_1 = 2130837569;
        public static final int k_background_button_dig_download_2 = 2130837570;
        public static final int k_background_button_dig_download_3 = 2130837571;
        public static final int k_background_item_listview = 2130837572;
        public static final int k_background_kbanner = 2130837573;
        public static final int k_bg_not_internet = 2130837574;
        public static final int k_bg_title_not_internet = 2130837575;
        public static final int k_dig1_bg = 2130837576;
        public static final int k_dig1_bt1 = 2130837577;
        public static final int k_dig1_bt2 = 2130837578;
        public static final int k_dig2_bg = 2130837579;
        public static final int k_dig2_bt1 = 2130837580;
        public static final int k_dig2_bt2 = 2130837581;
        public static final int k_dig3_bg = 2130837582;
        public static final int k_dig3_bt1 = 2130837583;
        public static final int k_dig3_bt2 = 2130837584;
        public static final int k_exit = 2130837585;
        public static final int k_ic_star = 2130837586;
        public static final int k_icon_download = 2130837587;
        public static final int k_icon_download_small_banner = 2130837588;
        public static final int k_icon_gift = 2130837589;
        public static final int k_icon_internet_off = 2130837590;
        public static final int k_icon_loading = 2130837591;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099664;
        public static final int activity_vertical_margin = 2131099713;
        public static final int dimen_entry_in_dp = 2131099714;
    }

    public static final class id {
        public static final int buttonDownloadDig = 2131427437;
        public static final int buttonShowAppDownload = 2131427420;
        public static final int buttonTryAgain = 2131427425;
        public static final int imageView1 = 2131427418;
        public static final int imageViewDownload = 2131427439;
        public static final int imageViewDownloadBaner = 2131427430;
        public static final int imageViewExit = 2131427428;
        public static final int imageViewGif = 2131427427;
        public static final int imageViewIconAppShow = 2131427422;
        public static final int imageViewItem = 2131427440;
        public static final int imageViewItemBanner = 2131427431;
        public static final int imageViewOneAppDig = 2131427435;
        public static final int imageViewShowAppExit = 2131427417;
        public static final int imageViewTopExitDig = 2131427436;
        public static final int kbanner = 2131427429;
        public static final int kbanner_dig = 2131427419;
        public static final int kbanner_noti = 2131427416;
        public static final int layout_dig = 2131427434;
        public static final int listView1 = 2131427426;
        public static final int progressBar = 2131427424;
        public static final int textView1 = 2131427411;
        public static final int textView2 = 2131427423;
        public static final int textViewDes = 2131427442;
        public static final int textViewDesBanner = 2131427433;
        public static final int textViewTitle = 2131427441;
        public static final int textViewTitleBanner = 2131427432;
        public static final int textViewTitleBannerShowApp = 2131427421;
        public static final int textViewTitleOneAppDig = 2131427438;
    }

    public static final class layout {
        public static final int activity_show_app_not_connect = 2130903066;
        public static final int k_activity_promote = 2130903067;
        public static final int k_banner_small = 2130903068;
        public static final int k_diglog_show_one_app = 2130903069;
        public static final int k_item_layout = 2130903070;
    }

    public static final class string {
        public static final int action_settings = 2131034129;
        public static final int hello_world = 2131034131;
        public static final int title_activity_show_app = 2131034133;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131165187;
        public static final int AppTheme = 2131165304;
        public static final int DialogAnimationLeftToRight = 2131165349;
    }
}
