package com.pelroria.imlibrary;

public final class R {

	public static final class anim {
		public static final int fade_in = 2130968578;
		public static final int fade_in_short = 2130968579;
		public static final int fade_out_short = 2130968580;
		public static final int lift_start_activity = 2130968581;
		public static final int photo_dialog_in_anim = 2130968582;
		public static final int photo_dialog_out_anim = 2130968583;
		public static final int progress_black = 2130968586;
		public static final int push_bottom_in_1 = 2130968587;
		public static final int push_left_in = 2130968588;
		public static final int push_left_out = 2130968589;
		public static final int push_right_in = 2130968590;
		public static final int push_right_out = 2130968591;
		public static final int refresh_progressbar = 2130968592;
		public static final int refresh_stop_tape = 2130968593;
		public static final int refresh_the_tape = 2130968594;
		public static final int right_start_activity = 2130968595;
		public static final int slide_in = 2130968596;
		public static final int slide_out = 2130968597;

		public static final int voice_receive_bg;

		public static final int voice_send_bg;
		
		static {
			voice_receive_bg = 2130968605;
			voice_send_bg = 2130968606;
		}
	}

	public static final class attr {
		public static final int auto_select_effect = 2130772009;
		public static final int background = 2130771972;
		public static final int bg = 2130771979;
		public static final int borderRadius = 2130771987;
		public static final int callingcard_background = 2130772036;
		public static final int callingcard_content = 2130772038;

		public static final int callingcard_image = 2130772037;

		public static final int callingcard_label = 2130772039;

		public static final int centerLayout = 2130772006;
		public static final int centerType = 2130771990;
		public static final int clickColor = 2130771989;
		public static final int color = 2130771969;
		public static final int dashLineColor = 2130772042;

		public static final int defColor = 2130771988;
		public static final int defnum = 2130771995;
		public static final int extend = 2130772031;

		public static final int file = 2130772013;
		public static final int footLayout = 2130772007;
		public static final int footbg = 2130772002;
		public static final int gravity = 2130772011;
		public static final int headLayout = 2130772005;
		public static final int height = 2130772057;
		public static final int hint = 2130771996;
		public static final int hintTextColor = 2130772021;
		public static final int hint_pre_text = 2130771984;
		public static final int hint_text = 2130771980;
		public static final int icon = 2130771968;

		public static final int image_textview_image = 2130772040;

		public static final int image_textview_text = 2130772041;

		public static final int inputType = 2130771982;
		public static final int isIndicator = 2130772008;
		public static final int is_input = 2130771985;
		public static final int is_open_camera = 2130772054;
		public static final int is_show_eye = 2130771981;
		public static final int is_show_hint = 2130771983;
		public static final int isinput = 2130772001;
		public static final int ismax = 2130772000;
		public static final int isremove = 2130771986;
		public static final int isshowfoot = 2130772004;
		public static final int isshowhead = 2130772003;
		public static final int item_layout = 2130772052;
		public static final int label = 2130772014;

		public static final int labelTextColor = 2130772019;
		public static final int labelTextSize = 2130772017;
		public static final int lineColor = 2130771991;

		public static final int m_icon = 2130772043;
		public static final int m_label = 2130772022;
		public static final int m_labelTextColor = 2130772027;

		public static final int m_labelTextSize = 2130772024;
		public static final int m_showNext = 2130772029;
		public static final int m_text = 2130772044;

		public static final int m_textColor = 2130772046;
		public static final int m_textSize = 2130772045;
		public static final int m_value = 2130772023;

		public static final int m_valuePosition = 2130772026;
		public static final int m_valueTextColor = 2130772028;
		public static final int m_valueTextSize = 2130772025;
		public static final int map_file = 2130772058;
		public static final int max = 2130771993;
		public static final int maxLines = 2130771998;
		public static final int max_sel_pic = 2130772053;
		public static final int max_select = 2130772010;
		public static final int menu_file = 2130772012;
		public static final int min = 2130771994;
		public static final int minLines = 2130771999;
		public static final int orient = 2130771975;
		public static final int pf_view = 2130771978;
		public static final int position = 2130771976;
		public static final int radius = 2130771977;
		public static final int record_max_time = 2130772055;
		public static final int showExtend = 2130772032;

		public static final int size = 2130771997;
		public static final int src = 2130771974;
		public static final int text = 2130771970;
		public static final int textAreaColor = 2130772049;
		public static final int textAreaLabel = 2130772047;
		public static final int textAreaValue = 2130772048;
		public static final int textColor = 2130771992;
		public static final int text_size = 2130771971;

		public static final int title = 2130772030;
		public static final int titleBackgroundColor = 2130772035;
		public static final int titleTextColor = 2130772034;
		public static final int titleTextSize = 2130772033;
		public static final int type = 2130771973;

		public static final int underLineTextLabel = 2130772050;
		public static final int underLineTextValue = 2130772051;

		public static final int value = 2130772015;
		public static final int valueHint = 2130772016;
		public static final int valueTextColor = 2130772020;
		public static final int valueTextSize = 2130772018;
		public static final int width = 2130772056;
	}

	public static final class color {
		public static final int B5B5B5 = 2131296304;
		public static final int DF3585 = 2131296306;
		public static final int EFEFEF = 2131296293;
		public static final int F4F4F4 = 2131296303;
		public static final int F5F5F5 = 2131296305;
		public static final int base_actionbar_bg = 2131296285;
		public static final int base_color_text_black = 2131296284;
		public static final int bgcolor = 2131296263;
		public static final int black = 2131296256;
		public static final int black_deep = 2131296338;
		public static final int black_transparent_50 = 2131296287;
		public static final int blue = 2131296272;
		public static final int blue_008cc9 = 2131296260;
		public static final int bordercolor = 2131296267;
		public static final int bottom_bar_normal_bg = 2131296322;
		public static final int bottom_tab = 2131296274;
		public static final int bottom_text_color_normal = 2131296323;
		public static final int btn_answer_normal = 2131296340;
		public static final int btn_answer_pressed = 2131296339;
		public static final int btn_blue = 2131296279;
		public static final int btn_blue_normal = 2131296331;
		public static final int btn_blue_pressed = 2131296332;
		public static final int btn_gray_normal = 2131296328;
		public static final int btn_gray_pressed = 2131296330;
		public static final int btn_gray_pressed_status = 2131296329;
		public static final int btn_green_noraml = 2131296326;
		public static final int btn_green_pressed = 2131296327;
		public static final int btn_login_normal = 2131296308;
		public static final int btn_login_pressed = 2131296309;
		public static final int btn_logout_normal = 2131296310;
		public static final int btn_logout_pressed = 2131296311;
		public static final int btn_pressed_green_solid = 2131296318;
		public static final int btn_register_normal = 2131296312;
		public static final int btn_register_pressed = 2131296313;
		public static final int btn_white_normal = 2131296324;
		public static final int btn_white_pressed = 2131296325;
		public static final int color_bottom_text_normal = 2131296282;
		public static final int common_bg = 2131296317;
		public static final int common_bottom_bar_normal_bg = 2131296314;
		public static final int common_bottom_bar_selected_bg = 2131296315;
		public static final int common_botton_bar_blue = 2131296316;
		public static final int common_top_bar_blue = 2131296307;
		public static final int deep_grey = 2131296270;
		public static final int dimgray = 2131296262;
		public static final int divider_list = 2131296319;
		public static final int edit_border = 2131296275;
		public static final int enabled_color = 2131296291;
		public static final int error_item_color = 2131296321;
		public static final int gray = 2131296271;
		public static final int gray_777 = 2131296259;
		public static final int gray_999 = 2131296258;
		public static final int gray_bbb = 2131296261;
		public static final int gray_normal = 2131296335;
		public static final int gray_pressed = 2131296334;
		public static final int grid_state_focused = 2131296337;
		public static final int grid_state_pressed = 2131296336;
		public static final int guide_color = 2131296288;
		public static final int holo_blue_bright = 2131296343;
		public static final int holo_green_light = 2131296344;
		public static final int holo_orange_light = 2131296345;
		public static final int holo_red_light = 2131296346;
		public static final int indicator_color = 2131296294;
		public static final int indicator_color_unselected = 2131296295;
		public static final int inputcolor = 2131296268;
		public static final int list_item_primary_color = 2131296342;
		public static final int list_item_secondary_color = 2131296341;
		public static final int main_blue = 2131296278;
		public static final int msg_emote_divider = 2131296286;
		public static final int no_color = 2131296292;
		public static final int orange = 2131296333;
		public static final int possible_result_points = 2131296298;
		public static final int pub_sel = 2131296280;
		public static final int qianhui = 2131296289;
		public static final int red = 2131296281;
		public static final int result_view = 2131296296;
		public static final int sblue = 2131296273;
		public static final int tabcolor = 2131296264;
		public static final int takein_def = 2131296277;
		public static final int takein_sel = 2131296276;
		public static final int theme_blue = 2131296302;
		public static final int title_color = 2131296290;
		public static final int topColor = 2131296265;
		public static final int topColorPre = 2131296266;
		public static final int top_bar_normal_bg = 2131296320;
		public static final int tran = 2131296269;
		public static final int trans12 = 2131296299;
		public static final int trans45 = 2131296300;
		public static final int transparent = 2131296283;
		public static final int viewfinder_mask = 2131296297;
		public static final int voip_interface_text_color = 2131296301;
		public static final int white = 2131296257;
	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 2131099648;
		public static final int activity_vertical_margin = 2131099649;
		public static final int base_action_bar_height = 2131099653;
		public static final int base_action_bar_title_size = 2131099654;
		public static final int base_line_width = 2131099664;
		public static final int base_line_width_1 = 2131099662;
		public static final int base_line_width_2 = 2131099663;
		public static final int base_scrollview_top_height = 2131099656;
		public static final int call_button_padding_left = 2131099692;
		public static final int call_button_padding_right = 2131099693;
		public static final int call_button_padding_vertical = 2131099691;
		public static final int chat_image_corner_radius = 2131099678;
		public static final int chat_nick_margin_left = 2131099697;
		public static final int contact_detail_user_header_gap = 2131099682;
		public static final int contact_detail_user_header_height = 2131099680;
		public static final int contact_detail_user_header_width = 2131099681;
		public static final int dip2pix = 2131099677;
		public static final int field_margin_right = 2131099690;
		public static final int field_textsize = 2131099689;
		public static final int height_row_weixin = 2131099686;
		public static final int height_top_bar = 2131099684;
		public static final int historyscore_tb = 2131099679;

		public static final int image_thumbnail_size;

		public static final int image_thumbnail_spacing;

		public static final int margin_chat_activity = 2131099688;
		public static final int margin_chat_top = 2131099671;
		public static final int message_top_height = 2131099670;
		public static final int padding_search_bar = 2131099685;
		public static final int popmenu_width = 2131099672;
		public static final int popmenu_width_3 = 2131099673;
		public static final int popmenu_width_4 = 2131099674;
		public static final int popmenu_width_5 = 2131099675;
		public static final int popmenu_yoff = 2131099676;
		public static final int register_margin = 2131099655;
		public static final int score_item_height = 2131099669;
		public static final int sidebar_text_size = 2131099694;
		public static final int size_avatar = 2131099687;
		public static final int tab_height = 2131099661;

		public static final int tab_input_height = 2131099659;

		public static final int tab_input_max_height = 2131099660;

		public static final int tab_padding_left_right = 2131099658;

		public static final int tab_padding_top_bottom = 2131099657;

		public static final int text_size_large = 2131099652;

		public static final int text_size_medium = 2131099651;

		public static final int text_size_small = 2131099650;

		public static final int time_line_content_left_margin = 2131099667;

		public static final int time_line_content_right_margin = 2131099668;

		public static final int time_line_line_left_margin = 2131099665;

		public static final int time_line_line_width = 2131099666;

		public static final int top_bar_height = 2131099683;
		static {
			image_thumbnail_size = 2131099695;
			image_thumbnail_spacing = 2131099696;
		}
	}

	public static final class drawable {
		public static final int arrow = 2130837508;

		public static final int bg_audio_record_normal = 2130837511;
		public static final int bg_audio_record_selected = 2130837512;
		public static final int bg_blue = 2130837513;
		public static final int bg_card_btom = 2130837514;
		public static final int bg_card_btom_send = 2130837515;
		public static final int bg_contact_item = 2130837516;
		public static final int bg_edit = 2130837517;
		public static final int bg_editviphoto_text = 2130837518;
		public static final int bg_expend_circle_item = 2130837519;

		public static final int bg_maplayer_manager_2d = 2130837521;
		public static final int bg_maplayer_manager_gj = 2130837522;
		public static final int bg_maplayer_manager_sate = 2130837523;
		public static final int bg_movie_add_shoot = 2130837524;
		public static final int bg_msgbox_receive_img_normal = 2130837525;
		public static final int bg_msgbox_receive_normal = 2130837526;
		public static final int bg_msgbox_receive_press = 2130837527;
		public static final int bg_msgbox_send_normal = 2130837528;
		public static final int bg_msgbox_send_press = 2130837529;
		public static final int bg_pop_item = 2130837530;
		public static final int bg_roadcondition = 2130837531;
		public static final int bg_session_item_stick_top = 2130837532;
		public static final int bg_skills = 2130837533;
		public static final int bg_transparent = 2130837534;

		public static final int bg_white_grey = 2130837536;
		public static final int bt_calendar_last = 2130837537;
		public static final int bt_calendar_next = 2130837538;
		public static final int bt_nobgd = 2130837539;
		public static final int btn_add_friend_bg = 2130837540;
		public static final int btn_addperson = 2130837541;
		public static final int btn_back_bg = 2130837542;
		public static final int btn_bg = 2130837543;
		public static final int btn_chat_audio_selector;
		public static final int btn_chat_emo_selector;
		public static final int btn_chat_plus_selector;
		public static final int btn_hf_def;
		public static final int btn_hf_selector;
		public static final int btn_menu_bg = 2130837582;
		public static final int btn_record_bg = 2130837587;
		public static final int btn_report = 2130837599;
		public static final int btn_silence_def;
		public static final int btn_silence_selector;
		public static final int btn_tips_bg = 2130837602;
		public static final int btn_warn_bg = 2130837604;

		public static final int calendar_bg_tag = 2130837608;
		public static final int calendar_date_focused = 2130837609;
		public static final int calendar_day_bg = 2130837610;
		public static final int calendar_last_focused = 2130837611;
		public static final int calendar_last_unfocused = 2130837612;
		public static final int calendar_next_focused = 2130837613;
		public static final int calendar_next_unfocused = 2130837614;
		public static final int card_bg = 2130837616;
		public static final int card_style = 2130837617;
		public static final int chat_left_bg = 2130837618;
		public static final int chat_right_bg = 2130837619;
		public static final int chat_time_block = 2130837620;
		public static final int check_off = 2130837621;
		public static final int check_on = 2130837622;
		public static final int checkbox_normal = 2130837623;
		public static final int checkbox_pressed = 2130837624;
		public static final int checkbox_style = 2130837625;

		public static final int checked_bg = 2130837627;

		public static final int clear_bg = 2130837630;

		public static final int def_head = 2130837636;
		public static final int default_image;
		public static final int default_position;
		public static final int delete_holder_bg = 2130837640;

		public static final int dialog_bg = 2130837643;
		public static final int dialog_center_btn_bg = 2130837644;
		public static final int dialog_left_btn_bg = 2130837645;
		public static final int dialog_right_tbtn_bg = 2130837646;
		public static final int dir_choose = 2130837647;
		public static final int dots = 2130837648;
		public static final int dots_blue_bg = 2130837649;
		public static final int e_0 = 2130837651;
		public static final int e_1 = 2130837652;
		public static final int e_10 = 2130837653;
		public static final int e_100 = 2130837654;
		public static final int e_101 = 2130837655;
		public static final int e_102 = 2130837656;
		public static final int e_103 = 2130837657;
		public static final int e_104 = 2130837658;
		public static final int e_105 = 2130837659;
		public static final int e_106 = 2130837660;
		public static final int e_107 = 2130837661;
		public static final int e_108 = 2130837662;
		public static final int e_109 = 2130837663;
		public static final int e_11 = 2130837664;
		public static final int e_110 = 2130837665;
		public static final int e_111 = 2130837666;
		public static final int e_112 = 2130837667;
		public static final int e_113 = 2130837668;
		public static final int e_114 = 2130837669;
		public static final int e_115 = 2130837670;
		public static final int e_116 = 2130837671;
		public static final int e_117 = 2130837672;
		public static final int e_118 = 2130837673;
		public static final int e_119 = 2130837674;
		public static final int e_12 = 2130837675;
		public static final int e_120 = 2130837676;
		public static final int e_121 = 2130837677;
		public static final int e_122 = 2130837678;
		public static final int e_123 = 2130837679;
		public static final int e_124 = 2130837680;
		public static final int e_125 = 2130837681;
		public static final int e_126 = 2130837682;
		public static final int e_127 = 2130837683;
		public static final int e_128 = 2130837684;
		public static final int e_129 = 2130837685;
		public static final int e_13 = 2130837686;
		public static final int e_130 = 2130837687;
		public static final int e_131 = 2130837688;
		public static final int e_132 = 2130837689;
		public static final int e_133 = 2130837690;
		public static final int e_134 = 2130837691;
		public static final int e_135 = 2130837692;
		public static final int e_136 = 2130837693;
		public static final int e_137 = 2130837694;
		public static final int e_138 = 2130837695;
		public static final int e_139 = 2130837696;
		public static final int e_14 = 2130837697;
		public static final int e_140 = 2130837698;
		public static final int e_141 = 2130837699;
		public static final int e_142 = 2130837700;
		public static final int e_143 = 2130837701;
		public static final int e_144 = 2130837702;
		public static final int e_145 = 2130837703;
		public static final int e_15 = 2130837704;
		public static final int e_16 = 2130837705;
		public static final int e_17 = 2130837706;
		public static final int e_18 = 2130837707;
		public static final int e_19 = 2130837708;
		public static final int e_2 = 2130837709;
		public static final int e_20 = 2130837710;
		public static final int e_21 = 2130837711;
		public static final int e_22 = 2130837712;
		public static final int e_23 = 2130837713;
		public static final int e_24 = 2130837714;
		public static final int e_25 = 2130837715;
		public static final int e_26 = 2130837716;
		public static final int e_27 = 2130837717;
		public static final int e_28 = 2130837718;
		public static final int e_29 = 2130837719;

		public static final int e_3 = 2130837720;
		public static final int e_30 = 2130837721;
		public static final int e_31 = 2130837722;
		public static final int e_32 = 2130837723;
		public static final int e_33 = 2130837724;
		public static final int e_34 = 2130837725;
		public static final int e_35 = 2130837726;
		public static final int e_36 = 2130837727;
		public static final int e_37 = 2130837728;
		public static final int e_38 = 2130837729;
		public static final int e_39 = 2130837730;
		public static final int e_4 = 2130837731;
		public static final int e_40 = 2130837732;
		public static final int e_41 = 2130837733;
		public static final int e_42 = 2130837734;
		public static final int e_43 = 2130837735;
		public static final int e_44 = 2130837736;
		public static final int e_45 = 2130837737;
		public static final int e_46 = 2130837738;
		public static final int e_47 = 2130837739;
		public static final int e_48 = 2130837740;
		public static final int e_49 = 2130837741;
		public static final int e_5 = 2130837742;
		public static final int e_50 = 2130837743;
		public static final int e_51 = 2130837744;
		public static final int e_52 = 2130837745;
		public static final int e_53 = 2130837746;
		public static final int e_54 = 2130837747;
		public static final int e_55 = 2130837748;
		public static final int e_56 = 2130837749;
		public static final int e_57 = 2130837750;
		public static final int e_58 = 2130837751;
		public static final int e_59 = 2130837752;
		public static final int e_6 = 2130837753;
		public static final int e_60 = 2130837754;
		public static final int e_61 = 2130837755;
		public static final int e_62 = 2130837756;
		public static final int e_63 = 2130837757;
		public static final int e_64 = 2130837758;
		public static final int e_65 = 2130837759;
		public static final int e_66 = 2130837760;
		public static final int e_67 = 2130837761;
		public static final int e_68 = 2130837762;
		public static final int e_69 = 2130837763;
		public static final int e_7 = 2130837764;
		public static final int e_70 = 2130837765;
		public static final int e_71 = 2130837766;
		public static final int e_72 = 2130837767;
		public static final int e_73 = 2130837768;
		public static final int e_74 = 2130837769;
		public static final int e_75 = 2130837770;
		public static final int e_76 = 2130837771;
		public static final int e_77 = 2130837772;
		public static final int e_78 = 2130837773;
		public static final int e_79 = 2130837774;
		public static final int e_8 = 2130837775;
		public static final int e_80 = 2130837776;
		public static final int e_81 = 2130837777;
		public static final int e_82 = 2130837778;
		public static final int e_83 = 2130837779;
		public static final int e_84 = 2130837780;
		public static final int e_85 = 2130837781;
		public static final int e_86 = 2130837782;
		public static final int e_87 = 2130837783;
		public static final int e_88 = 2130837784;
		public static final int e_89 = 2130837785;
		public static final int e_9 = 2130837786;
		public static final int e_90 = 2130837787;
		public static final int e_91 = 2130837788;
		public static final int e_92 = 2130837789;
		public static final int e_93 = 2130837790;
		public static final int e_94 = 2130837791;
		public static final int e_95 = 2130837792;
		public static final int e_96 = 2130837793;
		public static final int e_97 = 2130837794;
		public static final int e_98 = 2130837795;
		public static final int e_99 = 2130837796;
		public static final int ease_chat_video_mask_to = 2130837797;
		public static final int ease_common_tab_bg = 2130837798;
		public static final int ease_mm_title_back = 2130837799;
		public static final int ease_slidetab_bg_press = 2130837800;
		public static final int ease_video_download_btn_nor = 2130837801;
		public static final int edit_bg = 2130837802;
		public static final int ee_1 = 2130837803;
		public static final int ee_10 = 2130837804;
		public static final int ee_100 = 2130837805;
		public static final int ee_101 = 2130837806;
		public static final int ee_102 = 2130837807;
		public static final int ee_103 = 2130837808;
		public static final int ee_104 = 2130837809;
		public static final int ee_105 = 2130837810;
		public static final int ee_106 = 2130837811;
		public static final int ee_107 = 2130837812;
		public static final int ee_108 = 2130837813;
		public static final int ee_109 = 2130837814;
		public static final int ee_11 = 2130837815;
		public static final int ee_110 = 2130837816;
		public static final int ee_111 = 2130837817;
		public static final int ee_112 = 2130837818;
		public static final int ee_113 = 2130837819;
		public static final int ee_114 = 2130837820;
		public static final int ee_115 = 2130837821;
		public static final int ee_116 = 2130837822;
		public static final int ee_117 = 2130837823;
		public static final int ee_118 = 2130837824;
		public static final int ee_119 = 2130837825;
		public static final int ee_12 = 2130837826;
		public static final int ee_120 = 2130837827;
		public static final int ee_121 = 2130837828;
		public static final int ee_122 = 2130837829;
		public static final int ee_123 = 2130837830;
		public static final int ee_124 = 2130837831;
		public static final int ee_125 = 2130837832;
		public static final int ee_126 = 2130837833;
		public static final int ee_127 = 2130837834;
		public static final int ee_128 = 2130837835;
		public static final int ee_129 = 2130837836;
		public static final int ee_13 = 2130837837;
		public static final int ee_130 = 2130837838;
		public static final int ee_131 = 2130837839;
		public static final int ee_132 = 2130837840;
		public static final int ee_133 = 2130837841;
		public static final int ee_134 = 2130837842;
		public static final int ee_135 = 2130837843;
		public static final int ee_136 = 2130837844;
		public static final int ee_137 = 2130837845;
		public static final int ee_138 = 2130837846;
		public static final int ee_139 = 2130837847;
		public static final int ee_14 = 2130837848;
		public static final int ee_140 = 2130837849;
		public static final int ee_141 = 2130837850;
		public static final int ee_15 = 2130837851;
		public static final int ee_16 = 2130837852;
		public static final int ee_17 = 2130837853;
		public static final int ee_18 = 2130837854;
		public static final int ee_19 = 2130837855;
		public static final int ee_2 = 2130837856;
		public static final int ee_20 = 2130837857;
		public static final int ee_21 = 2130837858;
		public static final int ee_22 = 2130837859;
		public static final int ee_23 = 2130837860;
		public static final int ee_24 = 2130837861;
		public static final int ee_25 = 2130837862;
		public static final int ee_26 = 2130837863;
		public static final int ee_27 = 2130837864;
		public static final int ee_28 = 2130837865;
		public static final int ee_29 = 2130837866;
		public static final int ee_3 = 2130837867;
		public static final int ee_30 = 2130837868;
		public static final int ee_31 = 2130837869;
		public static final int ee_32 = 2130837870;
		public static final int ee_33 = 2130837871;
		public static final int ee_34 = 2130837872;
		public static final int ee_35 = 2130837873;
		public static final int ee_36 = 2130837874;
		public static final int ee_37 = 2130837875;
		public static final int ee_38 = 2130837876;
		public static final int ee_39 = 2130837877;
		public static final int ee_4 = 2130837878;
		public static final int ee_40 = 2130837879;
		public static final int ee_41 = 2130837880;
		public static final int ee_42 = 2130837881;
		public static final int ee_43 = 2130837882;
		public static final int ee_44 = 2130837883;
		public static final int ee_45 = 2130837884;
		public static final int ee_46 = 2130837885;
		public static final int ee_47 = 2130837886;
		public static final int ee_48 = 2130837887;
		public static final int ee_49 = 2130837888;
		public static final int ee_5 = 2130837889;
		public static final int ee_50 = 2130837890;
		public static final int ee_51 = 2130837891;
		public static final int ee_52 = 2130837892;
		public static final int ee_53 = 2130837893;
		public static final int ee_54 = 2130837894;
		public static final int ee_55 = 2130837895;
		public static final int ee_56 = 2130837896;
		public static final int ee_57 = 2130837897;
		public static final int ee_58 = 2130837898;
		public static final int ee_59 = 2130837899;
		public static final int ee_6 = 2130837900;
		public static final int ee_60 = 2130837901;
		public static final int ee_61 = 2130837902;
		public static final int ee_62 = 2130837903;
		public static final int ee_63 = 2130837904;
		public static final int ee_64 = 2130837905;
		public static final int ee_65 = 2130837906;
		public static final int ee_66 = 2130837907;
		public static final int ee_67 = 2130837908;
		public static final int ee_68 = 2130837909;
		public static final int ee_69 = 2130837910;
		public static final int ee_7 = 2130837911;
		public static final int ee_70 = 2130837912;
		public static final int ee_71 = 2130837913;
		public static final int ee_72 = 2130837914;
		public static final int ee_73 = 2130837915;
		public static final int ee_74 = 2130837916;
		public static final int ee_75 = 2130837917;
		public static final int ee_76 = 2130837918;
		public static final int ee_77 = 2130837919;
		public static final int ee_78 = 2130837920;
		public static final int ee_79 = 2130837921;
		public static final int ee_8 = 2130837922;
		public static final int ee_80 = 2130837923;
		public static final int ee_81 = 2130837924;
		public static final int ee_82 = 2130837925;
		public static final int ee_83 = 2130837926;
		public static final int ee_84 = 2130837927;
		public static final int ee_85 = 2130837928;
		public static final int ee_86 = 2130837929;
		public static final int ee_87 = 2130837930;
		public static final int ee_88 = 2130837931;
		public static final int ee_89 = 2130837932;
		public static final int ee_9 = 2130837933;
		public static final int ee_90 = 2130837934;
		public static final int ee_91 = 2130837935;
		public static final int ee_92 = 2130837936;
		public static final int ee_93 = 2130837937;
		public static final int ee_94 = 2130837938;
		public static final int ee_95 = 2130837939;
		public static final int ee_96 = 2130837940;
		public static final int ee_97 = 2130837941;
		public static final int ee_98 = 2130837942;
		public static final int ee_99 = 2130837943;

		public static final int em_actionbar_camera_icon;
		public static final int em_call_answer_bg = 2130837946;
		public static final int em_call_hangup_bg = 2130837947;
		public static final int em_camera_switch_normal = 2130837948;
		public static final int em_camera_switch_pressed = 2130837949;
		public static final int em_camera_switch_selector = 2130837950;
		public static final int em_empty_photo;
		public static final int em_photogrid_list_selector = 2130837952;
		public static final int em_video_recorder_start_btn = 2130837953;
		public static final int em_video_recorder_stop_btn = 2130837954;
		public static final int emotion_del_normal = 2130837955;
		public static final int et_search_bg = 2130837961;
		public static final int gex = 2130837965;
		public static final int group;
		public static final int hintmsg_dialog_bg = 2130837972;
		public static final int i_1001 = 2130837974;
		public static final int i_1002 = 2130837975;
		public static final int i_1003 = 2130837976;
		public static final int i_1004 = 2130837977;
		public static final int i_1005 = 2130837978;
		public static final int i_1006 = 2130837979;
		public static final int i_1007 = 2130837980;
		public static final int i_1008 = 2130837981;
		public static final int i_1009 = 2130837982;
		public static final int i_1010 = 2130837983;
		public static final int i_1011 = 2130837984;
		public static final int i_1012 = 2130837985;
		public static final int i_1013 = 2130837986;
		public static final int ic_1001 = 2130837989;
		public static final int ic_1002 = 2130837990;
		public static final int ic_1003 = 2130837991;
		public static final int ic_1004 = 2130837992;
		public static final int ic_1005 = 2130837993;
		public static final int ic_1006 = 2130837994;
		public static final int ic_1007 = 2130837995;
		public static final int ic_1008 = 2130837996;
		public static final int ic_1009 = 2130837997;
		public static final int ic_1010 = 2130837998;
		public static final int ic_1011 = 2130837999;
		public static final int ic_1012 = 2130838000;
		public static final int ic_1013 = 2130838001;
		public static final int ic_1014 = 2130838002;
		public static final int ic_1015 = 2130838003;
		public static final int ic_add_mobile_phone_contact = 2130838004;
		public static final int ic_arrow_right = 2130838005;
		public static final int ic_camera = 2130838009;
		public static final int ic_chat_add_icon = 2130838010;
		public static final int ic_chat_add_icon_pressed = 2130838011;
		public static final int ic_chat_audio_def = 2130838012;
		public static final int ic_chat_audio_press;
		public static final int ic_chat_keyboard_normal = 2130838014;
		public static final int ic_chat_plus_def = 2130838015;
		public static final int ic_chat_plus_press;
		public static final int ic_chatbar_audio_cancel = 2130838017;
		public static final int ic_chatbar_audio_record_1 = 2130838018;
		public static final int ic_chatbar_audio_record_2 = 2130838019;
		public static final int ic_chatbar_audio_record_3 = 2130838020;
		public static final int ic_chatbar_audio_record_4 = 2130838021;
		public static final int ic_chatbar_audio_record_5 = 2130838022;
		public static final int ic_chatbar_audio_record_6 = 2130838023;
		public static final int ic_chatbar_audio_record_7 = 2130838024;
		public static final int ic_checked = 2130838025;

		public static final int ic_dot_red = 2130838027;

		public static final int ic_end_point = 2130838028;
		public static final int ic_female;
		public static final int ic_index_pointer_normal = 2130838031;
		public static final int ic_index_pointer_selected = 2130838032;
		public static final int ic_jobhunter = 2130838033;
		public static final int ic_launcher;
		public static final int ic_loc = 2130838035;
		public static final int ic_login_foot = 2130838037;
		public static final int ic_male;
		public static final int ic_no_data = 2130838043;
		public static final int ic_note_select_pic_normal = 2130838044;
		public static final int ic_note_take_pic_normal = 2130838045;
		public static final int ic_picture = 2130838046;
		public static final int ic_recommend = 2130838048;
		public static final int ic_report_checked = 2130838050;
		public static final int ic_scan_qr_code = 2130838051;
		public static final int ic_search = 2130838052;
		public static final int ic_search_1 = 2130838053;
		public static final int ic_selected = 2130838054;

		public static final int ic_showimg_0;
		public static final int ic_start_point = 2130838056;
		public static final int ic_suggested_contacts = 2130838057;
		public static final int ic_unselected = 2130838060;
		public static final int ic_voice_receive_playing;
		public static final int ic_voice_receive_playing_1 = 2130838062;
		public static final int ic_voice_receive_playing_2 = 2130838063;
		public static final int ic_voice_receive_playing_3 = 2130838064;
		public static final int ic_voice_send_playing;
		public static final int ic_voice_send_playing_1 = 2130838066;
		public static final int ic_voice_send_playing_2 = 2130838067;
		public static final int ic_voice_send_playing_3 = 2130838068;
		public static final int ic_warn_normal = 2130838069;
		public static final int ic_warn_press = 2130838070;

		public static final int icon_2d = 2130838083;
		public static final int icon_3d = 2130838084;
		public static final int icon_add_friend;
		public static final int icon_add_photo = 2130838086;

		public static final int icon_arrow_up = 2130838088;
		public static final int icon_arrows = 2130838089;

		public static final int icon_back_def = 2130838091;
		public static final int icon_back_press = 2130838092;
		public static final int icon_bluecrest = 2130838093;
		public static final int icon_bmskin_main_location = 2130838094;
		public static final int icon_chat_face_click;
		public static final int icon_chat_face_def = 2130838096;
		public static final int icon_chat_left_bg_normal = 2130838097;
		public static final int icon_chat_left_bg_press = 2130838098;

		public static final int icon_crown = 2130838102;

		public static final int icon_details_place = 2130838104;
		public static final int icon_dial = 2130838105;
		public static final int icon_diamond = 2130838106;
		public static final int icon_down_load_def = 2130838107;
		public static final int icon_erro_img = 2130838108;
		public static final int icon_erweima = 2130838109;
		public static final int icon_eye_close = 2130838110;
		public static final int icon_eye_open = 2130838111;
		public static final int icon_face = 2130838112;

		public static final int icon_group = 2130838115;
		public static final int icon_group_add;
		public static final int icon_group_chat;
		public static final int icon_group_remove = 2130838120;

		public static final int icon_hangup = 2130838125;
		public static final int icon_heart = 2130838126;
		public static final int icon_help = 2130838127;
		public static final int icon_hf_def = 2130838128;
		public static final int icon_hf_pre = 2130838129;
		public static final int icon_identityfront = 2130838130;
		public static final int icon_img_erro = 2130838131;
		public static final int icon_input_keybord = 2130838132;

		public static final int icon_left_more = 2130838136;
		public static final int icon_load_ = 2130838137;
		public static final int icon_load_img = 2130838138;
		public static final int icon_load_img_pei = 2130838139;
		public static final int icon_loc_red = 2130838140;
		public static final int icon_location_pressed = 2130838141;
		public static final int icon_location_selected = 2130838142;
		public static final int icon_manage_company = 2130838143;

		public static final int icon_manage_postion = 2130838145;
		public static final int icon_map_layer_hot = 2130838146;
		public static final int icon_maplayer_manager_2d = 2130838147;
		public static final int icon_maplayer_manager_2d_hl = 2130838148;
		public static final int icon_maplayer_manager_gj = 2130838149;
		public static final int icon_maplayer_manager_gj_hl = 2130838150;
		public static final int icon_maplayer_manager_sate = 2130838151;
		public static final int icon_maplayer_manager_sate_hl = 2130838152;
		public static final int icon_maplayers_type = 2130838153;
		public static final int icon_menu_def = 2130838154;
		public static final int icon_menu_press = 2130838155;
		public static final int icon_minus = 2130838156;

		public static final int icon_mute_normal = 2130838159;
		public static final int icon_mute_on = 2130838160;

		public static final int icon_nav = 2130838167;
		public static final int icon_navi_map_gps_locked = 2130838168;
		public static final int icon_new = 2130838169;
		public static final int icon_notice_red = 2130838170;
		public static final int icon_online;
		public static final int icon_phone = 2130838172;
		public static final int icon_plus;
		public static final int icon_qq_qzon = 2130838175;
		public static final int icon_qq_share = 2130838176;
		public static final int icon_qq_share_quan = 2130838177;

		public static final int icon_refre = 2130838179;

		public static final int icon_reload = 2130838182;
		public static final int icon_roadcondition_off = 2130838183;
		public static final int icon_roadcondition_on = 2130838184;
		public static final int icon_route_btn_traffic = 2130838185;
		public static final int icon_route_btn_traffic_hl = 2130838186;
		public static final int icon_scan_add;
		public static final int icon_see_bg_pic_erro = 2130838188;
		public static final int icon_see_big_pic_def = 2130838189;
		public static final int icon_send_group;

		public static final int icon_share_def = 2130838193;
		public static final int icon_share_friend = 2130838194;
		public static final int icon_share_job = 2130838195;
		public static final int icon_share_press = 2130838196;
		public static final int icon_share_qq = 2130838197;
		public static final int icon_shift_camera = 2130838198;
		public static final int icon_shot_vcr = 2130838199;
		public static final int icon_silence_def = 2130838200;
		public static final int icon_silence_pre = 2130838201;
		public static final int icon_sms = 2130838202;
		public static final int icon_speaker_normal = 2130838203;
		public static final int icon_speaker_on = 2130838204;
		public static final int icon_star_bg = 2130838205;
		public static final int icon_star_yellow = 2130838206;
		public static final int icon_subtract;
		public static final int icon_switch_bg = 2130838209;
		public static final int icon_switch_btn_pressed = 2130838210;
		public static final int icon_switch_btn_unpressed = 2130838211;
		public static final int icon_switch_frame = 2130838212;
		public static final int icon_switch_mask = 2130838213;
		public static final int icon_tab_img = 2130838214;
		public static final int icon_task_loc = 2130838215;

		public static final int icon_user = 2130838221;
		public static final int icon_user_chat;
		public static final int icon_user_def = 2130838223;
		public static final int icon_useravatar = 2130838224;

		public static final int icon_web_refresh = 2130838226;
		public static final int icon_weixin = 2130838227;
		public static final int icon_weixin_quan = 2130838228;
		public static final int icon_wx_share = 2130838229;
		public static final int icon_wx_share_quan = 2130838230;
		public static final int item_white_grey_click = 2130838232;
		public static final int left_tab_bg = 2130838233;
		public static final int load_failed = 2130838236;
		public static final int load_succeed = 2130838237;
		public static final int location_chat = 2130838238;
		public static final int location_msg = 2130838239;

		public static final int many_line_edit_bg = 2130838241;
		public static final int menu_open_icon = 2130838242;
		public static final int mobile_photo = 2130838243;

		public static final int msg_tips = 2130838245;
		public static final int my_location_bg = 2130838246;
		public static final int normal_bg = 2130838247;
		public static final int online_dotsselect = 2130838250;
		public static final int online_dotsunselect = 2130838251;
		public static final int online_interview = 2130838252;

		public static final int photo_cancel_normal = 2130838254;
		public static final int photo_cancel_pressed = 2130838255;
		public static final int photo_cancel_selector = 2130838256;
		public static final int photo_choose_bg1 = 2130838257;
		public static final int photo_middle_normal = 2130838258;
		public static final int photo_middle_pressed = 2130838259;
		public static final int photo_middle_selector = 2130838260;
		public static final int pic_dir = 2130838261;
		public static final int pictures_no = 2130838262;
		public static final int popup = 2130838263;

		public static final int progressbar_color = 2130838265;

		public static final int publish_tab_bg = 2130838268;
		public static final int publish_tab_comment_bg = 2130838269;

		public static final int ratingbar_bg = 2130838271;
		public static final int receive_videoonline;

		public static final int refresh_black = 2130838276;

		public static final int report_bad_divider = 2130838279;
		public static final int right_click_bg = 2130838280;
		public static final int right_tab_bg = 2130838281;

		public static final int search_clear = 2130838282;
		public static final int search_clear_normal = 2130838283;
		public static final int search_clear_pressed = 2130838284;
		public static final int search_edit_bg = 2130838285;

		public static final int select_checkbox_bg = 2130838287;

		public static final int selector_bg_grey_white = 2130838290;
		public static final int selector_bg_white_grey = 2130838291;

		public static final int selector_btn_blue = 2130838293;

		public static final int send_business_card = 2130838312;
		public static final int send_resume = 2130838313;
		public static final int send_videoonline;


		public static final int shape_message_unread = 2130838326;

		public static final int shape_rectangle_it = 2130838328;

		public static final int shot_vcr_click_bg = 2130838347;
		public static final int sorlistview_search_bar_icon_normal = 2130838351;
		public static final int tab_text_color = 2130838353;
		public static final int tab_textcolor = 2130838354;
		public static final int tag_bg = 2130838355;
		public static final int tag_text_color = 2130838357;

		public static final int take_photo = 2130838358;
		public static final int take_small_video = 2130838359;
		public static final int text_def_color = 2130838360;
		public static final int textview_border = 2130838361;
		public static final int threepoint;
		public static final int title_btn_selector = 2130838364;
		public static final int top_bar_back = 2130838365;

		public static final int v2_gallery_contacts_dialog_background = 2130838394;
		public static final int v2_sortlistview_sidebar_background = 2130838395;

		public static final int voice_chat = 2130838400;
		public static final int voiceonline;
		public static final int weweima = 2130838402;
		public static final int white_bg_gray_border = 2130838405;
		public static final int zl_player_back = 2130838406;
		public static final int zl_player_click_error_selector = 2130838407;
		public static final int zl_player_click_pause_selector = 2130838408;
		public static final int zl_player_click_play_selector = 2130838409;
		public static final int zl_player_enlarge = 2130838410;
		public static final int zl_player_error_normal = 2130838411;
		public static final int zl_player_error_pressed = 2130838412;
		public static final int zl_player_loading = 2130838413;
		public static final int zl_player_loading_bg = 2130838414;
		public static final int zl_player_normal = 2130838415;
		public static final int zl_player_pause_normal = 2130838416;
		public static final int zl_player_pause_pressed = 2130838417;
		public static final int zl_player_pressed = 2130838418;
		public static final int zl_player_progress = 2130838419;
		public static final int zl_player_seek_progress = 2130838420;
		public static final int zl_player_seek_thumb = 2130838421;
		public static final int zl_player_seek_thumb_normal = 2130838422;
		public static final int zl_player_seek_thumb_pressed = 2130838423;
		public static final int zl_player_shrink = 2130838424;
		public static final int zl_player_title_bg = 2130838425;

		static {
			btn_chat_audio_selector = 2130837550;
			btn_chat_emo_selector = 2130837554;
			btn_chat_plus_selector = 2130837555;
			btn_hf_def = 2130837560;
			btn_hf_selector = 2130837561;
			btn_silence_def = 2130837600;
			btn_silence_selector = 2130837601;
			default_image = 2130837637;
			default_position = 2130837638;
			em_actionbar_camera_icon = 2130837945;
			em_empty_photo = 2130837951;
			group = 2130837967;
			ic_chat_audio_press = 2130838013;
			ic_chat_plus_press = 2130838016;
			ic_female = 2130838029;
			ic_launcher = 2130838034;
			ic_male = 2130838040;
			ic_showimg_0 = 2130838055;
			ic_voice_receive_playing = 2130838061;
			ic_voice_send_playing = 2130838065;
			icon_add_friend = 2130838085;
			icon_chat_face_click = 2130838095;
			icon_group_add = 2130838116;
			icon_group_chat = 2130838118;
			icon_online = 2130838171;
			icon_plus = 2130838173;
			icon_scan_add = 2130838187;
			icon_send_group = 2130838191;
			icon_subtract = 2130838208;
			icon_user_chat = 2130838222;
			receive_videoonline = 2130838272;
			send_videoonline = 2130838314;
			threepoint = 2130838363;
			voiceonline = 2130838401;
		}
	}

	public static final class id {
		public static final int about_version_code = 2131361843;

		public static final int add_num = 2131362439;
		public static final int alpha = 2131362366;

		public static final int as_bg = 2131362438;

		public static final int auto_focus = 2131361829;

		public static final int avatar;
		public static final int back = 2131362733;

		public static final int bg_calling_card = 2131361993;

		public static final int birthday;

		public static final int bottom_progressbar = 2131362732;
		public static final int btn_cancel = 2131362029;

		public static final int btn_change;
		public static final int btn_photo = 2131362027;
		public static final int btn_video = 2131362028;
		public static final int but_delete = 2131362026;
		public static final int button1 = 2131361908;
		public static final int button2 = 2131361909;
		public static final int button3 = 2131361910;
		public static final int button4 = 2131361911;
		public static final int center_layout = 2131362481;
		public static final int center_text = 2131362482;
		public static final int chart_face_gv = 2131362057;

		public static final int chat_wrap;

		public static final int chatting_length_iv;

		public static final int chatting_size_iv;
		public static final int chronometer;

		public static final int circle = 2131361884;
		public static final int cityName = 2131362295;
		public static final int clear_all = 2131362449;

		public static final int companySpirit;
		public static final int contactName = 2131362369;

		public static final int contactPhoto = 2131362368;

		public static final int content = 2131362281;

		public static final int content_layout = 2131362445;
		public static final int cover = 2131362730;
		public static final int createTime;
		public static final int current = 2131362725;
		public static final int decode = 2131361830;
		public static final int decode_failed = 2131361831;
		public static final int decode_succeeded = 2131361832;
		public static final int defaultPic;
		public static final int delete = 2131362014;

		public static final int dialog;

		public static final int dialog_btns = 2131362453;

		public static final int dialog_center_btn = 2131362455;
		public static final int dialog_left_btn = 2131362454;
		public static final int dialog_linear = 2131362465;
		public static final int dialog_right_btn = 2131362456;
		public static final int dialog_title = 2131362451;
		public static final int drag_imageview = 2131362290;
		public static final int drawer = 2131362710;
		public static final int encode_failed = 2131361833;
		public static final int encode_succeeded = 2131361834;

		public static final int et_num = 2131362440;
		public static final int et_text = 2131362694;
		public static final int expanlistview = 2131361892;
		public static final int face_dot = 2131362030;
		public static final int face_img = 2131362058;
		public static final int face_text = 2131362059;
		public static final int fram = 2131362413;
		public static final int fullscreen = 2131362726;
		public static final int gridView;

		public static final int gridview = 2131361841;
		public static final int groupName = 2131362257;
		public static final int handle = 2131362711;

		public static final int headPic;

		public static final int hintmsg_icon = 2131362466;
		public static final int holder = 2131362397;
		public static final int horizontal = 2131361886;
		public static final int id_0 = 2131362180;
		public static final int id_1 = 2131362175;
		public static final int id_2 = 2131362176;
		public static final int id_2d_map = 2131362701;
		public static final int id_3 = 2131362177;
		public static final int id_4 = 2131362178;
		public static final int id_5 = 2131362205;
		public static final int id_bg_layout = 2131362457;
		public static final int id_bottom_layout = 2131361853;
		public static final int id_bottom_ly = 2131361917;
		public static final int id_btn_add = 2131362233;
		public static final int id_btn_layout = 2131361974;
		public static final int id_btn_state;
		public static final int id_call_state = 2131361971;
		public static final int id_camera;
		public static final int id_capture_view = 2131361828;
		public static final int id_card_layout;

		public static final int id_chat_add;

		public static final int id_chat_content = 2131361856;

		public static final int id_chat_emo;
		public static final int id_chat_face_container;
		public static final int id_chat_head;
		public static final int id_chat_input_layout;
		public static final int id_chat_layout;
		public static final int id_chat_layout_more = 2131361880;

		public static final int id_chat_msg;
		public static final int id_chat_other = 2131361857;
		public static final int id_chat_plus_layout;
		public static final int id_chat_reset;
		public static final int id_chat_send;
		public static final int id_chat_sending;
		public static final int id_chat_status = 2131361862;
		public static final int id_chat_txt = 2131361860;
		public static final int id_chat_voice;
		public static final int id_chat_voice_btn;
		public static final int id_checkbox;
		public static final int id_choose_dir = 2131361918;
		public static final int id_chronometer = 2131361975;
		public static final int id_clear_view = 2131361798;
		public static final int id_contact;
		public static final int id_contact_layout = 2131362367;
		public static final int id_content_view = 2131361819;
		public static final int id_degreeName;
		public static final int id_delete_img = 2131362463;
		public static final int id_dialog_layout = 2131362019;
		public static final int id_dialog_pb = 2131362020;
		public static final int id_dialog_stop = 2131362021;
		public static final int id_dialog_time = 2131362025;
		public static final int id_dim_img = 2131361965;
		public static final int id_dir_item_count = 2131362431;
		public static final int id_dir_item_image = 2131362429;
		public static final int id_dir_item_name = 2131362430;
		public static final int id_dow = 2131362297;
		public static final int id_edittext = 2131362461;
		public static final int id_eidt_content = 2131362446;
		public static final int id_epCapitalName;
		public static final int id_epName;
		public static final int id_epNatureName;
		public static final int id_evaluation;
		public static final int id_eye_img = 2131362464;
		public static final int id_face_dots_container = 2131361815;
		public static final int id_face_icon = 2131362448;
		public static final int id_face_view = 2131362447;
		public static final int id_face_viewpager = 2131361816;
		public static final int id_flowlayout = 2131361808;
		public static final int id_footer_arrow = 2131361825;
		public static final int id_footer_circle = 2131361826;
		public static final int id_footer_layout = 2131361818;
		public static final int id_footer_state = 2131361824;
		public static final int id_footer_state_img = 2131361827;
		public static final int id_friend_layout;
		public static final int id_friend_tips;
		public static final int id_gj_map = 2131362703;
		public static final int id_graduateName;
		public static final int id_gridView = 2131361916;
		public static final int id_gridview = 2131361949;
		public static final int id_group_layout;
		public static final int id_group_people_layout;
		public static final int id_head_layout = 2131362165;
		public static final int id_header_arrow = 2131361820;
		public static final int id_header_circle = 2131361821;
		public static final int id_header_layout = 2131361817;
		public static final int id_header_state = 2131361822;
		public static final int id_header_state_img = 2131361823;
		public static final int id_hint_view;
		public static final int id_imageview = 2131361806;
		public static final int id_img_gridview = 2131362382;
		public static final int id_img_layout;
		public static final int id_img_show = 2131362458;
		public static final int id_img_view;
		public static final int id_item_image;
		public static final int id_item_select = 2131362085;
		public static final int id_job_layout;
		public static final int id_jobsName;
		public static final int id_label_text = 2131362709;
		public static final int id_layer_hot_img = 2131362704;
		public static final int id_layer_hot_view = 2131362705;
		public static final int id_layout_dir = 2131362428;
		public static final int id_left_btn;
		public static final int id_left_layout = 2131362162;
		public static final int id_left_right_view;
		public static final int id_line = 2131362395;
		public static final int id_line_view = 2131362357;
		public static final int id_list_dir = 2131362427;
		public static final int id_list_view = 2131361902;
		public static final int id_listmodel_contentview = 2131361813;
		public static final int id_listmodelact_layout = 2131361811;
		public static final int id_listmodelbaselayout = 2131361810;
		public static final int id_listmodellayout = 2131361809;
		public static final int id_listview;
		public static final int id_live_traffic = 2131361851;
		public static final int id_location;
		public static final int id_location_layout;
		public static final int id_log_layout = 2131362398;
		public static final int id_map_loc = 2131361847;
		public static final int id_map_right = 2131361850;
		public static final int id_map_type = 2131361849;
		public static final int id_map_type_layout = 2131362700;
		public static final int id_map_view = 2131361848;
		public static final int id_mapbaselayout = 2131361852;
		public static final int id_message;
		public static final int id_model_act_layout = 2131361802;
		public static final int id_model_base_layout = 2131361803;
		public static final int id_model_base_scroll = 2131361805;
		public static final int id_model_base_view = 2131361804;
		public static final int id_model_command_layout = 2131361801;
		public static final int id_model_layout = 2131361800;
		public static final int id_model_save_btn = 2131361807;
		public static final int id_model_status = 2131362471;
		public static final int id_msg = 2131362392;
		public static final int id_msg_tip = 2131362090;
		public static final int id_no_stice_top_layout;
		public static final int id_picture;
		public static final int id_positionName;
		public static final int id_pullToRefView = 2131361799;
		public static final int id_pulltorefreshlayout = 2131361812;
		public static final int id_ratingbar = 2131362475;
		public static final int id_recent_unread;
		public static final int id_recommend;
		public static final int id_record_canle = 2131362023;
		public static final int id_record_img = 2131362022;
		public static final int id_record_tips = 2131362024;
		public static final int id_refresh_listview = 2131361796;
		public static final int id_reload = 2131361814;
		public static final int id_resume_layout;
		public static final int id_resume_pic;
		public static final int id_right_btn;
		public static final int id_salaryName;
		public static final int id_satellite_map = 2131362702;
		public static final int id_searchLayout = 2131362093;
		public static final int id_search_contact;
		public static final int id_search_content;
		public static final int id_session_img;
		public static final int id_session_img_layout = 2131362349;
		public static final int id_session_layout;
		public static final int id_session_time;
		public static final int id_sessionhead_layout = 2131362353;
		public static final int id_shift_camera = 2131361973;
		public static final int id_show_tv_layout = 2131362416;
		public static final int id_simple_layout = 2131362419;
		public static final int id_start_voice = 2131362489;
		public static final int id_stick_top_layout;
		public static final int id_stickynavlayout_innerscrollview = 2131361797;
		public static final int id_stickynavlayout_topview = 2131361793;
		public static final int id_text_layout = 2131362696;
		public static final int id_textview = 2131362462;
		public static final int id_time_view;
		public static final int id_tips = 2131362695;
		public static final int id_tips_img = 2131362459;
		public static final int id_total_count = 2131361919;
		public static final int id_tv_content = 2131362418;
		public static final int id_tv_hint = 2131362460;
		public static final int id_tv_left = 2131362442;
		public static final int id_tv_right = 2131362443;
		public static final int id_tv_title = 2131362417;
		public static final int id_user_bynamic = 2131362492;
		public static final int id_user_layout = 2131361968;
		public static final int id_user_name;
		public static final int id_verify_please = 2131361985;
		public static final int id_video = 2131362235;
		public static final int id_video_layout;
		public static final int id_video_view;
		public static final int id_view = 2131362488;
		public static final int id_viewpage_indicator = 2131361794;
		public static final int id_viewpager_layout = 2131361795;
		public static final int id_voice_layout;
		public static final int id_voice_play_img;
		public static final int id_voice_play_time;
		public static final int id_webview_close = 2131361982;
		public static final int id_webview_home = 2131361983;
		public static final int id_webview_left = 2131361979;
		public static final int id_webview_right = 2131361980;
		public static final int id_webview_share = 2131361981;
		public static final int id_workPositionName;
		public static final int id_workYearsName;
		public static final int id_workingPositionName;

		public static final int imageView;

		public static final int imageview_calling_card = 2131361996;

		public static final int imagetext_view_imageView = 2131362155;
		public static final int imagetext_view_textView = 2131362156;

		public static final int img_0 = 2131362383;

		public static final int img_1 = 2131362384;

		public static final int img_2 = 2131362385;

		public static final int img_3 = 2131362386;

		public static final int img_4 = 2131362387;

		public static final int img_5 = 2131362388;

		public static final int img_6 = 2131362389;

		public static final int img_7 = 2131362390;

		public static final int img_8 = 2131362391;

		public static final int industryName = 2131362172;

		public static final int industry_view;

		public static final int item_tab_menu = 2131362422;

		public static final int item_tab_menu_layout = 2131362421;

		public static final int iv_icon = 2131362100;

		public static final int iv_industry;

		public static final int iv_listview_header_arrow = 2131362432;

		public static final int iv_next = 2131362697;

		public static final int iv_resume_industry;

		public static final int iv_sex;

		public static final int iv_show_img = 2131362410;

		public static final int jcvideoplayer = 2131362722;

		public static final int job_view = 2131362206;

		public static final int lastOrgLayout;

		public static final int lastOrgName;

		public static final int launch_product_query = 2131361835;

		public static final int layout_bottom = 2131362724;

		public static final int layout_list = 2131361904;

		public static final int layout_top = 2131362727;

		public static final int left_bottom = 2131361888;

		public static final int left_iv = 2131362485;

		public static final int left_layout = 2131362484;

		public static final int left_top = 2131361889;

		public static final int line_view = 2131362708;

		public static final int listview = 2131361893;

		public static final int ll_chat_add_container = 2131362234;

		public static final int ll_popup = 2131362534;

		public static final int ll_random = 2131362551;

		public static final int loading = 2131362728;

		public static final int local_surface;

		public static final int logMsg = 2131362400;

		public static final int logTag = 2131362399;

		public static final int mVideoView;

		public static final int map = 2131361992;

		public static final int marketNo = 2131362161;

		public static final int message = 2131362452;

		public static final int minus_num = 2131362441;

		public static final int model_btn = 2131362444;

		public static final int model_text;

		public static final int movieRecorderView = 2131362678;

		public static final int nick;

		public static final int nickName;

		public static final int numPage = 2131361964;

		public static final int opposite_surface;

		public static final int pagerview = 2131361963;

		public static final int pb_listview_header = 2131362433;

		public static final int phoneNumber = 2131362370;

		public static final int photoview = 2131362414;

		public static final int pic = 2131362420;

		public static final int picUrl;

		public static final int pic_layout = 2131362707;

		public static final int pic_wen_layout = 2131362706;

		public static final int popupwindow_calendar = 2131362538;

		public static final int popupwindow_calendar_bt_enter = 2131362539;

		public static final int popupwindow_calendar_last_month = 2131362535;

		public static final int popupwindow_calendar_month = 2131362536;

		public static final int popupwindow_calendar_next_month = 2131362537;

		public static final int positionName = 2131362169;

		public static final int preview_view = 2131361845;

		public static final int progress = 2131362415;

		public static final int progressBar = 2131362491;

		public static final int pullDown = 2131362472;

		public static final int pullDownMsg = 2131362473;

		public static final int pullDownsensing = 2131362474;

		public static final int pulldown = 2131361894;

		public static final int quit = 2131361836;

		public static final int rb_button_1 = 2131361944;
		public static final int rb_button_2 = 2131361945;
		public static final int rb_button_3 = 2131361946;
		public static final int rb_button_4 = 2131361947;
		public static final int rb_button_5 = 2131361948;

		public static final int recorder_start;

		public static final int recorder_stop;

		public static final int restart_preview = 2131361837;

		public static final int return_scan_result = 2131361838;

		public static final int rg_group = 2131361943;

		public static final int right_bottom = 2131361890;

		public static final int right_iv = 2131362487;

		public static final int right_layout = 2131362486;

		public static final int right_letter;

		public static final int right_top = 2131361891;

		public static final int root_layout;

		public static final int round = 2131361885;

		public static final int search_book_contents_failed = 2131361839;

		public static final int search_book_contents_succeeded = 2131361840;

		public static final int searchedittext;

		public static final int select = 2131361895;

		public static final int sessionMsg = 2131362356;

		public static final int sessionName = 2131362354;

		public static final int share_job;

		public static final int share_resume;

		public static final int share_view;

		public static final int shoot_button = 2131362679;

		public static final int signat;

		public static final int size = 2131362296;

		public static final int split = 2131361844;

		public static final int start = 2131362729;

		public static final int surface_container = 2131362723;

		public static final int surfaceview = 2131362490;

		public static final int switch_btn;

		public static final int text = 2131361896;

		public static final int textView = 2131362533;

		public static final int textview_content_calling_card = 2131361994;

		public static final int textview_label_calling_card = 2131361995;

		public static final int textview_tag_item = 2131362318;

		public static final int thumb = 2131362731;

		public static final int title = 2131362035;
		public static final int titleLayout = 2131362450;
		public static final int title_listView = 2131362642;
		public static final int title_textView_popupwindow = 2131362423;
		public static final int topbar_layout = 2131362480;
		public static final int topbar_progress = 2131362483;

		public static final int topbarview;

		public static final int total = 2131362409;

		public static final int tv_edage = 2131361927;

		public static final int tv_empty = 2131362685;

		public static final int tv_extend = 2131362168;

		public static final int tv_hintmsg = 2131362467;

		public static final int tv_introduce = 2131362687;

		public static final int tv_label = 2131362693;

		public static final int tv_line = 2131362479;

		public static final int tv_line_indicator = 2131362692;

		public static final int tv_listview_header_last_update_time = 2131362435;

		public static final int tv_listview_header_state = 2131362434;

		public static final int tv_scan_qr_code = 2131362218;

		public static final int tv_skill_0 = 2131362200;

		public static final int tv_skill_1 = 2131362201;

		public static final int tv_skill_2 = 2131362202;

		public static final int tv_summary = 2131362686;

		public static final int tv_text = 2131362478;

		public static final int tv_title = 2131362698;

		public static final int tv_value = 2131362684;

		public static final int tv_vip = 2131362167;

		public static final int userName;

		public static final int userStatusName = 2131362174;

		public static final int userTypeName;

		public static final int vertical = 2131361887;

		public static final int video_data_area = 2131362049;

		public static final int video_icon;

		public static final int view_content = 2131362396;
		public static final int viewfinder_view = 2131361846;
		public static final int webView = 2131361978;
		public static final int webView_Progress = 2131361977;
		public static final int webview = 2131361842;
		static {
			avatar = 2131361969;
			birthday = 2131362189;
			btn_change = 2131362552;
			chat_wrap = 2131362077;
			chatting_length_iv = 2131362051;
			chatting_size_iv = 2131362050;
			chronometer = 2131362054;
			companySpirit = 2131362192;
			createTime = 2131362207;
			defaultPic = 2131362188;
			dialog = 2131361906;
			gridView = 2131361976;
			headPic = 2131362163;

			id_btn_state = 2131362280;
			id_camera = 2131362238;
			id_card_layout = 2131361871;
			id_chat_add = 2131361875;
			id_chat_emo = 2131361876;
			id_chat_face_container = 2131361881;
			id_chat_head = 2131361855;
			id_chat_input_layout = 2131362680;
			id_chat_layout = 2131361854;
			id_chat_msg = 2131361877;
			id_chat_plus_layout = 2131361883;
			id_chat_reset = 2131361859;
			id_chat_send = 2131361879;
			id_chat_sending = 2131361858;
			id_chat_voice = 2131361878;
			id_chat_voice_btn = 2131361882;
			id_checkbox = 2131362343;
			id_contact = 2131362217;
			id_degreeName = 2131362186;
			id_epCapitalName = 2131362191;
			id_epName = 2131362187;
			id_epNatureName = 2131362190;
			id_evaluation = 2131362203;
			id_friend_layout = 2131361903;
			id_friend_tips = 2131362277;
			id_graduateName = 2131362199;
			id_group_layout = 2131362282;
			id_group_people_layout = 2131362283;
			id_hint_view = 2131361874;
			id_img_layout = 2131361866;
			id_img_view = 2131361867;
			id_item_image = 2131362084;
			id_job_layout = 2131361872;
			id_jobsName = 2131362182;
			id_left_btn = 2131362469;
			id_left_right_view = 2131362468;
			id_listview = 2131361905;
			id_location = 2131362236;
			id_location_layout = 2131361870;
			id_message = 2131361861;
			id_no_stice_top_layout = 2131362348;
			id_picture = 2131362237;
			id_positionName = 2131362197;
			id_recent_unread = 2131362351;
			id_recommend = 2131362216;
			id_resume_layout = 2131361873;
			id_resume_pic = 2131362194;
			id_right_btn = 2131362470;
			id_salaryName = 2131362183;
			id_search_contact = 2131362103;
			id_search_content = 2131362157;
			id_session_img = 2131362350;
			id_session_layout = 2131362346;
			id_session_time = 2131362352;
			id_stick_top_layout = 2131362347;
			id_time_view = 2131362179;
			id_user_name = 2131362195;
			id_video_layout = 2131361868;
			id_video_view = 2131361869;
			id_voice_layout = 2131361863;
			id_voice_play_img = 2131361864;
			id_voice_play_time = 2131361865;
			id_workPositionName = 2131362198;
			id_workYearsName = 2131362185;
			id_workingPositionName = 2131362184;
			imageView = 2131362047;
			industry_view = 2131362171;
			iv_industry = 2131362181;
			iv_resume_industry = 2131362196;
			iv_sex = 2131362166;
			lastOrgLayout = 2131362355;
			lastOrgName = 2131362170;
			local_surface = 2131361972;
			mVideoView = 2131362052;
			model_text = 2131362477;
			nick = 2131361970;
			nickName = 2131362278;
			opposite_surface = 2131361967;

			picUrl = 2131362224;
			recorder_start = 2131362055;
			recorder_stop = 2131362056;
			right_letter = 2131361907;
			root_layout = 2131361966;
			searchedittext = 2131362046;
			share_job = 2131362193;
			share_resume = 2131362204;
			share_view = 2131362164;
			signat = 2131362173;
			switch_btn = 2131362053;
			topbarview = 2131361792;
			userName = 2131362045;
			userTypeName = 2131362279;
			video_icon = 2131362048;
		}
	}

	public static final class integer {
		public static final int abc_max_action_buttons = 2131427331;
		public static final int anim_btn_click_enter_duration = 2131427332;
		public static final int anim_btn_click_exit_duration = 2131427333;
		public static final int anim_dialog_from_center_enter_duration = 2131427334;
		public static final int anim_dialog_from_center_exit_duration = 2131427335;
		public static final int config_slideAnimTime = 2131427330;
		public static final int splash_duration = 2131427328;
		public static final int start_experience_duration = 2131427329;
	}

	public static final class layout {
		public static final int act_chat = 2130903041;
		public static final int act_del_group;
		public static final int act_main = 2130903043;
		public static final int act_select_friend;
		public static final int activity_capture = 2130903045;

		public static final int activity_contact = 2130903047;

		public static final int activity_img_select = 2130903050;

		public static final int activity_list_model = 2130903052;

		public static final int activity_map = 2130903054;

		public static final int activity_map_model = 2130903055;

		public static final int activity_model = 2130903056;
		public static final int activity_report_bad = 2130903060;

		public static final int activity_showpicture = 2130903063;

		public static final int activity_twodimcode = 2130903065;
		public static final int activity_video_call;

		public static final int activity_voice_call;

		public static final int activity_web_view = 2130903069;
		public static final int add_friend_layout = 2130903071;
		public static final int basicmap_activity = 2130903074;

		public static final int calling_card = 2130903075;

		public static final int center_layout = 2130903076;

		public static final int create_group = 2130903085;

		public static final int custom_view_pager = 2130903086;
		public static final int dialog_manager_chat = 2130903090;
		public static final int dialog_upload_pic = 2130903091;
		public static final int dot_imageview = 2130903092;
		public static final int ease_commom_back_btn = 2130903093;
		public static final int edittext_search;
		public static final int em_choose_griditem;
		public static final int em_image_grid_fragment;
		public static final int em_recorder_activity;
		public static final int face_gridview = 2130903113;
		public static final int face_image = 2130903114;
		public static final int frag_contacts = 2130903119;
		public static final int frag_session = 2130903120;
		public static final int fragment_friend;
		public static final int fragment_msg = 2130903122;
		public static final int grid_item = 2130903124;
		public static final int header_search_view = 2130903138;
		public static final int image_textview = 2130903143;
		public static final int inc_search_view_btn = 2130903144;
		public static final int include_capture = 2130903146;
		public static final int include_chat_card_receive = 2130903147;
		public static final int include_chat_card_send = 2130903148;
		public static final int include_chat_content_receive = 2130903149;
		public static final int include_chat_content_send = 2130903150;
		public static final int include_chat_face_container = 2130903151;
		public static final int include_chat_item_time = 2130903152;
		public static final int include_chat_receive_job = 2130903153;
		public static final int include_chat_receive_resume = 2130903154;
		public static final int include_chat_send_job = 2130903155;
		public static final int include_chat_send_resume = 2130903156;
		public static final int include_friend_layout;
		public static final int include_friend_req_header;
		public static final int include_layout_add = 2130903170;
		public static final int include_layout_chat_plus = 2130903171;
		public static final int include_req_se_view;
		public static final int include_search_textview = 2130903176;
		public static final int include_search_view = 2130903177;

		public static final int include_topbar;
		public static final int item_adapter_dync_img;
		public static final int item_adapter_friend;
		public static final int item_adapter_friend_req = 2130903200;
		public static final int item_adapter_group = 2130903201;
		public static final int item_adapter_group_people;
		public static final int item_adapter_offline = 2130903209;
		public static final int item_adapter_people_view = 2130903210;
		public static final int item_adapter_phone_contact = 2130903216;
		public static final int item_adapter_random_contact = 2130903219;
		public static final int item_adapter_select_friend;
		public static final int item_adapter_session = 2130903238;
		public static final int item_chat_receive;
		public static final int item_chat_send;
		public static final int item_contact_layout = 2130903249;
		public static final int item_imageview = 2130903251;
		public static final int item_img_layout = 2130903252;
		public static final int item_indicator_tabs = 2130903253;
		public static final int item_list_simp_text = 2130903257;
		public static final int item_listview_delete_slide_view_merge = 2130903258;
		public static final int item_log_msg = 2130903259;
		public static final int item_search_location = 2130903262;

		public static final int item_shape_img = 2130903263;
		public static final int item_show_picture = 2130903265;
		public static final int item_show_tv = 2130903266;
		public static final int item_simple = 2130903267;
		public static final int item_simple_grid = 2130903268;
		public static final int item_simple_text = 2130903269;
		public static final int item_tab_menu = 2130903270;
		public static final int item_titlepopupwindow = 2130903271;
		public static final int item_titlepopupwindow_notice = 2130903272;
		public static final int item_titlepopupwindow_siple = 2130903273;
		public static final int list_dir = 2130903276;

		public static final int list_dir_item = 2130903277;
		public static final int listview_footer = 2130903278;
		public static final int listview_header = 2130903279;

		public static final int model_as_edit = 2130903281;

		public static final int model_bottom_layout = 2130903282;
		public static final int model_button = 2130903283;
		public static final int model_clear_edit = 2130903284;
		public static final int model_dialog = 2130903285;
		public static final int model_edittext = 2130903286;
		public static final int model_footer_view = 2130903287;
		public static final int model_header_view = 2130903288;
		public static final int model_hintmsg_dialog = 2130903289;
		public static final int model_left_right;
		public static final int model_msg_top = 2130903291;

		public static final int model_notice_tv = 2130903292;

		public static final int model_pulldown = 2130903294;
		public static final int model_ratingbar = 2130903295;

		public static final int model_tag_layout = 2130903296;

		public static final int model_tag_tv = 2130903297;
		public static final int model_text;
		public static final int model_textview_line = 2130903299;
		public static final int model_top_bar = 2130903300;
		public static final int model_voice_mom = 2130903301;
		public static final int movie_recorder_view = 2130903302;
		public static final int my_business_card = 2130903303;
		public static final int pomenu_item = 2130903315;
		public static final int popupwindow_calendar = 2130903316;
		public static final int random_bottom = 2130903320;

		public static final int tag_item = 2130903340;
		public static final int tagflowlayout = 2130903341;

		public static final int title_popupwindow_listview = 2130903347;

		public static final int video_record = 2130903355;
		public static final int view_chat_input;
		public static final int view_empty_text = 2130903358;

		public static final int view_empty_vcr = 2130903359;

		public static final int view_indicator_tabs = 2130903362;
		public static final int view_label_edit = 2130903364;

		public static final int view_label_edit_under_line = 2130903365;

		public static final int view_label_image_text = 2130903366;

		public static final int view_label_img = 2130903367;

		public static final int view_label_switce = 2130903368;
		public static final int view_label_text = 2130903369;

		public static final int view_label_text_area = 2130903370;

		public static final int view_label_title = 2130903371;

		public static final int view_map_model = 2130903374;

		public static final int view_map_setting = 2130903375;
		public static final int view_new_dync;

		public static final int view_no_data = 2130903377;
		public static final int view_pager_model = 2130903378;
		public static final int view_shot_vcr = 2130903379;
		public static final int view_slidingdrawer_list = 2130903380;

		public static final int zl_activity_fullscreen = 2130903388;
		public static final int zl_layout_base = 2130903389;
		public static final int zl_layout_standard = 2130903390;
		static {
			act_del_group = 2130903042;
			act_select_friend = 2130903044;
			activity_video_call = 2130903066;
			activity_voice_call = 2130903068;
			edittext_search = 2130903108;
			em_choose_griditem = 2130903109;
			em_image_grid_fragment = 2130903110;
			em_recorder_activity = 2130903111;
			fragment_friend = 2130903121;
			include_friend_layout = 2130903161;
			include_friend_req_header = 2130903162;
			include_req_se_view = 2130903175;

			include_topbar = 2130903179;
			item_adapter_dync_img = 2130903197;
			item_adapter_friend = 2130903199;

			item_adapter_group_people = 2130903202;

			item_adapter_select_friend = 2130903235;

			item_chat_receive = 2130903247;
			item_chat_send = 2130903248;
			model_left_right = 2130903290;

			model_text = 2130903298;
			view_chat_input = 2130903356;
			view_new_dync = 2130903376;
		}
	}

	public static final class raw {
		public static final int add_friend;
		public static final int beep = 2131034121;
		public static final int chat_model;
		public static final int create_group;
		public static final int del_group_model;
		public static final int em_outgoing;
		public static final int emoj = 2131034173;
		public static final int friend_model = 2131034176;
		public static final int friend_req_model;
		public static final int group_detail;
		public static final int group_model = 2131034179;
		public static final int group_name;
		public static final int group_nick;
		public static final int group_people;
		public static final int im_extend;
		public static final int job_interaction_listmodel;
		public static final int location = 2131034188;
		public static final int model = 2131034189;
		public static final int navigation = 2131034205;
		public static final int notify;
		public static final int offline = 2131034208;
		public static final int phone_contact_model = 2131034211;
		public static final int random_contact_model;
		public static final int report_model = 2131034230;
		public static final int resume_interaction_listmodel;
		public static final int search_user;
		public static final int search_user_model = 2131034240;
		public static final int sel_friend_model;
		public static final int session_model;
		public static final int sub_model = 2131034250;
		public static final int test = 2131034252;
		public static final int update_remark;
		public static final int user_business_card_model;
		public static final int workplace_remind_message_listmodel;
		static {
			add_friend = 2131034112;
			chat_model = 2131034124;
			create_group = 2131034134;
			del_group_model = 2131034139;
			em_outgoing = 2131034172;
			friend_req_model = 2131034177;
			group_detail = 2131034178;
			group_name = 2131034180;
			group_nick = 2131034181;
			group_people = 2131034182;
			im_extend = 2131034183;
			job_interaction_listmodel = 2131034186;
			notify = 2131034207;
			random_contact_model = 2131034220;
			resume_interaction_listmodel = 2131034232;
			search_user = 2131034239;
			sel_friend_model = 2131034241;
			session_model = 2131034244;
			update_remark = 2131034255;
			user_business_card_model = 2131034256;
			workplace_remind_message_listmodel = 2131034261;
		}
	}

	public static final class string {
		public static final int APPIMGURL = 2131165243;
		public static final int Add_a_button_was_clicked = 2131165475;
		public static final int Add_a_friend = 2131165415;
		public static final int Add_group_members_fail = 2131165468;
		public static final int Agree_with_failure = 2131165544;
		public static final int Agreed_to_your_group_chat_application = 2131165499;
		public static final int Application_and_notify = 2131165355;
		public static final int Apply_to_the_group_of = 2131165536;
		public static final int Are_agree_with = 2131165540;

		public static final int Are_connected_to_each_other;

		public static final int Are_logged_out = 2131165516;
		public static final int Are_moving_to_blacklist = 2131165464;
		public static final int Are_refuse_with = 2131165541;
		public static final int Are_removed = 2131165477;
		public static final int BQLQUERY = 2131165235;
		public static final int CacheFile = 2131165246;
		public static final int Cant_chat_with_yourself = 2131165448;
		public static final int Change_the_group_name = 2131165552;
		public static final int Confirm_password_cannot_be_empty = 2131165508;

		public static final int Connection_failure;
		public static final int Current_version = 2131165366;

		public static final int Delete_failed = 2131165450;
		public static final int Delete_the_contact = 2131165550;
		public static final int Did_not_download = 2131165533;
		public static final int Dissolve_group_chat_tofail = 2131165467;
		public static final int Download_the_pictures = 2131165517;
		public static final int Download_the_pictures_new = 2131165518;
		public static final int Empty_the_chat_record = 2131165381;
		public static final int Exit_the_group_chat = 2131165407;
		public static final int Exit_the_group_chat_failure = 2131165466;

		public static final int FILEROOT;
		public static final int Failed_to_create_groups = 2131165504;
		public static final int Failed_to_download_file = 2131165519;
		public static final int Failed_to_get_group_chat_information = 2131165479;
		public static final int Failed_to_join_the_group_chat = 2131165484;
		public static final int File_does_not_exist = 2131165437;

		public static final int Group_chat = 2131165403;
		public static final int Group_chat_information = 2131165385;
		public static final int Group_chat_profile = 2131165374;
		public static final int Group_name_cannot_be_empty = 2131165502;
		public static final int Group_of_Lord = 2131165386;

		public static final int Hands_free = 2131165396;
		public static final int Has_agreed_to = 2131165538;
		public static final int Has_agreed_to_your_friend_request = 2131165534;

		public static final int Has_been_cancelled;
		public static final int Has_refused_to = 2131165539;
		public static final int Have_downloaded = 2131165532;

		public static final int ImageFile = 2131165250;
		public static final int In_the_call = 2131165524;

		public static final int Into_the_blacklist = 2131165531;
		public static final int Introduction = 2131165387;
		public static final int Invite_you_to_join_a_group_chat = 2131165498;
		public static final int Is_download_voice_click_later = 2131165546;
		public static final int Is_landing = 2131165490;
		public static final int Is_moved_into_blacklist = 2131165451;
		public static final int Is_not_yet_connected_to_the_server;
		public static final int Is_sending_a_request = 2131165480;
		public static final int Is_the_registered = 2131165510;
		public static final int Is_to_create_a_group_chat = 2131165503;
		public static final int Is_unblock = 2131165469;
		public static final int Join_the_group_chat = 2131165483;

		public static final int Log_Upload_failed = 2131165453;
		public static final int Log_uploaded_successfully = 2131165452;
		public static final int Login_failed = 2131165493;
		public static final int Logoff_notification = 2131165500;

		public static final int Making_sure_your_location = 2131165419;

		public static final int Modify_the_group_name_successful = 2131165462;
		public static final int Move_into_blacklist_failure = 2131165445;
		public static final int Move_into_blacklist_success = 2131165444;
		public static final int Move_into_the_blacklist_new = 2131165551;

		public static final int Network_error = 2131165418;

		public static final int Not_Set = 2131165367;
		public static final int Open_group_chat = 2131165377;
		public static final int Open_group_members_invited = 2131165376;
		public static final int Open_the_equipment_failure;
		public static final int PICTURE_PATH = 2131165230;
		public static final int Password_cannot_be_empty = 2131165488;
		public static final int Please_enter_a_username = 2131165405;
		public static final int QQAPPID = 2131165244;
		public static final int Recording_without_permission = 2131165441;
		public static final int Refuse_with_failure = 2131165545;

		public static final int Refused;
		public static final int Registered_successfully = 2131165511;
		public static final int Registration_failed = 2131165515;
		public static final int Remove_the_notification = 2131165501;
		public static final int Removed_from_the_failure = 2131165422;
		public static final int Request_add_buddy_failure = 2131165417;
		public static final int Request_to_add_you_as_a_friend = 2131165535;
		public static final int Request_to_join = 2131165481;

		public static final int Select_the_contact = 2131165384;

		public static final int Send_the_following_pictures = 2131165547;
		public static final int Send_voice_need_sdcard_support = 2131165440;

		public static final int Shielding_of_the_message = 2131165382;

		public static final int Sync_Groups_From_Server = 2131165553;
		public static final int The_delete_button_is_clicked = 2131165474;
		public static final int The_file_is_not_greater_than_10_m = 2131165438;
		public static final int The_new_group_chat = 2131165369;

		public static final int The_other_is_hang_up;

		public static final int The_other_is_not_online = 2131165427;
		public static final int The_other_is_on_the_phone = 2131165428;
		public static final int The_other_is_on_the_phone_please;
		public static final int The_other_party_did_not_answer;
		public static final int The_other_party_did_not_answer_new = 2131165530;

		public static final int The_other_party_has_refused_to = 2131165426;
		public static final int The_other_party_is_not_online;
		public static final int The_other_party_refused_to_accept;
		public static final int The_recording_time_is_too_short = 2131165442;
		public static final int The_video_to_start;

		public static final int This_user_is_already_your_friend = 2131165414;
		public static final int To_join_the_chat = 2131165388;

		public static final int Two_input_password = 2131165509;

		public static final int UPDATEAPK = 2131165251;

		public static final int Upload_the_log = 2131165368;
		public static final int User_already_exists = 2131165513;
		public static final int User_name_cannot_be_empty = 2131165487;
		public static final int Version_number_is_wrong = 2131165520;

		public static final int Video_footage;
		public static final int WEIXINAPPID = 2131165245;
		public static final int Whether_the_public = 2131165375;

		public static final int Whether_to_empty_all_chats = 2131165439;

		public static final int Whether_to_send;
		public static final int accept_join_group = 2131165408;

		public static final int action_settings = 2131165190;

		public static final int adaptive_video_encode = 2131165566;
		public static final int add_friend = 2131165360;
		public static final int add_public_chat_room = 2131165371;
		public static final int add_public_group_chat = 2131165370;
		public static final int address_book = 2131165352;
		public static final int agree = 2131165401;
		public static final int all_members = 2131165412;
		public static final int answer = 2131165398;
		public static final int app_name = 2131165184;
		public static final int app_slogon = 2131165269;
		public static final int are_empty_group_of_news = 2131165459;
		public static final int at_your_in_group = 2131165410;
		public static final int attach_file = 2131165281;
		public static final int attach_location = 2131165279;
		public static final int attach_picture = 2131165277;
		public static final int attach_smile = 2131165276;
		public static final int attach_take_pic = 2131165278;
		public static final int attach_video = 2131165280;
		public static final int attach_video_call = 2131165283;
		public static final int attach_voice_call = 2131165282;
		public static final int auto_accept_group_invitation = 2131165565;
		public static final int back = 2131165272;
		public static final int be_removing = 2131165423;
		public static final int being_added = 2131165456;
		public static final int black_item = 2131165362;
		public static final int blacklist = 2131165379;
		public static final int book_black = 2131165348;

		public static final int bus_search = 2131165238;
		public static final int button_add = 2131165327;
		public static final int button_cancel = 2131165324;
		public static final int button_logout = 2131165301;
		public static final int button_pushtotalk = 2131165274;
		public static final int button_save = 2131165325;
		public static final int button_search = 2131165326;
		public static final int button_send = 2131165275;
		public static final int button_uploadlog = 2131165302;
		public static final int call_duration = 2131165424;

		public static final int call_option = 2131165365;
		public static final int call_version_inconsistent;
		public static final int can_not_connect_chat_server_connection = 2131165496;
		public static final int cancel;
		public static final int cant_find_pictures = 2131165436;
		public static final int capture_image = 2131165314;

		public static final int car_search = 2131165239;
		public static final int change_the_group_name_failed_please = 2131165463;
		public static final int chat_room = 2131165359;
		public static final int chatroom_allow_owner_leave = 2131165563;
		public static final int chatset = 2131165346;
		public static final int chatting_is_dissolution = 2131165458;
		public static final int clear_all_records = 2131165308;
		public static final int clear_records = 2131165307;
		public static final int confirm_forward_to = 2131165332;
		public static final int confirm_resend = 2131165296;
		public static final int confirm_the_members = 2131165478;
		public static final int confirmpassword = 2131165393;
		public static final int connect_conflict = 2131165338;
		public static final int connect_failuer_toast = 2131165297;
		public static final int copy = 2131165299;
		public static final int copy_message = 2131165291;
		public static final int date = 2131165221;
		public static final int datetime = 2131165220;
		public static final int db_extend = 2131165254;
		public static final int db_name = 2131165185;
		public static final int db_packnames = 2131165187;
		public static final int db_version = 2131165186;
		public static final int delete = 2131165294;
		public static final int delete_contact = 2131165605;
		public static final int delete_conversation = 2131165290;
		public static final int delete_conversation_messages = 2131165289;
		public static final int delete_message = 2131165288;
		public static final int delete_msg_when_exit_group = 2131165564;
		public static final int delete_video = 2131165293;
		public static final int delete_voice = 2131165292;
		public static final int deleting = 2131165449;
		public static final int diagnose = 2131165363;
		public static final int did_not_answer;
		public static final int direct_call = 2131165542;
		public static final int dismiss_group = 2131165383;
		public static final int dissolution_group_hint = 2131165336;
		public static final int dl_cancel = 2131165590;
		public static final int dl_msg_local_upload = 2131165585;
		public static final int dl_msg_take_photo = 2131165586;
		public static final int dl_ok = 2131165589;
		public static final int dl_title_upload_photo = 2131165584;
		public static final int dl_update_nick = 2131165592;
		public static final int dl_update_photo = 2131165593;
		public static final int dl_waiting = 2131165594;
		public static final int downloadUrl = 2131165252;
		public static final int downwaiting = 2131165394;

		public static final int dynamic_expression = 2131165323;
		public static final int el_reg = 2131165224;
		public static final int em_user_remove = 2131165339;
		public static final int emojicon_test_name = 2131165411;
		public static final int error_send_invalid_content = 2131165574;
		public static final int error_send_not_in_the_group = 2131165575;
		public static final int exit_group = 2131165337;
		public static final int exit_group_hint = 2131165335;
		public static final int expression = 2131165421;
		public static final int failed_to_load_data = 2131165577;
		public static final int failed_to_move_into = 2131165465;
		public static final int file = 2131165319;
		public static final int forward = 2131165300;
		public static final int get_failed_please_check = 2131165454;
		public static final int gorup_not_found = 2131165560;
		public static final int gravity_center = 2131165248;
		public static final int gravity_left = 2131165247;
		public static final int gravity_right = 2131165249;
		public static final int group_chat = 2131165358;
		public static final int group_id = 2131165568;
		public static final int group_is_blocked = 2131165471;
		public static final int group_name = 2131165373;
		public static final int group_nick = 2131165600;
		public static final int group_not_existed = 2131165572;
		public static final int group_not_found = 2131165372;
		public static final int group_of_shielding = 2131165472;
		public static final int group_owner = 2131165601;
		public static final int group_search_failed = 2131165573;
		public static final int hang_up;
		public static final int hanging_up;
		public static final int have_connected_with;
		public static final int have_you_removed = 2131165495;
		public static final int hello_world = 2131165189;

		public static final int hint_user_et = 2131165228;
		public static final int http_reg = 2131165223;
		public static final int illegal_user_name = 2131165580;
		public static final int im_sidnxi = 2131165607;
		public static final int input_comment_content_txt = 2131165610;
		public static final int input_content_txt = 2131165609;
		public static final int input_end_location = 2131165237;

		public static final int input_new_nick_hint = 2131165570;
		public static final int input_phone_nick = 2131165612;

		public static final int input_search_address = 2131165232;
		public static final int input_start_location = 2131165236;
		public static final int invite_join_group = 2131165537;

		public static final int is_down_please_wait = 2131165406;
		public static final int is_modify_the_group_name = 2131165461;
		public static final int is_quit_the_group_chat = 2131165457;
		public static final int join_need_owner_approval = 2131165378;
		public static final int join_public_group = 2131165562;
		public static final int list_is_for = 2131165491;

		public static final int live_traffic = 2131165268;
		public static final int load_fail = 2131165264;
		public static final int load_succeed = 2131165263;
		public static final int loading = 2131165262;
		public static final int loading_more = 2131165606;
		public static final int location_chat = 2131165618;
		public static final int location_message = 2131165310;
		public static final int location_prefix = 2131165316;
		public static final int location_recv = 2131165309;
		public static final int login = 2131165389;
		public static final int login_failure_failed = 2131165492;
		public static final int logout = 2131165333;

		public static final int logout_hint = 2131165334;
		public static final int map_type = 2131165267;
		public static final int messages_are_empty = 2131165460;
		public static final int mobile_photo = 2131165617;
		public static final int move_out_backlist = 2131165569;
		public static final int move_up_to_cancel = 2131165285;
		public static final int mute = 2131165395;
		public static final int nav_search = 2131165241;
		public static final int near_task = 2131165229;
		public static final int network_anomalies = 2131165512;
		public static final int network_isnot_available = 2131165329;
		public static final int network_unavailable = 2131165298;
		public static final int network_unstable;
		public static final int new_txt = 2131165608;
		public static final int newchat = 2131165400;
		public static final int newnotify = 2131165343;
		public static final int next_result = 2131165234;
		public static final int nickname = 2131165583;
		public static final int nickname_description = 2131165357;
		public static final int no_call_data;
		public static final int no_more_messages = 2131165561;
		public static final int none = 2131165191;
		public static final int not_add_myself = 2131165413;
		public static final int not_connect_to_server;
		public static final int not_delete_myself = 2131165476;
		public static final int not_download = 2131165404;
		public static final int notify = 2131165342;
		public static final int now_refresh_list = 2131165354;
		public static final int number = 2131165215;
		public static final int numberDecimal = 2131165217;
		public static final int numberPassword = 2131165218;
		public static final int numberSigned = 2131165216;
		public static final int offline_call_push = 2131165567;
		public static final int ok;
		public static final int online_interview = 2131165620;
		public static final int password = 2131165391;

		public static final int pay_hint_text = 2131165227;

		public static final int people = 2131165455;
		public static final int phone = 2131165219;
		public static final int picture = 2131165317;
		public static final int please_check = 2131165420;
		public static final int please_set_the_current = 2131165489;
		public static final int prompt;
		public static final int pull_to_refresh = 2131165255;
		public static final int pullup_to_load = 2131165260;
		public static final int push_nick = 2131165364;
		public static final int receive_the_passthrough = 2131165494;
		public static final int recoding_fail = 2131165330;
		public static final int recommend_person = 2131165613;
		public static final int record_finish_toast = 2131165315;
		public static final int recording_video = 2131165311;
		public static final int refresh_fail = 2131165259;
		public static final int refresh_succeed = 2131165258;
		public static final int refreshing = 2131165257;
		public static final int refreshing_group_list = 2131165576;
		public static final int refuse = 2131165402;
		public static final int refuse_join_group = 2131165409;

		public static final int register = 2131165392;
		public static final int registration_failed_without_permission = 2131165514;
		public static final int relay_call = 2131165543;
		public static final int release_to_cancel = 2131165286;
		public static final int release_to_load = 2131165261;
		public static final int release_to_refresh = 2131165256;
		public static final int remove_group_of = 2131165470;
		public static final int rep_name = 2131165226;
		public static final int reqErro = 2131165253;
		public static final int resend = 2131165295;
		public static final int robot_chat = 2131165581;
		public static final int save = 2131165273;
		public static final int save_new_nickname = 2131165356;
		public static final int scan_text = 2131165265;
		public static final int sd_card_does_not_exist = 2131165435;
		public static final int search = 2131165361;
		public static final int search_contanier = 2131165306;
		public static final int search_header = 2131165328;
		public static final int search_new = 2131165548;
		public static final int search_pubic_group = 2131165571;
		public static final int searching = 2131165578;
		public static final int select_contacts = 2131165331;
		public static final int send_business_card = 2131165619;

		public static final int send_fail = 2131165287;
		public static final int send_failure_please = 2131165443;

		public static final int send_resume = 2131165622;

		public static final int send_successful = 2131165416;
		public static final int send_the_request_is = 2131165482;
		public static final int send_txt = 2131165611;
		public static final int serach_group_message = 2131165380;
		public static final int session = 2131165351;
		public static final int set = 2131165341;

		public static final int set_custom_appkey = 2131165349;
		public static final int set_custom_server = 2131165350;
		public static final int setting = 2131165353;
		public static final int setting_nickname = 2131165588;
		public static final int shake = 2131165345;
		public static final int share_val = 2131165242;
		public static final int speak_reg = 2131165225;
		public static final int start_search = 2131165233;
		public static final int stop_record = 2131165312;
		public static final int str_phone_person = 2131165614;
		public static final int sure_to_empty_this = 2131165473;

		public static final int switch_camera = 2131165313;
		public static final int take_photo = 2131165616;
		public static final int take_small_video = 2131165615;
		public static final int temporary_does_not;
		public static final int text = 2131165192;
		public static final int textAutoComplete = 2131165197;
		public static final int textAutoCorrect = 2131165196;
		public static final int textCapCharacters = 2131165193;
		public static final int textCapSentences = 2131165195;
		public static final int textCapWords = 2131165194;
		public static final int textEmailAddress = 2131165202;
		public static final int textEmailSubject = 2131165203;
		public static final int textFilter = 2131165211;
		public static final int textImeMultiLine = 2131165199;
		public static final int textLongMessage = 2131165205;
		public static final int textMultiLine = 2131165198;
		public static final int textNoSuggestions = 2131165200;
		public static final int textPassword = 2131165208;
		public static final int textPersonName = 2131165206;
		public static final int textPhonetic = 2131165212;
		public static final int textPostalAddress = 2131165207;
		public static final int textShortMessage = 2131165204;
		public static final int textUri = 2131165201;

		public static final int textVisiblePassword = 2131165209;
		public static final int textWebEditText = 2131165210;
		public static final int textWebEmailAddress = 2131165213;
		public static final int textWebPassword = 2131165214;
		public static final int text_ack_msg = 2131165270;
		public static final int text_delivered_msg = 2131165271;
		public static final int the_current_group = 2131165447;
		public static final int the_current_network = 2131165497;
		public static final int time = 2131165222;
		public static final int title_activity_main = 2131165188;
		public static final int title_user_profile = 2131165582;
		public static final int toast_nick_not_isnull = 2131165591;
		public static final int toast_no_support = 2131165587;
		public static final int toast_updatenick_fail = 2131165596;
		public static final int toast_updatenick_success = 2131165595;
		public static final int toast_updatephoto_fail = 2131165598;
		public static final int toast_updatephoto_success = 2131165597;

		public static final int unable_to_connect = 2131165399;
		public static final int unable_to_get_loaction = 2131165433;
		public static final int update_black_list = 2131165555;
		public static final int update_black_list_failed = 2131165558;
		public static final int update_contact_list = 2131165554;
		public static final int update_contact_list_failed = 2131165557;
		public static final int update_groups = 2131165556;
		public static final int update_groups_failed = 2131165559;
		public static final int user_already_in_contactlist = 2131165599;
		public static final int user_card = 2131165284;
		public static final int user_forbidden = 2131165340;
		public static final int user_name = 2131165390;
		public static final int user_removed_from_group = 2131165602;
		public static final int video = 2131165318;
		public static final int video_call = 2131165322;
		public static final int video_error = 2131165266;

		public static final int voice = 2131165344;

		public static final int voice_call = 2131165321;
		public static final int voice_chat = 2131165621;
		public static final int voice_prefix = 2131165320;

		public static final int walk_search = 2131165240;

		public static final int were_mentioned = 2131165549;

		public static final int yangshengqi = 2131165347;

		public static final int you_are_group = 2131165446;
		static {
			Are_connected_to_each_other = 2131165521;
			Connection_failure = 2131165526;
			FILEROOT = 2131165231;
			Has_been_cancelled = 2131165431;
			Is_not_yet_connected_to_the_server = 2131165522;
			Open_the_equipment_failure = 2131165507;
			Refused = 2131165425;
			The_other_is_hang_up = 2131165529;
			The_other_is_on_the_phone_please = 2131165528;
			The_other_party_did_not_answer = 2131165429;
			The_other_party_is_not_online = 2131165527;
			The_other_party_refused_to_accept = 2131165525;
			The_video_to_start = 2131165505;
			Video_footage = 2131165486;
			Whether_to_send = 2131165506;
			call_version_inconsistent = 2131165432;
			cancel = 2131165304;
			did_not_answer = 2131165430;
			hang_up = 2131165397;
			hanging_up = 2131165579;
			have_connected_with = 2131165523;
			network_unstable = 2131165603;
			no_call_data = 2131165604;
			not_connect_to_server = 2131165434;
			ok = 2131165303;
			prompt = 2131165305;
			temporary_does_not = 2131165485;
		}
	}

	public static final class style {
		public static final int AnimationPreview = 2131230740;
		public static final int AppBaseTheme = 2131230720;
		public static final int AppTheme = 2131230721;
		public static final int Chat_Message_Text_Left = 2131230758;
		public static final int Chat_Message_Text_Right = 2131230759;
		public static final int CustomCheckboxTheme = 2131230736;
		public static final int DialogChat = 2131230739;
		public static final int MyDialog = 2131230727;
		public static final int Round_TextView_Style = 2131230738;
		public static final int activity_expand_circle_item_TextView = 2131230761;
		public static final int anim_popup_dir = 2131230731;
		public static final int bottom_pop_up = 2131230743;
		public static final int chat_Head_Img = 2131230748;
		public static final int chat_Message_Head_Left = 2131230752;
		public static final int chat_Message_Head_Right = 2131230751;
		public static final int chat_Message_Image = 2131230756;
		public static final int chat_Message_Layout = 2131230746;
		public static final int chat_Message_Layout_Left = 2131230750;
		public static final int chat_Message_Layout_Right = 2131230749;
		public static final int chat_Message_Single_Image_Layout = 2131230753;
		public static final int chat_Message_Single_Image_Layout_Left = 2131230754;
		public static final int chat_Message_Single_Image_Layout_Right = 2131230755;
		public static final int chat_Message_Text = 2131230757;
		public static final int chat_Send_State = 2131230747;
		public static final int chat_Wrap = 2131230745;
		public static final int chat_input_img_btn = 2131230760;
		public static final int chat_text_date_style = 2131230744;
		public static final int et_search_style = 2131230732;
		public static final int icon_btn = 2131230733;
		public static final int loading_dialog = 2131230726;
		public static final int main_menu_animstyle = 2131230742;
		public static final int match_height_style = 2131230724;
		public static final int match_parent_style = 2131230725;
		public static final int match_width_style = 2131230723;
		public static final int roll_style = 2131230730;
		public static final int roomRatingBar = 2131230735;
		public static final int search_input = 2131230737;
		public static final int select_btn = 2131230734;
		public static final int task_msg_linear = 2131230729;
		public static final int task_msg_tv = 2131230728;
		public static final int transparentFrameWindowStyle = 2131230741;
		public static final int wrap_parent_style = 2131230722;
	}

	public static final class styleable {
		public static final int ArcMenu_position = 0;
		public static final int ArcMenu_radius = 1;
		public static final int[] ArcMenu = { 0x7f010008, 0x7f010009 };
		public static final int LabelEditText_hintTextColor = 7;
		public static final int LabelEditText_label = 0;
		public static final int LabelEditText_labelTextColor = 5;
		public static final int LabelEditText_labelTextSize = 3;
		public static final int LabelEditText_value = 1;
		public static final int LabelEditText_valueHint = 2;
		public static final int LabelEditText_valueTextColor = 6;
		public static final int LabelEditText_valueTextSize = 4;
		public static final int[] LabelEditText = { 0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035 };
		public static final int LabelEditUnderLine_underLineTextLabel = 0;
		public static final int LabelEditUnderLine_underLineTextValue = 1;
		public static final int[] LabelEditUnderLine = { 0x7f010052, 0x7f010053 };
		public static final int LabelImageText_m_icon = 0;
		public static final int LabelImageText_m_text = 1;
		public static final int LabelImageText_m_textColor = 3;
		public static final int LabelImageText_m_textSize = 2;
		public static final int[] LabelImageText = { 0x7f01004b, 0x7f01004c, 0x7f01004d, 0x7f01004e };
		public static final int LabelTextArea_textAreaColor = 2;
		public static final int LabelTextArea_textAreaLabel = 0;
		public static final int LabelTextArea_textAreaValue = 1;
		public static final int[] LabelTextArea = { 0x7f01004f, 0x7f010050, 0x7f010051 };
		public static final int LabelTextView_m_label = 0;
		public static final int LabelTextView_m_labelTextColor = 5;
		public static final int LabelTextView_m_labelTextSize = 2;
		public static final int LabelTextView_m_showNext = 7;
		public static final int LabelTextView_m_value = 1;
		public static final int LabelTextView_m_valuePosition = 4;
		public static final int LabelTextView_m_valueTextColor = 6;
		public static final int LabelTextView_m_valueTextSize = 3;
		public static final int[] LabelTextView = { 0x7f010036, 0x7f010037, 0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d };
		public static final int LabelTitle_extend = 1;
		public static final int LabelTitle_showExtend = 2;
		public static final int LabelTitle_title = 0;
		public static final int LabelTitle_titleBackgroundColor = 5;
		public static final int LabelTitle_titleTextColor = 4;
		public static final int LabelTitle_titleTextSize = 3;
		public static final int[] LabelTitle = { 0x7f01003e, 0x7f01003f, 0x7f010040, 0x7f010041, 0x7f010042, 0x7f010043 };
		public static final int ListModelBaseView_file = 0;
		public static final int[] ListModelBaseView = { 0x7f01002d };
		public static final int MapModelBaseView_map_file = 0;
		public static final int[] MapModelBaseView = { 0x7f01005a };
		public static final int MenuBarView_menu_file = 0;
		public static final int[] MenuBarView = { 0x7f01002c };
		public static final int MovieRecorderView_height = 3;
		public static final int MovieRecorderView_is_open_camera = 0;
		public static final int MovieRecorderView_record_max_time = 1;
		public static final int MovieRecorderView_width = 2;
		public static final int[] MovieRecorderView = { 0x7f010056, 0x7f010057, 0x7f010058, 0x7f010059 };
		public static final int MyEditText_background = 1;
		public static final int MyEditText_hint_pre_text = 6;
		public static final int MyEditText_hint_text = 2;
		public static final int MyEditText_icon = 0;
		public static final int MyEditText_inputType = 4;
		public static final int MyEditText_is_input = 7;
		public static final int MyEditText_is_show_eye = 3;
		public static final int MyEditText_is_show_hint = 5;
		public static final int MyEditText_isremove = 8;
		public static final int[] MyEditText = { 0x7f010000, 0x7f010004, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012 };
		public static final int MyImageView_borderRadius = 1;
		public static final int MyImageView_type = 0;
		public static final int[] MyImageView = { 0x7f010005, 0x7f010013 };
		public static final int MyMenuBarTab_color = 1;
		public static final int MyMenuBarTab_icon = 0;
		public static final int MyMenuBarTab_text = 2;
		public static final int MyMenuBarTab_text_size = 3;
		public static final int[] MyMenuBarTab = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003 };
		public static final int MyMenuBarView_bg = 4;
		public static final int MyMenuBarView_color = 1;
		public static final int MyMenuBarView_icon = 0;
		public static final int MyMenuBarView_text = 2;
		public static final int MyMenuBarView_text_size = 3;
		public static final int[] MyMenuBarView = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f01000b };
		public static final int PullToRefreshLayout_pf_view = 0;
		public static final int[] PullToRefreshLayout = { 0x7f01000a };
		public static final int SelImgGridView_item_layout = 0;
		public static final int SelImgGridView_max_sel_pic = 1;
		public static final int[] SelImgGridView = { 0x7f010054, 0x7f010055 };
		public static final int TagFlowLayout_auto_select_effect = 0;
		public static final int TagFlowLayout_gravity = 2;
		public static final int TagFlowLayout_max_select = 1;
		public static final int[] TagFlowLayout = { 0x7f010029, 0x7f01002a, 0x7f01002b };
		public static final int addminusview_defnum = 3;
		public static final int addminusview_max = 1;
		public static final int addminusview_min = 2;
		public static final int addminusview_orient = 0;
		public static final int[] addminusview = { 0x7f010007, 0x7f010019, 0x7f01001a, 0x7f01001b };
		public static final int baseLinearLayout_isIndicator = 1;
		public static final int baseLinearLayout_text = 0;
		public static final int[] baseLinearLayout = { 0x7f010002, 0x7f010028 };
		public static final int calling_card_callingcard_background = 0;
		public static final int calling_card_callingcard_content = 2;
		public static final int calling_card_callingcard_image = 1;
		public static final int calling_card_callingcard_label = 3;
		public static final int[] calling_card = { 0x7f010044, 0x7f010045, 0x7f010046, 0x7f010047 };
		public static final int cleareditview_background = 1;
		public static final int cleareditview_hint = 2;
		public static final int cleareditview_isinput = 7;
		public static final int cleareditview_ismax = 6;
		public static final int cleareditview_maxLines = 4;
		public static final int cleareditview_minLines = 5;
		public static final int cleareditview_size = 3;
		public static final int cleareditview_text = 0;
		public static final int[] cleareditview = { 0x7f010002, 0x7f010004, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021 };
		public static final int dashedline_dashLineColor = 0;
		public static final int[] dashedline = { 0x7f01004a };
		public static final int image_textview_image_textview_image = 0;
		public static final int image_textview_image_textview_text = 1;
		public static final int[] image_textview = { 0x7f010048, 0x7f010049 };
		public static final int lineTextView_lineColor = 2;
		public static final int lineTextView_text = 0;
		public static final int lineTextView_textColor = 3;
		public static final int lineTextView_text_size = 1;
		public static final int[] lineTextView = { 0x7f010002, 0x7f010003, 0x7f010017, 0x7f010018 };
		public static final int myTextView_clickColor = 1;
		public static final int myTextView_defColor = 0;
		public static final int[] myTextView = { 0x7f010014, 0x7f010015 };
		public static final int pullToRefresh_centerLayout = 1;
		public static final int pullToRefresh_footLayout = 2;
		public static final int pullToRefresh_headLayout = 0;
		public static final int[] pullToRefresh = { 0x7f010025, 0x7f010026, 0x7f010027 };
		public static final int refreshlistview_footbg = 0;
		public static final int refreshlistview_isshowfoot = 2;
		public static final int refreshlistview_isshowhead = 1;
		public static final int[] refreshlistview = { 0x7f010022, 0x7f010023, 0x7f010024 };
	}
}
