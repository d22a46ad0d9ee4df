package com.quarovik.oblebex;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int ic_launcher_background = 0x7f060094;
  }

  public static final class drawable {
    private drawable() {}

    public static int bg_splash_window = 0x7f0800a1;

    public static int ic_baseline_error_24 = 0x7f0800ea;

    public static int ic_launcher_background = 0x7f08010a;

    public static int icon_logo = 0x7f08012a;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f0f000c;

    public static int ic_launcher_background = 0x7f0f000d;

    public static int ic_launcher_foreground = 0x7f0f000e;

    public static int ic_launcher_round = 0x7f0f000f;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 0x7f13000c;

    public static int ScreenTheme = 0x7f130176;
  }

  public static final class transition {
    private transition() {}

    public static int transiton = 0x7f150000;
  }

  public static final class xml {
    private xml() {}

    public static int network_config = 0x7f160005;
  }
}
