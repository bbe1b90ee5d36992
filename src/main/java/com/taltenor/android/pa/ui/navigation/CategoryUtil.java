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
        if(catID == 26) {
            return "Putnicka vozila";
        } else if(catID == 29) {
            return "Motori";
        } else if(catID == 3360) {
            return "Kombi i laka dostavna vozila";
        } else if(catID == 2647) {
            return "Kamioni do 7.5t";
        } else if(catID == 2648) {
            return "Kamioni preko 7.5t";
        } else if(catID == 34) {
            return "Prikolice i poluprikolice";
        } else if(catID == 2646) {
            return "Autobusi";
        } else if(catID == 2241) {
            return "Kamperi";
        } else if(catID == 3382) {
            // Inside 3382 the sub-category picks the name. Any other sub-category ID falls back to
            // the general name for 3382.
            if (subCatID == 5000) {
                return "Traktori";
            } else if (subCatID == 5001) {
                return "Kombajni";
            } else if (subCatID == 5002) {
                return "Priključne mašine";
            } else if (subCatID == 5003) {
                return "Prikolice";
            } else if (subCatID == 5004) {
                return "Mašine i alati";
            } else {
                return "Poljoprivredne mašine";
            }
        } else if(catID == 33) {
            return "Radne mašine";
        } else if(catID == 3383) {
            return "Plovila";
        } else if(catID == 237) {
            return "Bicikli";
        } else if(catID == 4200) {
            return "Auto delovi";
        } else if(catID == 4201) {
            return "Auto oprema";
        } else if(catID == 4202) {
            return "Moto oprema";
        } else if(catID == 4203) {
            return "Transportna vozila";
        } else if(catID == 4204) {
            return "Gume";
        } else if(catID == 4205) {
            return "Felne i ratkapne";
        } else if(catID == 6000) {
            return "Delovi za poljo mašine";
        } else if((catID == 35) || (catID == 4206)) {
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
        int defaultCat = 26;
        return prefs.getInt("catID", defaultCat);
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
        int defaultCat = 26;
        return prefs.getInt("catForIconID", defaultCat);
    }

    public static final void putCurrentSubCategoryPrefs(int subCatID) {
        prefs.edit().putInt("subCatID", subCatID).commit();
    }

    /**
     * The default is 26 here too. With catID 3382, this value resolves to the general name in
     * getCategoryNameByCategoryId.
     */
    public static final int getCurrentSubCategoryPrefs() {
        int defaultCat = 26;
        return prefs.getInt("subCatID", defaultCat);
    }
}
