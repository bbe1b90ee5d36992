/*
 * Shows a full-screen translucent category picker whose header is sized from the home screen's
 * action bar height. onCreate measures the real display, builds the header, list and optional
 * banner, and the first window focus change sizes the list to the space left. The adapter's
 * realItemPositions table maps rows to category indices. A row click toggles the submenu, reports
 * a category to the subclass through onCategorySelected, or shows a disabled-category alert.
 */
package com.taltenor.android.pa.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.events.GA;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.ui.AddNewAdImagesActivity;
import com.taltenor.android.pa.ui.HomeRedesignedActivity;
import com.taltenor.android.pa.ui.navigation.CategoryUtil;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;

public abstract class AddNewAdCategoryDialog extends Dialog {
    private Context mContext;
    LinearLayout headerView;
    ImageView bannerFooter;
    private ListView mListView;
    private LayoutInflater mLayoutInflater;
    /**
     * Whether rows 8 to 16, listed under the row at position 7, are expanded; it flips on each
     * click on position 7.
     */
    private boolean submenuVisible = false;
    private float mPosY;
    private int mScreenWidth;
    private int mScreenHeight;
    private int mHeight;
    LinearLayout container;
    boolean showOffer = false;
    /**
     * Lets onWindowFocusChanged resize the list only on its first call.
     */
    boolean firstInit = true;

    /**
     * A null showOffer keeps the default false and leaves the static
     * AddNewAdImagesActivity.showOffer untouched. A non-null value is written to both, so the flag
     * is shared with that activity.
     */
    public AddNewAdCategoryDialog(Context context, float y, int height, Boolean showOffer) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        if (showOffer != null) {
            this.showOffer = showOffer;
            AddNewAdImagesActivity.showOffer = showOffer;
        }
        mContext = context;
        mPosY = y;
        mHeight = height;
    }

    /**
     * Casts the context to Activity, so the dialog must be built with an Activity context.
     * getRealMetrics reports the full display including system bar areas.
     */
    private void getRealDisplaySize() {
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        display.getRealMetrics(realDisplayMetrics);
        int realWidth = realDisplayMetrics.widthPixels;
        int realHeight = realDisplayMetrics.heightPixels;
        mScreenWidth = realWidth;
        mScreenHeight = realHeight;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.categories);
        setContentView(R.layout.category_list);
        View v = findViewById(android.R.id.content).getRootView();
        v.setFitsSystemWindows(true);
        // Must run before initViews, which sizes the header and logo from mScreenWidth.
        getRealDisplaySize();
        initViews();
        if (!showOffer) {
            bannerFooter.setVisibility(View.GONE);
        }
        Preferences.getIsLoggedIn();
    }

    @Override
    public void onWindowFocusChanged(boolean focus) {
        super.onWindowFocusChanged(focus);
        // Container height is known only after the window is laid out, so sizing waits for focus
        // instead of running in onCreate. The list gets the container height minus the action bar
        // and banner heights. For example, a banner 1000 px wide gives 312 px, and with a 1800 px
        // container and a 150 px action bar the list is 1338 px tall.
        if (firstInit) {
            firstInit = false;
            int bannerHeight = (int) (bannerFooter.getWidth() * 0.31239f);
            int newHeight = container.getHeight();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, newHeight - HomeRedesignedActivity.actionBarHeight - bannerHeight);
            mListView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Climbs parents until one is not a View. Casting that non-View root parent throws, the catch
     * swallows the exception, and v stays at the topmost View, whose height is returned.
     */
    public int maxHeight(View v) {
        try {
            while (v.getParent() != null) {
                v = (View) v.getParent();
            }
        } catch (Exception e) {

        }
        return v.getHeight();
    }

    /**
     * Looks up the platform dimension named navigation_bar_height. getIdentifier returns 0 when it
     * is absent, and then 0 is returned.
     */
    private int getToolbarHeight() {
        Resources resources = mContext.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    private final void initViews() {
        container = (LinearLayout) findViewById(R.id.category_layout);
        bannerFooter = (ImageView) findViewById(R.id.bannerFooter);
        headerView = (LinearLayout) container.findViewById(R.id.category_header);
        // The header spans the full screen width at the action bar height and closes the dialog
        // when tapped.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mScreenWidth, HomeRedesignedActivity.actionBarHeight);
        headerView.setLayoutParams(layoutParams);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.leftArea).setLayoutParams(new LinearLayout.LayoutParams(HomeRedesignedActivity.actionBarHeight, HomeRedesignedActivity.actionBarHeight));
        findViewById(R.id.rightArea).setLayoutParams(new LinearLayout.LayoutParams(HomeRedesignedActivity.actionBarHeight, HomeRedesignedActivity.actionBarHeight));
        // The left and right areas are squares with the action bar height as their side, and the
        // logo gets the width left between them; for example, 1080 minus 2 × 168 leaves 744 px.
        findViewById(R.id.logoView).setLayoutParams(new LinearLayout.LayoutParams(mScreenWidth - 2 * HomeRedesignedActivity.actionBarHeight, HomeRedesignedActivity.actionBarHeight));
        mListView = findViewById(R.id.category_list);
        mListView.setDivider(null);
        mListView.setAdapter(new ListAdapter());
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 7 only expands or collapses the submenu. invalidateViews makes the list
                // call getView again, so rows 8 to 16 show or hide.
                if (position == 7) {
                    submenuVisible = !submenuVisible;

                    mListView.invalidateViews();
                } else if (position < 17) {
                    dismiss();
                    int realPosition = ((ListAdapter) mListView.getAdapter()).realItemPositions[position];
                    String subcatUrlFormat = null;
                    if (position == 14) {
                        subcatUrlFormat = "33";
                    } else if (position == 15) {
                        subcatUrlFormat = "3383";
                    } else if (position == 16) {
                        subcatUrlFormat = "237";
                    }
                    onCategorySelected(CategoryUtil.mAllCatIDs[realPosition], subcatUrlFormat);
                } else {
                    int realPosition = ((ListAdapter) mListView.getAdapter()).realItemPositions[position];
                    GA.logClick("Pokusaj postavke", CategoryUtil.mAllCategoryTitles[realPosition]);
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle(mContext.getString(R.string.addNewAdCategoryDisabledDialogTitle));
                    builder.setMessage(mContext.getString(R.string.addNewAdCategoryDisabledDialogText));

                    builder.setPositiveButton(R.string.my_ads_positive_button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            }
        });

        bannerFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The banner reacts only when the dialog was opened from a
                // NavigationDrawerActivity; in any other context a tap does nothing.
                if (mContext instanceof NavigationDrawerActivity) {
                    PA.forwardToWebView("https://www.classifieds.example/bavite-se-trgovinom?utm_source=app&utm_medium=category_screen&utm_campaign=ponuda_za_oglasavanje ", (Activity) mContext);
                }
            }
        });
    }

    /**
     * Implemented by subclasses. It is called after dismissal with an id from
     * CategoryUtil.mAllCatIDs and either null or a fixed subcategory string.
     */
    public abstract void onCategorySelected(int catID, String url_format);

    public class ListAdapter extends BaseAdapter {
        /**
         * Maps list position to an index in the CategoryUtil arrays. Its 26 entries set the row
         * count, and positions 8 to 16 (indices 25 to 33) form the submenu under position 7.
         */
        public int[] realItemPositions = new int[]{0, 1, 2, 19, 21, 20, 3, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 4, 5, 6, 7, 22, 23, 8, 9, 10};
        private TextView listItemTitle;
        private ImageView categoryIcon;

        public ListAdapter() {
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return realItemPositions.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            int realPosition = realItemPositions[position];
            View row;

            // A new row is inflated on every call and convertView is not reused, so the visibility
            // and alpha set below never carry over from another position.
            row = mLayoutInflater.inflate(R.layout.category_row, null);
            TextView categoryTitle = (TextView) row.findViewById(R.id.category_title);
            ImageView categoryImage = (ImageView) row.findViewById(R.id.category_icon);
            categoryTitle.setText(CategoryUtil.mAllCategoryTitles[realPosition]);
            categoryImage.setImageResource(CategoryUtil.mAllCategoryDialogIcons.getResourceId(realPosition, 0));
            row.setVisibility(View.VISIBLE);
            if (position > 16) {
                categoryImage.setAlpha(.2f);
                categoryTitle.setAlpha(.2f);
            }

            if (position == 7) {
                row.findViewById(R.id.category_arrow).setVisibility(View.VISIBLE);
            } else {
                row.findViewById(R.id.category_arrow).setVisibility(View.GONE);
            }
            // When expanded, submenu rows show the spacer view and make the icon fully
            // transparent. When collapsed, the row and its title and icon are hidden.
            if (position > 7 && position <= 16) {
                if (submenuVisible) {
                    row.findViewById(R.id.category_space).setVisibility(View.VISIBLE);
                    categoryImage.setAlpha(0f);
                } else {
                    row.setVisibility(View.GONE);
                    categoryTitle.setVisibility(View.GONE);
                    categoryImage.setVisibility(View.GONE);
                }
            }

            return row;
        }

    }
}
