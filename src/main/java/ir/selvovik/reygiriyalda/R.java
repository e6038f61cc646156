package ir.selvovik.reygiriyalda;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static int showing = 2130772012;
    }

    public static final class color {
        private color() {}

        public static int colorAccent = 2131034159;
        public static int colorPrimary = 2131034160;
        public static int colorPrimaryDark = 2131034161;
    }

    public static final class drawable {
        private drawable() {}

        public static int desconnect = 2131165314;
        public static int glasswares = 2131165320;
        public static int ic_launcher_background = 2131165331;
        public static int ic_launcher_foreground = 2131165332;
        public static int icon = 2131165341;
        public static int main = 2131165354;
        public static int msg_ok = 2131165365;
        public static int sample_key = 2131165417;
        public static int sample_linearlayout = 2131165418;
        public static int search = 2131165419;
        public static int stop = 2131165420;
        public static int update = 2131165424;
        public static int warning = 2131165425;
    }

    public static final class id {
        private id() {}

        public static int companyRecycler = 2131230844;
        public static int id_address = 2131230942;
        public static int id_bb = 2131230943;
        public static int id_layout = 2131230944;
        public static int id_lsearch = 2131230945;
        public static int id_main_image = 2131230946;
        public static int id_matn = 2131230947;
        public static int id_name = 2131230948;
        public static int id_no = 2131230949;
        public static int id_ok = 2131230950;
        public static int id_paket = 2131230951;
        public static int id_phonegoya = 2131230952;
        public static int id_search = 2131230953;
        public static int id_title = 2131230954;
        public static int id_version = 2131230955;
        public static int id_selvovik = 2131230956;
        public static int linearid_user = 2131230979;
        public static int name_company = 2131231042;
        public static int newImage_user = 2131231053;
        public static int progressBar3 = 2131231097;
    }

    public static final class layout {
        private layout() {}

        public static int activity_company = 2131427356;
        public static int activity_main = 2131427357;
        public static int activity_splash = 2131427358;
        public static int view_company = 2131427438;
        public static int win_error = 2131427439;
        public static int win_net = 2131427440;
        public static int win_nowupdate = 2131427441;
        public static int win_ok = 2131427442;
        public static int win_pleasewait = 2131427443;
        public static int win_update = 2131427444;
        public static int win_warning = 2131427445;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int background = 2131558400;
        public static int ic_launcher = 2131558401;
        public static int ic_launcher_round = 2131558402;
        public static int icon_app = 2131558403;
    }

    public static final class string {
        private string() {}

        public static int app_name = 2131689500;
    }

    public static final class style {
        private style() {}

        public static int AppTheme = 2131755019;
        public static int AppTheme_NoActionBar = 2131755020;
        public static int Base_Theme_ReygiriYalda = 2131755130;
        public static int Theme_ReygiriYalda = 2131755639;
    }

    public static final class xml {
        private xml() {}

        public static int backup_rules = 2131886080;
        public static int data_extraction_rules = 2131886081;
        public static int network_security_config = 2131886082;
    }
}
