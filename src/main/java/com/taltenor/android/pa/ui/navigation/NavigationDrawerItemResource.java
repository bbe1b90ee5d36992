package com.taltenor.android.pa.ui.navigation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NavigationDrawerItemResource {

    /**
     * Returns a new mutable list in declaration order, so callers may add or remove entries.
     */
    public static List<NavigationDrawerItem> defaultValues() {
        return new ArrayList<NavigationDrawerItem>(Arrays.asList(NavigationDrawerItem.values()));
    }

    /**
     * Same as defaultValues() but without POPULAR_ADS.
     */
    public static List<NavigationDrawerItem> categoryPartsValues() {
        List<NavigationDrawerItem> values = new ArrayList<NavigationDrawerItem>(Arrays.asList(NavigationDrawerItem.values()));
        values.remove(NavigationDrawerItem.POPULAR_ADS);

        return values;
    }
}
