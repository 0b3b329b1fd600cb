package com.allavel.libs.undobar;

public final class R {

    public static final class bool {
        public static final int is_align_bottom_possible = 2131558401;
    }

    public static final class dimen {
        public static final int undo_bar_height_holo = 2131362032;
        public static final int undo_bar_height_kitkat = 2131362033;
        public static final int undo_bar_height_lollipop = 2131362034;
        public static final int undo_bar_max_width_lollipop = 2131361817;
    }

    public static final class drawable {
        public static final int button_background_focused = 2130837612;
        public static final int button_background_holo = 2130837613;
        public static final int button_background_kitkat = 2130837614;
        public static final int button_background_lollipop = 2130837615;
        public static final int button_background_pressed = 2130837616;
        public static final int ic_undo = 2130837776;
        public static final int root_background_holo = 2130837838;
        public static final int root_background_kitkat = 2130837839;
        public static final int root_background_lollipop = 2130837840;
    }

    public static final class id {
        public static final int button = 2131689556;
        public static final int divider = 2131690113;
        public static final int message = 2131690112;
        public static final int undoBar = 2131690111;
    }

    public static final class layout {
        public static final int undo_bar = 2130968762;
        public static final int undo_bar_holo = 2130968758;
        public static final int undo_bar_kitkat = 2130968759;
        public static final int undo_bar_lollipop = 2130968760;
    }

    public static final class string {
        public static final int undo = 2131296370;
        public static final int undo_english = 2131296482;
    }

    public static final class style {
        public static final int Button = 2131427591;
        public static final int Button_Holo = 2131427592;
        public static final int Button_KitKat = 2131427593;
        public static final int Button_Lollipop = 2131427594;
        public static final int Message = 2131427599;
        public static final int Message_Holo = 2131427600;
        public static final int Message_KitKat = 2131427601;
        public static final int Message_Lollipop = 2131427602;
        public static final int Root = 2131427617;
        public static final int Root_Holo = 2131427618;
        public static final int Root_KitKat = 2131427619;
        public static final int Root_Lollipop = 2131427620;
    }

}
