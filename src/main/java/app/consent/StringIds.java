/*
 * Integer constants naming string resources, passed to Activity.getString by ConsentDialog. Most
 * are fixed literals. Four gdpr entries take their value from R.string and follow that class, and
 * ConsentDialog reads only those four.
 */
package app.consent;

public final class StringIds {
    public static final int abc_action_bar_home_description = 0x7f0e0000;
    public static final int abc_action_bar_up_description = 0x7f0e0001;
    public static final int abc_action_menu_overflow_description = 0x7f0e0002;
    public static final int abc_action_mode_done = 0x7f0e0003;
    public static final int abc_activity_chooser_view_see_all = 0x7f0e0004;
    public static final int abc_activitychooserview_choose_application = 0x7f0e0005;
    public static final int abc_capital_off = 0x7f0e0006;
    public static final int abc_capital_on = 0x7f0e0007;
    public static final int abc_menu_alt_shortcut_label = 0x7f0e0008;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f0e0009;
    public static final int abc_menu_delete_shortcut_label = 0x7f0e000a;
    public static final int abc_menu_enter_shortcut_label = 0x7f0e000b;
    public static final int abc_menu_function_shortcut_label = 0x7f0e000c;
    public static final int abc_menu_meta_shortcut_label = 0x7f0e000d;
    public static final int abc_menu_shift_shortcut_label = 0x7f0e000e;
    public static final int abc_menu_space_shortcut_label = 0x7f0e000f;
    public static final int abc_menu_sym_shortcut_label = 0x7f0e0010;
    public static final int abc_prepend_shortcut_label = 0x7f0e0011;
    public static final int abc_search_hint = 0x7f0e0012;
    public static final int abc_searchview_description_clear = 0x7f0e0013;
    public static final int abc_searchview_description_query = 0x7f0e0014;
    public static final int abc_searchview_description_search = 0x7f0e0015;
    public static final int abc_searchview_description_submit = 0x7f0e0016;
    public static final int abc_searchview_description_voice = 0x7f0e0017;
    public static final int abc_shareactionprovider_share_with = 0x7f0e0018;
    public static final int abc_shareactionprovider_share_with_application = 0x7f0e0019;
    public static final int abc_toolbar_collapse_description = 0x7f0e001a;
    /**
     * The literal values rise in the same order as the names, with gaps:
     * abc_toolbar_collapse_description is 0x7f0e001a and the next, gdpr_1btn_accept, is
     * 0x7f0e0082.
     */
    public static final int gdpr_1btn_accept = 0x7f0e0082;
    /**
     * Formatted with the app name and expected to hold a [link]...[/link] span, which
     * ConsentDialog turns into the policy anchor; without it the text shows but has no link.
     */
    public static final int gdpr_1btn_accept_privacy_policy = R.string.gdpr_1btn_accept_privacy_policy;
    /**
     * Formatted with the app name, as the one-button dialog's data-usage text.
     */
    public static final int gdpr_1btn_data_usage = R.string.gdpr_1btn_data_usage;
    public static final int gdpr_1btn_privacy_policy = 0x7f0e0085;
    public static final int gdpr_agree = 0x7f0e0086;
    public static final int gdpr_change_in_settings = 0x7f0e0087;
    public static final int gdpr_changes_after_restart = 0x7f0e0088;
    /**
     * Formatted with the app name; ConsentDialog appends a space and the policy anchor after it.
     */
    public static final int gdpr_data_usage = R.string.gdpr_data_usage;
    public static final int gdpr_data_usage_consent = 0x7f0e008a;
    public static final int gdpr_no_agree = 0x7f0e008b;
    public static final int gdpr_no_agree_message = 0x7f0e008c;
    /**
     * Used as the anchor text of the policy link in the two-button dialog.
     */
    public static final int gdpr_privacy_policy_link = R.string.gdpr_privacy_policy_link;
    public static final int search_menu_title = 0x7f0e00d6;
    public static final int status_bar_notification_info_overflow = 0x7f0e00db;
}
