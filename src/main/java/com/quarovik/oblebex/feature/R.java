package com.quarovik.oblebex.feature;

public final class R {

  private R() {

  }

  public static final class drawable {
    public static int bg_electrocardiogram = 2131230863;

    public static int common_tip = 2131230903;

    public static int home_setting = 2131230937;

    public static int ic_h2_electrocardiogram = 2131230980;

    public static int ic_h2_heartrate_28 = 2131230981;

    public static int ic_heart = 2131230982;

    public static int ic_more = 2131230993;

    public static int ic_start_recording = 2131231007;

    public static int ic_stop_recording = 2131231009;

    public static int img_h2_bg = 2131231026;

    public static int img_p3_pianyi_left = 2131231032;

    public static int img_p3_pianyi_right = 2131231033;

    public static int loading = 2131231039;

    public static int reconnected = 2131231119;

    public static int search_loading = 2131231123;

    public static int sign1 = 2131231154;

    public static int sign2 = 2131231155;

    public static int sign3 = 2131231156;

    public static int sign4 = 2131231157;

    public static int sign5 = 2131231158;

    public static int sign_0 = 2131231159;

    public static int update_close = 2131231173;

    public static int update_fail = 2131231174;

    public static int update_line = 2131231175;

    public static int update_success = 2131231176;

    private drawable() {

    }
  }

  public static final class style {
    public static int FeatureTheme = 2131951928;

    private style() {

    }
  }
}
