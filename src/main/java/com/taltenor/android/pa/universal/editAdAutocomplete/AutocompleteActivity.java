/*
 * Runs the first step of placing a new ad: the user types a part keyword of at least three
 * characters and submits it to the parts autocomplete service, or picks one of ten fixed
 * categories from a two-column grid. A suggestion tap or a grid tap submits the mark/model view
 * model, and postNotification then settles the category, using okBtn and
 * mPartsAutocompleteResultModel to tell the two paths apart. selectCategory sends a
 * change-category request for the ad, may show an extended-ad or sales-contact dialog, and
 * otherwise loads the category's submission JSON and starts AdActivity with the gathered data. On
 * every resume, handleIntent reads the ad id, images and catID from the launching intent, and on
 * the first pass it loads the mark/model form into a JsonFragment. The two JsonComponents are
 * exchanged through the shared Transporter instance, and the same activity also handles callbacks
 * from the shared ImageUploadController.
 */
package com.taltenor.android.pa.universal.editAdAutocomplete;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.androidnetworking.error.ANError;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.jsonBasic.JsonComponent;
import com.taltenor.android.pa.persistence.FileStorage;
import com.taltenor.android.pa.rest.model.AdImage;
import com.taltenor.android.pa.rest.model.UserInfo;
import com.taltenor.android.pa.ui.AddNewAdImagesActivity;
import com.taltenor.android.pa.ui.addNewAd.ImageUploadResponse;
import com.taltenor.android.pa.ui.fragments.JsonFragment;
import com.taltenor.android.pa.ui.myAds.MyAdsActivity;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.ui.utils.PAToastShowUtility;
import com.taltenor.android.pa.universal.ExtendedAdDialog;
import com.taltenor.android.pa.universal.PAFileManager;
import com.taltenor.android.pa.universal.editAd.form.model.AutocompleteMarkModelModel;
import com.taltenor.android.pa.universal.editAd.form.model.MakeAdModel;
import com.taltenor.android.pa.universal.editAd.form.view.AdActivity;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.AutocompleteMarkModelViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.MakeAdViewModel;
import com.taltenor.android.pa.universal.editAdAutocomplete.services.ChangeCategoryModel;
import com.taltenor.android.pa.universal.editAdAutocomplete.services.GetPartsAutocompleteService;
import com.taltenor.android.pa.universal.editAdAutocomplete.services.PartsAutocompleteResultModel;
import com.taltenor.android.pa.universal.editAdAutocomplete.services.PutChangeCategoryService;
import com.taltenor.android.pa.utils.ImageUploadController;
import com.taltenor.android.pa.utils.Transporter;
import com.taltenor.android.pa.utils.Util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds two separate JsonComponents: mJsonComponent for the ad form that is later passed on to
 * AdActivity, and mMarkModelJsonComponent for the mark/model form shown on this screen. Whichever
 * one was last handed to Transporter is the one the next screen or fragment reads.
 */
public class AutocompleteActivity extends NavigationDrawerActivity implements OnClickListener, PAFileManagerListener {
    private static final String LOG_TAG = "AutocompleteActivity";
    /**
     * The same key is used to read the ad id from the incoming bundle and to forward it to
     * AdActivity.
     */
    public static final String EXTRA_AD_ID = "eadid";
    /**
     * The same key is used to read the image list from the incoming bundle and to forward it to
     * AdActivity as a parcelable list.
     */
    public static final String EXTRA_AD_IMAGES = "eadimages";
    /**
     * Applies to the submit button's visibility, the keyboard Done/Enter submit and the field's
     * own click handling; with 3, "ab" hides submit and "abc" shows it.
     */
    private static final int MIN_SEARCH_KEYWORD_LENGTH = 3;

    /**
     * Names the two result tabs; showCategorizing and updateCategorizing switch on this value to
     * pick which panel is visible and which tab is highlighted.
     */
    public enum CategorizingType {
        CHOOSE_SUGGESTED("chooseSuggested"),
        CATEGORIZE_YOURSELF("categorizeYourself");

        private final String name;

        private CategorizingType(String s) {
            name = s;
        }

        /**
         * Compares against the camel-case string given to the constructor, not the enum constant
         * name, so CHOOSE_SUGGESTED.equalsName("chooseSuggested") is true and
         * equalsName("CHOOSE_SUGGESTED") is false.
         */
        public boolean equalsName(String otherName) {
            return name.equals(otherName);
        }

        public String toString() {
            return name;
        }
    }

    /**
     * One cell of the category grid; the grid cell's view tag holds it, and postNotification reads
     * the id and type back from the tag. An empty id marks a padding cell that is hidden.
     */
    private class CategoryModel {
        private String id;
        private String title;
        private String type;

        CategoryModel(String id, String title, String type) {
            this.id = id;
            this.title = title;
            this.type = type;
        }

        /**
         * Leaves type null; postNotification still puts this null under the "type" key of the
         * request parameters.
         */
        CategoryModel(String id, String title) {
            this.id = id;
            this.title = title;
            this.type = null;
        }

        public String getId() {
            return this.id;
        }

        public String getTitle() {
            return this.title;
        }

        public String getType() {
            return this.type;
        }
    }

    TextView categorizeYourselfButton;
    LinearLayout categorizeYourselfContainer;
    ScrollView categorizeYourselfContainerSv;
    TextView chooseSuggestedButton;
    LinearLayout chooseSuggestedContainer;
    EditText autocompleteEt;
    TextView submitButton;
    CategorizingType categorizingType;
    ScrollView chooseSuggestedContainerSv;
    /**
     * Remembers whether the tabs and panels are visible, so updateCategorizing re-applies panel
     * visibility only when the user can already see them.
     */
    boolean isCategorizingShown;
    /**
     * Filled once by fillCategorizeYourselfData; its order sets the grid order, left to right and
     * then row by row.
     */
    ArrayList<CategoryModel> categories = new ArrayList<CategoryModel>();
    /**
     * Replaced from the EXTRA_AD_IMAGES bundle entry in handleIntent and forwarded unchanged to
     * AdActivity.
     */
    private ArrayList<AdImage> mImagesArrived = new ArrayList<AdImage>();
    private String mAdId;
    /**
     * Replaced by the intent's "completeAdData" map in handleIntent, then merged with the chosen
     * category's data in goToForm before being sent to AdActivity.
     */
    private HashMap<String, Object> completeAdData = new HashMap<String, Object>();
    /**
     * Static reference, set in onActivityCreated and again in onBackPressed.
     */
    public static AutocompleteActivity instance;
    /**
     * Set to the tapped grid cell before the mark/model submit and cleared at the end of
     * postNotification; a non-null value makes postNotification take the grid path instead of the
     * suggestion path.
     */
    private View okBtn;
    /**
     * mData receives the submission JSON text from PAFileManager in startGoingToForm and is parsed
     * into the ad component by goToFormDataReady.
     */
    String mData, subtype, type, category;
    /**
     * Category id used to load submission JSON; handleIntent fills it only while it is zero or
     * less, and startGoingToForm overwrites it with the chosen category.
     */
    private int mCatId;
    /**
     * Becomes true only when the user accepts the extended-ad dialog; it is written into the form
     * variables as "extended" = "1" or "0".
     */
    private boolean mIsExtended;
    /**
     * Last suggestion the user tapped; postNotification uses it when no grid cell is pending in
     * okBtn.
     */
    private PartsAutocompleteResultModel mPartsAutocompleteResultModel;
    JsonComponent mJsonComponent;

    /**
     * Creates an empty component on first use, so callers never get null unless setJsonComponent
     * stored null.
     */
    public JsonComponent getJsonComponent() {
        if (mJsonComponent == null) {
            mJsonComponent = new JsonComponent();
        }
        return mJsonComponent;
    }

    public void setJsonComponent(JsonComponent jsonComponent) {
        mJsonComponent = jsonComponent;
    }

    /**
     * Its model is an AutocompleteMarkModelModel set in onActivityCreated; its view model is
     * attached only after handleIntent has loaded the submission JSON. Both submit paths check
     * that the model's server dict is non-null.
     */
    JsonComponent mMarkModelJsonComponent;
    public JsonComponent getMarkModelJsonComponent() {
        if (mMarkModelJsonComponent == null) {
            mMarkModelJsonComponent = new JsonComponent();
        }
        return mMarkModelJsonComponent;
    }

    public void setMarkModelJsonComponent(JsonComponent jsonComponent) {
        mMarkModelJsonComponent = jsonComponent;
    }

    /**
     * Picks the layout for this screen by setting mLayoutId.
     */
    @Override
    protected void loadLayout() {
        mLayoutId = R.layout.activity_autocomplete;
    }

    /**
     * Order matters here: views are looked up before updateCategorizing and hideCategorizing touch
     * them, and categories are filled before the grid is built from them.
     */
    @Override
    protected void onActivityCreated() {
        instance = this;

        // Keeps the screen on while this activity's window is shown, for example during image
        // uploads.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mIsExtended = false;
        categorizingType = CategorizingType.CHOOSE_SUGGESTED;
        isCategorizingShown = false;

        autocompleteEt = (EditText) findViewById(R.id.autocompleteEt);
        submitButton = (TextView) findViewById(R.id.submitButton);
        chooseSuggestedButton = (TextView) findViewById(R.id.chooseSuggestedButton);
        categorizeYourselfButton = (TextView) findViewById(R.id.categorizeYourselfButton);
        chooseSuggestedContainer = (LinearLayout) findViewById(R.id.chooseSuggestedContainer);
        categorizeYourselfContainer = (LinearLayout) findViewById(R.id.categorizeYourselfContainer);
        chooseSuggestedContainerSv = (ScrollView) findViewById(R.id.chooseSuggestedContainerSv);
        categorizeYourselfContainerSv = (ScrollView) findViewById(R.id.categorizeYourselfContainerSv);
        // Submit starts hidden; the text watcher shows it once the field holds at least three
        // characters.
        submitButton.setVisibility(View.GONE);

        autocompleteEt.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        chooseSuggestedButton.setOnClickListener(this);
        categorizeYourselfButton.setOnClickListener(this);

        // Styles the tabs for the default CHOOSE_SUGGESTED type, then hides both tabs and panels
        // until results arrive.
        updateCategorizing();
        hideCategorizing();

        // The mark/model model is set here, but its view model is attached only later in
        // handleIntent, so grid taps do nothing before then.
        AutocompleteMarkModelModel markModelModel = new AutocompleteMarkModelModel();
        getMarkModelJsonComponent().setJsonBasicModel(markModelModel);


        autocompleteEt.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the Done action or an Enter key-down; it returns true in both cases
                // even when the text is too short, so "ab" plus Enter is consumed without sending
                // any request.
                if ((actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    if (autocompleteEt.getText().toString().length() >= MIN_SEARCH_KEYWORD_LENGTH && getMarkModelJsonComponent().getJsonBasicModel().getServerDict() != null) {
                        doSubmit(v);
                    }
                    return true;
                }
                return false;
            }
        });

        autocompleteEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void afterTextChanged(Editable s) {
                hideCategorizing();
                if (s.length() < MIN_SEARCH_KEYWORD_LENGTH) {
                    submitButton.setVisibility(View.GONE);
                } else {
                    submitButton.setVisibility(View.VISIBLE);
                }
            }
        });

        // Builds the category grid once from the fixed list; fillCategorizeYourselfContainer
        // clears the container first, so calling it again rebuilds the grid rather than appending
        // to it.
        fillCategorizeYourselfData();
        fillCategorizeYourselfContainer();
        // Asks for the soft keyboard 300 ms later rather than at once, after the rest of setup has
        // been queued.
        autocompleteEt.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(autocompleteEt, 0);
            }
        }, 300);


        // Registers this activity's callbacks with the shared ImageUploadController; success and
        // failure callbacks touch views or files on the UI thread.
        ImageUploadController.getInstance().setListener(new ImageUploadController.IOnMultiImageListener() {
            public void onSingleImageProgress(final AdImage adImage, int average) {
                int size1 = ImageUploadController.getInstance().getUploadedImages().size();
                int size2 = ImageUploadController.getInstance().getImagesForUpload().size();
                int size3 = ImageUploadController.getInstance().getUploadedImages().size();
                int progress = average / (size1 + size2);
            }

            // On a successful upload, removes the local temp copy and points the AdImage at the
            // server path and name; a failed or null response leaves the AdImage unchanged.
            public void onSingleImageResponse(final AdImage adImage, final ImageUploadResponse imageUploadResponse) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (imageUploadResponse != null && imageUploadResponse.getSuccess() != null && imageUploadResponse.getSuccess()) {
                            // The temp file must be resolved before setFilename runs, because the
                            // lookup uses the old local file name.
                            File currentFSImage = getFileFromTempStorage(IMAGE_DIR, adImage.getFilename());
                            deleteImageFromFS(currentFSImage);
                            adImage.setPath(imageUploadResponse.getImagePath());
                            adImage.setFilename(imageUploadResponse.getImageName());
                            String log  = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss").format(new Date(System.currentTimeMillis()));
                            appendLog(log + " : Slika sa putanjom " + currentFSImage + " je uspesno uploadovana.");
                        }
                        Log.i("UPLOAD_TRACE", "onSingleImageResponse");
                    }
                });
            }

            public void onSingleImageError(final AdImage adImage, final ANError error) {
                Log.i("UPLOAD_TRACE", "onSingleImageError");
                appendLog("Slika nije postavljena");
            }

            public void onAllImagesUploaded() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("UPLOAD_TRACE", "onAllImagesUploaded");
                        appendLog("Sve slike su uspesno postavljene");
                    }
                });
            }

            // The controller asks this before retrying: with no active network it shows the
            // no-internet dialog and returns false; otherwise it returns true so the upload is
            // tried again.
            @Override
            public boolean getRetryStatus() {
                if (!isOnline()) {
                    final Dialog dialog = new Dialog(AutocompleteActivity.this);
                    dialog.setTitle(R.string.error);
                    dialog.addContentView(createNoInternetAlertDialog(), new Gallery.LayoutParams(
                            Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.WRAP_CONTENT));
                    dialog.show();
                    appendLog("Internet veza prekinuta");
                    return false;
                }
                appendLog("Pokusavam ponovo da postavim sliku");
                return true;
            }

            @Override
            public void threeOrMoreTimesError() {
                final Dialog dialog = new Dialog(AutocompleteActivity.this);
                dialog.setTitle(R.string.error);
                dialog.addContentView(createAlertDialog(), new Gallery.LayoutParams(
                        Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.WRAP_CONTENT));
                dialog.show();
                appendLog("Došlo je do greške prilikom snimanja oglasa");
            }
        });
    }

    /**
     * Inflates the shared alert layout with the save-error text; its button calls removeDialog(3)
     * and then finishes the activity.
     */
    private View createAlertDialog() {
        LinearLayout alertLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_alert, null);
        TextView dialog_text = (TextView) alertLayout.findViewById(R.id.text_dialog);
        dialog_text.setText("Došlo je do greške prilikom snimanja oglasa");
        Button dialog_btn = (Button) alertLayout.findViewById(R.id.btn_dialog);
        dialog_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeDialog(3);
                finish();
            }
        });
        return alertLayout;
    }

    /**
     * Folder name passed to FileStorage when locating local image copies.
     */
    private static final String IMAGE_DIR = "PA";

    /**
     * Returns null after a toast when there is no external storage. A null name gets a unique
     * generated name, and any other name gets ".jpg" appended unless it already ends with it:
     * "abc" becomes "abc.jpg", and "abc.jpg" stays as it is.
     */
    private File getFileFromTempStorage(final String folder, final String fileName) {
        if (!FileStorage.hasExternalStorage()) {
            Toast.makeText(this, R.string.info_no_sdcard, Toast.LENGTH_LONG).show();
            return null;
        }

        String fileNameTemp = fileName;

        if (fileNameTemp == null) {
            fileNameTemp = FileStorage.getUniqueFileName(fileNameTemp);
        } else if (!fileNameTemp.endsWith(".jpg")) {
            fileNameTemp += ".jpg";
        }

        return FileStorage.getExternalPublicPictureFile(getApplicationContext(), folder, fileNameTemp);
    }

    /**
     * Accepts null, which getFileFromTempStorage returns without storage; otherwise it deletes the
     * file and its MediaStore entry, only if the file exists.
     */
    private void deleteImageFromFS(File photo) {
        if (photo != null && photo.exists()) {
            boolean result = photo.delete();
            FileStorage.deleteFileFromMediaStore(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    getContentResolver(), photo.getPath());
        }
    }

    /**
     * True only when an active network exists and reports itself connected; null network info
     * counts as offline.
     */
    public boolean  isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }


    /**
     * Same layout as createAlertDialog but with the no-internet text; its button also finishes the
     * activity.
     */
    private View createNoInternetAlertDialog() {
        LinearLayout alertLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_alert, null);
        TextView dialog_text = (TextView) alertLayout.findViewById(R.id.text_dialog);
        dialog_text.setText(R.string.error_no_internet);
        Button dialog_btn = (Button) alertLayout.findViewById(R.id.btn_dialog);
        dialog_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeDialog(3);
                finish();
            }
        });
        return alertLayout;
    }

    /**
     * Ten fixed entries; the last three share category id "4206" and differ only by type, so
     * selectCategory receives the same id while the type reaches the form through the parameters
     * map.
     */
    private void fillCategorizeYourselfData() {
        categories.add(new CategoryModel("4200", "Auto delovi"));
        categories.add(new CategoryModel("4201", "Auto oprema"));
        categories.add(new CategoryModel("4204", "Gume"));
        categories.add(new CategoryModel("4205", "Felne i ratkapne"));
        categories.add(new CategoryModel("4202", "Moto delovi i oprema"));
        categories.add(new CategoryModel("4203", "Transportna vozila"));
        categories.add(new CategoryModel("6000", "Poljo mašine delovi i oprema"));
        categories.add(new CategoryModel("4206", "Radne mašine delovi i oprema", "33"));
        categories.add(new CategoryModel("4206", "Plovila delovi i oprema", "3383"));
        categories.add(new CategoryModel("4206", "Bicikle delovi i oprema", "237"));
    }

    /**
     * INVISIBLE rather than GONE keeps the tabs' and panels' layout space, so the screen does not
     * jump when results appear.
     */
    private void hideCategorizing() {
        isCategorizingShown = false;
        chooseSuggestedButton.setVisibility(View.INVISIBLE);
        categorizeYourselfButton.setVisibility(View.INVISIBLE);
        chooseSuggestedContainerSv.setVisibility(View.INVISIBLE);
        categorizeYourselfContainerSv.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows both tabs but only the panel of the current categorizingType; the other panel is GONE
     * so the visible one can take its space.
     */
    private void showCategorizing() {
        isCategorizingShown = true;
        chooseSuggestedButton.setVisibility(View.VISIBLE);
        categorizeYourselfButton.setVisibility(View.VISIBLE);

        if (categorizingType == CategorizingType.CHOOSE_SUGGESTED) {
            chooseSuggestedContainerSv.setVisibility(View.VISIBLE);
            categorizeYourselfContainerSv.setVisibility(View.GONE);
        } else if (categorizingType == CategorizingType.CATEGORIZE_YOURSELF) {
            chooseSuggestedContainerSv.setVisibility(View.GONE);
            categorizeYourselfContainerSv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Swaps white/black text and selected/unselected backgrounds between the left and right tabs;
     * while the panels are shown it also swaps which panel is visible.
     */
    private void updateCategorizing() {
        if (categorizingType == CategorizingType.CHOOSE_SUGGESTED) {
            chooseSuggestedButton.setTextColor(getResources().getColor(android.R.color.white));
            chooseSuggestedButton.setBackgroundResource(R.drawable.autocomplete_left_tab_selected);
            categorizeYourselfButton.setTextColor(getResources().getColor(android.R.color.black));
            categorizeYourselfButton.setBackgroundResource(R.drawable.autocomplete_right_tab_not_selected);
        } else if (categorizingType == CategorizingType.CATEGORIZE_YOURSELF) {
            chooseSuggestedButton.setTextColor(getResources().getColor(android.R.color.black));
            chooseSuggestedButton.setBackgroundResource(R.drawable.autocomplete_left_tab_not_selected);
            categorizeYourselfButton.setTextColor(getResources().getColor(android.R.color.white));
            categorizeYourselfButton.setBackgroundResource(R.drawable.autocomplete_right_tab_selected);
        }

        if (isCategorizingShown) {
            showCategorizing();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the field re-checks the length rule for the submit button and hides any
            // shown results.
            case R.id.autocompleteEt:
                if (autocompleteEt.length() < MIN_SEARCH_KEYWORD_LENGTH) {
                    submitButton.setVisibility(View.GONE);
                } else {
                    submitButton.setVisibility(View.VISIBLE);
                }
                hideCategorizing();
                break;
            case R.id.chooseSuggestedButton:
                categorizingType = CategorizingType.CHOOSE_SUGGESTED;
                updateCategorizing();
                break;
            case R.id.categorizeYourselfButton:
                categorizingType = CategorizingType.CATEGORIZE_YOURSELF;
                updateCategorizing();
                break;
            case R.id.submitButton:
                // Submit is ignored until the mark/model model has a server dict, matching the
                // guard on the keyboard Enter path.
                if (getMarkModelJsonComponent().getJsonBasicModel().getServerDict() != null) {
                    doSubmit(v);
                }
                break;
        }
    }

    /**
     * The parameter shadows the field of the same name: the passed view supplies only the window
     * token used to hide the keyboard, while the keyword is read from the field through this. The
     * submit button stays hidden until the text changes again.
     */
    private void doSubmit(View autocompleteEt) {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(autocompleteEt.getWindowToken(), 0);
        submitButton.setVisibility(View.GONE);
        callGetPartsAutocompleteService(this.autocompleteEt.getText().toString());
    }

    /**
     * Offline, it shows dialog 3 and sends nothing. Online, dialog 0 stays up until one of the two
     * callbacks removes it.
     */
    private void callGetPartsAutocompleteService(String key) {
        if (Util.isConnected()) {
            showDialog(0);
            GetPartsAutocompleteService getPartsAutocompleteService = new GetPartsAutocompleteService() {
                @Override
                public void onGetPartsAutocompleteServiceResponse(List<PartsAutocompleteResultModel> response) {
                    removeDialog(0);
                    // Clears earlier suggestions so each response replaces the list rather than
                    // adding to it.
                    chooseSuggestedContainer.removeAllViews();
                    int responseCount = response.size();
                    // An empty result gets a single centred message sized to the scroll view's
                    // current height, so it fills the visible panel.
                    if (responseCount == 0) {
                        TextView sorryText = new TextView(AutocompleteActivity.this);
                        sorryText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, chooseSuggestedContainerSv.getHeight()));
                        sorryText.setGravity(Gravity.CENTER);
                        sorryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                        sorryText.setText(getString(R.string.autocomplete_no_suggestion_message));
                        chooseSuggestedContainer.addView(sorryText);

                    } else {
                        LinearLayout.LayoutParams itemTextLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        LinearLayout.LayoutParams lineLayoutParams =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);

                        for(int i=0; i<responseCount; i++ ) {
                            final PartsAutocompleteResultModel responseElement = response.get(i);

                            // A one-pixel divider goes before every item except the first, so 3
                            // results give text, line, text, line, text: 5 children.
                            if (i > 0) {
                                View line = new View(AutocompleteActivity.this);
                                line.setLayoutParams(lineLayoutParams);
                                line.setBackgroundResource(android.R.color.darker_gray);
                                chooseSuggestedContainer.addView(line);
                            }

                            TextView itemText = new TextView(AutocompleteActivity.this);
                            itemText.setLayoutParams(itemTextLayoutParams);
                            itemText.setGravity(Gravity.CENTER);
                            itemText.setTextColor(getResources().getColor(R.color.autocomplete_new_ad_text_border_color));
                            itemText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                            itemText.setText(responseElement.getText());
                            // The tag carries the result model to the click handler, which reads
                            // it back instead of capturing the loop variable.
                            itemText.setTag(responseElement);
                            itemText.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PartsAutocompleteResultModel selectedPartsAutocompleteResultModel = (PartsAutocompleteResultModel) v.getTag();
                                    selectSuggestedItem(selectedPartsAutocompleteResultModel);

                                }
                            });

                            chooseSuggestedContainer.addView(itemText);
                        }
                    }

                    // After any response the suggested tab is forced active and the panels are
                    // shown, even if the user had switched to the grid tab before.
                    categorizingType = CategorizingType.CHOOSE_SUGGESTED;
                    updateCategorizing();
                    showCategorizing();
                }

                @Override
                public void onGetPartsAutocompleteServiceError(String errors) {
                    removeDialog(0);
                    showCategorizing();
                    if (errors != null && !errors.isEmpty()) {
                        PAToastShowUtility.showToast(AutocompleteActivity.this,errors);
                    } else {
                        PAToastShowUtility.showToast(AutocompleteActivity.this, getResources().getString(R.string.ws_exc));
                    }
                }
            };
            getPartsAutocompleteService.getPartsAutocomplete(this, key);
        } else {
            showDialog(3);
        }
    }

    /**
     * Rows are built lazily: a row is added to the container only when the next row starts, and
     * the final row is added after the loop. With 10 categories this makes 5 full rows; with 11, a
     * hidden twelfth slot would fill the last row.
     */
    private void fillCategorizeYourselfContainer() {
        categorizeYourselfContainer.removeAllViews();
        LinearLayout horizontalLayout = null;
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        int itemCount = categories.size();

        // Pad to an even count so every row holds two buttons
        if (itemCount % 2 == 1) {
            itemCount += 1;
        }

        for (int i = 0; i < itemCount; i++) {
            final CategoryModel categoryModel;

            if (i < categories.size()) {
                categoryModel = categories.get(i);
            } else {
                // Placeholder with an empty id and title; it is hidden below.
                categoryModel = new CategoryModel("", "");
            }

            if (i % 2 == 0) {
                if (horizontalLayout != null) {
                    categorizeYourselfContainer.addView(horizontalLayout);
                }

                horizontalLayout = new LinearLayout(this);
                horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
                horizontalLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }

            TextView item = (TextView) inflater.inflate(R.layout.button_autocomplete_category, null);
            // Zero width with weight 1 gives the two cells of a row equal halves of the width.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, (int) getResources().getDimension(R.dimen.new_ad_item_height_2), 1);
            int spaceItem = (int) getResources().getDimension(R.dimen.new_ad_padding_s);
            layoutParams.setMargins(spaceItem, spaceItem,
                    spaceItem, spaceItem);

            item.setLayoutParams(layoutParams);
            item.setText(categoryModel.getTitle());
            item.setTag(categoryModel);
            // Records the tapped cell in okBtn, then submits the mark/model form; if the view
            // model is not an AutocompleteMarkModelViewModel, nothing is submitted and okBtn stays
            // set.
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    okBtn = v;
                    Object object = getMarkModelJsonComponent().getJsonBasicViewModel();
                    if (object instanceof AutocompleteMarkModelViewModel) {
                        ((AutocompleteMarkModelViewModel) object).submit();
                    }
                }
            });

            // Placeholders use INVISIBLE, not GONE, so the real cell next to one keeps half the
            // width instead of stretching.
            if (categoryModel.getId().isEmpty()) {
                item.setVisibility(View.INVISIBLE);
            }

            horizontalLayout.addView(item);
        }

        // Adds the last row, which the loop itself never adds.
        categorizeYourselfContainer.addView(horizontalLayout);
    }

    /**
     * finalParameters, when non-null, must be a HashMap<String, Object> or the cast throws. With a
     * pending grid cell it selects that cell's category; otherwise it selects the stored
     * suggestion's category. If neither exists, nothing is selected. okBtn is cleared in every
     * case, so a later call takes the suggestion path unless a cell is tapped again.
     */
    public void postNotification(Object finalParameters) {
        Map<String, Object> params = new HashMap<String, Object>();
        View btn = okBtn;

        if (finalParameters != null) {
            params.putAll((HashMap<String, Object>) finalParameters);
        }

        if (btn != null) {
            CategoryModel clicked = (CategoryModel) btn.getTag();

            // Put after putAll, so the cell's category and type override any "category" or "type"
            // keys that came in finalParameters.
            params.put("category", clicked.getId());
            params.put("type", clicked.getType());
            selectCategory(clicked.getId(), params);
        } else {
            PartsAutocompleteResultModel selectedPartsAutocompleteResultModel = mPartsAutocompleteResultModel;

            if (selectedPartsAutocompleteResultModel != null) {

                if (finalParameters != null) {
                    // Merges the form values into the suggestion's own autofill map, changing that
                    // model, and the same map is then passed on as the form data.
                    selectedPartsAutocompleteResultModel.getAutofillData().getAdditionalProperties().putAll((HashMap<String, Object>) finalParameters);
                }

                selectCategory(selectedPartsAutocompleteResultModel.getCategory(),
                        selectedPartsAutocompleteResultModel.getAutofillData().getAdditionalProperties());
            }
        }

        okBtn = null;
    }

    /**
     * Stores the suggestion before submitting, so postNotification can find it; both view model
     * types are accepted here, unlike the grid click, which handles only the mark/model one.
     */
    private void selectSuggestedItem(PartsAutocompleteResultModel partsAutocompleteResultModel) {
        mPartsAutocompleteResultModel = partsAutocompleteResultModel;
        Object object = getMarkModelJsonComponent().getJsonBasicViewModel();
        if (object instanceof AutocompleteMarkModelViewModel) {
            ((AutocompleteMarkModelViewModel) object).submit();
        } else if (object instanceof MakeAdViewModel) {
            ((MakeAdViewModel) object).submit();
        }
    }

    /**
     * Sends the change-category request for mAdId, then takes one of three branches: an
     * extended-ad prompt, a sales-contact notice, or going straight on to the form. The progress
     * dialog is removed in both callbacks.
     */
    private void selectCategory(final String category, final Map<String, Object> dataModel) {
        if (Util.isConnected()) {
            showDialog(0);
            PutChangeCategoryService changeCategoryService = new PutChangeCategoryService() {
                @Override
                public void onPutChangeCategoryServiceResponse(ChangeCategoryModel response) {
                    removeDialog(0);
                    Boolean isExtended = response.getExtended();
                    Boolean showSalesContact = response.getShowSalesContact();
                    // Reset on every response, so an earlier acceptance does not carry over to a
                    // new category choice.
                    mIsExtended = false;
                    if (isExtended != null && isExtended) {
                        // Falls back to "user" when the aclType variable is missing, is not a
                        // String, or is empty.
                        String aclType = "user";
                        Object o = getJsonComponent().getJsonBasicModel().getVariables().get("aclType");
                        if (o instanceof String) {
                            aclType = (String) o;
                            if (aclType.isEmpty()) {
                                aclType = "user";
                            }
                        }

                        String message = getString(R.string.dialog_alert_additional_ad_30);
                        // Only categories "26" and "29" choose the message by account type; every
                        // other category keeps the first message.
                        if("26".equalsIgnoreCase(category) || "29".equalsIgnoreCase(category)){
                            if(UserInfo.isUser(aclType)){
                                message = getString(R.string.dialog_alert_additional_ad_30);
                            }else{
                                message = getString(R.string.dialog_alert_additional_ad_15);
                            }
                        }

                        ExtendedAdDialog alert = new ExtendedAdDialog(AutocompleteActivity.this, message,
                                "Nastavi", "Odustani") {
                            @Override
                            public void acceptSelected() {
                                // Accepting sets "extended" to "1" in the ad variables and adds
                                // the typed keyword as "modeltxt" before going on to the form.
                                mIsExtended = true;
                                HashMap<String, Object> vars1 = getJsonComponent().getJsonBasicModel().getVariables();
                                if (vars1 != null) {
                                    vars1.put("extended", mIsExtended ? "1" : "0");
                                    getJsonComponent().getJsonBasicModel().setVariables(vars1);
                                }

                                if (autocompleteEt != null) {
                                    dataModel.put("modeltxt", autocompleteEt.getText().toString());
                                }

                                startGoingToForm(category, dataModel);
                            }

                            @Override
                            public void cancelSelected() {
                                AddNewAdImagesActivity.markActivityForFinishing(true);
                                goToActivity(MyAdsActivity.class, null, true, null);
                            }
                        };
                        alert.show();
                    } else if (showSalesContact != null && showSalesContact) {
                        // The contact map is handed to the dialog as it is; acceptSelected does
                        // nothing here, and only cancelSelected navigates, to MyAdsActivity.
                        HashMap salesContact = response.getSaleContact();

                        ExtendedAdDialog alert = new ExtendedAdDialog(AutocompleteActivity.this, salesContact,
                                null,
                                "U redu") {
                            @Override
                            public void acceptSelected() {
                            }

                            @Override
                            public void cancelSelected() {
                                AddNewAdImagesActivity.markActivityForFinishing(true);
                                goToActivity(MyAdsActivity.class, null, true, null);
                            }
                        };

                        alert.show();
                    } else {
                        // Not extended: "extended" is written as "0", since mIsExtended was reset
                        // above, and the flow goes straight to the form.
                        HashMap<String, Object> vars = getJsonComponent().getJsonBasicModel().getVariables();
                        if (vars != null) {
                            vars.put("extended", mIsExtended ? "1" : "0");
                            getJsonComponent().getJsonBasicModel().setVariables(vars);
                        }

                        if (autocompleteEt != null) {
                            dataModel.put("modeltxt", autocompleteEt.getText().toString());
                        }

                        startGoingToForm(category, dataModel);
                    }
                }

                @Override
                public void onPutChangeCategoryServiceError(String errors) {
                    removeDialog(0);
                    if (errors != null && !errors.isEmpty()) {
                        PAToastShowUtility.showToast(AutocompleteActivity.this,errors);
                    } else {
                        PAToastShowUtility.showToast(AutocompleteActivity.this, getResources().getString(R.string.ws_exc));
                    }
                }
            };
            changeCategoryService.putChangeCategory(this, mAdId, category);
        } else {
            showDialog(3);
        }
    }

    /**
     * Uses the tapped TextView's visible text as the phone number.
     */
    public void callPhone(View view) {
        ExtendedAdDialog.callPhone(this, ((TextView) view).getText().toString());
    }

    /**
     * Uses the view's tag, cast to String, as the e-mail address.
     */
    public void openEmail(View view) {
        ExtendedAdDialog.openEmail(this, (String)view.getTag());
    }

    private void startGoingToForm(final String category, final Map<String, Object> dataModel) {
        this.category = category;
        this.type = type;
        this.subtype = subtype;

        // The category id must be numeric: "4200" becomes 4200, while a non-numeric id throws
        // NumberFormatException before anything is sent.
        mCatId = Integer.parseInt(category);
        Intent intent = new Intent();
        // Sends a broadcast with the action "<package name>.killAll" before the submission JSON is
        // requested.
        intent.setAction(getPackageName() + ".killAll");
        sendBroadcast(intent);
        PAFileManager.IStatus status = new PAFileManager.IStatus() {
            // On success it stores the JSON text, publishes the current component to Transporter,
            // and builds the form; on failure it only lists the errors in a dialog.
            public void onFinish(String data) {
                mData = data;
                Transporter.getInstance().setJsonComponent(getJsonComponent());
                goToFormDataReady(dataModel);
            }

            public void onError(ArrayList<String> errorList) {
                showInfoDialogFromList(errorList);
            }
        };
        PAFileManager.getJSON(status, this, String.valueOf(mCatId), "submission", true, true);
    }

    /**
     * Marks the ad as new ("isEditAd" = "0") and stores the category id, then parses mData. It
     * attaches a MakeAdViewModel, which requires the model to be a MakeAdModel or the cast throws,
     * and publishes the finished component before navigating.
     */
    private void goToFormDataReady(Map<String, Object> dataModel) {
        getJsonComponent().getJsonBasicModel().getVariables().put("isEditAd", "0");
        getJsonComponent().getJsonBasicModel().getVariables().put("categoryID", String.valueOf(mCatId));
        getJsonComponent().setCompleteAd(this, mData);
        getJsonComponent().setJsonBasicViewModel(new MakeAdViewModel((MakeAdModel) getJsonComponent().getJsonBasicModel()));
        Transporter.getInstance().setJsonComponent(getJsonComponent());
        goToForm(dataModel);
    }

    /**
     * Joins the errors under a header, one per line, so ["a", "b"] gives "Greške:\na\nb"; nothing
     * is shown while the activity is finishing.
     */
    public void showInfoDialogFromList(ArrayList<String> errorList) {
        String message = "Greške:";
        for (final String error : errorList) {
            message += "\n" + error;
        }

        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(message)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Merges the selection data into completeAdData, where later keys overwrite earlier ones and
     * entries from previous calls remain. It writes the extended flag again before building the
     * intent.
     */
    private void goToForm(Map<String, Object> extendedData) {
        Map<String, Object> data = new HashMap<String, Object>();

        if (extendedData != null) {
            data.putAll(extendedData);
        }

        completeAdData.putAll(data);

        HashMap<String, Object> vars = getJsonComponent().getJsonBasicModel().getVariables();
        if (vars != null) {
            vars.put("extended", mIsExtended ? "1" : "0");
            getJsonComponent().getJsonBasicModel().setVariables(vars);
        }

        Intent intent = new Intent(this, AdActivity.class);
        // REORDER_TO_FRONT brings an existing AdActivity forward instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // The ad id travels under both "data" and EXTRA_AD_ID.
        intent.putExtra("data", mAdId);
        intent.putExtra(EXTRA_AD_ID, mAdId);
        intent.putExtra("completeAdData", completeAdData);
        intent.putParcelableArrayListExtra(EXTRA_AD_IMAGES, mImagesArrived);

        Bundle bundle = new Bundle();
        // catID is parsed again from the category string, so it matches the mCatId set in
        // startGoingToForm.
        bundle.putInt("catID", Integer.parseInt(category));
        intent.putExtras(bundle);

        startActivity(intent);
    }

    /**
     * Runs handleIntent on every resume, using the activity's current intent.
     */
    @Override
    protected void onResume() {
        super.onResume();
        handleIntent(getIntent());
    }

    /**
     * Makes the mark/model JSON load only once: it is set false the first time an intent with
     * "completeAdData" is handled.
     */
    boolean firstInitMarkAndModel = true;
    private void handleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        // getInt returns 0 when the key is missing or not an int, so the second check falls back
        // to a String "catID" extra; both checks run only while mCatId is zero or less.
        if (mCatId <= 0 && bundle != null) {
            mCatId = bundle.getInt("catID");
        }
        if (mCatId <= 0 && getIntent().getStringExtra("catID") != null) {
            mCatId = Integer.parseInt(getIntent().getStringExtra("catID"));
        }

        // Without extras, the images, ad id and components keep their current values.
        if (bundle == null || bundle.isEmpty()) {
            return;
        }

        if (bundle.containsKey(EXTRA_AD_IMAGES)) {
            mImagesArrived = bundle.getParcelableArrayList(EXTRA_AD_IMAGES);
        }
        if (bundle.containsKey(EXTRA_AD_ID)) {
            mAdId = bundle.getString(EXTRA_AD_ID);
        }
        // Takes whatever component Transporter holds at this moment, unless it is the mark/model
        // component, replacing the current ad component.
        if (Transporter.getInstance().getJsonComponent() != mMarkModelJsonComponent) {
            setJsonComponent(Transporter.getInstance().getJsonComponent());
        }
        // Replaces any earlier completeAdData with the map carried by the intent.
        if (bundle.containsKey("completeAdData")) {
            completeAdData = (HashMap<String, Object>) intent.getSerializableExtra("completeAdData");

            if (firstInitMarkAndModel) {
                // First pass only: loads the submission JSON for mCatId into the mark/model
                // component and attaches its view model. It then publishes that component through
                // Transporter and shows JsonFragment in fragmentContainer. Because Transporter now
                // holds the mark/model component, the identity check above skips it on later
                // resumes.
                PAFileManager.IStatus status = new PAFileManager.IStatus() {
                    public void onFinish(String data) {
                        getMarkModelJsonComponent().getJsonBasicModel().getVariables().put("categoryID", String.valueOf(mCatId));
                        getMarkModelJsonComponent().setCompleteAd(AutocompleteActivity.this, data);
                        getMarkModelJsonComponent().setJsonBasicViewModel(new AutocompleteMarkModelViewModel((AutocompleteMarkModelModel) getMarkModelJsonComponent().getJsonBasicModel()));
                        Transporter.getInstance().setJsonComponent(getMarkModelJsonComponent());

                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.fragmentContainer, JsonFragment.newInstance())
                                .commit();
                    }

                    public void onError(ArrayList<String> errorList) {
                        showInfoDialogFromList(errorList);
                    }
                };
                PAFileManager.getJSON(status, this, String.valueOf(mCatId), "submission", true, true);
            }
            firstInitMarkAndModel = false;
        }
    }

    public void appendLog(String text) {
    }

    /**
     * Replaces the action bar title with a custom centred view, hides its logo and sets the fixed
     * title text.
     */
    @Override
    protected void customizeActionBar(ActionBar actionBar) {
        actionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.window_title_bar, null);

        ((ImageView) v.findViewById(R.id.logoad_img)).setVisibility(View.GONE);
        ((TextView) v.findViewById(R.id.windowTitle)).setText("Postavi novi oglas");
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(Gravity.CENTER);
        actionBar.setCustomView(v, params);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onBackPressed() {
        instance = this;
        super.onBackPressed();
    }
}
