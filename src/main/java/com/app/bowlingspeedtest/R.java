package com.app.bowlingspeedtest;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int aqua_color = 2131099677;
        public static final int black = 2131099682;
        public static final int bordercolor = 2131099683;
        public static final int colorAccent = 2131099700;
        public static final int colorBlue = 2131099701;
        public static final int colorPrimary = 2131099702;
        public static final int colorPrimaryDark = 2131099703;
        public static final int color_white = 2131099704;
        public static final int green_dark = 2131099770;
        public static final int ic_launcher_background = 2131099773;
        public static final int light_grey = 2131099774;
        public static final int main_background = 2131100188;
        public static final int purple_200 = 2131100411;
        public static final int purple_500 = 2131100412;
        public static final int purple_700 = 2131100413;
        public static final int red = 2131100414;
        public static final int teal_200 = 2131100427;
        public static final int teal_700 = 2131100428;
        public static final int transparent = 2131100431;
        public static final int white = 2131100432;
        public static final int whitetransparent = 2131100433;

        private color() {
        }
    }

    public static final class drawable {
        public static final int background_button1 = 2131230844;
        public static final int backgrow = 2131230845;
        public static final int balllogonew = 2131230846;
        public static final int border2 = 2131230847;
        public static final int border3 = 2131230848;
        public static final int border_btn = 2131230849;
        public static final int bowl = 2131230850;
        public static final int bst = 2131230851;
        public static final int exoone = 2131230963;
        public static final int exotwo = 2131230964;
        public static final int fast_forward = 2131230965;
        public static final int ic_back = 2131230969;
        public static final int ic_backspace = 2131230970;
        public static final int ic_close = 2131230973;
        public static final int ic_edit_pitch = 2131230974;
        public static final int ic_forward = 2131230975;
        public static final int ic_launcher_background = 2131230977;
        public static final int ic_launcher_foreground = 2131230978;
        public static final int ic_like = 2131230979;
        public static final int ic_replay = 2131230987;
        public static final int ic_video = 2131230989;
        public static final int imgfive = 2131230990;
        public static final int imgfour = 2131230991;
        public static final int imgone = 2131230992;
        public static final int imgsix = 2131230993;
        public static final int imgthree = 2131230994;
        public static final int imgtwo = 2131230995;
        public static final int mylogo = 2131231055;
        public static final int mylogonew = 2131231056;
        public static final int pause_btn = 2131231070;
        public static final int play_btn = 2131231071;
        public static final int slow_rewind = 2131231072;
        public static final int white_background = 2131231076;

        private drawable() {
        }
    }

    public static final class id {
        public static final int backBtn = 2131361882;
        public static final int backward = 2131361883;
        public static final int btReset = 2131361900;
        public static final int btn1 = 2131361901;
        public static final int btn2 = 2131361902;
        public static final int btn3 = 2131361903;
        public static final int btn4 = 2131361904;
        public static final int btnEndPoint = 2131361905;
        public static final int btnEndTime = 2131361906;
        public static final int btnSelect = 2131361907;
        public static final int btnShow = 2131361908;
        public static final int btnStartPoint = 2131361909;
        public static final int btnStartTime = 2131361910;
        public static final int cancelBtn = 2131361914;
        public static final int closebtn = 2131361934;
        public static final int editText = 2131361988;
        public static final int exo = 2131361998;
        public static final int exo_ffwd = 2131362015;
        public static final int exo_play = 2131362027;
        public static final int exo_rew = 2131362035;
        public static final int forward = 2131362067;
        public static final int img1 = 2131362092;
        public static final int img2 = 2131362093;
        public static final int img3 = 2131362094;
        public static final int img4 = 2131362095;
        public static final int img5 = 2131362096;
        public static final int img6 = 2131362097;
        public static final int l1 = 2131362109;
        public static final int line2 = 2131362117;
        public static final int linear1 = 2131362120;
        public static final int pitchBtn = 2131362236;
        public static final int pitchTv = 2131362237;
        public static final int scrool = 2131362265;
        public static final int tvScore = 2131362367;
        public static final int tvScore2 = 2131362368;
        public static final int tvTimer = 2131362369;
        public static final int tvTimer1 = 2131362370;
        public static final int tvTimer2 = 2131362371;
        public static final int updateBtn = 2131362376;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_home = 2131558428;
        public static final int activity_main = 2131558429;
        public static final int activity_speed = 2131558430;
        public static final int activity_tutorial = 2131558431;
        public static final int exo_control_view = 2131558451;
        public static final int pitch_distance = 2131558529;
        public static final int result_dialog = 2131558530;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131689472;
        public static final int ic_launcher_foreground = 2131689473;
        public static final int ic_launcher_round = 2131689474;

        private mipmap() {
        }
    }

    public static final class raw {
        public static final int beep = 2131820544;
        public static final int glassbreak = 2131820546;

        private raw() {
        }
    }

    public static final class string {
        public static final int app_id = 2131886108;
        public static final int app_name = 2131886109;
        public static final int banner_ad_unit_id = 2131886111;
        public static final int default_web_client_id = 2131886141;
        public static final int gcm_defaultSenderId = 2131886203;
        public static final int google_api_key = 2131886204;
        public static final int google_app_id = 2131886205;
        public static final int google_crash_reporting_api_key = 2131886206;
        public static final int google_storage_bucket = 2131886207;
        public static final int inter_ad_unit_id = 2131886210;
        public static final int project_id = 2131886330;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_ExoSpeedApp = 2131952205;

        private style() {
        }
    }
}
