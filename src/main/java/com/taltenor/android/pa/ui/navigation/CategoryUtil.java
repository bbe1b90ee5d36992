package com.taltenor.android.pa.ui.navigation;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;

import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.common.PAConstants;

/**
 * Static lookups for the category lists and for the current category kept in shared preferences.
 * Every field is filled when the class loads, from PA.getContext(), so that context must exist
 * before first use.
 */
public class CategoryUtil {

    private static   SharedPreferences prefs =  PA.getContext().getSharedPreferences(
            PAConstants.PA_PREFERENCES, Context.MODE_PRIVATE);

    public static String[] mCategoryTitles = PA.getContext().getResources().getStringArray(R.array.categories);
    /**
     * getCurrnetCategoryIconId indexes this array with a position found in mCatIDs, so both arrays
     * must keep the same order and length.
     */
    public static TypedArray mCategoryIconsGray = PA.getContext().getResources().obtainTypedArray(R.array.cat_orange_icons);
    public static TypedArray mCategoryDialogIcons = PA.getContext().getResources().obtainTypedArray(R.array.cat_black_icons);
    public static int[] mCatIDs = PA.getContext().getResources().getIntArray(R.array.catIDs);

    public static String[] mAllCategoryTitles = PA.getContext().getResources().getStringArray(R.array.allCategoryNames);
    public static int[] mAllCatIDs = PA.getContext().getResources().getIntArray(R.array.allCategoryIDs);
    public static TypedArray mAllCategoryDialogIcons = PA.getContext().getResources().obtainTypedArray(R.array.all_cat_black_icons);

    /**
     * Every member is static, so an instance only reassigns the shared prefs field.
     */
    public CategoryUtil() {
        prefs = PA.getContext().getSharedPreferences(PAConstants.PA_PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Maps a category ID to a fixed display name. subCatID only matters for 3382. Both 35 and 4206
     * give the same name, and unknown IDs return an empty string.
     */
    public static final String getCategoryNameByCategoryId(int catID, int subCatID) {
        if(catID == PAConstants.CAT_CARS) {
            return "Putnicka vozila";
        } else if(catID == PAConstants.CAT_BIKES) {
            return "Motori";
        } else if(catID == PAConstants.CAT_VANS) {
            return "Kombi i laka dostavna vozila";
        } else if(catID == PAConstants.CAT_TRUCKS_7500k_OR_LESS) {
            return "Kamioni do 7.5t";
        } else if(catID == PAConstants.CAT_TRUCKS_7500k_OR_MORE) {
            return "Kamioni preko 7.5t";
        } else if(catID == PAConstants.CAT_TRAILERS) {
            return "Prikolice i poluprikolice";
        } else if(catID == PAConstants.CAT_BUSES) {
            return "Autobusi";
        } else if(catID == PAConstants.CAT_CAMPERS) {
            return "Kamperi";
        } else if(catID == PAConstants.CAT_AGRICULTURAL_MACHINES) {
            // Inside 3382 the sub-category picks the name. Any other sub-category ID falls back to
            // the general name for 3382.
            if (subCatID == PAConstants.CAT_TRACTORS) {
                return "Traktori";
            } else if (subCatID == PAConstants.CAT_COMBINE_HARVESTER) {
                return "Kombajni";
            } else if (subCatID == PAConstants.CAT_HOOK_UP_MACHINES) {
                return "Priključne mašine";
            } else if (subCatID == PAConstants.CAT_AGRO_TRAILERS) {
                return "Prikolice";
            } else if (subCatID == PAConstants.CAT_MACHINES_TOOLS) {
                return "Mašine i alati";
            } else {
                return "Poljoprivredne mašine";
            }
        } else if(catID == PAConstants.CAT_WORK_MACHINES) {
            return "Radne mašine";
        } else if(catID == PAConstants.CAT_BOATS) {
            return "Plovila";
        } else if(catID == PAConstants.CAT_BICYCLES) {
            return "Bicikli";
        } else if(catID == PAConstants.CAT_CAR_PARTS) {
            return "Auto delovi";
        } else if(catID == PAConstants.CAT_CAR_EQUIPMENT) {
            return "Auto oprema";
        } else if(catID == PAConstants.CAT_MOTO_PARTS_EQUIPMENT) {
            return "Moto oprema";
        } else if(catID == PAConstants.CAT_TRANSPORT_PARTS_EQUIPMENT) {
            return "Transportna vozila";
        } else if(catID == PAConstants.CAT_AUTO_TIRES) {
            return "Gume";
        } else if(catID == PAConstants.CAT_WHEEL_RIMS) {
            return "Felne i ratkapne";
        } else if(catID == PAConstants.CAT_AGRO_PARTS) {
            return "Delovi za poljo mašine";
        } else if((catID == PAConstants.CAT_PARTS) || (catID == PAConstants.CAT_REST_PARTS_EQUIPMENT)) {
            return "Ostali delovi i oprema";
        }
        return "";
    }

    /**
     * Returns the icon for the category saved under "catForIconID". That key can differ from the
     * selected category because putCurrentCatForIconToPrefs may be called on its own. An ID
     * missing from mCatIDs uses index 0.
     */
    public static final int getCurrnetCategoryIconId() {
    	int catID = getCurrentCatForIconToPrefs();
    	int i;
    	for (i = 0;i < mCatIDs.length; i++){
    		if (catID == mCatIDs[i]){
    			break;
    		}
    	}
    	// unknown category falls back to the first icon
    	if (i == mCatIDs.length) {
    		i = 0;
    	}
        return mCategoryIconsGray.getResourceId(i, 0);
    }

    /**
     * Returns the index of the selected category in mCatIDs. An unlisted ID also gives 0, the same
     * as the first entry.
     */
    public static final int getCurrnetCategoryPosition() {
        int catID = getCurrentCatFromPrefs();
        int i;
    	for (i = 0;i < mCatIDs.length; i++){
    		if (catID == mCatIDs[i]){
    			return i;
    		}
    	}
        return 0;
    }

    /**
     * Defaults to 26 when nothing has been saved yet.
     */
    public static final int getCurrentCatFromPrefs() {
        return prefs.getInt("catID", PAConstants.VALUE_DEFAULT_CATID);
    }

    /**
     * Saves the selection and moves the icon category to it as well. These are two separate
     * synchronous commit() writes on the calling thread.
     */
    public static final void putCurrentCatToPrefs(int catID) {
        prefs.edit().putInt("catID", catID).commit();
        putCurrentCatForIconToPrefs(catID);
    }

    public static final void putCurrentCatForIconToPrefs(int iconId) {
        prefs.edit().putInt("catForIconID", iconId).commit();
    }

    public static final int getCurrentCatForIconToPrefs() {
        return prefs.getInt("catForIconID", PAConstants.VALUE_DEFAULT_CATID);
    }

    public static final void putCurrentSubCategoryPrefs(int subCatID) {
        prefs.edit().putInt("subCatID", subCatID).commit();
    }

    /**
     * The default is 26 here too. With catID 3382, this value resolves to the general name in
     * getCategoryNameByCategoryId.
     */
    public static final int getCurrentSubCategoryPrefs() {
        return prefs.getInt("subCatID", PAConstants.VALUE_DEFAULT_CATID);
    }
}
