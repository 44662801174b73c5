package com.david.waterreminder;

public final class R {

    public static final class array {
        public static int notification_bodies = 2130903040;

        private array() {
        }
    }

    public static final class attr {
        public static int iconBackdrop = 2130969210;
        public static int pageBackground = 2130969566;
        public static int quickAddBackground = 2130969612;
        public static int quickAddForeground = 2130969613;
        public static int quickRemoveBackground = 2130969614;
        public static int quickRemoveForeground = 2130969615;
        public static int toolbarBackground = 2130969929;

        private attr() {
        }
    }

    public static final class color {
        public static int black = 2131099681;
        public static int blue_dark_icon_backdrop = 2131099682;
        public static int blue_dark_on_surface = 2131099683;
        public static int blue_dark_on_surface_variant = 2131099684;
        public static int blue_dark_outline = 2131099685;
        public static int blue_dark_outline_variant = 2131099686;
        public static int blue_dark_page_background = 2131099687;
        public static int blue_dark_quick_remove_bg = 2131099688;
        public static int blue_dark_quick_remove_fg = 2131099689;
        public static int blue_dark_surface = 2131099690;
        public static int blue_dark_surface_high = 2131099691;
        public static int blue_dark_surface_highest = 2131099692;
        public static int blue_dark_surface_low = 2131099693;
        public static int blue_dark_surface_lowest = 2131099694;
        public static int blue_dark_toolbar = 2131099695;
        public static int blue_light_icon_backdrop = 2131099696;
        public static int blue_light_on_surface = 2131099697;
        public static int blue_light_on_surface_variant = 2131099698;
        public static int blue_light_outline = 2131099699;
        public static int blue_light_outline_variant = 2131099700;
        public static int blue_light_page_background = 2131099701;
        public static int blue_light_quick_remove_bg = 2131099702;
        public static int blue_light_quick_remove_fg = 2131099703;
        public static int blue_light_surface = 2131099704;
        public static int blue_light_surface_high = 2131099705;
        public static int blue_light_surface_highest = 2131099706;
        public static int blue_light_surface_low = 2131099707;
        public static int blue_light_surface_lowest = 2131099708;
        public static int blue_light_toolbar = 2131099709;
        public static int brand_blue = 2131099710;
        public static int brand_blue_light = 2131099711;
        public static int brand_orange = 2131099712;
        public static int brand_red = 2131099713;
        public static int icon_backdrop_blue = 2131099776;
        public static int marker_value_text = 2131100383;
        public static int page_background = 2131100605;
        public static int quick_remove_bg = 2131100614;
        public static int swipe_edit_bg = 2131100621;
        public static int toolbar_background = 2131100628;
        public static int white = 2131100631;
        public static int widget_chip_ripple = 2131100632;
        public static int widget_progress_track = 2131100633;
        public static int widget_surface_dark = 2131100634;
        public static int widget_surface_light = 2131100635;
        public static int widget_text_dark = 2131100636;
        public static int widget_text_light = 2131100637;
        public static int widget_text_variant_dark = 2131100638;
        public static int widget_text_variant_light = 2131100639;

        private color() {
        }
    }

    public static final class dimen {
        public static int fab_margin = 2131165330;
        public static int widget_bar_radius = 2131166217;
        public static int widget_card_radius = 2131166218;
        public static int widget_chip_radius = 2131166219;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int bg_hero_icon_circle = 2131230843;
        public static int bg_marker = 2131230844;
        public static int bg_type_chip = 2131230845;
        public static int ic_arrow_back = 2131230859;
        public static int ic_arrow_forward = 2131230861;
        public static int ic_bell = 2131230862;
        public static int ic_bell_off = 2131230863;
        public static int ic_bottle = 2131230864;
        public static int ic_bottle_almost_full = 2131230865;
        public static int ic_bottle_empty = 2131230866;
        public static int ic_bottle_full = 2131230867;
        public static int ic_bottle_half = 2131230868;
        public static int ic_bottle_quarter = 2131230869;
        public static int ic_bottle_three_quarters = 2131230870;
        public static int ic_chart = 2131230877;
        public static int ic_check = 2131230878;
        public static int ic_clock = 2131230880;
        public static int ic_edit = 2131230882;
        public static int ic_glass = 2131230885;
        public static int ic_glass_full = 2131230886;
        public static int ic_glass_half = 2131230887;
        public static int ic_info = 2131230888;
        public static int ic_launcher_background = 2131230890;
        public static int ic_launcher_foreground = 2131230891;
        public static int ic_person = 2131230900;
        public static int ic_share = 2131230902;
        public static int ic_share_nodes = 2131230903;
        public static int ic_sound = 2131230904;
        public static int ic_water_drop = 2131230905;
        public static int widget_bg_blue_dark = 2131230982;
        public static int widget_bg_blue_light = 2131230983;
        public static int widget_bg_dark = 2131230984;
        public static int widget_bg_light = 2131230985;
        public static int widget_button = 2131230986;
        public static int widget_preview = 2131230987;
        public static int widget_progress = 2131230988;

        private drawable() {
        }
    }

    public static final class id {
        public static int AboutFragment = 2131296257;
        public static int AllHistoryFragment = 2131296258;
        public static int AnalyticsFragment = 2131296259;
        public static int ChangelogFragment = 2131296263;
        public static int DataFragment = 2131296264;
        public static int FirstFragment = 2131296266;
        public static int HelpFragment = 2131296267;
        public static int NotificationsFragment = 2131296270;
        public static int ProfileSetupFragment = 2131296271;
        public static int ReminderSetupFragment = 2131296272;
        public static int RemindersFragment = 2131296273;
        public static int SecondFragment = 2131296279;
        public static int SettingsFragment = 2131296280;
        public static int action_AboutFragment_to_ChangelogFragment = 2131296321;
        public static int action_AboutFragment_to_SecondFragment = 2131296322;
        public static int action_AnalyticsFragment_to_AllHistoryFragment = 2131296323;
        public static int action_ProfileSetupFragment_to_ReminderSetupFragment = 2131296324;
        public static int action_RemindersFragment_to_NotificationsFragment = 2131296325;
        public static int action_SettingsFragment_to_DataFragment = 2131296326;
        public static int action_SettingsFragment_to_NotificationsFragment = 2131296327;
        public static int action_about = 2131296328;
        public static int action_help = 2131296339;
        public static int action_settings = 2131296346;
        public static int all_history_content = 2131296356;
        public static int analytics_content = 2131296358;
        public static int analytics_scroll = 2131296359;
        public static int bar_chart = 2131296376;
        public static int btn_share = 2131296389;
        public static int button_add_reminder = 2131296391;
        public static int button_day_begins = 2131296392;
        public static int button_get_up = 2131296393;
        public static int button_go_to_bed = 2131296394;
        public static int button_imperial = 2131296395;
        public static int button_metric = 2131296396;
        public static int button_off_to_bed = 2131296397;
        public static int button_reset_reminders = 2131296398;
        public static int button_reset_window = 2131296399;
        public static int button_why_needed = 2131296400;
        public static int card_basic = 2131296404;
        public static int card_custom = 2131296405;
        public static int card_customized = 2131296406;
        public static int card_hourly = 2131296407;
        public static int card_none = 2131296408;
        public static int check_amount = 2131296418;
        public static int check_basic = 2131296419;
        public static int check_custom = 2131296420;
        public static int check_customized = 2131296421;
        public static int check_hourly = 2131296422;
        public static int check_none = 2131296423;
        public static int container_bottles = 2131296438;
        public static int container_items = 2131296439;
        public static int container_quick_add = 2131296440;
        public static int container_quick_remove = 2131296441;
        public static int container_reminders = 2131296442;
        public static int delete_background = 2131296460;
        public static int divider = 2131296476;
        public static int divider_stats = 2131296477;
        public static int edit_age = 2131296492;
        public static int edit_background = 2131296493;
        public static int edit_weight = 2131296496;
        public static int fab_analytics = 2131296508;
        public static int fab_edit_day = 2131296509;
        public static int fab_reminder_setup_back = 2131296510;
        public static int fab_reminder_setup_done = 2131296511;
        public static int fab_reminders = 2131296512;
        public static int fab_setup_done = 2131296513;
        public static int foreground = 2131296527;
        public static int group_custom_fields = 2131296537;
        public static int group_custom_window = 2131296538;
        public static int icon_amount = 2131296552;
        public static int icon_day = 2131296553;
        public static int icon_day_goal_met = 2131296554;
        public static int label_last_7 = 2131296570;
        public static int label_reminders = 2131296571;
        public static int label_stats = 2131296572;
        public static int layout_age = 2131296575;
        public static int layout_summary = 2131296576;
        public static int layout_weight = 2131296577;
        public static int legend_swipe = 2131296581;
        public static int legend_swipe_text = 2131296582;
        public static int legend_tap_type = 2131296583;
        public static int line_chart_all = 2131296586;
        public static int marker_date = 2131296593;
        public static int marker_value = 2131296594;
        public static int nav_graph = 2131296654;
        public static int nav_host_fragment_content_main = 2131296656;
        public static int picker_hour = 2131296712;
        public static int progress_water = 2131296719;
        public static int row_celebrations = 2131296731;
        public static int row_changelog = 2131296732;
        public static int row_chevron = 2131296733;
        public static int row_container = 2131296734;
        public static int row_data = 2131296735;
        public static int row_divider = 2131296736;
        public static int row_enable_notifications = 2131296737;
        public static int row_export_data = 2131296738;
        public static int row_goal_formula = 2131296739;
        public static int row_icon = 2131296740;
        public static int row_idle_reminder = 2131296741;
        public static int row_import_data = 2131296742;
        public static int row_notification_settings = 2131296744;
        public static int row_notifications = 2131296745;
        public static int row_privacy_policy = 2131296746;
        public static int row_profile = 2131296747;
        public static int row_quick_log_actions = 2131296748;
        public static int row_reminder_sound = 2131296749;
        public static int row_reminder_window = 2131296750;
        public static int row_replay_onboarding = 2131296751;
        public static int row_replay_tour = 2131296752;
        public static int row_report_problem = 2131296753;
        public static int row_reset_quick_amounts = 2131296754;
        public static int row_set_personal_goal = 2131296755;
        public static int row_set_theme = 2131296756;
        public static int row_set_unit = 2131296757;
        public static int row_show_after_goal = 2131296758;
        public static int row_subtitle = 2131296759;
        public static int row_support_dev = 2131296760;
        public static int row_switch = 2131296761;
        public static int row_title = 2131296762;
        public static int switch_reminder_enabled = 2131296828;
        public static int text_amount = 2131296852;
        public static int text_app_version = 2131296853;
        public static int text_avg = 2131296854;
        public static int text_basic_subtitle = 2131296855;
        public static int text_best = 2131296856;
        public static int text_changelog_content = 2131296857;
        public static int text_day_date = 2131296858;
        public static int text_day_total = 2131296859;
        public static int text_goal_days = 2131296860;
        public static int text_goal_reached = 2131296861;
        public static int text_hint = 2131296862;
        public static int text_intake_amount = 2131296866;
        public static int text_intake_label = 2131296867;
        public static int text_no_reminders = 2131296868;
        public static int text_overall_avg = 2131296869;
        public static int text_personal_goal_days = 2131296870;
        public static int text_quick_add_label = 2131296871;
        public static int text_quick_remove_label = 2131296872;
        public static int text_reminder_time = 2131296873;
        public static int text_reminder_type = 2131296874;
        public static int text_total_days = 2131296875;
        public static int text_view_all_history = 2131296876;
        public static int text_window_hint = 2131296877;
        public static int textview_second = 2131296884;
        public static int title_analytics = 2131296888;
        public static int title_reminders = 2131296889;
        public static int title_water_reminder = 2131296891;
        public static int toggle_units = 2131296893;
        public static int toolbar = 2131296894;
        public static int widget_button_0 = 2131296927;
        public static int widget_button_1 = 2131296928;
        public static int widget_button_2 = 2131296929;
        public static int widget_buttons = 2131296930;
        public static int widget_goal = 2131296931;
        public static int widget_goal_banner = 2131296932;
        public static int widget_header = 2131296933;
        public static int widget_progress = 2131296934;
        public static int widget_root = 2131296935;
        public static int widget_total = 2131296936;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131492892;
        public static int content_main = 2131492893;
        public static int dialog_hour_picker = 2131492910;
        public static int dialog_pick_list = 2131492911;
        public static int dialog_profile_age_weight = 2131492912;
        public static int dialog_reminder_window = 2131492913;
        public static int fragment_about = 2131492914;
        public static int fragment_all_history = 2131492915;
        public static int fragment_analytics = 2131492916;
        public static int fragment_changelog = 2131492917;
        public static int fragment_data = 2131492918;
        public static int fragment_help = 2131492919;
        public static int fragment_notifications = 2131492920;
        public static int fragment_privacypolicy = 2131492921;
        public static int fragment_profile_setup = 2131492922;
        public static int fragment_reminder_setup = 2131492923;
        public static int fragment_reminders = 2131492924;
        public static int fragment_settings = 2131492925;
        public static int fragment_water = 2131492926;
        public static int item_pick_amount = 2131492929;
        public static int item_pick_day = 2131492930;
        public static int item_reminder = 2131492931;
        public static int item_settings_row = 2131492932;
        public static int marker_history = 2131492940;
        public static int widget_water = 2131492997;
        public static int widget_water_initial = 2131492998;

        private layout() {
        }
    }

    public static final class menu {
        public static int menu_main = 2131623936;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_round = 2131689473;

        private mipmap() {
        }
    }

    public static final class navigation {
        public static int nav_graph = 2131755008;

        private navigation() {
        }
    }

    public static final class plurals {
        public static int idle_reminder_hours = 2131820544;
        public static int idle_reminder_minutes = 2131820545;
        public static int reminder_trigger_every_hours = 2131820547;
        public static int whats_new_more = 2131820548;

        private plurals() {
        }
    }

    public static final class raw {
        public static int drop = 2131886080;
        public static int tap = 2131886081;

        private raw() {
        }
    }

    public static final class string {
        public static int about_row_goal_formula_subtitle = 2131951643;
        public static int about_row_goal_formula_title = 2131951644;
        public static int about_row_privacy_subtitle = 2131951645;
        public static int about_row_support_subtitle = 2131951646;
        public static int about_row_support_title = 2131951647;
        public static int action_about = 2131951648;
        public static int action_data = 2131951649;
        public static int action_help = 2131951650;
        public static int action_notifications = 2131951651;
        public static int action_settings = 2131951652;
        public static int analytics_day_cleared = 2131951653;
        public static int analytics_day_saved = 2131951654;
        public static int analytics_edit_day_action = 2131951655;
        public static int analytics_edit_day_error = 2131951656;
        public static int analytics_edit_day_hint = 2131951657;
        public static int analytics_edit_day_title = 2131951658;
        public static int analytics_pick_day_hint = 2131951659;
        public static int analytics_pick_day_row_description = 2131951660;
        public static int analytics_pick_day_row_description_goal_met = 2131951661;
        public static int analytics_pick_day_title = 2131951662;
        public static int app_name = 2131951664;
        public static int changelog_label = 2131951678;
        public static int changelog_no_entries = 2131951679;
        public static int changelog_row_subtitle = 2131951680;
        public static int changelog_separator = 2131951681;
        public static int changelog_version_header = 2131951682;
        public static int dialog_add_amount_title = 2131951688;
        public static int dialog_amount_hint = 2131951689;
        public static int dialog_cancel = 2131951690;
        public static int dialog_clear = 2131951691;
        public static int dialog_edit_amount_title = 2131951692;
        public static int dialog_exact_alarm_message = 2131951693;
        public static int dialog_exact_alarm_open_settings = 2131951694;
        public static int dialog_exact_alarm_title = 2131951695;
        public static int dialog_goal_formula_message = 2131951696;
        public static int dialog_idle_reminder_off = 2131951697;
        public static int dialog_idle_reminder_title = 2131951698;
        public static int dialog_import_confirm = 2131951699;
        public static int dialog_import_message = 2131951700;
        public static int dialog_import_title = 2131951701;
        public static int dialog_keep_current_goal = 2131951702;
        public static int dialog_minimum_reached_button = 2131951703;
        public static int dialog_minimum_reached_message = 2131951704;
        public static int dialog_minimum_reached_title = 2131951705;
        public static int dialog_ok = 2131951706;
        public static int dialog_personal_goal_reached_button = 2131951707;
        public static int dialog_personal_goal_reached_message = 2131951708;
        public static int dialog_personal_goal_reached_title = 2131951709;
        public static int dialog_quick_log_actions_empty = 2131951710;
        public static int dialog_quick_log_actions_hint = 2131951711;
        public static int dialog_quick_log_actions_title = 2131951712;
        public static int dialog_recommended_goal_button = 2131951713;
        public static int dialog_recommended_goal_message = 2131951714;
        public static int dialog_recommended_goal_title = 2131951715;
        public static int dialog_reminder_sound_title = 2131951716;
        public static int dialog_reminder_trigger_title = 2131951717;
        public static int dialog_reminder_window_hint = 2131951718;
        public static int dialog_reminder_window_reset = 2131951719;
        public static int dialog_reminder_window_title = 2131951720;
        public static int dialog_remove = 2131951721;
        public static int dialog_reset = 2131951722;
        public static int dialog_reset_amounts_message = 2131951723;
        public static int dialog_reset_amounts_title = 2131951724;
        public static int dialog_reset_to_default = 2131951725;
        public static int dialog_save = 2131951726;
        public static int dialog_sources_button = 2131951727;
        public static int dialog_update_goal_button = 2131951728;
        public static int dialog_update_goal_message = 2131951729;
        public static int dialog_why_needed_message = 2131951730;
        public static int dialog_why_needed_title = 2131951731;
        public static int duration_hours_minutes = 2131951732;
        public static int error_amount_duplicate = 2131951734;
        public static int error_amount_range = 2131951735;
        public static int export_failed = 2131951737;
        public static int export_success = 2131951738;
        public static int fab_reminders_description = 2131951740;
        public static int first_fragment_label = 2131951743;
        public static int help_row_replay_onboarding_subtitle = 2131951744;
        public static int help_row_replay_onboarding_title = 2131951745;
        public static int help_row_replay_tour_subtitle = 2131951746;
        public static int help_row_replay_tour_title = 2131951747;
        public static int help_row_report_subtitle = 2131951748;
        public static int help_section_intro = 2131951749;
        public static int help_section_report = 2131951750;
        public static int home_goal_reached = 2131951752;
        public static int home_intake_amount = 2131951753;
        public static int home_intake_label = 2131951754;
        public static int home_quick_add_label = 2131951755;
        public static int home_quick_remove_label = 2131951756;
        public static int home_title = 2131951757;
        public static int import_failed = 2131951759;
        public static int import_success = 2131951760;
        public static int next = 2131951871;
        public static int notification_action_add = 2131951872;
        public static int notification_body_goal_reached = 2131951873;
        public static int notification_body_idle = 2131951874;
        public static int notification_body_idle_elapsed = 2131951875;
        public static int notification_body_progress = 2131951876;
        public static int notification_channel_description = 2131951877;
        public static int notification_channel_name = 2131951878;
        public static int notification_title_progress = 2131951879;
        public static int previous = 2131951885;
        public static int privacy_policy_text = 2131951886;
        public static int profile_error_age = 2131951887;
        public static int profile_error_age_range = 2131951888;
        public static int profile_error_weight = 2131951889;
        public static int profile_error_weight_range = 2131951890;
        public static int profile_setup_age_hint = 2131951891;
        public static int profile_setup_basic_subtitle = 2131951892;
        public static int profile_setup_basic_title = 2131951893;
        public static int profile_setup_choose_experience = 2131951894;
        public static int profile_setup_customized_subtitle = 2131951895;
        public static int profile_setup_customized_title = 2131951896;
        public static int profile_setup_done_action = 2131951897;
        public static int profile_setup_privacy_note = 2131951898;
        public static int profile_setup_subtitle = 2131951899;
        public static int profile_setup_title = 2131951900;
        public static int profile_setup_units_label = 2131951901;
        public static int profile_setup_weight_hint = 2131951902;
        public static int profile_setup_why_needed_action = 2131951903;
        public static int reminder_setup_back_action = 2131951904;
        public static int reminder_setup_change_later_note = 2131951905;
        public static int reminder_setup_choose_schedule = 2131951906;
        public static int reminder_setup_custom_subtitle = 2131951907;
        public static int reminder_setup_custom_title = 2131951908;
        public static int reminder_setup_day_begins = 2131951909;
        public static int reminder_setup_done_action = 2131951910;
        public static int reminder_setup_error_window = 2131951911;
        public static int reminder_setup_error_window_title = 2131951912;
        public static int reminder_setup_hourly_subtitle = 2131951913;
        public static int reminder_setup_hourly_title = 2131951914;
        public static int reminder_setup_none_subtitle = 2131951915;
        public static int reminder_setup_none_title = 2131951916;
        public static int reminder_setup_off_to_bed = 2131951917;
        public static int reminder_setup_subtitle = 2131951918;
        public static int reminder_setup_title = 2131951919;
        public static int reminder_sound_default = 2131951920;
        public static int reminder_sound_drop = 2131951921;
        public static int reminder_sound_tap = 2131951922;
        public static int reminder_trigger_daily = 2131951923;
        public static int reminder_trigger_onetime = 2131951924;
        public static int reminder_window_get_up = 2131951925;
        public static int reminder_window_go_to_bed = 2131951926;
        public static int reminders_legend_swipe = 2131951927;
        public static int reminders_legend_tap_type = 2131951928;
        public static int reminders_row_notifications_subtitle = 2131951929;
        public static int second_fragment_label = 2131951934;
        public static int settings_celebrations_disabled = 2131951935;
        public static int settings_celebrations_enabled = 2131951936;
        public static int settings_export_data = 2131951937;
        public static int settings_export_data_subtitle = 2131951938;
        public static int settings_idle_reminder_off = 2131951939;
        public static int settings_idle_reminder_value = 2131951940;
        public static int settings_import_data = 2131951941;
        public static int settings_import_data_subtitle = 2131951942;
        public static int settings_not_set = 2131951943;
        public static int settings_notifications_subtitle = 2131951944;
        public static int settings_personal_goal_value = 2131951945;
        public static int settings_profile_value = 2131951946;
        public static int settings_quick_log_actions_off = 2131951947;
        public static int settings_reminder_window_value = 2131951948;
        public static int settings_row_celebrations = 2131951949;
        public static int settings_row_data_subtitle = 2131951950;
        public static int settings_row_enable_notifications = 2131951951;
        public static int settings_row_idle_reminder = 2131951952;
        public static int settings_row_notifications_subtitle = 2131951953;
        public static int settings_row_personal_goal = 2131951954;
        public static int settings_row_profile = 2131951955;
        public static int settings_row_quick_log_actions = 2131951956;
        public static int settings_row_reminder_sound = 2131951957;
        public static int settings_row_reminder_window = 2131951958;
        public static int settings_row_reset_amounts = 2131951959;
        public static int settings_row_show_after_goal = 2131951960;
        public static int settings_row_theme = 2131951961;
        public static int settings_row_unit = 2131951962;
        public static int settings_section_appearance = 2131951963;
        public static int settings_section_data = 2131951964;
        public static int settings_section_goal = 2131951965;
        public static int settings_section_notifications = 2131951966;
        public static int settings_section_quick_buttons = 2131951967;
        public static int settings_section_reminder_schedule = 2131951968;
        public static int settings_section_units = 2131951969;
        public static int settings_show_after_goal_subtitle = 2131951970;
        public static int settings_version = 2131951971;
        public static int share_all_history_text = 2131951972;
        public static int share_chooser_title = 2131951973;
        public static int share_weekly_progress_text = 2131951974;
        public static int theme_blue_dark = 2131951978;
        public static int theme_blue_light = 2131951979;
        public static int theme_dark = 2131951980;
        public static int theme_light = 2131951981;
        public static int theme_system_default = 2131951982;
        public static int unit_cl = 2131951983;
        public static int unit_ml = 2131951984;
        public static int unit_oz = 2131951985;
        public static int units_imperial = 2131951986;
        public static int units_metric = 2131951987;
        public static int whats_new_got_it = 2131951988;
        public static int whats_new_see_all = 2131951989;
        public static int whats_new_title = 2131951990;
        public static int widget_action_add = 2131951991;
        public static int widget_description = 2131951992;
        public static int widget_goal_reached = 2131951993;
        public static int widget_of_goal_percent = 2131951994;
        public static int widget_placeholder_total = 2131951995;
        public static int widget_preview_add_medium = 2131951996;
        public static int widget_preview_add_small = 2131951997;
        public static int widget_preview_goal = 2131951998;
        public static int widget_preview_total = 2131951999;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_WaterReminder = 2132017271;
        public static int Base_Theme_WaterReminder_BlueDark = 2132017272;
        public static int Base_Theme_WaterReminder_BlueLight = 2132017273;
        public static int PopupTheme = 2132017488;
        public static int Theme_WaterReminder = 2132017852;
        public static int Theme_WaterReminder_BlueDark = 2132017853;
        public static int Theme_WaterReminder_BlueLight = 2132017854;
        public static int Widget_WaterReminder_WidgetChip = 2132018388;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132148224;
        public static int data_extraction_rules = 2132148225;
        public static int file_provider_paths = 2132148226;
        public static int widget_water_info = 2132148231;

        private xml() {
        }
    }

    private R() {
    }
}
