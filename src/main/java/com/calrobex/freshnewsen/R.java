package com.calrobex.freshnewsen;

public final class R {
  private R() {
  }

  public static final class anim {
    public static final int slide_in_bottom = 2130772012;
    public static final int slide_in_left = 2130772015;
    public static final int slide_in_right = 2130772016;
    public static final int slide_in_top = 2130772017;
    public static final int slide_out_bottom = 2130772018;
    public static final int slide_out_left = 2130772019;
    public static final int slide_out_right = 2130772020;
    public static final int slide_out_top = 2130772023;

    private anim() {
    }
  }

  public static final class array {
    public static final int MODELS = 2130903040;

    private array() {
    }
  }

  public static final class color {
    public static final int black = 2131099681;
    public static final int colorAccent = 2131099700;
    public static final int colorPrimary = 2131099701;
    public static final int colorPrimaryDark = 2131099702;
    public static final int dark_red = 2131099714;
    public static final int find_me_search_bg = 2131099759;
    public static final int find_me_search_border = 2131099760;
    public static final int gray = 2131099763;
    public static final int header = 2131099764;
    public static final int header_bg = 2131099765;
    public static final int header_line = 2131099766;
    public static final int light_gray = 2131099769;
    public static final int light_red = 2131099770;
    public static final int menu_bg = 2131100370;
    public static final int menu_bg_select = 2131100371;
    public static final int offwhite = 2131100429;
    public static final int running_bg_color_1 = 2131100440;
    public static final int running_bg_color_2 = 2131100441;
    public static final int running_bg_color_3 = 2131100442;
    public static final int running_bg_color_4 = 2131100443;
    public static final int running_text_color_1 = 2131100444;
    public static final int running_text_color_2 = 2131100445;
    public static final int running_text_color_3 = 2131100446;
    public static final int running_text_color_4 = 2131100447;
    public static final int transparent = 2131100460;
    public static final int white = 2131100461;
    public static final int white_text_selector = 2131100462;

    private color() {
    }
  }

  public static final class dimen {
    public static final int activity_horizontal_margin = 2131165265;
    public static final int activity_vertical_margin = 2131165266;
    public static final int dim_0 = 2131165330;
    public static final int dim_1 = 2131165331;
    public static final int dim_10 = 2131165332;
    public static final int dim_2 = 2131165333;
    public static final int dim_20 = 2131165334;
    public static final int dim_30 = 2131165335;
    public static final int dim_40 = 2131165336;
    public static final int dim_5 = 2131165337;
    public static final int dim_50 = 2131165338;
    public static final int divider_size = 2131165341;
    public static final int height = 2131165347;
    public static final int tex_size_large = 2131165999;
    public static final int tex_size_normal = 2131166000;
    public static final int tex_size_small = 2131166001;
    public static final int tex_size_small_2 = 2131166002;
    public static final int tex_size_xlarge = 2131166003;
    public static final int tex_size_xsmall = 2131166004;
    public static final int tex_size_xxlarge = 2131166005;
    public static final int tex_size_xxsmall = 2131166006;
    public static final int tex_size_xxxlarge = 2131166007;
    public static final int width = 2131166016;
    public static final int design_navigation_icon_size = 2131165307;

    private dimen() {
    }
  }

  public static final class drawable {
    public static final int bg_default_ad = 2131230843;
    public static final int bg_find_me_search = 2131230844;
    public static final int bg_find_me_search_text = 2131230845;
    public static final int bg_splash = 2131230846;
    public static final int bmp_bg_default_ad = 2131230847;
    public static final int box_round_tran_black = 2131230848;
    public static final int default_ad_banner_rank = 2131230876;
    public static final int email = 2131230884;
    public static final int fn_en = 2131230885;
    public static final int fn_ui_button_blue = 2131230886;
    public static final int header_btn_selector = 2131230889;
    public static final int ic_address = 2131230890;
    public static final int ic_auto_mute = 2131230892;
    public static final int ic_auto_unmute = 2131230893;
    public static final int ic_back = 2131230894;
    public static final int ic_clock = 2131230902;
    public static final int ic_define_location = 2131230905;
    public static final int ic_flag_china = 2131230906;
    public static final int ic_flag_usa = 2131230907;
    public static final int ic_launcher = 2131230909;
    public static final int ic_live_tv = 2131230910;
    public static final int ic_mail = 2131230914;
    public static final int ic_map_marker_a = 2131230915;
    public static final int ic_map_marker_b = 2131230916;
    public static final int ic_menu = 2131230917;
    public static final int ic_mobile = 2131230918;
    public static final int ic_player_full_screen = 2131230923;
    public static final int ic_player_normal_screen = 2131230924;
    public static final int ic_push = 2131230926;
    public static final int ic_radio_on_air_logo = 2131230927;
    public static final int ic_radio_pause = 2131230928;
    public static final int ic_radio_play = 2131230929;
    public static final int ic_read_more = 2131230930;
    public static final int ic_search = 2131230931;
    public static final int ic_share = 2131230933;
    public static final int ic_sms = 2131230934;
    public static final int ic_text_field_search = 2131230935;
    public static final int ic_views = 2131230936;
    public static final int ic_web = 2131230937;
    public static final int img_find_me = 2131230938;
    public static final int img_radio_bg = 2131230939;
    public static final int img_radio_footer = 2131230940;
    public static final int img_radio_header = 2131230941;
    public static final int img_radio_on_air = 2131230942;
    public static final int img_splash_screen = 2131230943;
    public static final int img_splash_screen_bg = 2131230944;
    public static final int img_youtube_live = 2131230945;
    public static final int install_btn_selector = 2131230950;
    public static final int list_arrow = 2131230951;
    public static final int loading_view_bg = 2131230965;
    public static final int menu_bg_selector = 2131230987;
    public static final int menu_facebook = 2131230988;
    public static final int menu_find_me = 2131230989;
    public static final int menu_fn = 2131230990;
    public static final int menu_fn_en = 2131230991;
    public static final int menu_fn_plus = 2131230992;
    public static final int menu_fn_radio = 2131230993;
    public static final int menu_fresh_news_tv = 2131230994;
    public static final int menu_khmer_talking = 2131230995;
    public static final int menu_live_tv = 2131230996;
    public static final int menu_more = 2131230997;
    public static final int menu_settings = 2131230998;
    public static final int menu_telegram = 2131230999;
    public static final int menu_traffic_logo = 2131231000;
    public static final int menu_twitter = 2131231001;
    public static final int menu_youtube = 2131231002;
    public static final int push_icon = 2131231054;
    public static final int push_icons = 2131231055;
    public static final int selector_map_button = 2131231056;
    public static final int setting_btn_selector = 2131231057;
    public static final int telephone = 2131231058;

    private drawable() {
    }
  }

  public static final class font {
    public static final int hanuman = 2131296256;
    public static final int hanuman_bold = 2131296257;

    private font() {
    }
  }

  public static final class id {
    public static final int LIVE_PLAYER_ID = 2131361797;
    public static final int TAG_HOLDER = 2131361805;
    public static final int TAG_STATUS = 2131361806;
    public static final int actionButton = 2131361843;
    public static final int adContainerView = 2131361863;
    public static final int adImageButton = 2131361864;
    public static final int adImageView = 2131361865;
    public static final int adLauout = 2131361866;
    public static final int ad_view = 2131361867;
    public static final int addressImg = 2131361869;
    public static final int addressLayout = 2131361870;
    public static final int addressTextView = 2131361871;
    public static final int appVersion = 2131361881;
    public static final int articleTextView = 2131361883;
    public static final int backButton = 2131361890;
    public static final int cellLogoImageView = 2131361907;
    public static final int clearHistoryButton = 2131361919;
    public static final int dateTextView = 2131361939;
    public static final int descTextView = 2131361946;
    public static final int emailButton = 2131361974;
    public static final int emailImg = 2131361975;
    public static final int emailLayout = 2131361976;
    public static final int emailTextView = 2131361977;
    public static final int footerLayout = 2131362001;
    public static final int fragmetMenu = 2131362004;
    public static final int frame_container = 2131362005;
    public static final int generateButton = 2131362007;
    public static final int generateLayout = 2131362008;
    public static final int headerBackButton = 2131362018;
    public static final int headerShareButton = 2131362019;
    public static final int headerTitle = 2131362020;
    public static final int headerTitleView = 2131362021;
    public static final int historyButton = 2131362025;
    public static final int historyLayout = 2131362026;
    public static final int historyRow1Button = 2131362027;
    public static final int historyRow2Button = 2131362028;
    public static final int historyRow3Button = 2131362029;
    public static final int imageView = 2131362040;
    public static final int imageViewLayout = 2131362041;
    public static final int infoTextView = 2131362044;
    public static final int installButton = 2131362045;
    public static final int installationDescView = 2131362046;
    public static final int installationImage = 2131362047;
    public static final int installationLayout = 2131362048;
    public static final int installationTitleView = 2131362049;
    public static final int langButton = 2131362057;
    public static final int listView = 2131362068;
    public static final int livePlayerView = 2131362070;
    public static final int loadingLayout = 2131362071;
    public static final int mapFragment = 2131362074;
    public static final int menuIcon = 2131362100;
    public static final int menuTitle = 2131362101;
    public static final int mobilePhoneImg = 2131362105;
    public static final int mobilePhoneLayout = 2131362106;
    public static final int mobilePhoneTextView = 2131362107;
    public static final int myPinCodeTextView = 2131362139;
    public static final int nameTextView = 2131362140;
    public static final int newsDetail = 2131362149;
    public static final int newsList = 2131362150;
    public static final int progressBar = 2131362191;
    public static final int progressView = 2131362192;
    public static final int radioActionButton = 2131362206;
    public static final int radioProgressBar = 2131362207;
    public static final int runningTextView = 2131362219;
    public static final int searchButton = 2131362231;
    public static final int searchEditText = 2131362232;
    public static final int sendButton = 2131362247;
    public static final int shareButton = 2131362248;
    public static final int slideMenu = 2131362256;
    public static final int telephoneButton = 2131362296;
    public static final int toast_text = 2131362317;
    public static final int videoListView = 2131362338;
    public static final int videoView = 2131362339;
    public static final int viewCountLayout = 2131362340;
    public static final int viewCountText = 2131362341;
    public static final int websiteImg = 2131362349;
    public static final int websiteLayout = 2131362350;
    public static final int websiteTextView = 2131362351;

    private id() {
    }
  }

  public static final class layout {
    public static final int activity_live_tv_fs_player = 2131558428;
    public static final int activity_main = 2131558429;
    public static final int activity_news_detail = 2131558430;
    public static final int activity_slidemenu = 2131558431;
    public static final int activity_splash_screen = 2131558432;
    public static final int activity_webview = 2131558433;
    public static final int cell_menu = 2131558440;
    public static final int cell_news = 2131558441;
    public static final int cell_video = 2131558442;
    public static final int company_info_window_layout = 2131558443;
    public static final int content_main = 2131558444;
    public static final int fragment_contact = 2131558461;
    public static final int fragment_find_me = 2131558462;
    public static final int fragment_main = 2131558463;
    public static final int fragment_menus = 2131558464;
    public static final int fragment_news = 2131558465;
    public static final int fragment_radio = 2131558466;
    public static final int toast_layout = 2131558534;
    public static final int video_fragment = 2131558535;
    public static final int video_player_activity = 2131558536;
    public static final int view_main_header_layout = 2131558537;
    public static final int view_news_detail_header = 2131558538;
    public static final int view_slidemenu_header = 2131558539;

    private layout() {
    }
  }

  public static final class raw {
    public static final int i = 2131755029;
    public static final int normal = 2131755030;
    public static final int s = 2131755031;
    public static final int soundpush = 2131755032;
    public static final int update = 2131755033;

    private raw() {
    }
  }

  public static final class string {
    public static final int app_email = 2131820572;
    public static final int app_name = 2131820573;
    public static final int app_name_full = 2131820574;
    public static final int app_tel = 2131820575;
    public static final int clear_history = 2131820593;
    public static final int clear_screen = 2131820594;
    public static final int code = 2131820596;
    public static final int default_web_client_id = 2131820616;
    public static final int fine_me_code = 2131820626;
    public static final int fine_me_code_history = 2131820627;
    public static final int firebase_database_url = 2131820628;
    public static final int first_launch = 2131820629;
    public static final int ga_trackingId = 2131820630;
    public static final int gcm_defaultSenderId = 2131820631;
    public static final int google_api_key = 2131820633;
    public static final int google_app_id = 2131820634;
    public static final int google_crash_reporting_api_key = 2131820635;
    public static final int google_storage_bucket = 2131820636;
    public static final int help_contact = 2131820637;
    public static final int home_banner_ad_unit_id = 2131820639;
    public static final int install = 2131820641;
    public static final int introduction = 2131820642;
    public static final int khmer_version_desc = 2131820644;
    public static final int khmer_version_name = 2131820645;
    public static final int kt_version_desc = 2131820646;
    public static final int kt_version_name = 2131820647;
    public static final int lines_of_message_count = 2131820648;
    public static final int live_traffic_title = 2131820649;
    public static final int live_tv_title = 2131820650;
    public static final int loading = 2131820651;
    public static final int loading_video = 2131820652;
    public static final int menu_facebook = 2131820691;
    public static final int menu_fn = 2131820692;
    public static final int menu_fn_kh = 2131820693;
    public static final int menu_fresh_news_tv = 2131820694;
    public static final int menu_live_traffic = 2131820695;
    public static final int menu_live_tv = 2131820696;
    public static final int menu_more = 2131820697;
    public static final int menu_radio = 2131820698;
    public static final int menu_setting_contact = 2131820699;
    public static final int menu_youtube = 2131820700;
    public static final int my_fine_me_code = 2131820763;
    public static final int news_detail_banner_ad_unit_id = 2131820764;
    public static final int notification_channel_description = 2131820765;
    public static final int notification_channel_id = 2131820766;
    public static final int notification_channel_name = 2131820767;
    public static final int notification_number = 2131820768;
    public static final int num_of_missed_messages = 2131820769;
    public static final int other_banner_ad_unit_id = 2131820770;
    public static final int preferences = 2131820776;
    public static final int project_id = 2131820777;
    public static final int project_number = 2131820778;
    public static final int radio_info = 2131820786;
    public static final int toast_name = 2131820794;

    private string() {
    }
  }

  public static final class style {
    public static final int AppAnimationActivity = 2131886091;
    public static final int AppTheme = 2131886092;
    public static final int FullscreenTheme = 2131886372;
    public static final int SplashTheme = 2131886486;

    private style() {
    }
  }

  public static final class xml {
    public static final int app_tracker = 2132017152;
    public static final int global_tracker = 2132017153;

    private xml() {
    }
  }
}
