package com.quarovik.oblebex.core;

public final class R {
	private R() {}

	public static final class anim {
		private anim() {}

		public static int fade_in = 2130771996;

		public static int fade_out = 2130771997;

		public static int present_in = 2130772018;

		public static int present_out = 2130772019;

		public static int slide_in = 2130772020;

		public static int slide_in_right = 2130772021;

		public static int slide_out = 2130772022;

		public static int slide_out_left = 2130772023;

		public static int slide_vertical_in = 2130772024;

		public static int slide_vertical_out = 2130772025;
	}

	public static final class array {
		private array() {}

		public static int ChannelNumList = 2130903040;

		public static int deviceId = 2130903041;

		public static int deviceImg = 2130903042;

		public static int deviceList = 2130903043;

		public static int deviceType = 2130903044;
	}

	public static final class attr {
		private attr() {}

		public static int background_color_seekbar = 2130968663;

		public static int background_normal = 2130968664;

		public static int background_pressed = 2130968665;

		public static int background_unable = 2130968666;

		public static int border_color_normal = 2130968706;

		public static int border_color_pressed = 2130968707;

		public static int border_color_unable = 2130968708;

		public static int border_dash_gap = 2130968709;

		public static int border_dash_width = 2130968710;

		public static int border_width_normal = 2130968711;

		public static int border_width_pressed = 2130968712;

		public static int border_width_unable = 2130968713;

		public static int corner_radius = 2130968964;

		public static int corner_radius_bottom_left = 2130968965;

		public static int corner_radius_bottom_right = 2130968966;

		public static int corner_radius_top_left = 2130968967;

		public static int corner_radius_top_right = 2130968968;

		public static int divider_color_seekbar = 2130969021;

		public static int divider_count_seekbar = 2130969022;

		public static int icon_direction = 2130969225;

		public static int icon_height = 2130969226;

		public static int icon_src_normal = 2130969227;

		public static int icon_src_pressed = 2130969228;

		public static int icon_src_unable = 2130969229;

		public static int icon_width = 2130969230;

		public static int max = 2130969499;

		public static int min = 2130969518;

		/** Indicate a background color for the button.
		 * 
		 */
		public static int pb_backgroundColor = 2130969626;

		/** Indicate if the progress needs to be rounded.
		 * 
		 */
		public static int pb_cornerRadius = 2130969627;

		/** Indicate a background color for the progress.
		 * 
		 */
		public static int pb_progressBackgroundColor = 2130969628;

		/** Indicate a color for the progress.
		 * 
		 */
		public static int pb_progressColor = 2130969629;

		/** Indicate a text color for the progress.
		 * 
		 */
		public static int pb_progressTextColor = 2130969630;

		/** Indicate a text color for the button.
		 * 
		 */
		public static int pb_textColor = 2130969631;

		/** Indicate a text size for the button.
		 * 
		 */
		public static int pb_textSize = 2130969632;

		public static int progress = 2130969659;

		/** 圆角-剪裁背景色
		 * 
		 */
		public static int rlClipBackground = 2130969686;

		/** 圆角-圆角大小
		 * 
		 */
		public static int rlRadius = 2130969687;

		public static int text_color_normal = 2130969947;

		public static int text_color_pressed = 2130969948;

		public static int text_color_unable = 2130969949;

		public static int text_typeface = 2130969950;

		public static int track_color_seekbar = 2130970038;
	}

	public static final class color {
		private color() {}

		/** 按钮颜色
		 * 
		 */
		public static int btn_accent_color = 2131099710;
	}

	public static final class dimen {
		private dimen() {}

		public static int card_height = 2131165266;

		public static int card_width = 2131165267;

		public static int device_detail_card_margin = 2131165330;

		/** 超大尺寸
		 * 
		 */
		public static int font_70 = 2131165336;

		public static int font_text_huge = 2131165337;

		/** 大
		 * 
		 */
		public static int font_text_large = 2131165338;

		public static int font_text_larger = 2131165339;

		public static int font_text_largest = 2131165340;

		/** Normal基本
		 * 
		 */
		public static int font_text_normal = 2131165341;

		/** 小
		 * 
		 */
		public static int font_text_small = 2131165342;

		public static int font_text_smaller = 2131165343;

		public static int font_text_smallest = 2131165344;

		public static int home_tab_height = 2131165352;

		public static int home_tab_width = 2131165353;

		/** Margin尺寸
		 * 
		 */
		public static int margin_large = 2131165971;

		public static int margin_normal = 2131165972;

		public static int margin_small = 2131165973;

		public static int margin_smaller = 2131165974;

		/** Padding尺寸
		 * 
		 */
		public static int padding_10dp = 2131166225;

		public static int padding_16dp = 2131166226;

		public static int padding_4dp = 2131166227;

		public static int padding_8dp = 2131166228;

		public static int space_normal = 2131166234;

		public static int space_small = 2131166235;
	}

	public static final class drawable {
		private drawable() {}

		public static int android = 2131230839;

		public static int arrow_green = 2131230841;

		public static int arrow_up_tip = 2131230842;

		public static int bc2_dialog_battery = 2131230845;

		public static int bc2_dialog_icon = 2131230846;

		public static int bc2_search_icon = 2131230847;

		public static int bg_btn_left_round_blue_488987 = 2131230848;

		public static int bg_btn_left_round_bule = 2131230849;

		public static int bg_btn_right_round_blue_488987 = 2131230850;

		public static int bg_btn_right_round_bule = 2131230851;

		public static int bg_btn_round_black = 2131230852;

		public static int bg_btn_round_blue = 2131230853;

		public static int bg_btn_round_blue_1c272d = 2131230854;

		public static int bg_btn_round_blue_4 = 2131230855;

		public static int bg_btn_round_blue_48 = 2131230856;

		public static int bg_btn_round_gray = 2131230857;

		public static int bg_btn_round_gray_4_radius = 2131230858;

		public static int bg_channel_set_line = 2131230859;

		public static int bg_dash_gray = 2131230860;

		public static int bg_dash_round_gray = 2131230861;

		public static int bg_dash_white = 2131230862;

		public static int bg_groke_line_488d88_4 = 2131230864;

		public static int bg_item_circumference_specification_bottom_even = 2131230865;

		public static int bg_item_circumference_specification_bottom_odd = 2131230866;

		public static int bg_item_circumference_specification_top = 2131230867;

		public static int bg_main_bottom_12 = 2131230868;

		public static int bg_main_round_12 = 2131230869;

		public static int bg_main_top_12 = 2131230870;

		public static int bg_main_top_radius_9 = 2131230871;

		public static int bg_patient_search = 2131230872;

		public static int bg_progress_bar = 2131230873;

		public static int bg_radius_2d3940_8 = 2131230874;

		public static int bg_radius_40a5a5a5_3 = 2131230875;

		public static int bg_radius_488d88_4 = 2131230876;

		public static int bg_rec = 2131230877;

		public static int bg_rec_blue = 2131230878;

		public static int bg_ripple = 2131230879;

		/** 黑色背景
		 * 
		 */
		public static int bg_round_dark = 2131230880;

		public static int blue_corners_button = 2131230882;

		public static int btn_accent_colored = 2131230883;

		public static int btn_accent_colored_2 = 2131230884;

		public static int btn_blueboard_button = 2131230885;

		public static int btn_bluecc_button = 2131230886;

		public static int btn_circle_accent_colored = 2131230891;

		public static int btn_list_item = 2131230892;

		public static int btn_rec_accent_colored = 2131230897;

		public static int btn_shape_button = 2131230898;

		/** item Strava “Connect with”
		 * 
		 */
		public static int btn_strava_connectwith_orange = 2131230899;

		public static int common_copy = 2131230900;

		public static int common_dialog_close = 2131230901;

		public static int common_refresh_green = 2131230902;

		public static int common_tip = 2131230903;

		public static int common_tip_dialog_close = 2131230904;

		public static int detail_despin = 2131230912;

		public static int dialog_input_delete = 2131230913;

		public static int divider_home_menu = 2131230914;

		public static int f1_power_off = 2131230915;

		public static int f1_power_on = 2131230916;

		public static int feedback_contact = 2131230917;

		public static int feedback_succeed_icon = 2131230918;

		public static int feedback_wechat = 2131230919;

		public static int green_notice_point = 2131230920;

		public static int home_bc2 = 2131230921;

		public static int home_dc1 = 2131230922;

		public static int home_f1 = 2131230923;

		public static int home_h1 = 2131230924;

		public static int home_h100 = 2131230925;

		public static int home_h2 = 2131230926;

		public static int home_l7 = 2131230927;

		public static int home_line = 2131230928;

		public static int home_m1 = 2131230929;

		public static int home_m2 = 2131230930;

		public static int home_p1 = 2131230931;

		public static int home_p2 = 2131230932;

		public static int home_p6 = 2131230933;

		public static int home_r100 = 2131230934;

		public static int home_r200 = 2131230935;

		public static int home_ride = 2131230936;

		public static int home_t1 = 2131230938;

		public static int home_t2 = 2131230939;

		public static int home_t20 = 2131230940;

		public static int home_t3 = 2131230941;

		public static int home_t6 = 2131230942;

		public static int home_t7 = 2131230943;

		public static int home_t7h = 2131230944;

		public static int ic_add_12 = 2131230946;

		public static int ic_arrow_12_selected = 2131230947;

		public static int ic_arrow_12_unselect = 2131230948;

		public static int ic_arrow_highlight = 2131230950;

		public static int ic_baseline_cancel_24 = 2131230951;

		public static int ic_baseline_check_circle_outline_24 = 2131230952;

		public static int ic_baseline_chevron_right_24 = 2131230953;

		public static int ic_baseline_error_24 = 2131230954;

		public static int ic_baseline_link_24 = 2131230955;

		public static int ic_baseline_private_24 = 2131230956;

		public static int ic_baseline_refresh_24 = 2131230957;

		public static int ic_cancel = 2131230964;

		public static int ic_card_time = 2131230965;

		public static int ic_clean = 2131230966;

		public static int ic_clear = 2131230967;

		/** 已连接显示5条信号满格
		 * 
		 */
		public static int ic_connected_5 = 2131230970;

		public static int ic_device_detail_arrow = 2131230971;

		public static int ic_device_p2_left = 2131230972;

		public static int ic_device_p2_right = 2131230973;

		public static int ic_drop_down = 2131230974;

		public static int ic_fan_speed_fast = 2131230977;

		public static int ic_fan_speed_low = 2131230978;

		/** 陀螺仪校准图标
		 * 
		 */
		public static int ic_gyro_calibration = 2131230979;

		public static int ic_history_list_ride = 2131230983;

		public static int ic_info = 2131230984;

		public static int ic_launcher_foreground = 2131230987;

		public static int ic_list_reset = 2131230988;

		/** 手动换挡
		 * 
		 */
		public static int ic_manual_mode = 2131230992;

		public static int ic_more = 2131230993;

		/** 未连接显示0条信号满格
		 * 
		 */
		public static int ic_noconnection_5 = 2131230999;

		public static int ic_scale = 2131231000;

		public static int ic_search = 2131231001;

		public static int ic_seek_bar = 2131231003;

		public static int ic_seek_bar_gray = 2131231004;

		public static int ic_setting = 2131231005;

		/** 设置
		 * 
		 */
		public static int ic_settings = 2131231006;

		/** 断开/取消/忽略
		 * 
		 */
		public static int ic_unbind = 2131231010;

		public static int ic_warning = 2131231011;

		public static int icon_calc = 2131231013;

		public static int icon_crankset_freewheel = 2131231014;

		public static int icon_doubt = 2131231016;

		public static int icon_edit = 2131231017;

		public static int icon_menu = 2131231019;

		public static int icon_reset = 2131231020;

		public static int icon_ride_station_handoff = 2131231021;

		public static int icon_slide_down = 2131231022;

		public static int icon_tip = 2131231023;

		public static int icon_tip_grey = 2131231024;

		public static int icon_tip_point = 2131231025;

		public static int img_info = 2131231027;

		public static int img_no_bpm = 2131231028;

		/** 没有搜索到设备图片
		 * 
		 */
		public static int img_no_found = 2131231029;

		public static int img_no_history = 2131231030;

		public static int img_no_speed = 2131231031;

		public static int img_power = 2131231034;

		public static int jiaozhun_fail = 2131231036;

		public static int jiaozhun_loading = 2131231037;

		public static int jiaozhun_succeed = 2131231038;

		public static int loading = 2131231039;

		public static int loading_24 = 2131231040;

		public static int more = 2131231063;

		/** Style: ProgressBar Scale 电池电量
		 * 
		 */
		public static int progress_battery = 2131231115;

		/** Style: ProgressBar Scale 刻度
		 * 
		 */
		public static int progress_scale = 2131231116;

		/** Style: RadioButton(关联)
		 * 
		 */
		public static int radio_button_checked = 2131231117;

		public static int radio_button_normal = 2131231118;

		public static int red_dot_view_layout = 2131231120;

		public static int red_notice_point = 2131231121;

		public static int rsb_default_thumb = 2131231122;

		public static int seekbar_bg = 2131231124;

		public static int seekbar_edit = 2131231125;

		public static int selector_bg_radio_button = 2131231126;

		public static int selector_bg_radio_button_text = 2131231127;

		public static int selector_home_btn = 2131231128;

		public static int selector_homepage_navigation = 2131231129;

		public static int selector_radio_button = 2131231131;

		public static int shape_1c272d_radius_9 = 2131231132;

		public static int shape_33ff_radius_4 = 2131231133;

		public static int shape_all_angle_line = 2131231134;

		public static int shape_all_corner_line = 2131231135;

		/** 蓝牙搜索界面按钮形状
		 * 
		 */
		public static int shape_ble_search_bg = 2131231136;

		public static int shape_bottom_corner_no_top_line = 2131231137;

		public static int shape_calc_tv_bg = 2131231138;

		public static int shape_circle_grey = 2131231139;

		public static int shape_dialog_bg_green = 2131231140;

		public static int shape_edit_cursor_text_primary = 2131231141;

		/** 整个tab页面指示器
		 * 
		 */
		public static int shape_full_tab_indicator = 2131231142;

		public static int shape_handoff_bg = 2131231143;

		public static int shape_handoff_status = 2131231144;

		public static int shape_input_bg = 2131231145;

		/** 弹框input形状
		 * 
		 */
		public static int shape_input_dialog_bg = 2131231146;

		public static int shape_maual_shift_tip_bg = 2131231147;

		/** 圆角蓝线按钮
		 * 
		 */
		public static int shape_round_line_blue = 2131231148;

		public static int shape_round_line_blue_cc = 2131231149;

		/** 圆角白底框
		 * 
		 */
		public static int shape_round_line_white_gray = 2131231150;

		public static int shape_status_jiaozhun = 2131231151;

		public static int shape_top_corner_no_bottom_line = 2131231152;

		public static int shape_train_bg = 2131231153;

		public static int sign1 = 2131231154;

		public static int sign2 = 2131231155;

		public static int sign3 = 2131231156;

		public static int sign4 = 2131231157;

		public static int sign5 = 2131231158;

		public static int sign_0 = 2131231159;

		public static int t6_param_report = 2131231160;

		public static int t7_fitting = 2131231161;

		public static int t7_fitting_small = 2131231162;

		public static int t7_hand_battery_normal = 2131231163;

		public static int t7_handoff_disconnect = 2131231164;

		public static int t7_param_report = 2131231165;

		public static int t7_slide_rail_tip = 2131231166;

		public static int tag_avg = 2131231167;

		public static int tips_btn = 2131231169;

		public static int tx_detail_bc2_icon = 2131231172;

		public static int update_close = 2131231173;

		public static int update_line = 2131231175;
	}

	public static final class id {
		private id() {}

		public static int android = 2131296333;

		public static int auto_racemization_container = 2131296348;

		public static int auto_racemization_switch = 2131296349;

		public static int avg_img = 2131296352;

		/** 电量
		 * 
		 */
		public static int battery_view = 2131296355;

		/** 吉比
		 * 
		 */
		public static int bc2_chibi_layout = 2131296356;

		public static int bc2_header_layout = 2131296357;

		public static int bg_input = 2131296361;

		public static int blue_title = 2131296363;

		public static int bluetoothID_name = 2131296364;

		public static int bluetoothID_title = 2131296365;

		public static int bluetoothVersion_name = 2131296366;

		public static int bottom = 2131296367;

		/** 刹车灯开关
		 * 
		 */
		public static int brakeWarningSwitch = 2131296372;

		public static int brake_warning_text = 2131296373;

		public static int btnCancel = 2131296374;

		public static int btnOk = 2131296375;

		/** 添加左手柄
		 * 
		 */
		public static int btn_add_left_device = 2131296377;

		/** 障碍物提示按钮
		 * 
		 */
		public static int btn_barrier = 2131296378;

		public static int btn_bluetooth_back = 2131296379;

		public static int btn_cancel = 2131296380;

		public static int btn_confirm = 2131296381;

		public static int btn_dsp_cancel = 2131296382;

		public static int btn_dsp_start = 2131296383;

		public static int btn_power = 2131296384;

		public static int btn_reset_cancel = 2131296385;

		public static int btn_reset_start = 2131296386;

		public static int btn_setting = 2131296387;

		public static int btn_slope = 2131296388;

		public static int btn_update = 2131296389;

		public static int cadence_divider = 2131296392;

		public static int cadence_value = 2131296393;

		public static int calories_divider = 2131296394;

		public static int calories_title = 2131296395;

		public static int calories_value = 2131296396;

		public static int cdc_balance_divider = 2131296399;

		public static int circumference_broder = 2131296411;

		public static int container_view = 2131296428;

		public static int content_btn_view = 2131296431;

		public static int content_container = 2131296432;

		public static int content_edit_view = 2131296433;

		public static int content_text = 2131296434;

		public static int content_tip_view = 2131296435;

		public static int content_tips = 2131296436;

		public static int course_content_display = 2131296442;

		public static int course_detail_view = 2131296443;

		public static int course_item_view = 2131296444;

		public static int course_summary = 2131296445;

		public static int current_Title = 2131296448;

		public static int current_value = 2131296449;

		public static int current_version = 2131296450;

		public static int cycleChain_seek = 2131296454;

		public static int cycleChain_text = 2131296455;

		public static int cycleChain_title = 2131296456;

		/** 仪表盘
		 * 
		 */
		public static int dashboardView = 2131296457;

		public static int dashboardView_parent = 2131296458;

		public static int data1_text = 2131296459;

		public static int data2_text = 2131296460;

		public static int data3_text = 2131296461;

		public static int data4_text = 2131296462;

		public static int data5_text = 2131296463;

		public static int data6_text = 2131296464;

		public static int data_layout = 2131296465;

		public static int data_storage_extra_container = 2131296466;

		public static int data_summary_layout = 2131296467;

		/** 坡度参数
		 * 
		 */
		public static int declivity_seek = 2131296472;

		public static int declivity_text = 2131296473;

		public static int declivity_title = 2131296474;

		public static int despin_arrow = 2131296484;

		public static int despin_content = 2131296485;

		public static int despin_content_tips = 2131296486;

		public static int despin_content_tips1 = 2131296487;

		public static int despin_content_tips2 = 2131296488;

		public static int despin_content_tips3 = 2131296489;

		public static int despin_fail = 2131296490;

		public static int despin_gif_tips = 2131296491;

		public static int despin_layout = 2131296492;

		public static int despin_tips = 2131296493;

		/** 标题部分
		 * 
		 */
		public static int despin_title = 2131296494;

		public static int despin_title_text = 2131296495;

		public static int device_id_left_text = 2131296496;

		public static int device_layout = 2131296497;

		public static int device_list = 2131296498;

		/** 关闭按钮
		 * 
		 */
		public static int dialog_close = 2131296500;

		public static int divider = 2131296509;

		/** 分割线
		 * 
		 */
		public static int dividerBLE = 2131296510;

		public static int divider_cdc = 2131296511;

		public static int divider_ftp = 2131296512;

		public static int divider_if = 2131296513;

		public static int divider_power = 2131296514;

		/** 分割线
		 * 
		 */
		public static int divider_speed = 2131296515;

		public static int divider_time = 2131296516;

		public static int divider_tss = 2131296517;

		/** 降坡参数
		 * 
		 */
		public static int downhile_seek = 2131296518;

		public static int downhile_title = 2131296519;

		public static int edt_name = 2131296536;

		public static int edt_value = 2131296537;

		public static int empty_container = 2131296540;

		/** Empty View
		 * 
		 */
		public static int empty_view = 2131296541;

		public static int end_border = 2131296545;

		public static int etInput = 2131296550;

		/** 文本弹框输入框的
		 * 
		 */
		public static int et_value = 2131296551;

		/** 设置
		 * 
		 */
		public static int f1_settings = 2131296555;

		public static int feedbackGroupOne = 2131296557;

		public static int feedbackGroupTwo = 2131296558;

		public static int firmware_red_dot = 2131296563;

		public static int fit_count_divider = 2131296569;

		/** fragment container
		 * 
		 */
		public static int fragment_container = 2131296576;

		/** FTP label
		 * 
		 */
		public static int ftp_label = 2131296579;

		public static int ftp_line = 2131296580;

		public static int ftp_marker = 2131296581;

		public static int ftp_marker1 = 2131296582;

		public static int ftp_marker2 = 2131296583;

		public static int guideline = 2131296594;

		public static int guideline1 = 2131296595;

		public static int gv_device = 2131296596;

		public static int hard_version_container = 2131296597;

		public static int hardwareID_name = 2131296599;

		/** 硬件版本分隔线
		 * 
		 */
		public static int hardware_divider = 2131296600;

		public static int hardware_red_dot = 2131296601;

		public static int hardware_text = 2131296602;

		public static int heart_rate_belt_title = 2131296604;

		public static int heart_rate_belt_value = 2131296605;

		public static int heart_rate_divider = 2131296606;

		public static int heart_rate_image = 2131296607;

		public static int heart_rate_unit = 2131296608;

		public static int heart_rate_value = 2131296609;

		public static int ibClose = 2131296620;

		/** 障碍物图标
		 * 
		 */
		public static int icon_barrier = 2131296622;

		public static int img = 2131296628;

		public static int imgArrow = 2131296629;

		public static int imgArrowTop = 2131296630;

		public static int imgBC2 = 2131296631;

		public static int imgClose = 2131296632;

		/** 自由轮区域提示指示箭头
		 * 
		 */
		public static int imgFreeWheelTip = 2131296633;

		public static int imgFreeWheelTop = 2131296634;

		/** 警告图标
		 * 
		 */
		public static int imgWarning = 2131296635;

		public static int img_add = 2131296636;

		/** 箭头
		 * 
		 */
		public static int img_arrow = 2131296637;

		public static int img_arrow_left = 2131296638;

		public static int img_arrow_right = 2131296639;

		public static int img_back = 2131296640;

		public static int img_chain_calibration = 2131296641;

		public static int img_close = 2131296642;

		public static int img_copy = 2131296643;

		public static int img_crankset_freewheel = 2131296644;

		/** 数据管理
		 * 
		 */
		public static int img_data_storage = 2131296645;

		public static int img_delete = 2131296646;

		/** 设备图片
		 * 
		 */
		public static int img_device = 2131296647;

		public static int img_device_thumbnail = 2131296648;

		public static int img_divider = 2131296649;

		public static int img_handoff = 2131296650;

		public static int img_heart_rate_end = 2131296651;

		public static int img_heart_rate_start = 2131296652;

		public static int img_loading = 2131296653;

		public static int img_manual = 2131296654;

		public static int img_power_end = 2131296655;

		public static int img_power_start = 2131296656;

		/** 重新连接
		 * 
		 */
		public static int img_reconnect = 2131296657;

		public static int img_right = 2131296658;

		public static int img_sign = 2131296659;

		public static int img_sleep = 2131296660;

		/** 图片
		 * 
		 */
		public static int img_slide_rail_info = 2131296661;

		/** 状态图片
		 * 
		 */
		public static int img_status = 2131296662;

		public static int img_success = 2131296663;

		/** item 缩略图
		 * 
		 */
		public static int img_thumb = 2131296664;

		/** 提示icon
		 * 
		 */
		public static int img_tip = 2131296665;

		public static int info_layout = 2131296670;

		public static int inner_container = 2131296671;

		/** 输入框的boder布局
		 * 
		 */
		public static int input = 2131296672;

		public static int ios = 2131296676;

		/** 右箭头
		 * 
		 */
		public static int item_right = 2131296679;

		public static int item_sign = 2131296680;

		public static int item_signText = 2131296681;

		public static int item_title = 2131296682;

		public static int ivBattery = 2131296684;

		public static int ivBg = 2131296685;

		public static int ivClose = 2131296686;

		public static int ivDelete = 2131296687;

		/** f1开关图标
		 * 
		 */
		public static int ivF1PowerOff = 2131296688;

		public static int ivHandle = 2131296689;

		public static int ivHandleLottie = 2131296690;

		public static int ivIcon = 2131296691;

		public static int ivIconAnimation = 2131296692;

		public static int ivLeftHandle = 2131296693;

		public static int ivLeftHandleLottie = 2131296694;

		public static int ivLogo = 2131296695;

		public static int ivRightHandle = 2131296696;

		public static int ivRightHandleLottie = 2131296697;

		/** 扫描中图标
		 * 
		 */
		public static int ivScan = 2131296698;

		public static int iv_direction = 2131296699;

		public static int iv_empty = 2131296700;

		public static int iv_fan_speed_fast = 2131296701;

		public static int iv_fan_speed_low = 2131296702;

		public static int iv_fitting = 2131296703;

		public static int iv_loading = 2131296704;

		public static int iv_pedal = 2131296705;

		public static int iv_t7 = 2131296706;

		public static int iv_tip2 = 2131296707;

		public static int iv_title = 2131296708;

		public static int iv_unbind = 2131296709;

		/** 结果
		 * 
		 */
		public static int iv_update_result = 2131296710;

		public static int l7_brake_warning_view = 2131296713;

		public static int l7_btn_setting = 2131296714;

		public static int l7_contentView_setting = 2131296715;

		public static int l7_radar_flash_view = 2131296716;

		public static int l7_radar_view = 2131296717;

		public static int l7_save_success = 2131296718;

		public static int l7_save_tip = 2131296719;

		public static int l7_settings_detail = 2131296720;

		public static int label_ftp = 2131296721;

		public static int label_if = 2131296722;

		public static int label_period = 2131296723;

		public static int label_time = 2131296724;

		public static int label_tss = 2131296725;

		public static int lav_loading = 2131296727;

		public static int layout_speed_btn_settings = 2131296729;

		public static int left = 2131296730;

		/** 左手柄
		 * 
		 */
		public static int left_device_layout = 2131296732;

		public static int left_view = 2131296733;

		public static int level1_divider = 2131296735;

		public static int level1_input = 2131296736;

		public static int level2_divider = 2131296737;

		public static int level2_input = 2131296738;

		public static int level3_divider = 2131296739;

		public static int level3_input = 2131296740;

		public static int level4_divider = 2131296741;

		public static int level4_input = 2131296742;

		public static int level5_input = 2131296743;

		public static int linearLayout = 2131296747;

		public static int link_bluetooth = 2131296748;

		public static int link_imageLoading = 2131296749;

		public static int link_imageStatus = 2131296750;

		public static int llBLEList = 2131296753;

		public static int llBLEOne = 2131296754;

		public static int llBLETwo = 2131296755;

		public static int llDespinCompletePage = 2131296756;

		public static int llDespinRoot = 2131296757;

		public static int llDespinStartingPage = 2131296758;

		public static int llInit = 2131296759;

		public static int llJiaoZhunFail = 2131296760;

		public static int llJiaoZhunIng = 2131296761;

		public static int llJiaoZhunSucceed = 2131296762;

		/** 左把手
		 * 
		 */
		public static int llLeftHandle = 2131296763;

		/** 右把手
		 * 
		 */
		public static int llRightHandle = 2131296764;

		/** 正在扫描
		 * 
		 */
		public static int llScaning = 2131296765;

		public static int llSwitchCyclingComputer = 2131296766;

		public static int llT7HBattery = 2131296767;

		public static int ll_container = 2131296768;

		public static int ll_devices = 2131296769;

		public static int ll_setting = 2131296770;

		public static int ll_t7_container = 2131296771;

		public static int ll_top = 2131296772;

		public static int loops_divider = 2131296773;

		public static int loops_title = 2131296774;

		public static int loops_value = 2131296775;

		public static int lr_balance_divider = 2131296777;

		public static int main_root_view = 2131296779;

		public static int marker1 = 2131296780;

		public static int marker2 = 2131296781;

		public static int memory_divider = 2131296807;

		public static int memory_layout = 2131296808;

		public static int message = 2131296809;

		public static int mileage_divider = 2131296811;

		public static int mileage_title = 2131296812;

		public static int mileage_value = 2131296813;

		public static int minute_container = 2131296816;

		public static int minute_marker = 2131296817;

		public static int model1_seek = 2131296818;

		public static int model1_text = 2131296819;

		public static int model1_title = 2131296820;

		public static int model2_seek = 2131296821;

		public static int model2_text = 2131296822;

		public static int model2_title = 2131296823;

		public static int model3_seek = 2131296824;

		public static int model3_text = 2131296825;

		public static int model3_title = 2131296826;

		public static int model4_seek = 2131296827;

		public static int model4_text = 2131296828;

		public static int model4_title = 2131296829;

		public static int motorID_title = 2131296838;

		public static int new_Title = 2131296876;

		public static int new_value = 2131296877;

		public static int new_version = 2131296878;

		public static int no_device = 2131296881;

		/** 没有发现设备tips
		 * 
		 */
		public static int no_device_tips = 2131296882;

		public static int no_device_update = 2131296883;

		/** 左把手布局
		 * 
		 */
		public static int p2_left_contentView = 2131296918;

		public static int p2_left_image_content = 2131296919;

		/** 右把手布局
		 * 
		 */
		public static int p2_right_contentView = 2131296920;

		public static int p2_right_image_content = 2131296921;

		/** 参数设置
		 * 
		 */
		public static int p2_setting_content = 2131296922;

		public static int personal_data_layout = 2131296934;

		public static int personal_time_divider = 2131296935;

		public static int power_divider = 2131296940;

		public static int power_title = 2131296941;

		public static int power_value = 2131296942;

		public static int progress = 2131296944;

		public static int progressBar = 2131296945;

		public static int progressBar_z1 = 2131296946;

		public static int progressBar_z2 = 2131296947;

		public static int progressBar_z3 = 2131296948;

		public static int progressBar_z4 = 2131296949;

		public static int progressBar_z5 = 2131296950;

		public static int progressBar_z6 = 2131296951;

		/** 进度按钮
		 * 
		 */
		public static int progress_btn = 2131296952;

		/** 二维码
		 * 
		 */
		public static int qrCode_container = 2131296955;

		public static int radarFlashSwitch = 2131296956;

		public static int radar_flash_text = 2131296957;

		public static int radar_switch = 2131296958;

		public static int radar_text = 2131296959;

		public static int radar_version_container = 2131296960;

		public static int radar_version_red_dot = 2131296961;

		public static int radio_group_crankset_type = 2131296963;

		public static int radio_group_freewheel_type = 2131296964;

		public static int radio_group_transmission_type = 2131296965;

		public static int rate_battery_view = 2131296966;

		public static int rbFast = 2131296968;

		public static int rbMiddle = 2131296969;

		public static int rbSlow = 2131296970;

		public static int rb_shimano = 2131296971;

		public static int rb_sram = 2131296972;

		public static int recycler_view = 2131296974;

		public static int reset_des = 2131296976;

		public static int reset_title = 2131296977;

		public static int response_speed_container = 2131296978;

		public static int result_card = 2131296980;

		public static int retry_btn = 2131296982;

		/** 档位
		 * 
		 */
		public static int rgShiftSpeed = 2131296985;

		public static int right = 2131296986;

		public static int right_device_layout = 2131296988;

		public static int right_view = 2131296991;

		public static int rlBC2Layout = 2131296992;

		/** 智能启动
		 * 
		 */
		public static int rlSmartStart = 2131296993;

		/** 系统错误
		 * 
		 */
		public static int rlSystemError = 2131296994;

		/** 虚拟自由轮提示
		 * 
		 */
		public static int rlVirtualFreeWheel = 2131296995;

		public static int rl_balance = 2131296996;

		public static int rl_cdc = 2131296997;

		public static int rl_heart_rate = 2131296998;

		public static int rl_heart_rate_param = 2131296999;

		public static int rl_heart_rate_range = 2131297000;

		public static int rl_manual = 2131297001;

		public static int rl_power = 2131297002;

		public static int rl_power_param = 2131297003;

		public static int rl_power_range = 2131297004;

		public static int rl_setting_detail = 2131297005;

		public static int rl_smart = 2131297006;

		public static int rl_speed = 2131297007;

		public static int rl_speed_param = 2131297008;

		/** 设备列表
		 * 
		 */
		public static int rvDeviceList = 2131297013;

		/** ANT设备列表
		 * 
		 */
		public static int rv_ant_devices = 2131297014;

		/** 蓝牙列表
		 * 
		 */
		public static int rv_ble_devices = 2131297015;

		/** 课程
		 * 
		 */
		public static int rv_courses = 2131297016;

		/** 设备列表
		 * 
		 */
		public static int rv_devices = 2131297017;

		public static int rv_list = 2131297018;

		public static int rv_manual_shifting = 2131297019;

		public static int save_tips = 2131297023;

		public static int searchView = 2131297032;

		public static int search_imageStatus = 2131297039;

		public static int search_status = 2131297043;

		public static int sec_marker1 = 2131297045;

		public static int sec_marker2 = 2131297046;

		public static int sec_marker3 = 2131297047;

		public static int sec_marker4 = 2131297048;

		public static int sec_marker5 = 2131297049;

		public static int seek_ftp = 2131297051;

		public static int seekbar_ftp = 2131297052;

		public static int seekbar_ftp_placeholder = 2131297053;

		public static int seekbar_manual = 2131297054;

		public static int seekbar_minute = 2131297055;

		public static int seekbar_param_lite = 2131297056;

		public static int seekbar_second = 2131297057;

		/** 挡位调节
		 * 
		 */
		public static int seekbar_speed = 2131297058;

		public static int setting_layout = 2131297062;

		public static int setting_version = 2131297063;

		public static int setting_version_text = 2131297064;

		public static int setting_version_text_title = 2131297065;

		public static int settings_dest = 2131297066;

		public static int settings_layout = 2131297067;

		public static int software_container = 2131297083;

		public static int software_divider = 2131297084;

		public static int software_red_dot = 2131297085;

		public static int speedDivider = 2131297092;

		public static int speed_content = 2131297093;

		public static int speed_sensor_divider = 2131297094;

		public static int speed_sensor_title = 2131297095;

		public static int speed_sensor_value = 2131297096;

		public static int speed_tips_title = 2131297097;

		public static int speed_value = 2131297098;

		public static int start_border = 2131297114;

		public static int stop_tips_title = 2131297119;

		public static int sub_title = 2131297121;

		public static int summary_view = 2131297124;

		/** 切换车码表
		 * 
		 */
		public static int switchCyclingComputer = 2131297126;

		/** 智能启动开关
		 * 
		 */
		public static int switchSmartStart = 2131297127;

		public static int switch_chain_calibration = 2131297128;

		/** 数据管理
		 * 
		 */
		public static int switch_data_storage = 2131297129;

		/** 心率设备模式切换
		 * 
		 */
		public static int switch_heart_rate_model = 2131297130;

		public static int switch_manual_model = 2131297131;

		/** 功率设备模式切换
		 * 
		 */
		public static int switch_power_model = 2131297132;

		public static int switch_smart_model = 2131297133;

		/** 平顺化
		 * 
		 */
		public static int switch_smooth_data = 2131297134;

		/** 速度传感器模式切换
		 * 
		 */
		public static int switch_speed_model = 2131297135;

		public static int sys_data_layout = 2131297136;

		public static int sys_time_divider = 2131297137;

		public static int t3_btn_data = 2131297138;

		//控制切换按钮
		public static int t3_btn_setting = 2131297139;

		public static int t3_contentView_data = 2131297140;

		public static int t3_contentView_setting = 2131297141;

		public static int t3_data_content_layout = 2131297142;

		//平顺化设置
		public static int t3_power_smoothing_setting = 2131297143;

		public static int t3_reset_arrow = 2131297144;

		public static int t3_reset_data = 2131297145;

		public static int t3_save_success = 2131297146;

		public static int t3_setting_save = 2131297147;

		public static int t3_setting_title = 2131297148;

		public static int t3_setting_view = 2131297149;

		public static int t3_switch = 2131297150;

		public static int t3_text_data = 2131297151;

		public static int t3_viewLine = 2131297152;

		public static int t3_viewLine2 = 2131297153;

		public static int t3_viewLine3 = 2131297154;

		public static int t3_viewLine4 = 2131297155;

		public static int t3_viewLine5 = 2131297156;

		public static int t3_viewLine6 = 2131297157;

		public static int t3_viewLine7 = 2131297158;

		public static int t3_view_data = 2131297159;

		public static int t3_view_date_Line = 2131297160;

		public static int t3_view_setting = 2131297161;

		public static int t3_weight_seek = 2131297162;

		public static int tab_layout = 2131297164;

		public static int tab_param_category = 2131297165;

		public static int temperature_container = 2131297181;

		public static int temperature_value = 2131297182;

		public static int textView_leftRight = 2131297190;

		public static int textView_rpm = 2131297191;

		public static int textView_speed = 2131297192;

		public static int textView_temperature = 2131297193;

		public static int textView_unit_leftRight = 2131297194;

		public static int textView_unit_rpm = 2131297195;

		public static int textView_unit_speed = 2131297196;

		public static int textView_unit_temperature = 2131297197;

		public static int textView_unit_watt = 2131297198;

		public static int textView_watt = 2131297199;

		/** 观察者
		 * 
		 */
		public static int textWatcher = 2131297200;

		public static int time_divider = 2131297211;

		public static int time_title = 2131297212;

		public static int time_value = 2131297213;

		public static int tips2_container = 2131297215;

		public static int tips_btn_bicycleWeight = 2131297216;

		/** 体重
		 * 
		 */
		public static int tips_btn_bodyWeight = 2131297217;

		public static int tips_btn_chain = 2131297218;

		/** 数据
		 * 
		 */
		public static int tips_btn_data = 2131297219;

		public static int tips_btn_down = 2131297220;

		/** 功率
		 * 
		 */
		public static int tips_btn_power = 2131297221;

		/** 模拟
		 * 
		 */
		public static int tips_btn_sim = 2131297222;

		public static int tips_setting = 2131297223;

		public static int tips_text = 2131297224;

		public static int tire_circumference_title = 2131297225;

		public static int tire_circumference_value = 2131297226;

		/** 标题
		 * 
		 */
		public static int title = 2131297227;

		public static int title_container = 2131297229;

		public static int toolbar = 2131297232;

		public static int toolbar_title = 2131297233;

		public static int top = 2131297234;

		public static int top_divider = 2131297237;

		public static int total_power_divider = 2131297238;

		public static int train_progress_view = 2131297240;

		public static int train_summary_view = 2131297241;

		public static int transmission_layout = 2131297252;

		/** 蓝牙连接状态
		 * 
		 */
		public static int tvBC2ConnectStatus = 2131297254;

		public static int tvBLEConnectedLabel = 2131297255;

		/** 蓝牙数量
		 * 
		 */
		public static int tvBLECount = 2131297256;

		public static int tvBLEOne = 2131297257;

		public static int tvBLETwo = 2131297258;

		/** 电量
		 * 
		 */
		public static int tvBattery = 2131297259;

		public static int tvCancel = 2131297260;

		public static int tvCancel2 = 2131297261;

		public static int tvCompleteText = 2131297262;

		public static int tvConfirm = 2131297263;

		/** 切换车码表描述
		 * 
		 */
		public static int tvCyclingComputerSwitchDesc = 2131297264;

		public static int tvDesc = 2131297265;

		public static int tvDisconnect = 2131297266;

		public static int tvEmpty = 2131297267;

		public static int tvError = 2131297268;

		/** 错误信息
		 * 
		 */
		public static int tvErrorInfo = 2131297269;

		public static int tvFeedbackContact = 2131297270;

		public static int tvFeedbackContact2 = 2131297271;

		public static int tvFeedbackContactBg = 2131297272;

		public static int tvFeedbackContactBg2 = 2131297273;

		public static int tvFeedbackWeChat = 2131297274;

		public static int tvFeedbackWeChatBg = 2131297275;

		public static int tvFlyWheel = 2131297276;

		public static int tvFreeWheelDesc = 2131297277;

		public static int tvFreeWheelOne = 2131297278;

		public static int tvFreeWheelThree = 2131297279;

		public static int tvFreeWheelTwo = 2131297280;

		/** 档位显示
		 * 
		 */
		public static int tvGrade = 2131297281;

		public static int tvHandStatus = 2131297282;

		public static int tvLeftBattery = 2131297283;

		public static int tvLeftHand = 2131297284;

		/** 把手状态
		 * 
		 */
		public static int tvLeftHandStatus = 2131297285;

		public static int tvModifyTip = 2131297286;

		public static int tvNegative = 2131297287;

		public static int tvPositive = 2131297288;

		public static int tvReset = 2131297289;

		public static int tvRetry = 2131297290;

		/** tips
		 * 
		 */
		public static int tvRideStationUpgradeTip = 2131297291;

		/** 右手把手
		 * 
		 */
		public static int tvRightHand = 2131297292;

		/** 右把手状态
		 * 
		 */
		public static int tvRightHandStatus = 2131297293;

		public static int tvSave = 2131297294;

		public static int tvScaning = 2131297295;

		public static int tvShiftSpeed = 2131297296;

		public static int tvSmartStart = 2131297297;

		public static int tvSpeed = 2131297298;

		/** 速度Title
		 * 
		 */
		public static int tvSpeedTitle = 2131297299;

		public static int tvT7HTip = 2131297300;

		/** 松紧度
		 * 
		 */
		public static int tvTightness = 2131297301;

		public static int tvTimeDuration = 2131297302;

		/** 提示
		 * 
		 */
		public static int tvTip = 2131297303;

		public static int tvTip1 = 2131297304;

		public static int tvTip2 = 2131297305;

		public static int tvTitle = 2131297306;

		/** 单位
		 * 
		 */
		public static int tvUnit = 2131297307;

		public static int tvVirtualFreeWheelLabel = 2131297308;

		public static int tvWeChat = 2131297309;

		public static int tvWechatDesc = 2131297310;

		public static int tv_1 = 2131297311;

		public static int tv_100_percent = 2131297312;

		public static int tv_125_percent = 2131297313;

		public static int tv_75_percent = 2131297314;

		/** 动作名称、说明
		 * 
		 */
		public static int tv_action_desc = 2131297315;

		public static int tv_action_left = 2131297316;

		public static int tv_action_name = 2131297317;

		public static int tv_action_right = 2131297318;

		/** 调整参数
		 * 
		 */
		public static int tv_adjust_param = 2131297319;

		public static int tv_ant = 2131297320;

		public static int tv_auto_racemization = 2131297321;

		/** 平均功率
		 * 
		 */
		public static int tv_avg_power = 2131297322;

		/** 平均功率值
		 * 
		 */
		public static int tv_avg_power_value = 2131297323;

		/** 左右平衡
		 * 
		 */
		public static int tv_balance = 2131297324;

		public static int tv_balance_label = 2131297325;

		public static int tv_balance_unit = 2131297326;

		/** 电源显示
		 * 
		 */
		public static int tv_battery = 2131297327;

		/** 开始训练
		 * 
		 */
		public static int tv_begin_train = 2131297328;

		/** BETA体验版升级
		 * 
		 */
		public static int tv_beta_upgrade = 2131297329;

		public static int tv_ble = 2131297330;

		public static int tv_ble_status = 2131297331;

		/** 蓝牙ID标题值
		 * 
		 */
		public static int tv_bluetooth_id = 2131297332;

		public static int tv_bluetooth_id_value = 2131297333;

		/** 踏频label
		 * 
		 */
		public static int tv_cadence = 2131297334;

		public static int tv_cadence_value = 2131297335;

		/** 校准结果
		 * 
		 */
		public static int tv_calibration_result = 2131297336;

		public static int tv_cancel = 2131297337;

		public static int tv_cdc = 2131297338;

		/** CDC平衡
		 * 
		 */
		public static int tv_cdc_balance = 2131297339;

		/** CDC平衡效率值
		 * 
		 */
		public static int tv_cdc_balance_value = 2131297340;

		public static int tv_cdc_label = 2131297341;

		public static int tv_cdc_unit = 2131297342;

		public static int tv_chain_calibration = 2131297343;

		public static int tv_chain_calibration_tip = 2131297344;

		public static int tv_circumference = 2131297345;

		/** 清空记录
		 * 
		 */
		public static int tv_clear_memory = 2131297346;

		public static int tv_complete = 2131297347;

		public static int tv_confirm = 2131297348;

		public static int tv_course_name = 2131297349;

		/** 曲柄长度
		 * 
		 */
		public static int tv_crank_length = 2131297350;

		/** 曲柄长度值
		 * 
		 */
		public static int tv_crank_length_value = 2131297351;

		public static int tv_crankset = 2131297352;

		public static int tv_crankset_freewheel = 2131297353;

		public static int tv_crankset_label = 2131297354;

		public static int tv_crankset_unit = 2131297355;

		/** 创建一个课程吧
		 * 
		 */
		public static int tv_create_courses = 2131297356;

		public static int tv_create_now = 2131297357;

		/** 数据管理
		 * 
		 */
		public static int tv_data_storage = 2131297358;

		public static int tv_data_storage_tip = 2131297359;

		public static int tv_delete = 2131297360;

		public static int tv_desc = 2131297361;

		public static int tv_desc2 = 2131297362;

		/** 设备名称
		 * 
		 */
		public static int tv_device_name = 2131297363;

		public static int tv_direction = 2131297364;

		public static int tv_disconnect = 2131297365;

		public static int tv_duration = 2131297366;

		public static int tv_edit_course = 2131297367;

		public static int tv_empty = 2131297368;

		/** 发动机温度
		 * 
		 */
		public static int tv_engine_temperature = 2131297369;

		public static int tv_exit_beta = 2131297370;

		public static int tv_f1_controller = 2131297371;

		public static int tv_f1_rpm = 2131297372;

		public static int tv_fast = 2131297373;

		public static int tv_feedback = 2131297374;

		/** 固件版本
		 * 
		 */
		public static int tv_firmware_version = 2131297375;

		/** 固件版本值
		 * 
		 */
		public static int tv_firmware_version_value = 2131297376;

		public static int tv_fit_count = 2131297377;

		public static int tv_fit_count_tips = 2131297378;

		public static int tv_fit_count_value = 2131297379;

		/** 飞轮
		 * 
		 */
		public static int tv_freewheel = 2131297380;

		public static int tv_freewheel_label = 2131297381;

		public static int tv_freewheel_unit = 2131297382;

		/** FTP值
		 * 
		 */
		public static int tv_ftp = 2131297383;

		public static int tv_gyro_calibration = 2131297384;

		public static int tv_hardware_version = 2131297385;

		/** 硬件值
		 * 
		 */
		public static int tv_hardware_version_value = 2131297386;

		public static int tv_heart_rate_connected_device = 2131297387;

		public static int tv_heart_rate_desc = 2131297388;

		public static int tv_heart_rate_f1_speed_end = 2131297389;

		public static int tv_heart_rate_f1_speed_start = 2131297390;

		/** 高级数据
		 * 
		 */
		public static int tv_high_level_data = 2131297391;

		/** 高级数据开关
		 * 
		 */
		public static int tv_high_level_data_switch = 2131297392;

		/** 高级数据开关描述
		 * 
		 */
		public static int tv_high_level_data_tip = 2131297393;

		/** 强度因子
		 * 
		 */
		public static int tv_if = 2131297394;

		public static int tv_if_label = 2131297395;

		public static int tv_ignore_heart_rate_device = 2131297396;

		public static int tv_ignore_power_device = 2131297397;

		public static int tv_ignore_speed_device = 2131297398;

		public static int tv_left_hand_off = 2131297399;

		public static int tv_left_power = 2131297400;

		public static int tv_left_shifting = 2131297401;

		/** 第一个分级提示
		 * 
		 */
		public static int tv_level1_title = 2131297402;

		public static int tv_level1_unit = 2131297403;

		public static int tv_level2_title = 2131297404;

		public static int tv_level2_unit = 2131297405;

		public static int tv_level3_title = 2131297406;

		public static int tv_level3_unit = 2131297407;

		public static int tv_level4_title = 2131297408;

		public static int tv_level4_unit = 2131297409;

		public static int tv_level5_title = 2131297410;

		public static int tv_level5_unit = 2131297411;

		/** 分级
		 * 
		 */
		public static int tv_level_1 = 2131297412;

		public static int tv_level_2 = 2131297413;

		public static int tv_level_3 = 2131297414;

		public static int tv_level_4 = 2131297415;

		public static int tv_level_5 = 2131297416;

		/** 档位描述
		 * 
		 */
		public static int tv_level_range = 2131297417;

		public static int tv_lr_balance = 2131297418;

		public static int tv_lr_balance_value = 2131297419;

		public static int tv_manual_f1_speed = 2131297420;

		public static int tv_manual_label = 2131297421;

		public static int tv_memory = 2131297422;

		/** 剩余空间
		 * 
		 */
		public static int tv_memory_remaining = 2131297423;

		/** 总空间
		 * 
		 */
		public static int tv_memory_total = 2131297424;

		public static int tv_message = 2131297425;

		public static int tv_middle = 2131297426;

		/** 模式选择tips
		 * 
		 */
		public static int tv_mode_tips = 2131297427;

		/** 我的课程
		 * 
		 */
		public static int tv_my_courses = 2131297428;

		public static int tv_name = 2131297429;

		public static int tv_name_label = 2131297430;

		/** 归一化功率
		 * 
		 */
		public static int tv_np = 2131297431;

		public static int tv_np_label = 2131297432;

		public static int tv_np_unit = 2131297433;

		public static int tv_param = 2131297434;

		/** 阶段持续时间
		 * 
		 */
		public static int tv_period = 2131297435;

		public static int tv_personal_time = 2131297436;

		/** 时间显示值
		 * 
		 */
		public static int tv_personal_time_value = 2131297437;

		public static int tv_power = 2131297438;

		/** 设备
		 * 
		 */
		public static int tv_power_connected_device = 2131297439;

		/** 功率label
		 * 
		 */
		public static int tv_power_label = 2131297440;

		public static int tv_power_model_desc = 2131297441;

		public static int tv_power_speed_end = 2131297442;

		public static int tv_power_speed_start = 2131297443;

		public static int tv_power_unit = 2131297444;

		/** 功率值
		 * 
		 */
		public static int tv_power_value = 2131297445;

		/** 进度
		 * 
		 */
		public static int tv_progress = 2131297446;

		/** 雷达版本
		 * 
		 */
		public static int tv_radar_version_title = 2131297447;

		/** 版本值
		 * 
		 */
		public static int tv_radar_version_value = 2131297448;

		/** 记录时间
		 * 
		 */
		public static int tv_record_time = 2131297449;

		/** 剩余时间
		 * 
		 */
		public static int tv_remain_time = 2131297450;

		public static int tv_response_speed = 2131297451;

		public static int tv_response_speed_action = 2131297452;

		public static int tv_right = 2131297453;

		public static int tv_right_hand_off = 2131297454;

		public static int tv_right_power = 2131297455;

		public static int tv_right_shifting = 2131297456;

		public static int tv_rudder_tube = 2131297457;

		public static int tv_save = 2131297458;

		public static int tv_save_album = 2131297459;

		public static int tv_seat_tube = 2131297460;

		/** 序列号
		 * 
		 */
		public static int tv_serial_number = 2131297461;

		/** 序列号值
		 * 
		 */
		public static int tv_serial_number_value = 2131297462;

		/** 设置
		 * 
		 */
		public static int tv_setting = 2131297463;

		public static int tv_setting_title = 2131297464;

		public static int tv_sign = 2131297465;

		public static int tv_sleep = 2131297466;

		public static int tv_slide_data = 2131297467;

		public static int tv_slide_rail = 2131297468;

		public static int tv_slow = 2131297469;

		/** 平顺化描述
		 * 
		 */
		public static int tv_smooth_data_tip = 2131297470;

		public static int tv_software_title = 2131297471;

		public static int tv_software_value = 2131297472;

		/** 已连接传感器（速度）
		 * 
		 */
		public static int tv_speed_connected_device = 2131297473;

		public static int tv_speed_desc = 2131297474;

		/** 描述详情
		 * 
		 */
		public static int tv_speed_desc_detail = 2131297475;

		/** F1转速
		 * 
		 */
		public static int tv_speed_f1_speed = 2131297476;

		public static int tv_speed_ratio = 2131297477;

		/** 速度模式标题
		 * 
		 */
		public static int tv_speed_title = 2131297478;

		/** 运动时间
		 * 
		 */
		public static int tv_sport_time = 2131297479;

		public static int tv_start = 2131297480;

		/** 描述
		 * 
		 */
		public static int tv_sub_title = 2131297481;

		public static int tv_subtitle = 2131297482;

		public static int tv_summary = 2131297483;

		/** 系统时间
		 * 
		 */
		public static int tv_sys_time = 2131297484;

		/** 时间显示值
		 * 
		 */
		public static int tv_sys_time_value = 2131297485;

		public static int tv_temperature_label = 2131297486;

		public static int tv_time = 2131297487;

		public static int tv_time_and_ftp = 2131297488;

		/** 分
		 * 
		 */
		public static int tv_time_minute = 2131297489;

		/** 秒
		 * 
		 */
		public static int tv_time_second = 2131297490;

		public static int tv_tip = 2131297491;

		public static int tv_tip2 = 2131297492;

		public static int tv_tip_desc = 2131297493;

		public static int tv_tip_name = 2131297494;

		/** Tips
		 * 
		 */
		public static int tv_tips = 2131297495;

		/** 标题
		 * 
		 */
		public static int tv_title = 2131297496;

		public static int tv_top_tube = 2131297497;

		public static int tv_torque_benefits = 2131297498;

		/** 扭矩收益值
		 * 
		 */
		public static int tv_torque_benefits_value = 2131297499;

		/** 传动方式
		 * 
		 */
		public static int tv_transmission = 2131297500;

		public static int tv_transmission_label = 2131297501;

		public static int tv_transmission_tip = 2131297502;

		/** TSS
		 * 
		 */
		public static int tv_tss = 2131297503;

		public static int tv_tss_label = 2131297504;

		/** 功耗
		 * 
		 */
		public static int tv_watt = 2131297505;

		/** x轴文字
		 * 
		 */
		public static int tv_x1 = 2131297506;

		public static int tv_x1_unit = 2131297507;

		public static int tv_x1_value = 2131297508;

		public static int tv_x2 = 2131297509;

		public static int tv_x2_unit = 2131297510;

		public static int tv_x2_value = 2131297511;

		/** y轴文字
		 * 
		 */
		public static int tv_y1 = 2131297512;

		public static int tv_y1_unit = 2131297513;

		public static int tv_y1_value = 2131297514;

		public static int tv_y2 = 2131297515;

		public static int tv_y2_unit = 2131297516;

		public static int tv_y2_value = 2131297517;

		public static int tv_z1 = 2131297518;

		/** 百分比
		 * 
		 */
		public static int tv_z1_percent = 2131297519;

		public static int tv_z2 = 2131297520;

		public static int tv_z2_percent = 2131297521;

		public static int tv_z3 = 2131297522;

		public static int tv_z3_percent = 2131297523;

		public static int tv_z4 = 2131297524;

		public static int tv_z4_percent = 2131297525;

		public static int tv_z5 = 2131297526;

		public static int tv_z5_percent = 2131297527;

		public static int tv_z6 = 2131297528;

		public static int tv_z6_percent = 2131297529;

		public static int tv_zero_title = 2131297530;

		public static int unit_text = 2131297533;

		/** 上坡参数
		 * 
		 */
		public static int upSlope_seek = 2131297536;

		public static int upSlope_title = 2131297537;

		public static int upSlope_value = 2131297538;

		public static int updateView = 2131297539;

		/** 更新异常提示
		 * 
		 */
		public static int update_info_text = 2131297540;

		/** 更新异常提示view
		 * 
		 */
		public static int update_info_view = 2131297541;

		/** 正在更新...
		 * 
		 */
		public static int updating_view = 2131297542;

		public static int upgradeProgressBar = 2131297543;

		public static int upgrade_iv_device = 2131297544;

		public static int upgrade_success = 2131297545;

		public static int value_barrier = 2131297547;

		public static int value_seek_power = 2131297548;

		public static int value_seek_slode = 2131297549;

		public static int value_target = 2131297550;

		public static int value_text = 2131297551;

		public static int vehicleWeight_seek = 2131297552;

		/** 车重
		 * 
		 */
		public static int vehicleWeight_text = 2131297553;

		public static int vehicleWeight_title = 2131297554;

		public static int version_layout = 2131297555;

		public static int view00001 = 2131297557;

		public static int view0001 = 2131297558;

		public static int view0002 = 2131297559;

		public static int view0003 = 2131297560;

		public static int viewLine = 2131297561;

		public static int view_165_setting = 2131297562;

		public static int view_167_5_setting = 2131297563;

		public static int view_170_setting = 2131297564;

		public static int view_172_5_setting = 2131297565;

		public static int view_175_setting = 2131297566;

		/** 蓝牙异常状态tips
		 * 
		 */
		public static int view_abnormal_bluetooth = 2131297567;

		/** 功率异常
		 * 
		 */
		public static int view_abnormal_power = 2131297568;

		public static int view_bluetooth = 2131297569;

		/** 蓝牙左右
		 * 
		 */
		public static int view_bluetoothLeftRight = 2131297570;

		/** 蓝牙速度
		 * 
		 */
		public static int view_bluetoothSpeed = 2131297571;

		/** 蓝牙版本
		 * 
		 */
		public static int view_bluetoothVersion = 2131297572;

		/** 蓝牙功率
		 * 
		 */
		public static int view_bluetoothWatt = 2131297573;

		public static int view_bluetooth_red = 2131297574;

		/** 蓝牙转速
		 * 
		 */
		public static int view_bluetooth_rpm = 2131297575;

		/** 蓝牙温度
		 * 
		 */
		public static int view_bluetooth_temperature = 2131297576;

		public static int view_cadence = 2131297577;

		public static int view_center = 2131297578;

		public static int view_center_left = 2131297579;

		public static int view_center_right = 2131297580;

		/** 固件升级名称
		 * 
		 */
		public static int view_firmware_left_name = 2131297581;

		public static int view_firmware_left_red = 2131297582;

		public static int view_firmware_name = 2131297583;

		/** 检测有无升级 小红点
		 * 
		 */
		public static int view_firmware_red = 2131297584;

		public static int view_hardVersion = 2131297585;

		/** 等级
		 * 
		 */
		public static int view_level1 = 2131297586;

		public static int view_level2 = 2131297587;

		public static int view_level3 = 2131297588;

		public static int view_level4 = 2131297589;

		public static int view_level5 = 2131297590;

		/** 模式1布局
		 * 
		 */
		public static int view_mode1_layout = 2131297591;

		/** 模式2布局
		 * 
		 */
		public static int view_mode2_layout = 2131297592;

		/** 模式3布局
		 * 
		 */
		public static int view_mode3_layout = 2131297593;

		/** 模式4布局
		 * 
		 */
		public static int view_mode4_layout = 2131297594;

		/** 动力版本
		 * 
		 */
		public static int view_motorVersion = 2131297595;

		public static int view_motorVersion_name = 2131297596;

		public static int view_motor_red = 2131297597;

		public static int view_other_setting = 2131297599;

		/** 功率
		 * 
		 */
		public static int view_power = 2131297600;

		/** 隐私协议
		 * 
		 */
		public static int view_privacy_agreement = 2131297601;

		public static int view_privacy_agreement_text = 2131297602;

		/** 搜索
		 * 
		 */
		public static int view_search = 2131297603;

		public static int view_setting = 2131297604;

		public static int view_setting_save = 2131297605;

		/** 速度
		 * 
		 */
		public static int view_speed = 2131297606;

		public static int view_times = 2131297607;

		public static int vp_train = 2131297616;

		public static int webview_privacy = 2131297617;

		/** 体重
		 * 
		 */
		public static int weight_title = 2131297618;

		public static int wheel_hour = 2131297620;

		public static int wheel_min = 2131297621;

		public static int wheel_sec = 2131297622;

		public static int zero_calibration_layout = 2131297634;
	}

	public static final class layout {
		private layout() {}

		public static int act_blue_tooth_search = 2131492892;

		public static int act_course_result = 2131492893;

		public static int act_course_start_layout = 2131492894;

		public static int act_device_detail = 2131492895;

		public static int act_train_home = 2131492896;

		public static int activity_bc2_controller = 2131492897;

		public static int activity_create_courses = 2131492898;

		public static int activity_device_search = 2131492899;

		public static int activity_my_courses = 2131492900;

		public static int activity_p6_circumference_setting = 2131492901;

		public static int activity_select_manual_shifting = 2131492902;

		public static int bike_train_reset_layout = 2131492903;

		public static int bike_trainer_data_layout = 2131492904;

		public static int bike_trainer_power_layout = 2131492905;

		public static int bike_trainer_setting_layout = 2131492906;

		public static int device_bc2_chibi_layout = 2131492923;

		public static int device_bc2_header_layout = 2131492924;

		public static int device_bike_trainer_layout = 2131492925;

		public static int device_despin_layout = 2131492926;

		public static int device_image_layout = 2131492927;

		public static int device_info_layout = 2131492928;

		public static int device_info_layout_l7 = 2131492929;

		public static int device_speed_layout = 2131492930;

		public static int device_t2_layout = 2131492931;

		public static int device_t3_layout = 2131492932;

		public static int device_zero_calibration_layout = 2131492933;

		public static int dialog_action_confirm = 2131492934;

		public static int dialog_bc2_operate = 2131492935;

		public static int dialog_bc2_tip = 2131492936;

		public static int dialog_common = 2131492937;

		public static int dialog_common_input = 2131492938;

		public static int dialog_common_permission = 2131492939;

		public static int dialog_common_title = 2131492940;

		public static int dialog_common_title_desc = 2131492941;

		public static int dialog_common_title_desc_single = 2131492942;

		public static int dialog_course_detail = 2131492943;

		public static int dialog_course_detail_tip = 2131492944;

		public static int dialog_course_time_list = 2131492945;

		public static int dialog_despin_fail_layout = 2131492946;

		public static int dialog_despin_layout = 2131492947;

		public static int dialog_edit_train_info = 2131492948;

		public static int dialog_f1_speed_btn_setting = 2131492949;

		public static int dialog_frg_loading = 2131492950;

		public static int dialog_frg_verify = 2131492951;

		public static int dialog_input_value = 2131492952;

		public static int dialog_lr_balance_tip = 2131492953;

		public static int dialog_manual_shifting = 2131492954;

		public static int dialog_manual_shifting_result = 2131492955;

		public static int dialog_pedaling_smoothness_tip = 2131492956;

		public static int dialog_radar_upgrade = 2131492957;

		public static int dialog_setting_info_layout = 2131492958;

		public static int dialog_time_pick = 2131492959;

		public static int dialog_tip = 2131492960;

		public static int dialog_tip2 = 2131492961;

		public static int dialog_tips = 2131492962;

		public static int dialog_transmission_coefficient_tip = 2131492963;

		public static int dialog_transmission_config = 2131492964;

		public static int dialog_version_bluetooth = 2131492965;

		public static int dialog_zero_calibration = 2131492966;

		/** ANT设备扫描
		 * 
		 */
		public static int fragment_ant_device_search = 2131492967;

		public static int fragment_device_bc2 = 2131492968;

		public static int fragment_device_dc1 = 2131492969;

		public static int fragment_device_f1 = 2131492970;

		public static int fragment_device_h100 = 2131492971;

		public static int fragment_device_l7 = 2131492972;

		public static int fragment_device_m1 = 2131492973;

		public static int fragment_device_m2 = 2131492974;

		public static int fragment_device_p1 = 2131492975;

		public static int fragment_device_p2 = 2131492976;

		public static int fragment_device_p6 = 2131492977;

		public static int fragment_device_t1 = 2131492978;

		public static int fragment_device_t2 = 2131492979;

		public static int fragment_device_t20 = 2131492980;

		public static int fragment_device_t3 = 2131492981;

		public static int fragment_device_t7 = 2131492982;

		public static int fragment_device_t7h = 2131492983;

		public static int fragment_home_setting = 2131492984;

		public static int fragment_p2_dfu_upgrade = 2131492985;

		public static int frg_home_page = 2131492986;

		public static int frg_upgrade_riding = 2131492987;

		public static int item_bluetooth_device = 2131492991;

		public static int item_bluetooth_head_layout = 2131492992;

		public static int item_course_content = 2131492993;

		public static int item_course_time_list = 2131492994;

		public static int item_courses = 2131492995;

		public static int item_device = 2131492996;

		public static int item_device_category = 2131492997;

		public static int item_device_p2 = 2131492998;

		public static int item_devices = 2131492999;

		public static int item_f1_model = 2131493000;

		public static int item_f1_speed_btn_settings = 2131493001;

		public static int item_manual_shifting = 2131493002;

		public static int item_p6_circumference_setting_header = 2131493003;

		public static int item_p6_circumference_specification = 2131493004;

		public static int item_sport_recird = 2131493005;

		public static int l7_setting_layout = 2131493006;

		public static int layout_device_dc1_personal_data = 2131493008;

		public static int layout_device_dc1_system_data = 2131493009;

		public static int layout_fitting_param_report = 2131493010;

		public static int layout_p2_data = 2131493011;

		public static int layout_p2_setting = 2131493012;

		public static int layout_p6_data = 2131493013;

		public static int layout_p6_data_storage_extra = 2131493014;

		public static int layout_p6_memory = 2131493015;

		public static int layout_response_speed_menu = 2131493016;

		public static int layout_t7_param_report = 2131493017;

		public static int p2_device_ayout = 2131493077;

		public static int p2_device_power_ayout = 2131493078;

		public static int p2_device_setting_layout = 2131493079;

		public static int p6_device_setting_layout = 2131493080;

		public static int privacy_agreement_layout = 2131493083;

		public static int switch_button_special = 2131493089;

		public static int t7_transimission_layout = 2131493090;

		public static int train_courses_fragment = 2131493091;

		public static int train_home_layout = 2131493092;
	}

	public static final class menu {
		private menu() {}

		public static int device_opt_menu = 2131623936;
	}

	public static final class mipmap {
		private mipmap() {}

		public static int arrow_b = 2131689472;

		public static int arrow_w = 2131689473;

		public static int battery_level = 2131689474;

		public static int btn_back = 2131689475;

		public static int course_progress = 2131689476;

		public static int course_start = 2131689477;

		public static int course_start_arrow = 2131689478;

		public static int course_stop = 2131689479;

		public static int despin_arrow = 2131689480;

		public static int device_riding_check = 2131689481;

		public static int heart_rate = 2131689482;

		/** 主页
		 * 
		 */
		public static int home_default = 2131689483;

		public static int icon_add = 2131689488;

		public static int icon_arrow_down = 2131689489;

		public static int icon_arrow_left = 2131689490;

		public static int icon_arrow_right = 2131689491;

		public static int icon_arrow_top = 2131689492;

		public static int icon_bind_device = 2131689493;

		public static int icon_circle_loading = 2131689494;

		public static int icon_circle_loading_blue = 2131689495;

		public static int icon_close = 2131689496;

		public static int icon_controller = 2131689497;

		public static int icon_copy = 2131689498;

		/** 删除
		 * 
		 */
		public static int icon_delete = 2131689499;

		public static int icon_delete_gray = 2131689500;

		/** 编辑
		 * 
		 */
		public static int icon_edit = 2131689501;

		public static int icon_edit_gray = 2131689502;

		/** 风扇图标
		 * 
		 */
		public static int icon_fan = 2131689503;

		public static int icon_fan_off = 2131689504;

		public static int icon_fan_on = 2131689505;

		public static int icon_ignore = 2131689506;

		public static int icon_ignore_gray = 2131689507;

		public static int icon_manual_shifting = 2131689508;

		public static int icon_right_blue = 2131689509;

		public static int icon_shutdown = 2131689510;

		public static int icon_system_error = 2131689511;

		public static int icon_thumb = 2131689512;

		/** 提示
		 * 
		 */
		public static int icon_tip = 2131689513;

		public static int icon_tip_small = 2131689514;

		/** 警告
		 * 
		 */
		public static int icon_warning = 2131689515;

		public static int ios = 2131689516;

		public static int l7_progress = 2131689517;

		public static int p2_left = 2131689518;

		public static int p2_right = 2131689519;

		/** 重新连接中
		 * 
		 */
		public static int reconnected = 2131689520;

		/** 保存成功
		 * 
		 */
		public static int save_suceess = 2131689521;

		public static int search_loading = 2131689522;

		public static int strava = 2131689523;

		public static int tips_close = 2131689524;

		public static int train_close = 2131689525;

		public static int update_fail = 2131689526;

		public static int update_success = 2131689527;
	}

	public static final class raw {
		private raw() {}

		/** 零点校准动画
		 * 
		 */
		public static int lingdianjiaozhun = 2131820544;

		/** 动画
		 * 
		 */
		public static int loading = 2131820545;

		public static int loading_success_fail = 2131820546;
	}

	public static final class style {
		private style() {}

		/** App 主题
		 * 
		 */
		public static int ActivityTheme = 2131951616;

		/** 卡片底部dialog主题
		 * 
		 */
		public static int BottomSheetDialogTheme = 2131951915;

		/** 分割线
		 * 
		 */
		public static int DeviceDetailItemDivider = 2131951919;

		public static int DeviceDetailItemTipsTv = 2131951920;

		public static int DeviceDetailItemTitleTv = 2131951921;

		public static int DeviceDetailItemValueTv = 2131951922;

		public static int DialogStyle = 2131951923;

		/** Dialog App主题
		 * 
		 */
		public static int DialogTheme = 2131951924;

		public static int HomePage = 2131951930;

		/** navigation 底部tab
		 * 
		 */
		public static int HomePage_Navigation = 2131951931;

		/** Style: ProgressBarScale 进度条刻度
		 * 
		 */
		public static int ProgressBar_Scale = 2131951972;
	}

	public static final class styleable {
		private styleable() {}

		public static int[] CustomSeekBar = { 2130968663, 2130969021, 2130969022, 2130969499, 2130969518, 2130969659, 2130970038 };

		/** <p>Attributes that a user can use in the XML
		 * identifying the attributes.</p>
		 * 
		 */
		public static int[] ProgressButton = { 2130969626, 2130969627, 2130969628, 2130969629, 2130969630, 2130969631, 2130969632 };

		public static int CustomSeekBar_background_color_seekbar;

		public static int CustomSeekBar_divider_color_seekbar = 1;

		public static int CustomSeekBar_divider_count_seekbar = 2;

		public static int CustomSeekBar_max = 3;

		public static int CustomSeekBar_min = 4;

		public static int CustomSeekBar_progress = 5;

		public static int CustomSeekBar_track_color_seekbar = 6;

		/** Color of the button.
		 * 
		 */
		public static int ProgressButton_pb_backgroundColor;

		public static int ProgressButton_pb_cornerRadius = 1;

		/** Color of the progress background.
		 * 
		 */
		public static int ProgressButton_pb_progressBackgroundColor = 2;

		/** Color of the progress.
		 * 
		 */
		public static int ProgressButton_pb_progressColor = 3;

		/** Color of the progress text.
		 * 
		 */
		public static int ProgressButton_pb_progressTextColor = 4;

		/** Color of the button text.
		 * 
		 */
		public static int ProgressButton_pb_textColor = 5;

		/** Default text size.
		 * 
		 */
		public static int ProgressButton_pb_textSize = 6;

		/** <p>Attributes that a user can use in the XML
		 * identifying the attributes.</p>
		 * 
		 */
		public static int[] RTextView = { 2130968664, 2130968665, 2130968666, 2130968706, 2130968707, 2130968708, 2130968709, 2130968710, 2130968711, 2130968712, 2130968713, 2130968964, 2130968965, 2130968966, 2130968967, 2130968968, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969947, 2130969948, 2130969949, 2130969950 };

		public static int RTextView_background_normal;

		public static int RTextView_background_pressed = 1;

		public static int RTextView_background_unable = 2;

		public static int RTextView_border_color_normal = 3;

		public static int RTextView_border_color_pressed = 4;

		public static int RTextView_border_color_unable = 5;

		public static int RTextView_border_dash_gap = 6;

		public static int RTextView_border_dash_width = 7;

		public static int RTextView_border_width_normal = 8;

		public static int RTextView_border_width_pressed = 9;

		public static int RTextView_border_width_unable = 10;

		public static int RTextView_corner_radius = 11;

		public static int RTextView_corner_radius_bottom_left = 12;

		public static int RTextView_corner_radius_bottom_right = 13;

		public static int RTextView_corner_radius_top_left = 14;

		public static int RTextView_corner_radius_top_right = 15;

		public static int RTextView_icon_direction = 16;

		public static int RTextView_icon_height = 17;

		public static int RTextView_icon_src_normal = 18;

		public static int RTextView_icon_src_pressed = 19;

		public static int RTextView_icon_src_unable = 20;

		public static int RTextView_icon_width = 21;

		public static int RTextView_text_color_normal = 22;

		public static int RTextView_text_color_pressed = 23;

		public static int RTextView_text_color_unable = 24;

		public static int RTextView_text_typeface = 25;

		/** Attributes that a user can use in the XML
		 * identifying the attributes.
		 * 
		 */
		public static int[] RoundRelativeLayout = { 2130969686, 2130969687 };

		/** RelativeLayout自定义属性
		 * 
		 */
		public static int RoundRelativeLayout_rlClipBackground;

		public static int RoundRelativeLayout_rlRadius = 1;
	}

	public static final class xml {
		private xml() {}

		/** Paths of Uris
		 * 
		 */
		public static int file_paths = 2132148224;

		public static int popup_overlay = 2132148230;
	}
}
