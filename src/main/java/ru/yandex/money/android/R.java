package ru.yandex.money.android;

public final class R {

    private R() {
    }

    public static final class color {

        public static final int ym_background = 0x7f0601f1;
        public static final int ym_button_primary = 0x7f0601fe;
        public static final int ym_button_secondary = 0x7f060202;
        public static final int ym_text_color_dark = 0x7f060217;
        public static final int ym_text_color_light = 0x7f060218;
        public static final int ym_text_color_pan_fragment = 0x7f060219;
        public static final int ym_text_color_placeholder = 0x7f06021a;
        public static final int ym_text_color_title = 0x7f06021c;

        private color() {
        }
    }

    public static final class dimen {

        public static final int ym_card_item_drawable_padding = 0x7f07035d;
        public static final int ym_card_item_height = 0x7f07035e;
        public static final int ym_screen_border_margin = 0x7f07038b;

        private dimen() {
        }
    }

    public static final class drawable {

        public static final int ym_ae = 0x7f08033c;
        public static final int ym_ae_card = 0x7f08033d;
        public static final int ym_button_disabled = 0x7f080369;
        public static final int ym_button_overflow = 0x7f08036a;
        public static final int ym_button_primary = 0x7f08036b;
        public static final int ym_button_primary_background = 0x7f08036c;
        public static final int ym_button_primary_pressed = 0x7f08036d;
        public static final int ym_button_secondary = 0x7f08036e;
        public static final int ym_button_secondary_background = 0x7f08036f;
        public static final int ym_button_secondary_pressed = 0x7f080370;
        public static final int ym_card_active = 0x7f080371;
        public static final int ym_card_process = 0x7f080372;
        public static final int ym_card_saved = 0x7f080373;
        public static final int ym_default_card = 0x7f080375;
        public static final int ym_island = 0x7f0803c9;
        public static final int ym_island_list = 0x7f0803ca;
        public static final int ym_mc = 0x7f0803cb;
        public static final int ym_mc_card = 0x7f0803cc;
        public static final int ym_success_big = 0x7f0803cd;
        public static final int ym_success_marker = 0x7f0803ce;
        public static final int ym_visa = 0x7f0803d0;
        public static final int ym_visa_card = 0x7f0803d1;

        private drawable() {
        }
    }

    public static final class id {

        public static final int error_view = 0x7f0a020e;
        public static final int web_view = 0x7f0a0627;
        public static final int ym_actions = 0x7f0a0644;
        public static final int ym_cancel = 0x7f0a0645;
        public static final int ym_card = 0x7f0a0646;
        public static final int ym_card_container = 0x7f0a0647;
        public static final int ym_comment = 0x7f0a0648;
        public static final int ym_container = 0x7f0a0649;
        public static final int ym_csc = 0x7f0a064a;
        public static final int ym_csc_hint = 0x7f0a064b;
        public static final int ym_delete = 0x7f0a064c;
        public static final int ym_description = 0x7f0a064d;
        public static final int ym_error = 0x7f0a064e;
        public static final int ym_error_action = 0x7f0a064f;
        public static final int ym_error_message = 0x7f0a0650;
        public static final int ym_error_title = 0x7f0a0651;
        public static final int ym_pan_fragment = 0x7f0a0652;
        public static final int ym_pay = 0x7f0a0653;
        public static final int ym_payment_card_type = 0x7f0a0654;
        public static final int ym_payment_name = 0x7f0a0655;
        public static final int ym_payment_sum = 0x7f0a0656;
        public static final int ym_save_card = 0x7f0a0657;
        public static final int ym_success = 0x7f0a0658;
        public static final int ym_success_marker = 0x7f0a0659;

        private id() {
        }
    }

    public static final class layout {

        public static final int ym_card_item = 0x7f0d01a4;
        public static final int ym_cards_footer = 0x7f0d01a5;
        public static final int ym_cards_fragment = 0x7f0d01a6;
        public static final int ym_csc_fragment = 0x7f0d01a7;
        public static final int ym_error_fragment = 0x7f0d01aa;
        public static final int ym_payment_activity = 0x7f0d01d3;
        public static final int ym_success_fragment = 0x7f0d01d5;
        public static final int ym_web_fragment = 0x7f0d01db;

        private layout() {
        }
    }

    public static final class menu {

        public static final int ym_card_actions = 0x7f0e000a;

        private menu() {
        }
    }

    public static final class string {

        public static final int ym_activity_label = 0x7f130491;
        public static final int ym_cards_delete_card = 0x7f1304a3;
        public static final int ym_cards_pay_another_card = 0x7f1304a4;
        public static final int ym_cards_payment_name = 0x7f1304a5;
        public static final int ym_cards_payment_options_available = 0x7f1304a6;
        public static final int ym_cards_payment_sum = 0x7f1304a7;
        public static final int ym_cards_payment_sum_value = 0x7f1304a8;
        public static final int ym_csc_back = 0x7f1304b4;
        public static final int ym_csc_code = 0x7f1304b5;
        public static final int ym_csc_four = 0x7f1304b6;
        public static final int ym_csc_front = 0x7f1304b7;
        public static final int ym_csc_hint = 0x7f1304b8;
        public static final int ym_csc_pay = 0x7f1304b9;
        public static final int ym_csc_three = 0x7f1304ba;
        public static final int ym_error_action_try_again = 0x7f1304bd;
        public static final int ym_error_action_try_another_card = 0x7f1304be;
        public static final int ym_error_authorization_reject = 0x7f1304bf;
        public static final int ym_error_csc_invalid = 0x7f1304c0;
        public static final int ym_error_illegal_param_client_id = 0x7f1304c1;
        public static final int ym_error_illegal_param_client_id_title = 0x7f1304c2;
        public static final int ym_error_illegal_param_csc = 0x7f1304c3;
        public static final int ym_error_oops_title = 0x7f1304c5;
        public static final int ym_error_payee_not_found = 0x7f1304c6;
        public static final int ym_error_payment_refused = 0x7f1304c7;
        public static final int ym_error_something_wrong_title = 0x7f1304c9;
        public static final int ym_error_unknown = 0x7f1304ca;
        public static final int ym_success_card_saved_description = 0x7f13051b;
        public static final int ym_success_comment = 0x7f13051c;
        public static final int ym_success_save_card = 0x7f13051d;
        public static final int ym_success_save_card_description = 0x7f13051e;
        public static final int ym_success_saving_card = 0x7f13051f;
        public static final int ym_success_saving_card_description = 0x7f130520;
        public static final int ym_success_thank_you = 0x7f130521;

        private string() {
        }
    }

    public static final class style {

        public static final int ym_button = 0x7f14047f;
        public static final int ym_button_Primary = 0x7f140480;
        public static final int ym_button_Primary_Large = 0x7f140481;
        public static final int ym_button_Secondary = 0x7f140482;
        public static final int ym_card = 0x7f140483;
        public static final int ym_text_view = 0x7f140484;
        public static final int ym_text_view_Card = 0x7f140485;
        public static final int ym_text_view_Large = 0x7f140486;
        public static final int ym_text_view_Small = 0x7f140487;
        public static final int ym_text_view_Title = 0x7f140488;
        public static final int ym_theme = 0x7f140489;

        private style() {
        }
    }
}
