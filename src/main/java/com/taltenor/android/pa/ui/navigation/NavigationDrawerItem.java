package com.taltenor.android.pa.ui.navigation;

import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;

/**
 * Drawer entries, each with a title and an icon. Titles are resolved once, when the enum class
 * loads, and stay fixed in final fields after that. defaultValues() keeps declaration order, so
 * reordering the constants reorders the drawer.
 */
public enum NavigationDrawerItem {
    HIGHLIGHT(PA.getContext().getString(R.string.navigation_highlight), R.drawable.menu_drawer_highlight_ads_selector),
    POST_AD(PA.getContext().getString(R.string.navigation_post_ad), R.drawable.menu_drawer_new_ad_selector),
    SEARCH_ADS(PA.getContext().getString(R.string.navigation_search_ads), R.drawable.menu_drawer_search_selector),
    ADVERTISING_PURCHASE(PA.getContext().getString(R.string.oglasavanje_kupovine), R.drawable.advertise_icon),

    MY_ADS(PA.getContext().getString(R.string.navigation_my_ads), R.drawable.menu_drawer_my_ads_selector),
    MESSAGES(PA.getContext().getString(R.string.navigation_messages), R.drawable.menu_drawer_inbox_selector),
    POTENTIAL_BUYERS(PA.getContext().getString(R.string.navigation_potential_buyers), R.drawable.menu_drawer_potential_buyers),
    NOTIFICATIONS(PA.getContext().getString(R.string.navigation_notifications_screen), R.drawable.menu_drawer_notifications_screen_selector),
    MY_VEHICLES(PA.getContext().getString(R.string.navigation_my_vehicles), R.drawable.my_vehicles_icon),
    BILLS(PA.getContext().getString(R.string.navigation_bills), R.drawable.menu_drawer_invoice),
    RATES(PA.getContext().getString(R.string.navigation_rates), R.drawable.menu_drawer_rates),

    NEWEST_ADS(PA.getContext().getString(R.string.navigation_newest_ads), R.drawable.menu_drawer_newest_selector),
    POPULAR_ADS(PA.getContext().getString(R.string.navigation_popular_ads), R.drawable.menu_drawer_most_wanted_selector),
    /**
     * This title is fixed text rather than a string resource, so it does not follow the resource
     * configuration.
     */
    SAVED_ADS("Oglasi koje pratim", R.drawable.menu_drawer_saved_ads_selector),
    SEARCH_DEALERS(PA.getContext().getString(R.string.navigation_search_dealers), R.drawable.menu_drawer_dealers_selector),
    ADVICE(PA.getContext().getString(R.string.navigation_advice), R.drawable.menu_drawer_advice_selector),
    OGLASAVANJE_U_APLIKACIJI(PA.getContext().getString(R.string.oglasavanje_u_aplikaciji), R.drawable.menu_drawer_oglasavanje_u_aplikaciji),
    TERMS(PA.getContext().getString(R.string.navigation_terms), R.drawable.menu_drawer_infos_selector),
    EMAIL_US(PA.getContext().getString(R.string.navigation_email_us), R.drawable.menu_drawer_write_to_us_selector),
    DATA_PROTECTION(PA.getContext().getString(R.string.navigation_data_protection), R.drawable.menu_drawer_security),
    SIGN_IN(PA.getContext().getString(R.string.navigation_sign_in), R.drawable.menu_drawer_login_selector),
    SIGN_OUT(PA.getContext().getString(R.string.navigation_sign_out), R.drawable.menu_drawer_logout_selector),
    TEST_ENDPOINT(PA.getContext().getString(R.string.navigation_test_endpoint), R.drawable.menu_drawer_new_ad_selector),
    /**
     * 0 stands for no icon resource for this entry.
     */
    CREDITS(PA.getContext().getString(R.string.navigation_credits), 0);

    public final String mTitle;
    public final int mIconId;

    NavigationDrawerItem(String title, int iconId) {
        mTitle = title;
        mIconId = iconId;
    }
}
