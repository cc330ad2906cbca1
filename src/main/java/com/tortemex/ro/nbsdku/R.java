package com.tortemex.ro.nbsdku;

public final class R {
	private R() {}

	public static final class xml {
		private xml() {
		}

		public static final int nb_network_security_config = 2131689474;

		public static final int ysf_provider = 2131689475;
	}

	public static final class styleable {
		private styleable() {
		}

		public static final int[] FileNameTextView = { 2130903047, 2130903048, 2130903049, 2130903050 };

		public static final int FileNameTextView_ysf_fntMaxLines = 0;

		public static final int FileNameTextView_ysf_fntText = 1;

		public static final int FileNameTextView_ysf_fntTextColor = 2;

		public static final int FileNameTextView_ysf_fntTextSize = 3;

		public static final int[] MultipleStatusLayout = { 2130903040, 2130903041, 2130903042, 2130903044, 2130903045,
				2130903046 };

		public static final int MultipleStatusLayout_customView = 0;

		public static final int MultipleStatusLayout_emptyView = 1;

		public static final int MultipleStatusLayout_errorView = 2;

		public static final int MultipleStatusLayout_loadingView = 3;

		public static final int MultipleStatusLayout_noNetworkView = 4;

		public static final int MultipleStatusLayout_requestView = 5;

		public static final int[] ShapedImageView = { 2130903051, 2130903052, 2130903053, 2130903054, 2130903055 };

		public static final int ShapedImageView_ysf_siv_border_color = 0;

		public static final int ShapedImageView_ysf_siv_border_overlay = 1;

		public static final int ShapedImageView_ysf_siv_border_width = 2;

		public static final int ShapedImageView_ysf_siv_fill_color = 3;

		public static final int ShapedImageView_ysf_siv_shape = 4;
	}

	public static final class style {
		private style() {
		}

		public static final int AnimationLeftFade = 2131558400;

		public static final int ButtonDefault = 2131558402;
		public static final int FullScreen = 2131558403;
		public static final int FullScreenlucent = 2131558404;
		public static final int dialog_trans = 2131558415;

		public static final int style_pop_image_content_nb = 2131558417;
		public static final int style_pop_image_red_nb = 2131558418;
		public static final int style_pop_text_content_nb = 2131558419;
		public static final int ysf_dialog_default_style = 2131558420;
		public static final int ysf_dialog_window_animation_style = 2131558421;

		public static final int ysf_form_dialog_style = 2131558422;

		public static final int ysf_horizontal_light_thin_divider = 2131558423;

		public static final int ysf_leave_msg_field_list_item_value = 2131558424;

		public static final int ysf_leave_msg_theme = 2131558425;

		public static final int ysf_list_view = 2131558426;

		public static final int ysf_media_select_theme = 2131558427;

		public static final int ysf_popup_dialog_style = 2131558428;

		public static final int ysf_product_dialogWindowAnim = 2131558429;

		public static final int ysf_window_theme = 2131558430;
	}

	public static final class string {
		private string() {
		}

		public static final int app_name = 2131492864;
		public static final int hours_ago = 2131492866;
		public static final int just_now = 2131492867;
		public static final int minutes_ago = 2131492868;
		public static final int nb_app_name = 2131492869;
		public static final int ysf_activity_file_download = 2131492870;
		public static final int ysf_activity_leave_message_detail = 2131492871;
		public static final int ysf_album_activity_label = 2131492872;
		public static final int ysf_album_name_all = 2131492873;
		public static final int ysf_already_cancel = 2131492874;
		public static final int ysf_app_name = 2131492875;
		public static final int ysf_audio_current_mode_is_earphone = 2131492876;
		public static final int ysf_audio_current_mode_is_speaker = 2131492877;
		public static final int ysf_audio_is_playing_by_earphone = 2131492878;
		public static final int ysf_audio_play_by_earphone = 2131492879;
		public static final int ysf_audio_play_by_speaker = 2131492880;
		public static final int ysf_audio_record_alert = 2131492881;
		public static final int ysf_audio_record_cancel_tip = 2131492882;
		public static final int ysf_audio_record_move_up_to_cancel = 2131492883;
		public static final int ysf_audio_record_sdcard_not_exist_error = 2131492884;
		public static final int ysf_audio_record_time_is_up_tips = 2131492885;
		public static final int ysf_audio_record_touch_to_record = 2131492886;
		public static final int ysf_audio_record_up_to_complete = 2131492887;
		public static final int ysf_audio_switch_to_speaker = 2131492888;
		public static final int ysf_audio_translate = 2131492889;
		public static final int ysf_audio_translate_failed = 2131492890;
		public static final int ysf_audio_translate_to_text_failed = 2131492891;
		public static final int ysf_audio_under_translating = 2131492892;
		public static final int ysf_bot_form_can_not_empty = 2131492893;
		public static final int ysf_bot_form_disabled = 2131492894;
		public static final int ysf_bot_form_input = 2131492895;
		public static final int ysf_bot_form_upload_image = 2131492896;
		public static final int ysf_bot_form_upload_image_failed = 2131492897;
		public static final int ysf_bot_form_uploading_image = 2131492898;
		public static final int ysf_bot_load_more_disabled = 2131492899;
		public static final int ysf_bot_order_list_title = 2131492900;
		public static final int ysf_bot_send_product_fail = 2131492901;
		public static final int ysf_button_apply = 2131492902;
		public static final int ysf_button_apply_default = 2131492903;
		public static final int ysf_button_back = 2131492904;
		public static final int ysf_button_ok = 2131492905;
		public static final int ysf_button_original = 2131492906;
		public static final int ysf_button_preview = 2131492907;
		public static final int ysf_button_sure = 2131492908;
		public static final int ysf_button_sure_default = 2131492909;
		public static final int ysf_call_str = 2131492910;
		public static final int ysf_cancel = 2131492911;
		public static final int ysf_cancel_in_queue = 2131492912;
		public static final int ysf_capture_video_size_in_kb = 2131492913;
		public static final int ysf_capture_video_size_in_mb = 2131492914;
		public static final int ysf_choose_video = 2131492915;
		public static final int ysf_close = 2131492916;
		public static final int ysf_connect_vedio_device_fail = 2131492917;

		public static final int ysf_copy_file_exception = 2131492918;

		public static final int ysf_copy_has_blank = 2131492919;

		public static final int ysf_copy_phone_error_str = 2131492920;

		public static final int ysf_copy_phone_str = 2131492921;

		public static final int ysf_copy_phone_success_str = 2131492922;

		public static final int ysf_delete_has_blank = 2131492923;

		public static final int ysf_dialog_close_session = 2131492924;

		public static final int ysf_dialog_message_queue = 2131492925;

		public static final int ysf_dialog_quit_queue = 2131492926;

		public static final int ysf_done = 2131492927;

		public static final int ysf_download_network_not_available = 2131492928;

		public static final int ysf_download_progress_description = 2131492929;

		public static final int ysf_download_tips_message = 2131492930;

		public static final int ysf_download_tips_sure = 2131492931;

		public static final int ysf_download_tips_title = 2131492932;

		public static final int ysf_download_video = 2131492933;

		public static final int ysf_download_video_fail = 2131492934;

		public static final int ysf_empty_text = 2131492935;

		public static final int ysf_enter_store = 2131492936;

		public static final int ysf_error_file_type = 2131492937;

		public static final int ysf_error_gif = 2131492938;

		public static final int ysf_error_no_video_activity = 2131492939;

		public static final int ysf_error_over_count = 2131492940;

		public static final int ysf_error_over_count_default = 2131492941;

		public static final int ysf_error_over_original_count = 2131492942;

		public static final int ysf_error_over_original_size = 2131492943;

		public static final int ysf_error_over_quality = 2131492944;

		public static final int ysf_error_type_conflict = 2131492945;

		public static final int ysf_error_under_quality = 2131492946;

		public static final int ysf_evaluation = 2131492947;

		public static final int ysf_evaluation_btn_submit = 2131492948;

		public static final int ysf_evaluation_btn_submitting = 2131492949;

		public static final int ysf_evaluation_bubble_btn_submit = 2131492950;

		public static final int ysf_evaluation_bubble_remark_tips = 2131492951;

		public static final int ysf_evaluation_common = 2131492952;

		public static final int ysf_evaluation_complete = 2131492953;

		public static final int ysf_evaluation_dialog_et_hint_remark = 2131492954;

		public static final int ysf_evaluation_dialog_message = 2131492955;

		public static final int ysf_evaluation_dialog_message_multi = 2131492956;

		public static final int ysf_evaluation_dissatisfied = 2131492957;

		public static final int ysf_evaluation_empty_label = 2131492958;

		public static final int ysf_evaluation_empty_remark = 2131492959;

		public static final int ysf_evaluation_error = 2131492960;

		public static final int ysf_evaluation_message_item_btn = 2131492961;

		public static final int ysf_evaluation_message_item_text = 2131492962;

		public static final int ysf_evaluation_modify = 2131492963;

		public static final int ysf_evaluation_msg_result_tip = 2131492964;

		public static final int ysf_evaluation_much_dissatisfied = 2131492965;

		public static final int ysf_evaluation_much_satisfied = 2131492966;

		public static final int ysf_evaluation_remark_done = 2131492967;

		public static final int ysf_evaluation_result_default_prefix = 2131492968;

		public static final int ysf_evaluation_result_suffix = 2131492969;

		public static final int ysf_evaluation_satisfied = 2131492970;

		public static final int ysf_evaluation_time_out = 2131492971;

		public static final int ysf_evaluation_timeout = 2131492972;

		public static final int ysf_evaluation_tips = 2131492973;

		public static final int ysf_exceed_limit_str = 2131492974;

		public static final int ysf_file_Cancel = 2131492975;

		public static final int ysf_file_ChooseTip = 2131492976;

		public static final int ysf_file_Detail = 2131492977;

		public static final int ysf_file_FileSize = 2131492978;

		public static final int ysf_file_LItem = 2131492979;

		public static final int ysf_file_NotFoundBooks = 2131492980;

		public static final int ysf_file_NotFoundPath = 2131492981;

		public static final int ysf_file_OK = 2131492982;

		public static final int ysf_file_OutSize = 2131492983;

		public static final int ysf_file_SelectAll = 2131492984;

		public static final int ysf_file_Selected = 2131492985;

		public static final int ysf_file_UpOneLevel = 2131492986;

		public static final int ysf_file_download = 2131492987;

		public static final int ysf_file_download_fail = 2131492988;

		public static final int ysf_file_download_file_size = 2131492989;

		public static final int ysf_file_download_progress = 2131492990;

		public static final int ysf_file_invalid = 2131492991;

		public static final int ysf_file_limit_str = 2131492992;

		public static final int ysf_file_open = 2131492993;

		public static final int ysf_file_open_fail = 2131492994;

		public static final int ysf_file_open_tips = 2131492995;

		public static final int ysf_file_out_of_date = 2131492996;

		public static final int ysf_go_call_error = 2131492997;
		public static final int ysf_group_status_toast = 2131492998;
		public static final int ysf_im_choose_video = 2131492999;
		public static final int ysf_im_choose_video_file_size_too_large = 2131493000;
		public static final int ysf_image_download_failed = 2131493001;
		public static final int ysf_image_out_of_memory = 2131493002;
		public static final int ysf_image_retake = 2131493003;
		public static final int ysf_image_show_error = 2131493004;
		public static final int ysf_input_panel_photo = 2131493005;
		public static final int ysf_input_panel_take = 2131493006;
		public static final int ysf_inputing_title = 2131493007;
		public static final int ysf_is_send_video = 2131493008;
		public static final int ysf_leave_activity_label = 2131493009;
		public static final int ysf_leave_custom_field_commit_success = 2131493010;
		public static final int ysf_leave_menu_activity_label = 2131493011;
		public static final int ysf_leave_message = 2131493012;
		public static final int ysf_leave_msg_annex_toast = 2131493013;
		public static final int ysf_leave_msg_custom_field_abort_commit_confirm = 2131493014;
		public static final int ysf_leave_msg_delete_prompt = 2131493015;
		public static final int ysf_leave_msg_empty = 2131493016;
		public static final int ysf_leave_msg_input_hint = 2131493017;
		public static final int ysf_leave_msg_menu_item_all = 2131493018;
		public static final int ysf_leave_msg_menu_item_none = 2131493019;
		public static final int ysf_leave_msg_menu_required_tips = 2131493020;
		public static final int ysf_leave_msg_my_leave_msg = 2131493021;
		public static final int ysf_leave_msg_null_tip = 2131493022;
		public static final int ysf_leave_msg_process_hint = 2131493023;

		public static final int ysf_leave_msg_success_str = 2131493024;

		public static final int ysf_leave_msg_sure = 2131493025;
		public static final int ysf_leave_msg_title = 2131493026;
		public static final int ysf_loading = 2131493027;
		public static final int ysf_look_video_fail = 2131493028;
		public static final int ysf_look_video_fail_try_again = 2131493029;
		public static final int ysf_matiss_activity_label = 2131493030;
		public static final int ysf_media_exception = 2131493031;
		public static final int ysf_menu_close_session = 2131493032;
		public static final int ysf_menu_request_staff = 2131493033;
		public static final int ysf_menu_request_vip_staff = 2131493034;
		public static final int ysf_menu_shop_name = 2131493035;
		public static final int ysf_message_new_message_tips = 2131493036;
		public static final int ysf_message_robot_evaluation_guide = 2131493037;
		public static final int ysf_message_robot_evaluation_hint = 2131493038;
		public static final int ysf_message_text_yidun_tips = 2131493039;
		public static final int ysf_msg_file_downloaded = 2131493040;
		public static final int ysf_msg_file_expired = 2131493041;
		public static final int ysf_msg_file_not_downloaded = 2131493042;
		public static final int ysf_msg_notify_audio = 2131493043;
		public static final int ysf_msg_notify_custom_default = 2131493044;
		public static final int ysf_msg_notify_custom_send = 2131493045;
		public static final int ysf_msg_notify_default_title = 2131493046;
		public static final int ysf_msg_notify_file = 2131493047;
		public static final int ysf_msg_notify_hide = 2131493048;
		public static final int ysf_msg_notify_image = 2131493049;
		public static final int ysf_msg_notify_location = 2131493050;
		public static final int ysf_msg_notify_multi_person = 2131493051;
		public static final int ysf_msg_notify_ticker_text = 2131493052;
		public static final int ysf_msg_quit_queue_failed = 2131493053;
		public static final int ysf_msg_quit_session_failed = 2131493054;
		public static final int ysf_msg_quit_session_tips = 2131493055;
		public static final int ysf_network_broken = 2131493056;
		public static final int ysf_network_error = 2131493057;
		public static final int ysf_no = 2131493058;
		public static final int ysf_no_permission_audio_error = 2131493059;
		public static final int ysf_no_permission_camera = 2131493060;
		public static final int ysf_no_permission_photo = 2131493061;
		public static final int ysf_no_permission_save_image = 2131493062;
		public static final int ysf_no_permission_send_audio = 2131493063;
		public static final int ysf_no_permission_video = 2131493064;
		public static final int ysf_no_staff = 2131493065;
		public static final int ysf_no_staff_disabled = 2131493066;
		public static final int ysf_ok = 2131493067;
		public static final int ysf_photo_grid_capture = 2131493068;
		public static final int ysf_pick_file_activity_label = 2131493069;
		public static final int ysf_pick_video_record = 2131493070;
		public static final int ysf_picker_image_album_empty = 2131493071;
		public static final int ysf_picker_image_album_loading = 2131493072;
		public static final int ysf_picker_image_choose_from_photo_album = 2131493073;
		public static final int ysf_picker_image_error = 2131493074;
		public static final int ysf_picker_image_exceed_max_image_select = 2131493075;
		public static final int ysf_picker_image_folder = 2131493076;
		public static final int ysf_picker_image_folder_info = 2131493077;
		public static final int ysf_picker_image_preview = 2131493078;
		public static final int ysf_picker_image_preview_original = 2131493079;
		public static final int ysf_picker_image_preview_original_select = 2131493080;
		public static final int ysf_picker_image_sdcard_not_enough_error = 2131493081;
		public static final int ysf_picker_image_send_select = 2131493082;
		public static final int ysf_picker_video_from_photo_album = 2131493083;
		public static final int ysf_picture_save_fail = 2131493084;
		public static final int ysf_picture_save_to = 2131493085;
		public static final int ysf_ptr_load_completed = 2131493086;
		public static final int ysf_ptr_load_failed = 2131493087;
		public static final int ysf_ptr_load_succeed = 2131493088;
		public static final int ysf_ptr_loading = 2131493089;
		public static final int ysf_ptr_pull_to_load = 2131493090;
		public static final int ysf_ptr_pull_to_refresh = 2131493091;
		public static final int ysf_ptr_refresh_failed = 2131493092;
		public static final int ysf_ptr_refresh_succeed = 2131493093;
		public static final int ysf_ptr_refreshing = 2131493094;
		public static final int ysf_ptr_release_to_load = 2131493095;
		public static final int ysf_ptr_release_to_refresh = 2131493096;
		public static final int ysf_re_download_message = 2131493097;
		public static final int ysf_re_send_has_blank = 2131493098;
		public static final int ysf_re_send_message = 2131493099;
		public static final int ysf_requesting_staff = 2131493100;
		public static final int ysf_retry_connect = 2131493101;
		public static final int ysf_robot_answer_useful = 2131493102;
		public static final int ysf_robot_answer_useless = 2131493103;
		public static final int ysf_robot_evaluate_disable = 2131493104;
		public static final int ysf_robot_msg_invalid = 2131493105;
		public static final int ysf_save_to_device = 2131493106;
		public static final int ysf_see_more = 2131493107;
		public static final int ysf_selected_preview_activity_label = 2131493108;
		public static final int ysf_send = 2131493109;
		public static final int ysf_send_card_error = 2131493110;
		public static final int ysf_send_card_robot = 2131493111;
		public static final int ysf_send_message_disallow_as_requesting = 2131493112;
		public static final int ysf_send_string = 2131493113;
		public static final int ysf_service_in_queue = 2131493114;
		public static final int ysf_service_in_queue_hide_length = 2131493115;
		public static final int ysf_service_product_invalid = 2131493116;
		public static final int ysf_service_quit_queue = 2131493117;
		public static final int ysf_service_source_title_notification = 2131493118;
		public static final int ysf_service_title_default = 2131493119;
		public static final int ysf_some_error_happened = 2131493120;
		public static final int ysf_staff_assigned = 2131493121;
		public static final int ysf_staff_assigned_with_group = 2131493122;
		public static final int ysf_staff_name_group = 2131493123;
		public static final int ysf_staff_withdrawal_str = 2131493124;
		public static final int ysf_start_camera_to_record_failed = 2131493125;
		public static final int ysf_stop_fail_maybe_stopped = 2131493126;
		public static final int ysf_transfer_staff_error = 2131493127;
		public static final int ysf_unknown_desc = 2131493128;
		public static final int ysf_unknown_title = 2131493129;
		public static final int ysf_video_exception = 2131493130;
		public static final int ysf_video_play = 2131493131;
		public static final int ysf_video_record = 2131493132;
		public static final int ysf_video_record_begin = 2131493133;
		public static final int ysf_video_record_short = 2131493134;
		public static final int ysf_video_record_symbol = 2131493135;
		public static final int ysf_video_save_fail = 2131493136;
		public static final int ysf_video_save_success = 2131493137;
		public static final int ysf_video_save_to = 2131493138;
		public static final int ysf_video_save_to_local = 2131493139;
		public static final int ysf_watch_picture_activity_label = 2131493140;
		public static final int ysf_work_sheet_auth = 2131493141;
		public static final int ysf_work_sheet_item_none = 2131493142;
		public static final int ysf_work_sheet_label = 2131493143;
		public static final int ysf_work_sheet_session_change = 2131493144;
		public static final int ysf_yes = 2131493145;
	}

	public static final class raw {
		private raw() {
		}

		public static final int ysf_audio_end_tip = 2131427330;
	}

	public static final class plurals {
		private plurals() {
		}

		public static final int error_over_count = 2131361792;
	}

	public static final class layout {
		private layout() {
		}

		public static final int activity_simulate = 2131230720;

		public static final int kprogresshud_hud = 2131230721;

		public static final int nb_authentication = 2131230726;

		public static final int nbbindphone_webview = 2131230727;

		public static final int nbpay = 2131230728;

		public static final int nbpay_finish = 2131230729;

		public static final int nbpay_webview = 2131230730;

		public static final int passport_agreement_dialog = 2131230731;

		public static final int passport_autologin = 2131230732;

		public static final int passport_change_pwd = 2131230733;

		public static final int passport_dialog = 2131230734;

		public static final int passport_editpwd = 2131230735;

		public static final int passport_floating_view = 2131230736;
		public static final int passport_guest_login = 2131230737;

		public static final int passport_left_pop = 2131230738;

		public static final int passport_left_pop_item = 2131230739;

		public static final int passport_login = 2131230740;

		public static final int passport_phone_bind = 2131230741;

		public static final int passport_phone_reg = 2131230742;

		public static final int passport_public_agreement = 2131230743;

		public static final int passport_reg = 2131230744;

		public static final int passport_retrieve_account = 2131230745;
		public static final int passport_retrieve_pwd = 2131230746;
		public static final int passport_retrieve_pwd_a = 2131230747;
		public static final int passport_retrieve_pwd_b = 2131230748;
		public static final int passport_retrieve_pwd_b_verify = 2131230749;
		public static final int pay_method = 2131230750;
		public static final int save_account_image = 2131230751;
		public static final int share_dialog = 2131230752;
		public static final int splash = 2131230753;
		public static final int ysf_action_bar_right_custom_img_layout = 2131230754;
		public static final int ysf_action_bar_right_picker_preview = 2131230755;
		public static final int ysf_action_bar_right_text_menu = 2131230756;
		public static final int ysf_actions_item_layout = 2131230757;
		public static final int ysf_activity_card_popup = 2131230758;
		public static final int ysf_activity_file_download = 2131230759;
		public static final int ysf_activity_leave_message = 2131230760;
		public static final int ysf_activity_leave_message_detail = 2131230761;
		public static final int ysf_activity_leave_msg_custom_field_menu = 2131230762;
		public static final int ysf_activity_lfile_picker = 2131230763;
		public static final int ysf_activity_matisse = 2131230764;
		public static final int ysf_activity_media_preview = 2131230765;
		public static final int ysf_activity_url_image_preview_activity = 2131230766;
		public static final int ysf_activity_watch_picture = 2131230767;
		public static final int ysf_album_list_item = 2131230768;

		public static final int ysf_bot_product_and_order_detail = 2131230769;

		public static final int ysf_capture_video_activity = 2131230770;
		public static final int ysf_dialog_base = 2131230771;
		public static final int ysf_dialog_bot_product_detail = 2131230772;
		public static final int ysf_dialog_category = 2131230773;
		public static final int ysf_dialog_category_item = 2131230774;
		public static final int ysf_dialog_content_double_btn = 2131230775;
		public static final int ysf_dialog_content_item_list_item = 2131230776;
		public static final int ysf_dialog_evaluation = 2131230777;
		public static final int ysf_dialog_evaluation_bubble_remark = 2131230778;
		public static final int ysf_dialog_input_evaluation = 2131230779;
		public static final int ysf_dialog_product_and_order_list = 2131230780;
		public static final int ysf_dialog_work_sheet = 2131230781;
		public static final int ysf_dialog_work_sheet_custom_field = 2131230782;

		public static final int ysf_emoji_item = 2131230783;
		public static final int ysf_emoji_layout = 2131230784;

		public static final int ysf_evaluation_tag_item = 2131230785;
		public static final int ysf_file_emptyview = 2131230786;

		public static final int ysf_file_list_item = 2131230787;
		public static final int ysf_fragment_media_selection = 2131230788;
		public static final int ysf_fragment_preview_item = 2131230789;
		public static final int ysf_fragment_translate = 2131230790;
		public static final int ysf_holder_bubble_list = 2131230791;
		public static final int ysf_holder_product_item = 2131230792;
		public static final int ysf_include_divider = 2131230793;
		public static final int ysf_include_video_progress_layout = 2131230794;

		public static final int ysf_item_bot_product_list = 2131230795;
		public static final int ysf_item_bot_product_list_view = 2131230796;
		public static final int ysf_item_bubble_node = 2131230797;
		public static final int ysf_item_loading_unloading_confirm = 2131230798;
		public static final int ysf_item_recommend_change = 2131230799;
		public static final int ysf_item_recommend_product = 2131230800;
		public static final int ysf_item_vh_leave_msg_local = 2131230801;
		public static final int ysf_item_work_sheet_dialog = 2131230802;

		public static final int ysf_layout_msl_default_empty = 2131230803;
		public static final int ysf_layout_msl_default_error = 2131230804;
		public static final int ysf_layout_msl_default_loading = 2131230805;
		public static final int ysf_layout_msl_default_no_network = 2131230806;

		public static final int ysf_leave_msg_success_layout = 2131230807;

		public static final int ysf_listview_refresh = 2131230808;
		public static final int ysf_media_grid_content = 2131230809;
		public static final int ysf_media_grid_item = 2131230810;

		public static final int ysf_message_action_custom_layout = 2131230811;
		public static final int ysf_message_activity = 2131230812;
		public static final int ysf_message_activity_actions_layout = 2131230813;
		public static final int ysf_message_activity_bottom_layout = 2131230814;
		public static final int ysf_message_activity_text_layout = 2131230815;
		public static final int ysf_message_fragment = 2131230816;
		public static final int ysf_message_item = 2131230817;
		public static final int ysf_message_item_action_list = 2131230818;
		public static final int ysf_message_item_activity = 2131230819;
		public static final int ysf_message_item_audio = 2131230820;

		public static final int ysf_message_item_bot_button = 2131230821;
		public static final int ysf_message_item_bot_footer = 2131230822;
		public static final int ysf_message_item_bot_image = 2131230823;
		public static final int ysf_message_item_bot_list = 2131230824;
		public static final int ysf_message_item_bot_text = 2131230825;
		public static final int ysf_message_item_card_detail = 2131230826;
		public static final int ysf_message_item_card_image = 2131230827;
		public static final int ysf_message_item_card_layout = 2131230828;
		public static final int ysf_message_item_card_text = 2131230829;
		public static final int ysf_message_item_clickable_item = 2131230830;
		public static final int ysf_message_item_clickable_list = 2131230831;
		public static final int ysf_message_item_evaluation = 2131230832;
		public static final int ysf_message_item_file = 2131230833;
		public static final int ysf_message_item_form_notify = 2131230834;
		public static final int ysf_message_item_form_notify_item_image = 2131230835;
		public static final int ysf_message_item_form_notify_item_input = 2131230836;
		public static final int ysf_message_item_form_notify_item_title = 2131230837;
		public static final int ysf_message_item_form_request = 2131230838;
		public static final int ysf_message_item_form_request_item_image = 2131230839;
		public static final int ysf_message_item_form_request_item_text = 2131230840;
		public static final int ysf_message_item_goods = 2131230841;
		public static final int ysf_message_item_goods_inner = 2131230842;
		public static final int ysf_message_item_logistic = 2131230843;
		public static final int ysf_message_item_logistic_item = 2131230844;
		public static final int ysf_message_item_mix = 2131230845;
		public static final int ysf_message_item_mix_reply = 2131230846;
		public static final int ysf_message_item_notification = 2131230847;
		public static final int ysf_message_item_order_detail = 2131230848;
		public static final int ysf_message_item_order_status = 2131230849;
		public static final int ysf_message_item_picture = 2131230850;
		public static final int ysf_message_item_product = 2131230851;
		public static final int ysf_message_item_refund = 2131230852;
		public static final int ysf_message_item_robot_evaluation = 2131230853;
		public static final int ysf_message_item_separator = 2131230854;
		public static final int ysf_message_item_text = 2131230855;
		public static final int ysf_message_item_thumb_progress_bar_text = 2131230856;
		public static final int ysf_message_item_unknown = 2131230857;
		public static final int ysf_message_item_video = 2131230858;
		public static final int ysf_message_item_withdrawal_notify = 2131230859;
		public static final int ysf_message_quick_entry_item = 2131230860;
		public static final int ysf_message_quick_entry_layout = 2131230861;
		public static final int ysf_message_tv_mix_reply = 2131230862;

		public static final int ysf_msg_holder_event_base = 2131230863;
		public static final int ysf_msg_item_radio_btn = 2131230864;
		public static final int ysf_msg_view_holder_recommend_product = 2131230865;

		public static final int ysf_new_message_tip_layout = 2131230866;

		public static final int ysf_photo_capture_item = 2131230867;
		public static final int ysf_pick_image_activity = 2131230868;
		public static final int ysf_picker_album_activity = 2131230869;
		public static final int ysf_picker_image_folder_activity = 2131230870;
		public static final int ysf_picker_image_preview_activity = 2131230871;
		public static final int ysf_picker_images_fragment = 2131230872;
		public static final int ysf_picker_photo_grid_item = 2131230873;
		public static final int ysf_picker_photofolder_item = 2131230874;
		public static final int ysf_popup_save_video = 2131230875;
		public static final int ysf_popup_video_msg_item = 2131230876;
		public static final int ysf_popup_window_bot_list = 2131230877;
		public static final int ysf_popup_window_bot_list_header = 2131230878;
		public static final int ysf_popup_window_card_detail = 2131230879;
		public static final int ysf_popup_window_card_detail_group = 2131230880;
		public static final int ysf_popup_window_card_detail_item = 2131230881;
		public static final int ysf_popup_window_form = 2131230882;
		public static final int ysf_preview_image_from_camera_activity = 2131230883;
		public static final int ysf_preview_image_layout_multi_touch = 2131230884;
		public static final int ysf_product_tags_item = 2131230885;
		public static final int ysf_progress_dialog = 2131230886;

		public static final int ysf_ptr_footer = 2131230887;
		public static final int ysf_ptr_header = 2131230888;
		public static final int ysf_screen_lock_layout = 2131230889;
		public static final int ysf_service_action_menu_item = 2131230890;
		public static final int ysf_service_action_menu_item_folded = 2131230891;
		public static final int ysf_sticker_picker_view = 2131230892;
		public static final int ysf_title_bar = 2131230893;
		public static final int ysf_title_bar_center = 2131230894;

		public static final int ysf_url_image_preview_item = 2131230895;
		public static final int ysf_view_holder_bubble_node = 2131230896;
		public static final int ysf_view_holder_card = 2131230897;
		public static final int ysf_view_holder_faq_list = 2131230898;
		public static final int ysf_view_holder_leave_msg_field_menu = 2131230899;
		public static final int ysf_view_holder_leave_msg_info = 2131230900;
		public static final int ysf_view_holder_order_list_goods = 2131230901;
		public static final int ysf_view_holder_order_list_order_header = 2131230902;
		public static final int ysf_view_video_start_icon = 2131230903;

		public static final int ysf_viewholder_leave_msg_local = 2131230904;
		public static final int ysf_watch_media_download_progress_layout = 2131230905;
		public static final int ysf_watch_pic_and_video_item = 2131230906;
		public static final int ysf_watch_picture_activity = 2131230907;
		public static final int ysf_watch_video_activity = 2131230908;
	}

	public static final class id {
		private id() {
		}

		public static final int BindBtn = 2131165184;
		public static final int EditPwdLayout = 2131165185;
		public static final int EditPwdText1 = 2131165186;
		public static final int EditPwdText2 = 2131165187;
		public static final int EditPwdTextV = 2131165188;
		public static final int IDnumber = 2131165189;
		public static final int PhoneloginBtn = 2131165190;

		public static final int Vw = 2131165191;
		public static final int action_bar_right_clickable_text = 2131165192;

		public static final int action_list_trigger_button = 2131165193;
		public static final int actionsLayout = 2131165194;

		public static final int actions_page_indicator = 2131165195;

		public static final int agreementTv = 2131165196;

		public static final int audioRecord = 2131165197;

		public static final int authCodeLayout = 2131165198;
		public static final int authenticationMsgTv = 2131165199;
		public static final int backBtn = 2131165200;
		public static final int backImageV = 2131165201;
		public static final int background = 2131165202;
		public static final int backkBtn = 2131165203;
		public static final int barRed = 2131165204;
		public static final int bottom_divider_line = 2131165205;
		public static final int btGetCode = 2131165206;
		public static final int btn_cancel = 2131165207;
		public static final int btn_load_fail_reload = 2131165208;
		public static final int btn_pyq = 2131165209;
		public static final int btn_weibo = 2131165210;
		public static final int buttonAudioMessage = 2131165211;
		public static final int buttonSend = 2131165212;
		public static final int buttonTextMessage = 2131165213;
		public static final int changePwdBtn = 2131165214;
		public static final int cleanAccountImageB = 2131165215;
		public static final int closeBtn = 2131165216;
		public static final int commit = 2131165217;

		public static final int confirmAccountBtn = 2131165218;
		public static final int confirmAccountEditT = 2131165219;
		public static final int container = 2131165220;
		public static final int control_download_btn = 2131165221;
		public static final int details_label = 2131165222;
		public static final int dialogMessage = 2131165223;
		public static final int dialogNO = 2131165224;
		public static final int dialogTitle = 2131165225;
		public static final int dialogTitleMessage = 2131165226;
		public static final int dialogYES = 2131165227;
		public static final int downloadProgressBackground = 2131165228;
		public static final int downloadProgressForeground = 2131165229;
		public static final int downloadProgressText = 2131165230;
		public static final int download_btn = 2131165231;
		public static final int editTextMessage = 2131165232;
		public static final int emoj_tab_view = 2131165233;
		public static final int emoj_tab_view_container = 2131165234;
		public static final int emojiLayout = 2131165235;
		public static final int emoji_button = 2131165236;
		public static final int emoticon_picker_view = 2131165237;
		public static final int emotion_icon_pager = 2131165238;
		public static final int empty_view = 2131165239;
		public static final int etAuthCode = 2131165240;
		public static final int etPhoneNumber = 2131165241;
		public static final int etPhoneOrMail = 2131165242;
		public static final int exitAppBtn = 2131165243;

		public static final int fl_photo_capture_parent = 2131165244;

		public static final int go_Shutdown = 2131165245;
		public static final int guestLoginSwitchUsername = 2131165246;
		public static final int guestLoginTv = 2131165247;
		public static final int guestLoginUsername = 2131165248;
		public static final int imageView = 2131165249;
		public static final int imageViewPreview = 2131165250;
		public static final int imgEmoji = 2131165251;
		public static final int isAgreeLl = 2131165252;
		public static final int isThinkLl = 2131165253;
		public static final int iv_empty = 2131165254;
		public static final int iv_file_icon = 2131165255;
		public static final int iv_message_item_rich_pic = 2131165256;
		public static final int iv_stop_download = 2131165257;
		public static final int iv_ysf_message_product_template = 2131165258;

		public static final int kefuBtn = 2131165259;

		public static final int label = 2131165260;
		public static final int layoutDownload = 2131165261;
		public static final int layout_pyq = 2131165262;
		public static final int layout_qq = 2131165263;
		public static final int layout_qzone = 2131165264;

		public static final int layout_scr_bottom = 2131165265;
		public static final int layout_weibo = 2131165266;
		public static final int layout_weixin = 2131165267;
		public static final int lblVideoFileInfo = 2131165268;
		public static final int lblVideoTimes = 2131165269;

		public static final int ll = 2131165321;
		public static final int ll_content = 2131165322;
		public static final int ll_download_progress = 2131165323;

		public static final int ll_emoji_layout_bottom_parent = 2131165324;
		public static final int ll_load_empty_parent = 2131165325;
		public static final int ll_load_fail_parent = 2131165326;
		public static final int ll_message_fragment_ad = 2131165327;

		public static final int ll_message_item_detail_parent = 2131165328;
		public static final int ll_nim_message_item_text_parent = 2131165329;

		public static final int ll_ysf_message_product_top_parent = 2131165330;
		public static final int loading_layout = 2131165331;
		public static final int loginBtn1 = 2131165332;
		public static final int loginTitle = 2131165333;

		public static final int mailRelativeL = 2131165334;
		public static final int mailTextv = 2131165335;
		public static final int mailTv = 2131165336;
		public static final int mailView = 2131165337;
		public static final int mail_view_content_layout = 2131165338;

		public static final int messageActivityBottomLayout = 2131165339;
		public static final int messageActivityLayout = 2131165340;
		public static final int messageListView = 2131165341;
		public static final int message_activity_background = 2131165342;
		public static final int message_activity_list_view_container = 2131165343;
		public static final int message_fragment_container = 2131165344;
		public static final int message_item_audio_container = 2131165345;
		public static final int message_item_audio_duration = 2131165346;
		public static final int message_item_audio_playing_animation = 2131165347;
		public static final int message_item_audio_unread_indicator = 2131165348;
		public static final int message_item_file_icon_image = 2131165349;
		public static final int message_item_file_name_label = 2131165350;
		public static final int message_item_file_status_label = 2131165351;
		public static final int message_item_rich_gif = 2131165352;
		public static final int message_item_thumb_cover = 2131165353;
		public static final int message_item_thumb_progress_bar = 2131165354;
		public static final int message_item_thumb_progress_cover = 2131165355;
		public static final int message_item_thumb_progress_text = 2131165356;
		public static final int message_item_thumb_thumbnail = 2131165357;
		public static final int message_item_unsupport_container = 2131165358;
		public static final int message_item_unsupport_desc = 2131165359;
		public static final int message_item_unsupport_image = 2131165360;
		public static final int message_item_unsupport_title = 2131165361;
		public static final int message_item_video_play = 2131165362;

		public static final int message_tips_label = 2131165363;
		public static final int minorsBtn = 2131165364;
		public static final int minorsLayout = 2131165365;
		public static final int mm_ImageRed = 2131165366;
		public static final int mm_ImageV = 2131165367;
		public static final int mm_ListV = 2131165368;
		public static final int mm_TextV = 2131165369;
		public static final int mm_WebV = 2131165370;
		public static final int mm_im_back = 2131165371;
		public static final int moreUserBtn = 2131165372;
		public static final int moreUserLayout = 2131165373;
		public static final int msl_empty_view = 2131165374;
		public static final int msl_empty_view_tv = 2131165375;
		public static final int nb_name = 2131165376;
		public static final int nb_sdk_bar_fl = 2131165377;
		public static final int nbbindphone_webview = 2131165378;
		public static final int nbmm = 2131165379;
		public static final int nbpay_amount = 2131165380;
		public static final int nbpay_close = 2131165381;
		public static final int nbpay_finish_btn = 2131165382;
		public static final int nbpay_finish_close = 2131165383;
		public static final int nbpay_finish_extra = 2131165384;
		public static final int nbpay_finish_icon = 2131165385;
		public static final int nbpay_finish_intro = 2131165386;
		public static final int nbpay_finish_title = 2131165387;
		public static final int nbpay_goods_name = 2131165388;
		public static final int nbpay_scrollview = 2131165389;
		public static final int nbpay_submit = 2131165390;
		public static final int nbpay_webview = 2131165391;
		public static final int nbpay_webview_close = 2131165392;

		public static final int new_message_tip_layout = 2131165393;

		public static final int new_message_tip_text_view = 2131165394;

		public static final int nextBtn = 2131165395;
		public static final int nim_message_emoticon_container = 2131165396;

		public static final int nim_message_item_text_body = 2131165397;

		public static final int noAgreementBtn = 2131165398;
		public static final int parent = 2131165399;
		public static final int passRl = 2131165400;
		public static final int password = 2131165401;

		public static final int password1 = 2131165402;
		public static final int password2 = 2131165403;
		public static final int passwordLayout = 2131165404;
		public static final int password_old = 2131165405;
		public static final int password_repeat = 2131165406;
		public static final int pay_method = 2131165407;
		public static final int pay_method_img = 2131165408;
		public static final int pay_method_intro = 2131165409;
		public static final int pay_method_name = 2131165410;
		public static final int pay_method_radio = 2131165411;
		public static final int pb_download = 2131165412;
		public static final int phoneBindRelativeL = 2131165413;
		public static final int phoneLoginLayout = 2131165414;
		public static final int phoneLoginTextV = 2131165415;
		public static final int phoneRegBtn = 2131165416;
		public static final int phoneRegRelativeL = 2131165417;
		public static final int phoneRelativeL = 2131165418;
		public static final int phoneTextv = 2131165419;
		public static final int phoneTv = 2131165420;
		public static final int phoneView = 2131165421;
		public static final int picker_album_fragment = 2131165422;
		public static final int picker_bottombar = 2131165423;
		public static final int picker_bottombar_preview = 2131165424;
		public static final int picker_bottombar_select = 2131165425;
		public static final int picker_image_folder_listView = 2131165426;
		public static final int picker_image_folder_loading = 2131165427;
		public static final int picker_image_folder_loading_empty = 2131165428;
		public static final int picker_image_folder_loading_tips = 2131165429;
		public static final int picker_image_preview_operator_bar = 2131165430;
		public static final int picker_image_preview_orignal_image = 2131165431;
		public static final int picker_image_preview_orignal_image_tip = 2131165432;
		public static final int picker_image_preview_photos_select = 2131165433;
		public static final int picker_image_preview_root = 2131165434;
		public static final int picker_image_preview_send = 2131165435;
		public static final int picker_image_preview_viewpager = 2131165436;
		public static final int picker_images_gridview = 2131165437;
		public static final int picker_photo_grid_item_img = 2131165438;
		public static final int picker_photo_grid_item_select = 2131165439;
		public static final int picker_photo_grid_item_select_hotpot = 2131165440;
		public static final int picker_photofolder_cover = 2131165441;
		public static final int picker_photofolder_info = 2131165442;
		public static final int picker_photofolder_num = 2131165443;
		public static final int picker_photos_fragment = 2131165444;

		public static final int play_audio_mode_tips_bar = 2131165445;
		public static final int play_audio_mode_tips_indicator = 2131165446;
		public static final int play_audio_mode_tips_label = 2131165447;
		public static final int pop = 2131165448;
		public static final int privacy_agreement_tv = 2131165449;
		public static final int pwdToggleBtn = 2131165450;
		public static final int pwdToggleBtn1 = 2131165451;
		public static final int pwdToggleBtn2 = 2131165452;

		public static final int qregBtn = 2131165453;
		public static final int qregBtn1 = 2131165454;
		public static final int qregBtnLayout = 2131165455;
		public static final int record_btn = 2131165456;
		public static final int record_times = 2131165457;
		public static final int recording_id = 2131165458;
		public static final int refresh_loading_indicator = 2131165459;
		public static final int regBtn = 2131165460;
		public static final int regLoginLayout = 2131165461;
		public static final int registration_agreement_tv = 2131165462;
		public static final int retrieveAccountRelativeL = 2131165463;
		public static final int retrieveAccountTextV = 2131165464;
		public static final int retrievePassTextV = 2131165465;
		public static final int retrievePwdRelativeL = 2131165466;
		public static final int retrievePwdTextV = 2131165467;
		public static final int retrieveUserTextV = 2131165468;
		public static final int rlSur = 2131165469;
		public static final int root = 2131165470;

		public static final int save_cancel_bt = 2131165471;
		public static final int save_ok_bt = 2131165472;
		public static final int save_user_pwd_image = 2131165473;
		public static final int screen_lock_layout = 2131165474;
		public static final int scroll_view = 2131165475;
		public static final int send_message_button = 2131165476;
		public static final int sticker_desc_label = 2131165477;
		public static final int sticker_thumb_image = 2131165478;

		public static final int switchLayout = 2131165479;
		public static final int switchUsername = 2131165480;
		public static final int switch_cameras = 2131165481;
		public static final int textMessageLayout = 2131165482;
		public static final int textView = 2131165483;
		public static final int text_tip = 2131165484;
		public static final int thinkAgreementTv = 2131165485;
		public static final int thinkingBtn = 2131165486;
		public static final int top_divider_line = 2131165487;

		public static final int tvCode = 2131165488;
		public static final int tvPhoneNumber = 2131165489;
		public static final int tvPhoneOrMail = 2131165490;
		public static final int tv_empty = 2131165491;
		public static final int tv_file_name = 2131165492;
		public static final int tv_file_size = 2131165493;
		public static final int tv_leave_msg_field_item_name = 2131165494;
		public static final int tv_load_and_fail_message = 2131165495;
		public static final int tv_message_item_read_status = 2131165496;
		public static final int tv_nim_message_item_thumb_button = 2131165497;

		public static final int tv_nim_message_item_url_button = 2131165498;
		public static final int tv_nim_message_item_url_line = 2131165499;
		public static final int tv_tips = 2131165500;
		public static final int tv_ysf_item_message_duration = 2131165501;
		public static final int tv_ysf_item_message_goods = 2131165502;
		public static final int tv_ysf_item_message_size = 2131165503;
		public static final int tv_ysf_message_product_reselect = 2131165504;
		public static final int tv_ysf_message_product_send = 2131165505;

		public static final int userLL = 2131165506;
		public static final int userRegBtn1 = 2131165507;
		public static final int username = 2131165508;
		public static final int usernameLable = 2131165509;
		public static final int v_transfer_divider = 2131165510;

		public static final int verifyEditPwdBtn = 2131165511;
		public static final int version = 2131165512;
		public static final int videoIcon = 2131165513;
		public static final int videoView = 2131165514;
		public static final int viewPager = 2131165515;
		public static final int view_ysf_message_item_activity_line = 2131165516;

		public static final int view_ysf_message_item_reselect_line = 2131165517;
		public static final int view_ysf_message_item_send_line = 2131165518;
		public static final int watch_picture_activity_layout = 2131165519;

		public static final int yesAgreementBtn = 2131165520;
		public static final int yesOrNoLayout = 2131165521;
		public static final int ysf_action_menu_container = 2131165522;

		public static final int ysf_action_menu_icon = 2131165523;
		public static final int ysf_action_menu_title = 2131165524;
		public static final int ysf_album_cover = 2131165525;
		public static final int ysf_album_media_count = 2131165526;
		public static final int ysf_album_name = 2131165527;
		public static final int ysf_amplitude_indicator = 2131165528;

		public static final int ysf_audio_amplitude_panel = 2131165529;
		public static final int ysf_audio_record_end_tip = 2131165530;
		public static final int ysf_audio_recording_animation_view = 2131165531;
		public static final int ysf_audio_recording_panel = 2131165532;
		public static final int ysf_bot_footer_layout = 2131165533;

		public static final int ysf_bot_footer_text = 2131165534;
		public static final int ysf_bot_list_close = 2131165535;
		public static final int ysf_bot_list_placeholder = 2131165536;
		public static final int ysf_bot_list_title = 2131165537;
		public static final int ysf_bottom_toolbar = 2131165538;
		public static final int ysf_btn_activity_action = 2131165539;
		public static final int ysf_btn_addbook = 2131165540;
		public static final int ysf_btn_evaluator_bubble_cancel = 2131165541;
		public static final int ysf_btn_evaluator_bubble_submit = 2131165542;
		public static final int ysf_btn_leave_msg_field_ok = 2131165543;
		public static final int ysf_btn_msg_event_base = 2131165544;
		public static final int ysf_btn_msl_fail_reload = 2131165545;
		public static final int ysf_btn_msl_no_network_reload = 2131165546;
		public static final int ysf_btn_submit = 2131165547;
		public static final int ysf_btn_work_sheet_field_ok = 2131165548;
		public static final int ysf_button_apply = 2131165549;
		public static final int ysf_button_back = 2131165550;
		public static final int ysf_button_preview = 2131165551;
		public static final int ysf_cancel_recording_text_view = 2131165552;
		public static final int ysf_card_detail_container = 2131165553;
		public static final int ysf_card_detail_divider = 2131165554;
		public static final int ysf_card_detail_group = 2131165555;

		public static final int ysf_card_detail_item = 2131165556;
		public static final int ysf_card_detail_placeholder = 2131165557;
		public static final int ysf_card_detail_space = 2131165558;
		public static final int ysf_card_image = 2131165559;
		public static final int ysf_card_popup_progress = 2131165560;
		public static final int ysf_cb_choose = 2131165561;
		public static final int ysf_check_view = 2131165562;
		public static final int ysf_clickable_item_text = 2131165563;
		public static final int ysf_clickable_list_container = 2131165564;
		public static final int ysf_clickable_list_content = 2131165565;
		public static final int ysf_clickable_list_footer = 2131165566;
		public static final int ysf_clickable_list_footer_divider = 2131165567;
		public static final int ysf_clickable_list_footer_text = 2131165568;
		public static final int ysf_clickable_list_header = 2131165569;
		public static final int ysf_clickable_list_header_divider = 2131165570;
		public static final int ysf_clickable_list_header_text = 2131165571;
		public static final int ysf_container = 2131165572;
		public static final int ysf_dialog_btn_left = 2131165573;
		public static final int ysf_dialog_btn_right = 2131165574;
		public static final int ysf_dialog_category_close = 2131165575;
		public static final int ysf_dialog_category_item_container = 2131165576;
		public static final int ysf_dialog_category_item_divider = 2131165577;
		public static final int ysf_dialog_category_item_name = 2131165578;
		public static final int ysf_dialog_category_title = 2131165579;
		public static final int ysf_dialog_category_title_layout = 2131165580;
		public static final int ysf_dialog_content = 2131165581;
		public static final int ysf_dialog_input_close = 2131165582;
		public static final int ysf_dialog_input_edit = 2131165583;
		public static final int ysf_dialog_input_submit = 2131165584;
		public static final int ysf_divider_evaluation_event_line = 2131165585;
		public static final int ysf_empty_view = 2131165586;
		public static final int ysf_empty_view_content = 2131165587;
		public static final int ysf_et_leave_msg_item_content = 2131165588;

		public static final int ysf_et_leave_msg_message = 2131165589;
		public static final int ysf_et_work_sheet_item_content = 2131165590;
		public static final int ysf_evaluation_bubble_et_remark = 2131165591;
		public static final int ysf_evaluation_bubble_radio_group = 2131165592;
		public static final int ysf_evaluation_bubble_remark_close = 2131165593;
		public static final int ysf_evaluation_bubble_remark_submit = 2131165594;
		public static final int ysf_evaluation_bubble_tag_layout = 2131165595;
		public static final int ysf_evaluation_dialog_close = 2131165596;
		public static final int ysf_evaluation_dialog_et_remark = 2131165597;
		public static final int ysf_evaluation_dialog_radio_group = 2131165598;
		public static final int ysf_evaluation_tag_layout = 2131165599;
		public static final int ysf_file_pick_layout_path = 2131165600;
		public static final int ysf_file_pick_tv_path = 2131165601;
		public static final int ysf_fl_Photo = 2131165602;
		public static final int ysf_fl_edit_and_emoji_parent = 2131165603;
		public static final int ysf_gif = 2131165604;
		public static final int ysf_goods_content = 2131165605;
		public static final int ysf_gv_annex_list = 2131165606;
		public static final int ysf_gv_work_sheet_annex_list = 2131165607;
		public static final int ysf_hint = 2131165608;
		public static final int ysf_holder_bubble_list_line = 2131165609;
		public static final int ysf_holder_bubble_node_line = 2131165610;
		public static final int ysf_holder_bubble_node_title_line = 2131165611;
		public static final int ysf_holder_card_container = 2131165612;
		public static final int ysf_holder_card_divider = 2131165613;
		public static final int ysf_holder_card_layout = 2131165614;
		public static final int ysf_holder_product_item_content = 2131165615;
		public static final int ysf_holder_product_list_line = 2131165616;
		public static final int ysf_hs_quick_scroller = 2131165617;
		public static final int ysf_hsl_recommend = 2131165618;
		public static final int ysf_im_dialog_product_list_line = 2131165619;
		public static final int ysf_image_preview_image = 2131165620;
		public static final int ysf_image_preview_progress = 2131165621;
		public static final int ysf_image_preview_view_pager = 2131165622;
		public static final int ysf_image_view = 2131165623;
		public static final int ysf_item_bot_product_info_parent = 2131165624;
		public static final int ysf_iv_Photo = 2131165625;
		public static final int ysf_iv_activity_img = 2131165626;
		public static final int ysf_iv_bot_product_detail_img = 2131165627;
		public static final int ysf_iv_capture_cancel = 2131165628;
		public static final int ysf_iv_capture_send = 2131165629;
		public static final int ysf_iv_capture_video_finish = 2131165630;
		public static final int ysf_iv_delete = 2131165631;
		public static final int ysf_iv_dialog_product_list_close = 2131165632;
		public static final int ysf_iv_goods_img = 2131165633;
		public static final int ysf_iv_item_bot_product_shop_img = 2131165634;
		public static final int ysf_iv_item_recommend_empty = 2131165635;
		public static final int ysf_iv_item_recommend_img = 2131165636;
		public static final int ysf_iv_leave_msg_info_arrow = 2131165637;
		public static final int ysf_iv_leave_msg_video_tag = 2131165638;
		public static final int ysf_iv_logistic_icon = 2131165639;
		public static final int ysf_iv_media_selection = 2131165640;
		public static final int ysf_iv_refresh_loading_anim = 2131165641;
		public static final int ysf_iv_refund_state_icon = 2131165642;
		public static final int ysf_iv_title_bar_avatar = 2131165643;
		public static final int ysf_iv_title_bar_right_btn = 2131165644;
		public static final int ysf_iv_type = 2131165645;
		public static final int ysf_iv_video_progress_btn = 2131165646;
		public static final int ysf_iv_video_select = 2131165647;
		public static final int ysf_iv_watch_pic_and_video_start = 2131165648;
		public static final int ysf_iv_watch_video_finish = 2131165649;
		public static final int ysf_iv_work_sheet_info_arrow = 2131165650;
		public static final int ysf_layout_info = 2131165651;
		public static final int ysf_layout_item_root = 2131165652;
		public static final int ysf_leave_message_close = 2131165653;
		public static final int ysf_leave_message_done = 2131165654;
		public static final int ysf_leave_message_success_close = 2131165655;
		public static final int ysf_leave_message_text = 2131165656;

		public static final int ysf_ll_action_list_action_container = 2131165657;
		public static final int ysf_ll_bot_product_shop_parent = 2131165658;
		public static final int ysf_ll_btn_parent = 2131165659;
		public static final int ysf_ll_dialog_product_list_content = 2131165660;
		public static final int ysf_ll_dialog_product_list_tab_parent = 2131165661;
		public static final int ysf_ll_evaluation_bubble_remark_parent = 2131165662;
		public static final int ysf_ll_evaluation_dialog_remark_parent = 2131165663;
		public static final int ysf_ll_evaluator_bubble_solve_parent = 2131165664;
		public static final int ysf_ll_evaluator_dialog_solve_parent = 2131165665;
		public static final int ysf_ll_holder_bubble_list_parent = 2131165666;
		public static final int ysf_ll_holder_bubble_node_parent = 2131165667;
		public static final int ysf_ll_leave_msg_field_parent = 2131165668;
		public static final int ysf_ll_leave_msg_item_parent = 2131165669;
		public static final int ysf_ll_message_item_body_parent = 2131165670;
		public static final int ysf_ll_message_item_quick_container = 2131165671;
		public static final int ysf_ll_mix_reply_question_container = 2131165672;
		public static final int ysf_ll_msg_event_base_btn_parent = 2131165673;
		public static final int ysf_ll_order_detail_order_container = 2131165674;
		public static final int ysf_ll_order_detail_order_item_container = 2131165675;
		public static final int ysf_ll_product_price_and_count_parent = 2131165676;
		public static final int ysf_ll_recommend_parent = 2131165677;
		public static final int ysf_ll_refund_item_container = 2131165678;
		public static final int ysf_ll_vh_leave_msg_parent = 2131165679;
		public static final int ysf_ll_work_sheet_field_btn_parent = 2131165680;
		public static final int ysf_ll_work_sheet_field_parent = 2131165681;
		public static final int ysf_ll_work_sheet_item_parent = 2131165682;

		public static final int ysf_logistic_line = 2131165683;
		public static final int ysf_logistic_more_layout = 2131165684;
		public static final int ysf_logistic_more_text = 2131165685;
		public static final int ysf_logistic_transport_info = 2131165686;
		public static final int ysf_lv_bot_list = 2131165687;
		public static final int ysf_lv_leave_msg_field_select = 2131165688;
		public static final int ysf_lv_pick_file_list = 2131165689;
		public static final int ysf_lv_work_sheet_field_select = 2131165690;
		public static final int ysf_media_thumbnail = 2131165691;

		public static final int ysf_message_form_expand = 2131165692;
		public static final int ysf_message_form_item_error = 2131165693;
		public static final int ysf_message_form_item_image_delete = 2131165694;
		public static final int ysf_message_form_item_image_layout = 2131165695;
		public static final int ysf_message_form_item_image_name = 2131165696;
		public static final int ysf_message_form_item_image_select = 2131165697;
		public static final int ysf_message_form_item_image_size = 2131165698;
		public static final int ysf_message_form_item_input_edit = 2131165699;
		public static final int ysf_message_form_item_label = 2131165700;
		public static final int ysf_message_form_item_required = 2131165701;
		public static final int ysf_message_form_item_text_value = 2131165702;
		public static final int ysf_message_form_request_container = 2131165703;
		public static final int ysf_message_form_title = 2131165704;
		public static final int ysf_message_form_window_close = 2131165705;
		public static final int ysf_message_form_window_item_container = 2131165706;
		public static final int ysf_message_form_window_placeholder = 2131165707;
		public static final int ysf_message_form_window_submit = 2131165708;
		public static final int ysf_message_form_window_title = 2131165709;
		public static final int ysf_message_item_alert = 2131165710;
		public static final int ysf_message_item_body = 2131165711;
		public static final int ysf_message_item_content = 2131165712;
		public static final int ysf_message_item_nickname = 2131165713;
		public static final int ysf_message_item_notification_label = 2131165714;
		public static final int ysf_message_item_portrait_left = 2131165715;
		public static final int ysf_message_item_portrait_right = 2131165716;
		public static final int ysf_message_item_progress = 2131165717;
		public static final int ysf_message_item_separator_text = 2131165718;
		public static final int ysf_message_item_time = 2131165719;
		public static final int ysf_message_item_trash_icon = 2131165720;
		public static final int ysf_message_item_trash_tips = 2131165721;
		public static final int ysf_message_mix_container = 2131165722;
		public static final int ysf_message_quick_entry_container = 2131165723;
		public static final int ysf_msl_leave_msg_parent = 2131165724;
		public static final int ysf_msl_work_sheet_parent = 2131165725;

		public static final int ysf_order_list_header_divider = 2131165726;
		public static final int ysf_order_list_order_header_content = 2131165727;
		public static final int ysf_order_status_action_container = 2131165728;
		public static final int ysf_original = 2131165729;

		public static final int ysf_originalLayout = 2131165730;
		public static final int ysf_pager = 2131165731;
		public static final int ysf_pb_msl_default_loading = 2131165732;
		public static final int ysf_pb_video_progress_bar = 2131165733;
		public static final int ysf_play_audio_mode_tip_close = 2131165734;
		public static final int ysf_plv_bot_product_list_body = 2131165735;

		public static final int ysf_product_content = 2131165736;
		public static final int ysf_product_description = 2131165737;
		public static final int ysf_product_image = 2131165738;
		public static final int ysf_product_note = 2131165739;
		public static final int ysf_product_order_status = 2131165740;
		public static final int ysf_product_price = 2131165741;
		public static final int ysf_product_sku = 2131165742;
		public static final int ysf_product_tags = 2131165743;
		public static final int ysf_product_title = 2131165744;
		public static final int ysf_progress_dialog_message = 2131165745;
		public static final int ysf_progress_dialog_progress = 2131165746;
		public static final int ysf_ptl_bot_product_list_parent = 2131165747;
		public static final int ysf_ptr_footer = 2131165748;
		public static final int ysf_ptr_footer_loading_icon = 2131165749;
		public static final int ysf_ptr_footer_pull_icon = 2131165750;
		public static final int ysf_ptr_footer_state_hint = 2131165751;
		public static final int ysf_ptr_header = 2131165752;
		public static final int ysf_ptr_header_pull_icon = 2131165753;
		public static final int ysf_ptr_header_refreshing_icon = 2131165754;
		public static final int ysf_ptr_header_state_hint = 2131165755;
		public static final int ysf_ptr_layout_bot_list = 2131165756;
		public static final int ysf_quick_entry_icon = 2131165757;
		public static final int ysf_quick_entry_text = 2131165758;
		public static final int ysf_quick_reply_list_view = 2131165759;
		public static final int ysf_recording_cancel_indicator = 2131165760;
		public static final int ysf_recording_count_down_label = 2131165761;
		public static final int ysf_recording_view_mic = 2131165762;
		public static final int ysf_rl_evaluator_bubble_btn_parent = 2131165763;
		public static final int ysf_rl_item_work_sheet_input = 2131165764;

		public static final int ysf_robot_evaluate_layout = 2131165765;
		public static final int ysf_robot_evaluate_useful = 2131165766;
		public static final int ysf_robot_evaluate_useful_text = 2131165767;
		public static final int ysf_robot_evaluate_useless = 2131165768;
		public static final int ysf_robot_evaluate_useless_text = 2131165769;
		public static final int ysf_robot_evaluation_content = 2131165770;
		public static final int ysf_selected_album = 2131165771;
		public static final int ysf_session_list_entrance = 2131165772;
		public static final int ysf_size = 2131165773;
		public static final int ysf_sl_evaluator_dialog_parent = 2131165774;
		public static final int ysf_sl_work_sheet_list_parent = 2131165775;
		public static final int ysf_tag_text = 2131165776;
		public static final int ysf_title_bar = 2131165777;
		public static final int ysf_title_bar_actions_layout = 2131165778;
		public static final int ysf_title_bar_back_area = 2131165779;
		public static final int ysf_title_bar_back_view = 2131165780;
		public static final int ysf_title_bar_title = 2131165781;
		public static final int ysf_toolbar = 2131165782;
		public static final int ysf_top_toolbar = 2131165783;
		public static final int ysf_translate_cancel_button = 2131165784;
		public static final int ysf_translated_text = 2131165785;
		public static final int ysf_tv_action_list_label = 2131165786;
		public static final int ysf_tv_activity_label = 2131165787;
		public static final int ysf_tv_bot_list_title = 2131165788;
		public static final int ysf_tv_bot_product_detail_info = 2131165789;
		public static final int ysf_tv_bot_product_detail_money = 2131165790;
		public static final int ysf_tv_bot_product_detail_sku = 2131165791;
		public static final int ysf_tv_bot_product_detail_status = 2131165792;
		public static final int ysf_tv_bot_product_detail_title = 2131165793;
		public static final int ysf_tv_bot_product_list_empty = 2131165794;
		public static final int ysf_tv_detail = 2131165795;
		public static final int ysf_tv_dialog_bot_product_detail_cancel = 2131165796;
		public static final int ysf_tv_dialog_bot_product_detail_done = 2131165797;
		public static final int ysf_tv_dialog_message = 2131165798;
		public static final int ysf_tv_dialog_product_list_empty = 2131165799;
		public static final int ysf_tv_dialog_product_list_tab1 = 2131165800;
		public static final int ysf_tv_dialog_product_list_tab2 = 2131165801;
		public static final int ysf_tv_dialog_product_list_tab3 = 2131165802;
		public static final int ysf_tv_dialog_product_list_tab4 = 2131165803;
		public static final int ysf_tv_dialog_product_list_title = 2131165804;
		public static final int ysf_tv_dialog_title = 2131165805;
		public static final int ysf_tv_evaluator_bubble_remark_word_count = 2131165806;
		public static final int ysf_tv_evaluator_bubble_select_score = 2131165807;

		public static final int ysf_tv_evaluator_bubble_solve = 2131165808;
		public static final int ysf_tv_evaluator_bubble_unsolve = 2131165809;
		public static final int ysf_tv_evaluator_remark_word_count = 2131165810;
		public static final int ysf_tv_evaluator_remark_word_count_bubble = 2131165811;
		public static final int ysf_tv_evaluator_select_score = 2131165812;
		public static final int ysf_tv_evaluator_solve = 2131165813;
		public static final int ysf_tv_evaluator_unsolve = 2131165814;
		public static final int ysf_tv_faq_list_item = 2131165815;

		public static final int ysf_tv_file_pick_back = 2131165816;
		public static final int ysf_tv_goods_count = 2131165817;
		public static final int ysf_tv_goods_name = 2131165818;
		public static final int ysf_tv_goods_price = 2131165819;
		public static final int ysf_tv_goods_sku = 2131165820;
		public static final int ysf_tv_goods_state = 2131165821;
		public static final int ysf_tv_holder_bubble_list_empty = 2131165822;
		public static final int ysf_tv_holder_bubble_list_more = 2131165823;
		public static final int ysf_tv_holder_bubble_list_title = 2131165824;
		public static final int ysf_tv_holder_bubble_node_desc = 2131165825;
		public static final int ysf_tv_holder_bubble_node_more = 2131165826;

		public static final int ysf_tv_holder_bubble_node_title = 2131165827;
		public static final int ysf_tv_holder_drawer_list = 2131165828;
		public static final int ysf_tv_holder_product_item_reselect = 2131165829;
		public static final int ysf_tv_holder_video_shadow = 2131165830;
		public static final int ysf_tv_item_bot_product_shop_name = 2131165831;
		public static final int ysf_tv_item_bot_product_sub_title = 2131165832;
		public static final int ysf_tv_item_node_desc = 2131165833;
		public static final int ysf_tv_item_node_icon = 2131165834;
		public static final int ysf_tv_item_node_line = 2131165835;
		public static final int ysf_tv_item_node_title = 2131165836;
		public static final int ysf_tv_item_recommend_attr1 = 2131165837;
		public static final int ysf_tv_item_recommend_attr2 = 2131165838;
		public static final int ysf_tv_item_recommend_title = 2131165839;
		public static final int ysf_tv_item_vh_leave_msg_msg_name = 2131165840;
		public static final int ysf_tv_item_vh_leave_msg_msg_value = 2131165841;
		public static final int ysf_tv_item_work_sheet_label = 2131165842;
		public static final int ysf_tv_leave_msg_field_close = 2131165843;
		public static final int ysf_tv_leave_msg_field_title = 2131165844;
		public static final int ysf_tv_leave_msg_hint = 2131165845;
		public static final int ysf_tv_leave_msg_info_label = 2131165846;
		public static final int ysf_tv_leave_msg_info_value = 2131165847;
		public static final int ysf_tv_leave_msg_local_label = 2131165848;
		public static final int ysf_tv_logistic_label = 2131165849;
		public static final int ysf_tv_logistic_title = 2131165850;
		public static final int ysf_tv_logistic_transport_message = 2131165851;
		public static final int ysf_tv_logistic_transport_time = 2131165852;
		public static final int ysf_tv_mix_reply_label = 2131165853;
		public static final int ysf_tv_msg_event_base_title = 2131165854;
		public static final int ysf_tv_msg_item_withdrawal_text = 2131165855;
		public static final int ysf_tv_msl_default_loading = 2131165856;
		public static final int ysf_tv_msl_error_info = 2131165857;
		public static final int ysf_tv_msl_network_error = 2131165858;
		public static final int ysf_tv_name = 2131165859;
		public static final int ysf_tv_network_error_pic = 2131165860;
		public static final int ysf_tv_order_detail_address = 2131165861;
		public static final int ysf_tv_order_detail_label = 2131165862;
		public static final int ysf_tv_order_detail_order = 2131165863;
		public static final int ysf_tv_order_detail_person = 2131165864;
		public static final int ysf_tv_order_detail_status = 2131165865;
		public static final int ysf_tv_order_shop_name = 2131165866;
		public static final int ysf_tv_order_state = 2131165867;
		public static final int ysf_tv_order_status_label = 2131165868;
		public static final int ysf_tv_popup_video_save = 2131165869;
		public static final int ysf_tv_popup_video_voice = 2131165870;
		public static final int ysf_tv_product_activity = 2131165871;
		public static final int ysf_tv_product_count = 2131165872;
		public static final int ysf_tv_product_number = 2131165873;
		public static final int ysf_tv_product_pay_money = 2131165874;
		public static final int ysf_tv_product_tags_text = 2131165875;
		public static final int ysf_tv_product_time = 2131165876;
		public static final int ysf_tv_radio_btn_title = 2131165877;
		public static final int ysf_tv_refund_label = 2131165878;
		public static final int ysf_tv_refund_state = 2131165879;
		public static final int ysf_tv_title_bar_right_btn = 2131165880;
		public static final int ysf_tv_video_progress_second = 2131165881;
		public static final int ysf_tv_watch_video_save = 2131165882;
		public static final int ysf_tv_watch_video_save_cancel = 2131165883;
		public static final int ysf_tv_work_sheet_annex_label = 2131165884;
		public static final int ysf_tv_work_sheet_field_close = 2131165885;
		public static final int ysf_tv_work_sheet_field_title = 2131165886;
		public static final int ysf_tv_work_sheet_tip = 2131165887;
		public static final int ysf_v_order_list_goods_divider = 2131165888;
		public static final int ysf_vh_leave_msg_local_parent = 2131165889;
		public static final int ysf_video_duration = 2131165890;
		public static final int ysf_video_play_button = 2131165891;
		public static final int ysf_view_evaluator_shadow = 2131165892;
		public static final int ysf_view_product_order_line = 2131165893;
		public static final int ysf_vp_dialog_product_list = 2131165894;
		public static final int ysf_vp_watch_img = 2131165895;
		public static final int ysf_watch_pic_and_video_imageView = 2131165896;
		public static final int ysf_watch_picture_view_pager = 2131165897;
		public static final int ysf_watch_video_download_parent = 2131165898;
		public static final int ysf_work_sheet_close = 2131165899;
		public static final int ysf_work_sheet_done = 2131165900;
	}

	public static final class drawable {
		private drawable() {
		}

		public static final int bg_btn_circle = 2131099649;
		public static final int bg_input = 2131099650;
		public static final int bg_login_btn = 2131099651;
		public static final int bg_login_btn_default = 2131099652;
		public static final int bg_login_btn_pressed = 2131099653;
		public static final int bg_more_user_item_btn = 2131099654;
		public static final int bg_more_user_item_btn_default = 2131099655;
		public static final int bg_more_user_item_btn_pressed = 2131099656;
		public static final int bg_qreg_btn = 2131099657;
		public static final int bg_qreg_btn_default = 2131099658;
		public static final int bg_qreg_btn_pressed = 2131099659;
		public static final int bg_reg_btn = 2131099660;
		public static final int bg_reg_btn_default = 2131099661;
		public static final int bg_reg_btn_pressed = 2131099662;
		public static final int bg_sy_aut_btn_default = 2131099663;
		public static final int bg_sy_minors_btn_default = 2131099664;
		public static final int bg_white = 2131099665;
		public static final int border_bottom_line = 2131099666;
		public static final int btn_arraw_down = 2131099667;
		public static final int btn_getcode_shape1 = 2131099668;
		public static final int btn_getcode_shape2 = 2131099669;
		public static final int btn_hide = 2131099670;
		public static final int btn_show = 2131099671;
		public static final int color_back_btn = 2131099672;
		public static final int color_editpwd_btn = 2131099673;
		public static final int color_progressbar = 2131099674;
		public static final int ic18 = 2131099675;
		public static final int ic_emoji_empty = 2131099676;
		public static final int ic_menu_selected = 2131099677;
		public static final int ico1 = 2131099678;
		public static final int ico2 = 2131099679;
		public static final int ico3 = 2131099680;
		public static final int ico4 = 2131099681;
		public static final int ico5 = 2131099682;
		public static final int icon_no = 2131099683;
		public static final int icon_yes = 2131099684;

		public static final int kprogresshud_spinner = 2131099685;

		public static final int loading = 2131099689;

		public static final int loading_animated = 2131099690;
		public static final int mmback = 2131099691;
		public static final int nb_edittext = 2131099692;
		public static final int nb_edittext_focused = 2131099693;
		public static final int nb_edittext_normal = 2131099694;
		public static final int nb_phone_icon = 2131099695;
		public static final int nb_red_back = 2131099696;
		public static final int nb_save_no = 2131099697;
		public static final int nb_save_user_pwd = 2131099698;
		public static final int nb_save_yes = 2131099699;
		public static final int nb_theme_menu_btn_quit_fg_normal0 = 2131099700;
		public static final int nb_theme_toolbar_btn_back_fg_normal0 = 2131099701;
		public static final int nb_theme_toolbar_btn_forward_fg_normal0 = 2131099702;

		public static final int nb_theme_toolbar_btn_home_fg_normal2 = 2131099703;
		public static final int nb_wm_img_move = 2131099704;
		public static final int pay_btn_close = 2131099705;
		public static final int pay_btn_submit = 2131099706;
		public static final int pay_icon_alipay = 2131099707;
		public static final int pay_icon_pf = 2131099708;
		public static final int pay_icon_unionpay = 2131099709;
		public static final int pay_icon_weixin = 2131099710;
		public static final int pop_red = 2131099711;
		public static final int pyq = 2131099712;
		public static final int qq = 2131099713;
		public static final int qzone = 2131099714;
		public static final int rotate_180 = 2131099715;
		public static final int rotate_r180 = 2131099716;
		public static final int splash = 2131099717;
		public static final int splash_land = 2131099718;
		public static final int ts_ic_default_video_img = 2131099719;
		public static final int weibo = 2131099720;
		public static final int weixin = 2131099721;
		public static final int ysf_action_bar_icon_transparent = 2131099722;
		public static final int ysf_amplitude_1 = 2131099723;
		public static final int ysf_amplitude_2 = 2131099724;
		public static final int ysf_amplitude_3 = 2131099725;
		public static final int ysf_amplitude_4 = 2131099726;
		public static final int ysf_amplitude_5 = 2131099727;
		public static final int ysf_amplitude_6 = 2131099728;
		public static final int ysf_amplitude_list = 2131099729;

		public static final int ysf_audio_animation_list_left = 2131099730;
		public static final int ysf_audio_animation_list_left_1 = 2131099731;
		public static final int ysf_audio_animation_list_left_2 = 2131099732;
		public static final int ysf_audio_animation_list_left_3 = 2131099733;
		public static final int ysf_audio_animation_list_right = 2131099734;
		public static final int ysf_audio_animation_list_right_1 = 2131099735;
		public static final int ysf_audio_animation_list_right_2 = 2131099736;
		public static final int ysf_audio_animation_list_right_3 = 2131099737;
		public static final int ysf_audio_record_end = 2131099738;

		public static final int ysf_back_evaluator_gradient = 2131099739;
		public static final int ysf_back_evaluator_score_down_hand = 2131099740;
		public static final int ysf_back_evaluator_sorce_up_hand = 2131099741;
		public static final int ysf_back_evaluator_star = 2131099742;
		public static final int ysf_back_img_msg = 2131099743;
		public static final int ysf_back_new_message_label = 2131099744;
		public static final int ysf_bg_bot_dialog_cancel = 2131099745;

		public static final int ysf_bg_bot_product_detail_dialog = 2131099746;
		public static final int ysf_bg_product_tag_item = 2131099747;
		public static final int ysf_btn_blue_bg_selector = 2131099748;
		public static final int ysf_btn_unenable_back = 2131099749;
		public static final int ysf_btn_white_blue_bg_selector = 2131099750;
		public static final int ysf_btn_white_round_bg = 2131099751;
		public static final int ysf_circle_shape_bg = 2131099752;
		public static final int ysf_def_avatar_staff = 2131099753;
		public static final int ysf_def_avatar_user = 2131099754;
		public static final int ysf_default_shop_logo_dark = 2131099755;
		public static final int ysf_default_shop_logo_dark1 = 2131099756;
		public static final int ysf_default_shop_logo_light = 2131099757;
		public static final int ysf_dialog_bg = 2131099758;
		public static final int ysf_dialog_double_btn_left_bg_selector = 2131099759;
		public static final int ysf_dialog_double_btn_right_bg_selector = 2131099760;
		public static final int ysf_dialog_item_bottom_selector = 2131099761;
		public static final int ysf_dialog_item_middle_selector = 2131099762;
		public static final int ysf_dialog_item_single_selector = 2131099763;
		public static final int ysf_dialog_item_top_selector = 2131099764;

		public static final int ysf_emoji_ck_bg = 2131099765;
		public static final int ysf_emoji_del = 2131099766;
		public static final int ysf_emoji_icon = 2131099767;
		public static final int ysf_emoji_icon_inactive = 2131099768;
		public static final int ysf_emoji_item_selector = 2131099769;
		public static final int ysf_evaluation_bubble_btn_submit_bg_selector = 2131099770;
		public static final int ysf_evaluation_button_bg = 2131099771;
		public static final int ysf_evaluation_common = 2131099772;
		public static final int ysf_evaluation_dialog_btn_submit_bg_selector = 2131099773;

		public static final int ysf_evaluation_dialog_header = 2131099774;
		public static final int ysf_evaluation_dialog_select_text_bg = 2131099775;
		public static final int ysf_evaluation_dialog_select_text_bg_selector = 2131099776;
		public static final int ysf_evaluation_dissatisfied = 2131099777;
		public static final int ysf_evaluation_hand_down_select = 2131099778;
		public static final int ysf_evaluation_hand_down_unselect = 2131099779;
		public static final int ysf_evaluation_hand_up_select = 2131099780;
		public static final int ysf_evaluation_hand_up_unselect = 2131099781;

		public static final int ysf_evaluation_remark_border = 2131099782;
		public static final int ysf_evaluation_satisfied = 2131099783;
		public static final int ysf_evaluation_star_complete_dark = 2131099784;
		public static final int ysf_evaluation_star_complete_dark1 = 2131099785;
		public static final int ysf_evaluation_star_complete_light = 2131099786;
		public static final int ysf_evaluation_star_disabled_dark = 2131099787;
		public static final int ysf_evaluation_star_disabled_light = 2131099788;
		public static final int ysf_evaluation_star_enabled_dark = 2131099789;
		public static final int ysf_evaluation_star_enabled_dark1 = 2131099790;
		public static final int ysf_evaluation_star_enabled_light = 2131099791;
		public static final int ysf_evaluation_star_level_list_dark = 2131099792;
		public static final int ysf_evaluation_star_level_list_light = 2131099793;
		public static final int ysf_evaluation_star_select = 2131099794;
		public static final int ysf_evaluation_star_unselect = 2131099795;
		public static final int ysf_evaluation_tag_bg_selector = 2131099796;
		public static final int ysf_evaluation_very_dissatisfied = 2131099797;
		public static final int ysf_evaluation_very_satisfied = 2131099798;

		public static final int ysf_evaluator_back_solve = 2131099799;
		public static final int ysf_evaluator_btn_first_bg = 2131099800;
		public static final int ysf_file_back_bg = 2131099801;
		public static final int ysf_file_btn_bg = 2131099802;
		public static final int ysf_file_download_progress_bar = 2131099803;
		public static final int ysf_file_emptyimg = 2131099804;
		public static final int ysf_file_folder_style_new = 2131099805;
		public static final int ysf_file_folder_style_yellow = 2131099806;
		public static final int ysf_file_style_blue = 2131099807;
		public static final int ysf_file_up = 2131099808;

		public static final int ysf_holder_event_btn_bg = 2131099809;
		public static final int ysf_holder_video_shadow = 2131099810;
		public static final int ysf_horizontal_refresh = 2131099811;
		public static final int ysf_human_service_dark1 = 2131099812;
		public static final int ysf_human_service_light = 2131099813;
		public static final int ysf_ic_action_album = 2131099814;
		public static final int ysf_ic_action_camera = 2131099815;
		public static final int ysf_ic_action_evaluation = 2131099816;
		public static final int ysf_ic_action_pick_file = 2131099817;
		public static final int ysf_ic_action_quit = 2131099818;
		public static final int ysf_ic_action_select_video = 2131099819;
		public static final int ysf_ic_action_take_video = 2131099820;
		public static final int ysf_ic_add_white = 2131099821;
		public static final int ysf_ic_arrow_drop_down_white_24dp = 2131099822;
		public static final int ysf_ic_arrow_right = 2131099823;
		public static final int ysf_ic_bot_address = 2131099824;
		public static final int ysf_ic_bot_logistic = 2131099825;
		public static final int ysf_ic_bot_logistic_selector = 2131099826;
		public static final int ysf_ic_bot_order = 2131099827;
		public static final int ysf_ic_bot_shop = 2131099828;
		public static final int ysf_ic_bot_status = 2131099829;
		public static final int ysf_ic_bot_status_fail = 2131099830;
		public static final int ysf_ic_bot_status_success = 2131099831;
		public static final int ysf_ic_cameras_select = 2131099832;
		public static final int ysf_ic_check_white_18dp = 2131099833;
		public static final int ysf_ic_default_video_img = 2131099834;
		public static final int ysf_ic_delete = 2131099835;
		public static final int ysf_ic_delete_right_icon = 2131099836;
		public static final int ysf_ic_dialog_close = 2131099837;
		public static final int ysf_ic_emoji_loading = 2131099838;
		public static final int ysf_ic_empty = 2131099839;
		public static final int ysf_ic_evaluator_down_hand_select = 2131099840;
		public static final int ysf_ic_evaluator_down_hand_unselect = 2131099841;
		public static final int ysf_ic_evaluator_star_select = 2131099842;
		public static final int ysf_ic_evaluator_star_unselect = 2131099843;
		public static final int ysf_ic_evaluator_up_hand_select = 2131099844;
		public static final int ysf_ic_evaluator_up_hand_unselect = 2131099845;
		public static final int ysf_ic_failed = 2131099846;

		public static final int ysf_ic_file_download_stop = 2131099847;
		public static final int ysf_ic_gif = 2131099848;
		public static final int ysf_ic_img_msg_back = 2131099849;
		public static final int ysf_ic_input_bottom_add = 2131099850;
		public static final int ysf_ic_input_bottom_img_and_video = 2131099851;
		public static final int ysf_ic_input_emoji_back = 2131099852;
		public static final int ysf_ic_input_keyboard_back = 2131099853;
		public static final int ysf_ic_input_voice_back = 2131099854;
		public static final int ysf_ic_leave_message_arrow = 2131099855;
		public static final int ysf_ic_leave_msg_success = 2131099856;
		public static final int ysf_ic_menu_close_dark = 2131099857;
		public static final int ysf_ic_menu_close_dark1 = 2131099858;
		public static final int ysf_ic_menu_close_dark_disabled = 2131099859;
		public static final int ysf_ic_menu_close_dark_selector = 2131099860;
		public static final int ysf_ic_menu_close_light = 2131099861;
		public static final int ysf_ic_menu_close_light_disabled = 2131099862;
		public static final int ysf_ic_menu_close_light_selector = 2131099863;
		public static final int ysf_ic_menu_more_dark = 2131099864;
		public static final int ysf_ic_menu_more_light = 2131099865;
		public static final int ysf_ic_network_error = 2131099866;
		public static final int ysf_ic_photo_camera_white_24dp = 2131099867;
		public static final int ysf_ic_play_circle_outline_white_48dp = 2131099868;
		public static final int ysf_ic_popup_video_back = 2131099869;
		public static final int ysf_ic_preview_radio_off = 2131099870;
		public static final int ysf_ic_preview_radio_on = 2131099871;
		public static final int ysf_ic_progress_grey = 2131099872;
		public static final int ysf_ic_progress_white = 2131099873;
		public static final int ysf_ic_robot_useful = 2131099874;
		public static final int ysf_ic_robot_useful_selected = 2131099875;
		public static final int ysf_ic_robot_useful_selector = 2131099876;
		public static final int ysf_ic_robot_useless = 2131099877;
		public static final int ysf_ic_robot_useless_selected = 2131099878;
		public static final int ysf_ic_robot_useless_selector = 2131099879;
		public static final int ysf_ic_selected = 2131099880;
		public static final int ysf_ic_tigger_btn_transparent = 2131099881;
		public static final int ysf_ic_video_pause_btn_back = 2131099882;
		public static final int ysf_ic_video_record_back = 2131099883;
		public static final int ysf_ic_video_record_send = 2131099884;
		public static final int ysf_ic_video_record_start = 2131099885;
		public static final int ysf_ic_video_record_stop = 2131099886;
		public static final int ysf_ic_video_start_back = 2131099887;
		public static final int ysf_ic_video_start_btn_back = 2131099888;
		public static final int ysf_ic_watch_video_finish_back = 2131099889;
		public static final int ysf_icon_download_pause = 2131099890;
		public static final int ysf_icon_download_resume = 2131099891;
		public static final int ysf_image_placeholder_fail = 2131099892;
		public static final int ysf_image_placeholder_grey = 2131099893;
		public static final int ysf_image_placeholder_loading = 2131099894;
		public static final int ysf_input_bg = 2131099895;
		public static final int ysf_input_bottom_add_blue = 2131099896;
		public static final int ysf_item_bg_selector = 2131099897;
		public static final int ysf_item_product_reselect_back = 2131099898;
		public static final int ysf_leave_msg_add_back = 2131099899;
		public static final int ysf_leave_msg_bg_gray = 2131099900;
		public static final int ysf_leave_msg_item_back = 2131099901;
		public static final int ysf_leave_msg_select_photo_default_back = 2131099902;
		public static final int ysf_list_selector = 2131099903;
		public static final int ysf_list_transparent_selector = 2131099904;
		public static final int ysf_menu_panel_background = 2131099905;
		public static final int ysf_message_file_icon_doc = 2131099906;
		public static final int ysf_message_file_icon_jpg = 2131099907;
		public static final int ysf_message_file_icon_key = 2131099908;

		public static final int ysf_message_file_icon_mp3 = 2131099909;
		public static final int ysf_message_file_icon_mp4 = 2131099910;
		public static final int ysf_message_file_icon_pdf = 2131099911;
		public static final int ysf_message_file_icon_ppt = 2131099912;
		public static final int ysf_message_file_icon_txt = 2131099913;
		public static final int ysf_message_file_icon_unknown = 2131099914;
		public static final int ysf_message_file_icon_unknown_preview = 2131099915;
		public static final int ysf_message_file_icon_xls = 2131099916;
		public static final int ysf_message_file_icon_zip = 2131099917;
		public static final int ysf_message_file_new_icon_jpg = 2131099918;
		public static final int ysf_message_file_new_icon_mp3 = 2131099919;
		public static final int ysf_message_file_new_icon_mp4 = 2131099920;

		public static final int ysf_message_file_new_icon_pdf = 2131099921;
		public static final int ysf_message_file_new_icon_ppt = 2131099922;
		public static final int ysf_message_file_new_icon_unknown = 2131099923;
		public static final int ysf_message_file_new_icon_word = 2131099924;
		public static final int ysf_message_file_new_icon_xls = 2131099925;

		public static final int ysf_message_image_cover_left = 2131099926;
		public static final int ysf_message_image_cover_left_pressed = 2131099927;
		public static final int ysf_message_image_cover_right = 2131099928;
		public static final int ysf_message_image_cover_right_pressed = 2131099929;
		public static final int ysf_message_input_edit_text = 2131099930;
		public static final int ysf_message_input_edit_text_default = 2131099931;
		public static final int ysf_message_input_edit_text_disabled = 2131099932;
		public static final int ysf_message_input_emotion = 2131099933;
		public static final int ysf_message_input_emotion_pressed = 2131099934;
		public static final int ysf_message_input_keyboard = 2131099935;
		public static final int ysf_message_input_keyboard_pressed = 2131099936;
		public static final int ysf_message_input_plus = 2131099937;
		public static final int ysf_message_input_plus_pressed = 2131099938;
		public static final int ysf_message_input_record_selector = 2131099939;
		public static final int ysf_message_input_voice_normal = 2131099940;
		public static final int ysf_message_input_voice_pressed = 2131099941;
		public static final int ysf_message_item_clickable_item_indicator = 2131099942;
		public static final int ysf_message_item_round_bg = 2131099943;
		public static final int ysf_message_left_bg_no_padding_selector = 2131099944;
		public static final int ysf_message_notification_bg = 2131099945;
		public static final int ysf_message_plus_photo_normal = 2131099946;
		public static final int ysf_message_plus_photo_pressed = 2131099947;
		public static final int ysf_message_plus_photo_selector = 2131099948;
		public static final int ysf_message_quick_entry_item_bg = 2131099949;
		public static final int ysf_message_right_bg_no_padding_selector = 2131099950;
		public static final int ysf_message_robot_answer_evaluation_bg = 2131099951;
		public static final int ysf_message_separator_left = 2131099952;
		public static final int ysf_message_separator_right = 2131099953;
		public static final int ysf_message_unread_news_icon_normal = 2131099954;
		public static final int ysf_message_unread_news_icon_pressed = 2131099955;
		public static final int ysf_message_unread_news_icon_selector = 2131099956;
		public static final int ysf_message_view_bottom = 2131099957;
		public static final int ysf_moon_page_selected = 2131099958;
		public static final int ysf_moon_page_unselected = 2131099959;
		public static final int ysf_msg_back_left_selector = 2131099960;
		public static final int ysf_msg_blue_back_right = 2131099961;
		public static final int ysf_msg_blue_back_right_press = 2131099962;
		public static final int ysf_msg_blue_back_rigth_selector = 2131099963;
		public static final int ysf_msg_white_back_left = 2131099964;
		public static final int ysf_msg_white_back_left_press = 2131099965;
		public static final int ysf_msg_white_back_no_padding_left = 2131099966;
		public static final int ysf_msg_white_back_no_padding_left_press = 2131099967;
		public static final int ysf_msg_white_back_no_padding_right = 2131099968;
		public static final int ysf_msg_white_back_no_padding_right_press = 2131099969;
		public static final int ysf_msg_white_back_right = 2131099970;
		public static final int ysf_msg_white_back_right_press = 2131099971;
		public static final int ysf_msg_white_back_right_selector = 2131099972;
		public static final int ysf_new_message_notify = 2131099973;

		public static final int ysf_photograph_close = 2131099974;
		public static final int ysf_play_audio_mode_earphone1 = 2131099975;
		public static final int ysf_play_audio_mode_speaker1 = 2131099976;
		public static final int ysf_progress_bar_grey = 2131099977;
		public static final int ysf_progress_bar_white = 2131099978;
		public static final int ysf_progress_dialog_bg = 2131099979;
		public static final int ysf_ptr_arrow_down = 2131099980;
		public static final int ysf_ptr_arrow_up = 2131099981;
		public static final int ysf_record_start = 2131099982;

		public static final int ysf_record_video = 2131099983;
		public static final int ysf_recording_alert = 2131099984;
		public static final int ysf_recording_background = 2131099985;
		public static final int ysf_recording_cancel = 2131099986;
		public static final int ysf_recording_mic = 2131099987;
		public static final int ysf_scrollbar_handle_holo_dark = 2131099988;
		public static final int ysf_session_list_entrance_left = 2131099989;
		public static final int ysf_session_list_entrance_right = 2131099990;
		public static final int ysf_sticker_button_background_normal_layer_list = 2131099991;
		public static final int ysf_sticker_button_background_pressed_layer_list = 2131099992;
		public static final int ysf_theme_button_shape = 2131099993;
		public static final int ysf_title_bar_back_icon = 2131099994;
		public static final int ysf_title_bar_back_icon_white = 2131099995;
		public static final int ysf_title_bar_back_selector = 2131099996;
		public static final int ysf_title_bar_bg = 2131099997;
		public static final int ysf_title_bar_bg_black = 2131099998;
		public static final int ysf_unsupport_mime_type = 2131099999;
		public static final int ysf_video_capture_start_btn = 2131100000;
		public static final int ysf_video_capture_stop_btn = 2131100001;
		public static final int ysf_video_play_icon = 2131100002;
		public static final int ysf_video_play_icon_pressed = 2131100003;
		public static final int ysf_video_play_icon_selector = 2131100004;
		public static final int ysf_video_progress_back = 2131100005;
		public static final int ysf_view_pager_indicator_selector = 2131100006;
		public static final int ysf_watch_video_download_progress_background = 2131100007;
		public static final int ysf_watch_video_download_progress_foreground = 2131100008;
	}

	public static final class dimen {
		private dimen() {
		}

		public static final int ysf_action_bar_height = 2131034112;
		public static final int ysf_album_item_height = 2131034113;
		public static final int ysf_avatar_size = 2131034114;
		public static final int ysf_bottom_component_margin_horizontal = 2131034115;

		public static final int ysf_bottom_component_margin_vertical = 2131034116;
		public static final int ysf_bubble_content_max_width = 2131034117;
		public static final int ysf_bubble_content_rich_image_max_width = 2131034118;
		public static final int ysf_bubble_head_margin_horizontal = 2131034119;
		public static final int ysf_bubble_layout_margin_side = 2131034120;
		public static final int ysf_bubble_margin_top = 2131034121;
		public static final int ysf_bubble_max_width = 2131034122;
		public static final int ysf_bubble_name_layout_margin_bottom = 2131034123;

		public static final int ysf_bubble_time_layout_margin_bottom = 2131034124;
		public static final int ysf_bubble_time_layout_margin_top = 2131034125;
		public static final int ysf_bubble_unread_tip_layout_margin_top = 2131034126;
		public static final int ysf_button_height = 2131034127;
		public static final int ysf_button_max_width = 2131034128;
		public static final int ysf_button_small_height = 2131034129;

		public static final int ysf_dialog_radius = 2131034130;
		public static final int ysf_dialog_width = 2131034131;
		public static final int ysf_divider_height = 2131034132;

		public static final int ysf_grid_expected_size = 2131034133;

		public static final int ysf_input_panel_image_margin_bottom = 2131034134;

		public static final int ysf_input_panel_image_margin_top = 2131034135;

		public static final int ysf_input_send_button_corner = 2131034136;
		public static final int ysf_input_send_button_padding_hor = 2131034137;
		public static final int ysf_input_send_button_padding_ver = 2131034138;
		public static final int ysf_media_grid_size = 2131034139;
		public static final int ysf_media_grid_spacing = 2131034140;
		public static final int ysf_message_action_list_height = 2131034141;
		public static final int ysf_message_action_list_height_modify = 2131034142;
		public static final int ysf_message_faq_list_height = 2131034143;
		public static final int ysf_message_input_height = 2131034144;
		public static final int ysf_message_thumb_corner = 2131034145;
		public static final int ysf_text_size_10 = 2131034146;
		public static final int ysf_text_size_11 = 2131034147;
		public static final int ysf_text_size_12 = 2131034148;
		public static final int ysf_text_size_13 = 2131034149;
		public static final int ysf_text_size_14 = 2131034150;
		public static final int ysf_text_size_15 = 2131034151;
		public static final int ysf_text_size_16 = 2131034152;
		public static final int ysf_text_size_16sp = 2131034153;
		public static final int ysf_text_size_17 = 2131034154;
		public static final int ysf_text_size_18 = 2131034155;
		public static final int ysf_text_size_19 = 2131034156;
		public static final int ysf_text_size_20 = 2131034157;
		public static final int ysf_text_size_21 = 2131034158;
		public static final int ysf_text_size_22 = 2131034159;
		public static final int ysf_text_size_23 = 2131034160;
		public static final int ysf_text_size_24 = 2131034161;
		public static final int ysf_text_size_9 = 2131034162;
		public static final int ysf_title_bar_height = 2131034163;
		public static final int ysf_title_bar_icon_size = 2131034164;
		public static final int ysf_title_bar_text_size = 2131034165;
	}

	public static final class color {
		private color() {
		}

		public static final int background_light_dark = 2130968576;
		public static final int black = 2130968577;

		public static final int colorAccent = 2130968578;
		public static final int colorControlActivated = 2130968579;

		public static final int colorPrimaryDark = 2130968580;
		public static final int colorSplashBackground = 2130968581;
		public static final int colorToolbarText = 2130968582;
		public static final int colorTransparent = 2130968583;
		public static final int defaultDivisionLine = 2130968584;
		public static final int defaultHintText = 2130968585;
		public static final int defaultLinkText = 2130968586;
		public static final int defaultMainText = 2130968587;
		public static final int nb_black = 2130968588;
		public static final int nb_blue = 2130968589;
		public static final int nb_colorAccent = 2130968590;
		public static final int nb_colorPrimary = 2130968591;
		public static final int nb_colorPrimaryDark = 2130968592;
		public static final int nb_gray = 2130968593;

		public static final int nb_kprogresshud_default_color = 2130968594;
		public static final int nb_kprogresshud_grey_color = 2130968595;
		public static final int nb_mm_listview = 2130968596;
		public static final int nb_mm_listview_item = 2130968597;
		public static final int nb_red = 2130968598;
		public static final int nb_transparent = 2130968599;
		public static final int nb_white = 2130968600;
		public static final int nb_white_two = 2130968601;
		public static final int switch_blue = 2130968602;
		public static final int w1 = 2130968603;

		public static final int w2 = 2130968604;
		public static final int w3 = 2130968605;
		public static final int w4 = 2130968606;
		public static final int w5 = 2130968607;
		public static final int white = 2130968608;
		public static final int ysf_album_dropdown_count_text = 2130968609;
		public static final int ysf_album_dropdown_thumbnail_placeholder = 2130968610;
		public static final int ysf_album_dropdown_title_text = 2130968611;
		public static final int ysf_album_empty_view = 2130968612;
		public static final int ysf_album_popup_bg = 2130968613;
		public static final int ysf_black = 2130968614;
		public static final int ysf_black_222222 = 2130968615;
		public static final int ysf_black_2b2b2b = 2130968616;
		public static final int ysf_black_30000000 = 2130968617;
		public static final int ysf_black_333333 = 2130968618;
		public static final int ysf_black_80000000 = 2130968619;
		public static final int ysf_black_b3000000 = 2130968620;
		public static final int ysf_blue_337EFF = 2130968621;
		public static final int ysf_blue_4F82AE = 2130968622;
		public static final int ysf_blue_5092e1 = 2130968623;
		public static final int ysf_blue_529DF9 = 2130968624;
		public static final int ysf_blue_5e94e2 = 2130968625;
		public static final int ysf_blue_61a7ea = 2130968626;
		public static final int ysf_blue_81d4fa = 2130968627;
		public static final int ysf_blue_9ac0fe = 2130968628;
		public static final int ysf_blue_bbd6f5 = 2130968629;
		public static final int ysf_blue_cbe0ff = 2130968630;
		public static final int ysf_bot_logistic_text_color_selector = 2130968631;
		public static final int ysf_bot_logistic_time_color_selector = 2130968632;
		public static final int ysf_btn_common_text_color_selector = 2130968633;
		public static final int ysf_button_color_state_list = 2130968634;
		public static final int ysf_capture = 2130968635;
		public static final int ysf_check_original_radio_disable = 2130968636;
		public static final int ysf_color_EBEDF0 = 2130968637;
		public static final int ysf_edit_text_border_default = 2130968638;
		public static final int ysf_evaluation_dialog_select_text_selector = 2130968639;
		public static final int ysf_evaluator_label_color = 2130968640;
		public static final int ysf_file_colorAccent = 2130968641;
		public static final int ysf_file_colorPrimary = 2130968642;
		public static final int ysf_file_colorPrimaryDark = 2130968643;
		public static final int ysf_file_defaultColor = 2130968644;
		public static final int ysf_file_gray = 2130968645;
		public static final int ysf_file_lightgray = 2130968646;
		public static final int ysf_file_pick_item_text_color = 2130968647;
		public static final int ysf_grey_555555 = 2130968648;
		public static final int ysf_grey_666666 = 2130968649;
		public static final int ysf_grey_76838F = 2130968650;
		public static final int ysf_grey_9976838F = 2130968651;
		public static final int ysf_grey_999999 = 2130968652;
		public static final int ysf_grey_DDDDDD = 2130968653;
		public static final int ysf_grey_E1E3E6 = 2130968654;
		public static final int ysf_grey_EFEFEF = 2130968655;
		public static final int ysf_grey_F5F6F7 = 2130968656;
		public static final int ysf_grey_F9F9F9 = 2130968657;
		public static final int ysf_grey_b1b1b1 = 2130968658;
		public static final int ysf_grey_b3b3b3 = 2130968659;
		public static final int ysf_grey_c5c4c4 = 2130968660;
		public static final int ysf_grey_cccccc = 2130968661;
		public static final int ysf_grey_d9d9d9 = 2130968662;
		public static final int ysf_grey_dbdbdb = 2130968663;
		public static final int ysf_grey_e0e0e0 = 2130968664;
		public static final int ysf_grey_e4e4e4 = 2130968665;
		public static final int ysf_grey_e6e6e6 = 2130968666;
		public static final int ysf_grey_eaeaea = 2130968667;
		public static final int ysf_grey_ededed = 2130968668;
		public static final int ysf_grey_f1f1f1 = 2130968669;
		public static final int ysf_grey_f3f3f3 = 2130968670;
		public static final int ysf_grey_f7f7f7 = 2130968671;
		public static final int ysf_grey_fafafa = 2130968672;
		public static final int ysf_grey_pressed = 2130968673;
		public static final int ysf_input_panel_text_757572 = 2130968674;
		public static final int ysf_item_checkCircle_borderColor = 2130968675;
		public static final int ysf_item_placeholder = 2130968676;
		public static final int ysf_line_color_E9E9E9 = 2130968677;
		public static final int ysf_notification_bg = 2130968678;
		public static final int ysf_notification_text = 2130968679;
		public static final int ysf_picker_unselected_color = 2130968680;
		public static final int ysf_play_audio_mode_background = 2130968681;
		public static final int ysf_recording_background_color = 2130968682;
		public static final int ysf_red_9d3b39 = 2130968683;
		public static final int ysf_red_e64340 = 2130968684;
		public static final int ysf_red_f25058 = 2130968685;
		public static final int ysf_robot_evaluate_text_selector = 2130968686;
		public static final int ysf_text_link_color_blue = 2130968687;
		public static final int ysf_theme_color_disabled = 2130968688;
		public static final int ysf_theme_color_pressed = 2130968689;
		public static final int ysf_tips_background_fff9e2 = 2130968690;
		public static final int ysf_tips_text_c08722 = 2130968691;
		public static final int ysf_title_bar_text_color_dark_selector = 2130968692;
		public static final int ysf_title_bar_text_color_light_selector = 2130968693;
		public static final int ysf_title_bar_title_color = 2130968694;

		public static final int ysf_transparent = 2130968695;
		public static final int ysf_transparent_color = 2130968696;

		public static final int ysf_white = 2130968697;

		public static final int ysf_white_99FFFFFF = 2130968698;

		public static final int ysf_window_background = 2130968699;
	}

	public static final class attr {
		private attr() {
		}

		public static final int customView = 2130903040;
		public static final int emptyView = 2130903041;
		public static final int errorView = 2130903042;
		public static final int loadingView = 2130903044;
		public static final int noNetworkView = 2130903045;
		public static final int requestView = 2130903046;
		public static final int ysf_fntMaxLines = 2130903047;
		public static final int ysf_fntText = 2130903048;
		public static final int ysf_fntTextColor = 2130903049;
		public static final int ysf_fntTextSize = 2130903050;
		public static final int ysf_siv_border_color = 2130903051;
		public static final int ysf_siv_border_overlay = 2130903052;
		public static final int ysf_siv_border_width = 2130903053;
		public static final int ysf_siv_fill_color = 2130903054;
		public static final int ysf_siv_shape = 2130903055;
	}

	public static final class anim {

		public static final int dialog_lower = 2130771968;
		public static final int dialog_upper = 2130771969;
		public static final int in_lefttoright = 2130771970;
		public static final int out_righttoleft = 2130771971;
		public static final int ysf_anim_popup_in = 2130771972;
		public static final int ysf_anim_popup_out = 2130771973;

		private anim() {
		}
	}

	public static final class array {
		private array() {
		}

		public static final int ysf_dialog_items_queue = 2130837504;
	}
}
