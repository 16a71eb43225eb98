package xyz.tortenia.sdk.channel;

/**
 * <p>desc   : SDK R
 */
public final class R {

    private R() { }

    // 公共内容
    public static final class color {
        private color() { }

        public static final int main = 2130968637;
        public static final int main_dark = 2130968638;
        public static final int font_main = 2130968630;
        public static final int font_main_dark = 2130968631;
        public static final int font_main_light = 2130968632;
        public static final int font_default_btn = 2130968629;
        public static final int border_box = 2130968612;
        public static final int bg_btn = 2130968609;
        public static final int bg_btn_click = 2130968610;
        public static final int bg_input_box = 2130968611;
        public static final int divider = 2130968626;
        public static final int clickBtnColor = 2130968621;
        public static final int titleColor = 2130968673;
    }

    public static final class drawable {
        private drawable() { }

        public static final int editext_bg = 2131099744;
        public static final int login_button = 2131099745;
        public static final int shape_background = 2131099762;
        public static final int shape_dialogtitlebg = 2131099763;
        public static final int shape_main_border = 2131099766;
        public static final int shape_main_btn = 2131099767;
        public static final int shape_main_btn_click = 2131099768;
        public static final int shape_dialogviewbg = 2131099764;
        public static final int shape_input = 2131099765;
        public static final int selector_input_btn = 2131099759;
        public static final int selector_main_btn = 2131099760;
        public static final int selector_white_btn = 2131099761;
        public static final int bg_loading_view = 2131099735;
        public static final int sdk_init_loading = 2131099758;

    }

    public static final class mipmap {
        private mipmap() { }


        public static final int shizhixing_loginclose = 2131427331;
        public static final int shizixing_addimage = 2131427332;
        public static final int shizixing_deleteimage = 2131427333;
        public static final int shizixing_fanhui = 2131427334;
        public static final int shizixing_jiantou = 2131427335;
        public static final int shizixing_loginlogo = 2131427336;
        public static final int shizixing_myquestion = 2131427337;
        public static final int shizixing_submitquestion = 2131427338;
        public static final int shizixing_ustomerservice = 2131427339;
        public static final int shizixing_wode = 2131427340;
    }

    public static final class style {

        private style() { }

        public static final int dialogDefault = 2131558753;
    }

    public static final class id {
        private id() { }
        public static final int btn_back = 2131165252;
        public static final int btn_close = 2131165253;
        public static final int cancelBtn = 2131165255;
        public static final int confirmBtn = 2131165263;
        public static final int contentTextView = 2131165269;
        public static final int iv_icon = 2131165292;
        public static final int ll_content = 2131165301;
        public static final int textV = 2131165370;
        public static final int tv_text = 2131165383;
        public static final int oncconView = 2131165313;
        public static final int onctitleView = 2131165314;
        public static final int twoconView = 2131165384;
        public static final int twotitleView = 2131165385;
        public static final int solveBtn = 2131165347;
        public static final int determine = 2131165274;
        public static final int listV = 2131165298;
        public static final int listView = 2131165299;
        public static final int lineV = 2131165296;
        public static final int refuseBtn = 2131165321;
        public static final int agreeBtn = 2131165244;
        public static final int typeButton = 2131165387;
        public static final int backBtn = 2131165248;
        public static final int typeBack = 2131165386;
        public static final int kefuImage = 2131165293;
        public static final int submitBtn = 2131165355;
        public static final int eText = 2131165277;
        public static final int code_textV = 2131165260;
        public static final int addImage = 2131165243;
        public static final int selectedImage = 2131165340;
        public static final int selectedImageBtn = 2131165341;
        public static final int root = 2131165324;
        public static final int serviceBtn = 2131165342;
        public static final int rView = 2131165318;
        public static final int redView = 2131165320;
        public static final int contentText = 2131165267;
        public static final int timeLabel = 2131165372;
        public static final int stateLabel = 2131165353;
        public static final int conTextV = 2131165262;
        public static final int titleTextV = 2131165378;
        public static final int titleTextView = 2131165379;
        public static final int contView = 2131165264;
        public static final int titleLabel = 2131165377;
        public static final int titil = 2131165373;
        public static final int titleBack = 2131165375;
        public static final int contentTextV = 2131165268;
    }

    public static final class layout {

        private layout() { }

        public static final int loading_view = 2131361821;
        public static final int official_customer_service = 2131361828;
        public static final int official_dialog_activationcode = 2131361829;
        public static final int official_dialog_confirmexitlayout = 2131361830;
        public static final int official_dialog_logotitle = 2131361831;
        public static final int official_dialog_myquestion = 2131361832;
        public static final int official_dialog_myquestionlist = 2131361833;
        public static final int official_dialog_permissions = 2131361834;
        public static final int official_dialog_privacyagreement = 2131361835;
        public static final int official_dialog_privacyagreementrefuse = 2131361836;
        public static final int official_dialog_privacyagreementweb = 2131361837;
        public static final int official_dialog_prompt_text_layout = 2131361838;
        public static final int official_dialog_questiondetail = 2131361839;
        public static final int official_dialog_questiondetailitem = 2131361840;
        public static final int official_dialog_questionhomeitme = 2131361841;
        public static final int official_dialog_questionstypeitem = 2131361842;
        public static final int official_dialog_questionsystemdetail = 2131361843;
        public static final int official_dialog_questionsystemlist = 2131361844;
        public static final int official_dialog_texttitle = 2131361845;
        public static final int official_submit_questions = 2131361846;
    }

    public static final class xml {
        private xml() { }

        public static final int sdk_file_paths = 2131623937;
        public static final int network_security_config = 2131623936;
    }

    public static final class string {

        private string() { }

        public static final int app_name = 2131492891;

    }
}
