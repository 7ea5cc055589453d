package com.mintegral.msdk.mtgnative;

public final class R {
    private R() {
    }

    public static final class color {
        public final static int mintegral_video_common_alertview_cancel_button_bg_default
                = 2131034258;
        public final static int mintegral_video_common_alertview_cancel_button_bg_pressed
                = 2131034259;
        public final static int mintegral_video_common_alertview_confirm_button_bg_default
                = 2131034261;
        public final static int mintegral_video_common_alertview_confirm_button_bg_pressed
                = 2131034262;
        public final static int mintegral_video_common_alertview_bg
                = 2131034257;
        public final static int mintegral_video_common_alertview_cancel_button_textcolor
                = 2131034260;
        public final static int mintegral_video_common_alertview_confirm_button_textcolor
                = 2131034263;
        public final static int mintegral_video_common_alertview_content_textcolor
                = 2131034264;
        public final static int mintegral_video_common_alertview_title_textcolor
                = 2131034265;

        private color() {
        }
    }

    public static final class dimen {
        public final static int mintegral_video_common_alertview_button_height
                = 2131099841;

        public final static int mintegral_video_common_alertview_bg_padding
                = 2131099840;

        public final static int mintegral_video_common_alertview_button_margintop
                = 2131099842;

        private dimen() {
        }

        public final static int mintegral_video_common_alertview_button_textsize
                = 2131099844;
        public final static int mintegral_video_common_alertview_button_radius
                = 2131099843;
        public final static int mintegral_video_common_alertview_button_width
                = 2131099845;
        public final static int mintegral_video_common_alertview_content_margintop
                = 2131099846;
        public final static int mintegral_video_common_alertview_content_size
                = 2131099847;
        public final static int mintegral_video_common_alertview_contentview_maxwidth
                = 2131099848;
        public final static int mintegral_video_common_alertview_contentview_minwidth
                = 2131099849;
        public final static int mintegral_video_common_alertview_title_size
                = 2131099850;


    }

    public static final class drawable {

        private drawable() {
        }

        public final static int mintegral_native_bg_loading_camera
                = 2131165510;

        public final static int mintegral_cm_refresh
                = 2131165501;
        public final static int mintegral_cm_alertview_bg
                = 2131165479;
        public final static int mintegral_cm_alertview_cancel_bg
                = 2131165480;
        public final static int mintegral_cm_alertview_cancel_bg_pressed
                = 2131165482;

        public final static int mintegral_cm_alertview_cancel_bg_nor
                = 2131165481;

        public final static int mintegral_cm_alertview_confirm_bg
                = 2131165483;
        public final static int mintegral_cm_alertview_confirm_bg_nor
                = 2131165484;
        public final static int mintegral_cm_alertview_confirm_bg_pressed
                = 2131165485;
        public final static int mintegral_cm_backward
                = 2131165486;
        public final static int mintegral_cm_backward_disabled
                = 2131165487;
        public final static int mintegral_cm_backward_nor
                = 2131165488;
        public final static int mintegral_cm_backward_selected
                = 2131165489;
        public final static int mintegral_cm_end_animation
                = 2131165490;

        public final static int mintegral_cm_exits_selected
                = 2131165493;
        public final static int mintegral_cm_exits
                = 2131165491;

        public final static int mintegral_cm_exits_nor
                = 2131165492;

        public final static int mintegral_cm_forward
                = 2131165494;
        public final static int mintegral_cm_forward_disabled
                = 2131165495;
        public final static int mintegral_cm_forward_nor
                = 2131165496;
        public final static int mintegral_cm_forward_selected
                = 2131165497;
        public final static int mintegral_cm_head
                = 2131165498;
        public final static int mintegral_cm_highlight
                = 2131165499;

        public final static int mintegral_cm_refresh_selected
                = 2131165503;
        public final static int mintegral_cm_refresh_nor
                = 2131165502;

        public final static int mintegral_cm_tail
                = 2131165504;
        public final static int mintegral_cm_progress
                = 2131165500;
    }

    public static final class id {
        private id() {
        }

        public final static int mintegral_video_common_alertview_confirm_button
                = 2131231277;
        public final static int mintegral_video_common_alertview_contentview
                = 2131231278;
        public final static int mintegral_video_common_alertview_titleview
                = 2131231279;

        public final static int mintegral_video_common_alertview_cancel_button
                = 2131231276;

    }


    public static final class layout {
        private layout() {
        }

        public final static int mintegral_cm_alertview
                = 2131427468;
    }

    public static final class style {
        public final static int AppBaseTheme
                = 2131689478;

        private style() {
        }

        public final static int MintegralAppTheme
                = 2131689677;
    }


    public static final class xml {
        private xml() {
        }

        public final static int network_security_config
                = 2131820553;
        public final static int mtg_provider_paths
                = 2131820552;

    }


}
