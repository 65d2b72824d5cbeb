/*
 * Declares int id constants, grouped in the nested Id class, and carries no behavior of its own.
 * The values rise by one per field from 0x7f090000 at ALT to 0x7f09011a at wrap_content, following
 * declaration order except for the three adView ids. Five fields are blank finals whose values are
 * assigned in the static initializer at the end of Id rather than where they are declared. Those
 * five behave differently from the rest at compile time, so anyone adding or moving an id has to
 * choose which of the two forms it takes.
 */
package com.meltevik.tixpix;

/**
 * View ids of the application's resources.
 */
public final class ResourceIds {
    /**
     * Holds every constant, read as ResourceIds.Id.name. No two fields share a value: the 283
     * declared fields map one to one onto the 283 values from 0x7f090000 through 0x7f09011a.
     */
    public static final class Id {
        /**
         * Start of the run. A field's value is 0x7f090000 plus the number of fields declared
         * before it, so CTRL, one field later, is 0x7f090001 and SYM, five fields later, is
         * 0x7f090005.
         */
        public static final int ALT = 0x7f090000;
        public static final int CTRL = 0x7f090001;
        public static final int FUNCTION = 0x7f090002;
        public static final int META = 0x7f090003;
        public static final int SHIFT = 0x7f090004;
        public static final int SYM = 0x7f090005;
        public static final int Subscribe = 0x7f090006;
        public static final int about_copyright = 0x7f090007;
        public static final int about_copyright_title = 0x7f090008;
        public static final int about_copyright_year = 0x7f090009;
        public static final int about_description = 0x7f09000a;
        public static final int about_version = 0x7f09000b;
        public static final int about_version_title = 0x7f09000c;
        public static final int action0 = 0x7f09000d;
        public static final int action_bar = 0x7f09000e;
        public static final int action_bar_activity_content = 0x7f09000f;
        public static final int action_bar_container = 0x7f090010;
        public static final int action_bar_root = 0x7f090011;
        public static final int action_bar_spinner = 0x7f090012;
        public static final int action_bar_subtitle = 0x7f090013;
        public static final int action_bar_title = 0x7f090014;
        public static final int action_check_ticket = 0x7f090015;
        public static final int action_container = 0x7f090016;
        public static final int action_context_bar = 0x7f090017;
        public static final int action_delete = 0x7f090018;
        public static final int action_divider = 0x7f090019;
        public static final int action_image = 0x7f09001a;
        public static final int action_menu_divider = 0x7f09001b;
        public static final int action_menu_presenter = 0x7f09001c;
        public static final int action_mode_bar = 0x7f09001d;
        public static final int action_mode_bar_stub = 0x7f09001e;
        public static final int action_mode_close_button = 0x7f09001f;
        public static final int action_select_all = 0x7f090020;
        public static final int action_text = 0x7f090021;
        public static final int actions = 0x7f090022;
        public static final int activity_chooser_view_content = 0x7f090023;
        /**
         * Blank final, set to 0x7f090025 in the static initializer. It is declared before adView
         * even though its value comes after adView's 0x7f090024, because 36 fields precede it here
         * while its value reflects the slot after adView.
         */
        public static final int adView1;
        /**
         * Blank final, set to 0x7f090026, one above adView1. Because it is not a compile-time
         * constant, other classes read it from Id at runtime instead of having the number inlined
         * into their own code.
         */
        public static final int adView2;
        /**
         * Lowest of the three ad view ids at 0x7f090024, although it is declared last of them. The
         * trio is the only place where declaration order and value order differ.
         */
        public static final int adView = 0x7f090024;
        /**
         * The positional run resumes here. 39 fields precede add, which gives 0x7f090000 + 0x27 =
         * 0x7f090027.
         */
        public static final int add = 0x7f090027;
        public static final int adjust_height = 0x7f090028;
        public static final int adjust_width = 0x7f090029;
        public static final int alertTitle = 0x7f09002a;
        public static final int alignBounds = 0x7f09002b;
        public static final int alignMargins = 0x7f09002c;
        public static final int all = 0x7f09002d;
        public static final int always = 0x7f09002e;
        public static final int app_bar = 0x7f09002f;
        public static final int async = 0x7f090030;
        public static final int auto = 0x7f090031;
        public static final int beginning = 0x7f090032;
        public static final int blocking = 0x7f090033;
        public static final int bottom = 0x7f090034;
        public static final int browser_actions_header_text = 0x7f090035;
        public static final int browser_actions_menu_item_icon = 0x7f090036;
        public static final int browser_actions_menu_item_text = 0x7f090037;
        public static final int browser_actions_menu_items = 0x7f090038;
        public static final int browser_actions_menu_view = 0x7f090039;
        public static final int buttonPanel = 0x7f09003a;
        public static final int cancel = 0x7f09003b;
        public static final int cancel_action = 0x7f09003c;
        public static final int capture_flash_toggle = 0x7f09003d;
        /**
         * The seven card_ticket ids are contiguous, from 0x7f09003e through 0x7f090044, in the
         * order they are declared.
         */
        public static final int card_ticket_date = 0x7f09003e;
        public static final int card_ticket_dollarsign = 0x7f09003f;
        public static final int card_ticket_draw_numbers = 0x7f090040;
        public static final int card_ticket_header = 0x7f090041;
        public static final int card_ticket_name = 0x7f090042;
        public static final int card_ticket_picks = 0x7f090043;
        public static final int card_ticket_share = 0x7f090044;
        public static final int card_view = 0x7f090045;
        public static final int center = 0x7f090046;
        public static final int center_horizontal = 0x7f090047;
        public static final int center_vertical = 0x7f090048;
        public static final int checkbox = 0x7f090049;
        public static final int chronometer = 0x7f09004a;
        public static final int clip_horizontal = 0x7f09004b;
        public static final int clip_vertical = 0x7f09004c;
        public static final int collapseActionView = 0x7f09004d;
        public static final int contact = 0x7f09004e;
        public static final int container = 0x7f09004f;
        public static final int contentPanel = 0x7f090050;
        public static final int content_frame = 0x7f090051;
        public static final int coordinator = 0x7f090052;
        public static final int custom = 0x7f090053;
        public static final int customPanel = 0x7f090054;
        public static final int dark = 0x7f090055;
        public static final int date = 0x7f090056;
        /**
         * Blank final, assigned 0x7f090057 in the static initializer. It fills the slot between
         * date at 0x7f090056 and dateChooserLotteryChoiceText at 0x7f090058. Unlike its three
         * dateChooser neighbors below, it cannot serve as a switch case label.
         */
        public static final int dateChooserLotteryChoiceLayout;
        public static final int dateChooserLotteryChoiceText = 0x7f090058;
        public static final int dateChooserMegaMillionsButton = 0x7f090059;
        public static final int dateChooserPowerballButton = 0x7f09005a;
        public static final int decor_content_parent = 0x7f09005b;
        public static final int default_activity_button = 0x7f09005c;
        public static final int demote_common_words = 0x7f09005d;
        public static final int demote_rfc822_hostnames = 0x7f09005e;
        public static final int design_bottom_sheet = 0x7f09005f;
        public static final int design_menu_item_action_area = 0x7f090060;
        public static final int design_menu_item_action_area_stub = 0x7f090061;
        public static final int design_menu_item_text = 0x7f090062;
        public static final int design_navigation_view = 0x7f090063;
        public static final int disableHome = 0x7f090064;
        public static final int edit_query = 0x7f090065;
        public static final int email = 0x7f090066;
        public static final int end = 0x7f090067;
        public static final int end_padder = 0x7f090068;
        public static final int enterAlways = 0x7f090069;
        public static final int enterAlwaysCollapsed = 0x7f09006a;
        public static final int exitUntilCollapsed = 0x7f09006b;
        public static final int expand_activities_button = 0x7f09006c;
        public static final int expanded_menu = 0x7f09006d;
        public static final int fill = 0x7f09006e;
        public static final int fill_horizontal = 0x7f09006f;
        public static final int fill_vertical = 0x7f090070;
        public static final int fixed = 0x7f090071;
        public static final int forever = 0x7f090072;
        public static final int ghost_view = 0x7f090073;
        public static final int graphicOverlay = 0x7f090074;
        public static final int helpFAQsButton = 0x7f090075;
        public static final int helpTextButton = 0x7f090076;
        public static final int helpVideosButton = 0x7f090077;
        public static final int help_support = 0x7f090078;
        public static final int home = 0x7f090079;
        public static final int homeAsUp = 0x7f09007a;
        public static final int horizontal = 0x7f09007b;
        public static final int html = 0x7f09007c;
        public static final int icon = 0x7f09007d;
        public static final int icon_group = 0x7f09007e;
        public static final int icon_only = 0x7f09007f;
        public static final int icon_uri = 0x7f090080;
        public static final int ifRoom = 0x7f090081;
        public static final int image = 0x7f090082;
        public static final int index_entity_types = 0x7f090083;
        public static final int info = 0x7f090084;
        public static final int instant_message = 0x7f090085;
        public static final int intent_action = 0x7f090086;
        public static final int intent_activity = 0x7f090087;
        public static final int intent_data = 0x7f090088;
        public static final int intent_data_id = 0x7f090089;
        public static final int intent_extra_data = 0x7f09008a;
        public static final int italic = 0x7f09008b;
        public static final int item_touch_helper_previous_elevation = 0x7f09008c;
        public static final int largeLabel = 0x7f09008d;
        public static final int large_icon_uri = 0x7f09008e;
        public static final int left = 0x7f09008f;
        public static final int light = 0x7f090090;
        public static final int line1 = 0x7f090091;
        public static final int line3 = 0x7f090092;
        public static final int listMode = 0x7f090093;
        public static final int list_item = 0x7f090094;
        public static final int masked = 0x7f090095;
        public static final int match_global_nicknames = 0x7f090096;
        public static final int media_actions = 0x7f090097;
        public static final int megamillions_jackpot = 0x7f090098;
        public static final int menu_about = 0x7f090099;
        public static final int menu_help = 0x7f09009a;
        public static final int menu_scan = 0x7f09009b;
        public static final int menu_settings = 0x7f09009c;
        public static final int message = 0x7f09009d;
        public static final int middle = 0x7f09009e;
        public static final int mini = 0x7f09009f;
        public static final int multiply = 0x7f0900a0;
        public static final int navigation_header_container = 0x7f0900a1;
        public static final int never = 0x7f0900a2;
        public static final int none = 0x7f0900a3;
        public static final int normal = 0x7f0900a4;
        public static final int notification_background = 0x7f0900a5;
        public static final int notification_main_column = 0x7f0900a6;
        public static final int notification_main_column_container = 0x7f0900a7;
        public static final int numbers_grid = 0x7f0900a8;
        public static final int omnibox_title_section = 0x7f0900a9;
        public static final int omnibox_url_section = 0x7f0900aa;
        public static final int pairOverlay = 0x7f0900ab;
        public static final int pair_textview = 0x7f0900ac;
        public static final int parallax = 0x7f0900ad;
        public static final int parentPanel = 0x7f0900ae;
        public static final int parent_matrix = 0x7f0900af;
        /**
         * pick_0 through pick_5 occupy 0x7f0900b0 to 0x7f0900b5 with no gap, so for n from 0 to 5
         * the value of pick_n equals pick_0 + n. For example, pick_4 is 0x7f0900b0 + 4 =
         * 0x7f0900b4.
         */
        public static final int pick_0 = 0x7f0900b0;
        public static final int pick_1 = 0x7f0900b1;
        public static final int pick_2 = 0x7f0900b2;
        public static final int pick_3 = 0x7f0900b3;
        public static final int pick_4 = 0x7f0900b4;
        public static final int pick_5 = 0x7f0900b5;
        public static final int pin = 0x7f0900b6;
        public static final int plain = 0x7f0900b7;
        public static final int powerball_jackpot = 0x7f0900b8;
        public static final int preview = 0x7f0900b9;
        public static final int progress_circular = 0x7f0900ba;
        public static final int progress_horizontal = 0x7f0900bb;
        public static final int radio = 0x7f0900bc;
        public static final int recognizer_test_message = 0x7f0900bd;
        /**
         * Blank final, given 0x7f0900be in the static initializer. That places it between
         * recognizer_test_message at 0x7f0900bd and rfc822 at 0x7f0900bf.
         */
        public static final int recognizer_test_progressbar;
        public static final int rfc822 = 0x7f0900bf;
        public static final int right = 0x7f0900c0;
        public static final int right_icon = 0x7f0900c1;
        public static final int right_side = 0x7f0900c2;
        public static final int saveOnePick = 0x7f0900c3;
        public static final int save_image_matrix = 0x7f0900c4;
        public static final int save_non_transition_alpha = 0x7f0900c5;
        public static final int save_scale_type = 0x7f0900c6;
        public static final int screen = 0x7f0900c7;
        public static final int screen_wait = 0x7f0900c8;
        public static final int scroll = 0x7f0900c9;
        public static final int scrollIndicatorDown = 0x7f0900ca;
        public static final int scrollIndicatorUp = 0x7f0900cb;
        public static final int scrollView = 0x7f0900cc;
        public static final int scrollable = 0x7f0900cd;
        public static final int search_badge = 0x7f0900ce;
        public static final int search_bar = 0x7f0900cf;
        public static final int search_button = 0x7f0900d0;
        public static final int search_close_btn = 0x7f0900d1;
        public static final int search_edit_frame = 0x7f0900d2;
        public static final int search_go_btn = 0x7f0900d3;
        public static final int search_mag_icon = 0x7f0900d4;
        public static final int search_plate = 0x7f0900d5;
        public static final int search_src_text = 0x7f0900d6;
        public static final int search_voice_btn = 0x7f0900d7;
        public static final int select_dialog_listview = 0x7f0900d8;
        public static final int shadowBottom = 0x7f0900d9;
        public static final int shadowLeft = 0x7f0900da;
        public static final int shadowOverlay = 0x7f0900db;
        public static final int shadowRight = 0x7f0900dc;
        public static final int shortcut = 0x7f0900dd;
        public static final int showCustom = 0x7f0900de;
        public static final int showHome = 0x7f0900df;
        public static final int showTitle = 0x7f0900e0;
        public static final int smallLabel = 0x7f0900e1;
        public static final int snackbar_action = 0x7f0900e2;
        public static final int snackbar_text = 0x7f0900e3;
        public static final int snap = 0x7f0900e4;
        public static final int spacer = 0x7f0900e5;
        public static final int split_action_bar = 0x7f0900e6;
        public static final int src_atop = 0x7f0900e7;
        public static final int src_in = 0x7f0900e8;
        public static final int src_over = 0x7f0900e9;
        public static final int standard = 0x7f0900ea;
        public static final int start = 0x7f0900eb;
        public static final int status_bar_latest_event_content = 0x7f0900ec;
        public static final int submenuarrow = 0x7f0900ed;
        public static final int submit_area = 0x7f0900ee;
        public static final int tabMode = 0x7f0900ef;
        public static final int tabs = 0x7f0900f0;
        public static final int tag_transition_group = 0x7f0900f1;
        public static final int targetReticule = 0x7f0900f2;
        public static final int test_bitmap = 0x7f0900f3;
        public static final int test_message = 0x7f0900f4;
        public static final int text = 0x7f0900f5;
        public static final int text1 = 0x7f0900f6;
        public static final int text2 = 0x7f0900f7;
        public static final int textSpacerNoButtons = 0x7f0900f8;
        public static final int textSpacerNoTitle = 0x7f0900f9;
        public static final int text_input_password_toggle = 0x7f0900fa;
        public static final int textinput_counter = 0x7f0900fb;
        public static final int textinput_error = 0x7f0900fc;
        public static final int thing_proto = 0x7f0900fd;
        public static final int time = 0x7f0900fe;
        public static final int title = 0x7f0900ff;
        public static final int titleDividerNoCustom = 0x7f090100;
        public static final int title_template = 0x7f090101;
        /**
         * Blank final, set to 0x7f090102 in the static initializer. Its neighbors title_template
         * at 0x7f090101 and top at 0x7f090103 are compile-time constants.
         */
        public static final int toolbar;
        public static final int top = 0x7f090103;
        public static final int topLayout = 0x7f090104;
        public static final int topPanel = 0x7f090105;
        public static final int touch_outside = 0x7f090106;
        public static final int transition_current_scene = 0x7f090107;
        public static final int transition_layout_save = 0x7f090108;
        public static final int transition_position = 0x7f090109;
        public static final int transition_scene_layoutid_cache = 0x7f09010a;
        public static final int transition_transform = 0x7f09010b;
        public static final int uniform = 0x7f09010c;
        public static final int up = 0x7f09010d;
        public static final int upcoming_list = 0x7f09010e;
        public static final int upcoming_no_tickets_text = 0x7f09010f;
        public static final int url = 0x7f090110;
        public static final int useLogo = 0x7f090111;
        public static final int vertical = 0x7f090112;
        public static final int videoAd = 0x7f090113;
        public static final int view_offset_helper = 0x7f090114;
        public static final int viewpager = 0x7f090115;
        public static final int visible = 0x7f090116;
        public static final int webView = 0x7f090117;
        public static final int wide = 0x7f090118;
        public static final int withText = 0x7f090119;
        /**
         * Highest value in the class. 282 fields precede wrap_content, so its value is 0x7f090000
         * + 0x11a; continuing the same pattern would give 0x7f09011b next.
         */
        public static final int wrap_content = 0x7f09011a;

        static {
            // Runs once, when Id is first initialized, and assigns each of the five blank finals
            // exactly once, as Java requires; leaving one out or assigning it twice fails
            // compilation. Because these values come from an initializer rather than a constant
            // expression, the five fields are not constant variables. They cannot be case labels
            // in a switch or annotation element values, and reading one of them triggers
            // initialization of Id.
            adView1 = 0x7f090025;
            adView2 = 0x7f090026;
            // With this value, the four dateChooser ids span 0x7f090057 through 0x7f09005a without
            // a gap, even though only three of them are compile-time constants.
            dateChooserLotteryChoiceLayout = 0x7f090057;
            recognizer_test_progressbar = 0x7f0900be;
            // toolbar is the last of the five blank finals assigned here. Any field declared
            // without a value above must also get its assignment in this block.
            toolbar = 0x7f090102;
        }
    }
}
