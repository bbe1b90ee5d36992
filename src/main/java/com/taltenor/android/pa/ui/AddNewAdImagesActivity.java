/*
 * Runs the photo step of posting a new ad or editing an existing one. The user fills a
 * three-column, drag-reorderable grid from the gallery or camera, and can rotate or delete each
 * photo. On start the activity loads the user's info, then either obtains a new ad id or loads the
 * ad being edited. It then fetches the category's submission JSON and prices to build the form's
 * model and view model. Tapping next loads consents and runs LoadNewActivityTask, which launches
 * the form screen and hands photos to ImageUploadController. Photo state lives twice: in the
 * mImageInfos array and in OurDataProvider's items. Every change first copies the provider into
 * the array and then pushes the array back.
 */
package com.taltenor.android.pa.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.common.PAConstants;
import com.taltenor.android.pa.common.util.UserInfoUtil;
import com.taltenor.android.pa.jsonBasic.JsonComponent;
import com.taltenor.android.pa.persistence.FileStorage;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.AdImage;
import com.taltenor.android.pa.rest.model.Contact;
import com.taltenor.android.pa.rest.model.EditAd;
import com.taltenor.android.pa.rest.model.ImageServiceResponse;
import com.taltenor.android.pa.rest.model.Lot;
import com.taltenor.android.pa.rest.model.NewAdIdResponse;
import com.taltenor.android.pa.rest.model.ServerResponse;
import com.taltenor.android.pa.rest.model.UserInfo;
import com.taltenor.android.pa.rest.services.AddNewAdObtainIdService;
import com.taltenor.android.pa.rest.services.DeleteImageSevice;
import com.taltenor.android.pa.rest.services.GetEditAd;
import com.taltenor.android.pa.rest.services.GetRotateImage;
import com.taltenor.android.pa.rest.services.GetUserMeInfoService;
import com.taltenor.android.pa.rest.services.ServiceUtililty;
import com.taltenor.android.pa.rest.services.universal.Connections;
import com.taltenor.android.pa.ui.activities.BillsActivity;
import com.taltenor.android.pa.ui.addNewAd.AddNewAdImagesAdapter;
import com.taltenor.android.pa.ui.addNewAd.OurDataProvider;
import com.taltenor.android.pa.ui.myAds.MyAdsActivity;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.ui.utils.PAToastShowUtility;
import com.taltenor.android.pa.universal.ExtendedAdDialog;
import com.taltenor.android.pa.universal.PAFileManager;
import com.taltenor.android.pa.universal.editAd.form.model.MakeAdModel;
import com.taltenor.android.pa.universal.editAd.form.utils.Conversions;
import com.taltenor.android.pa.universal.editAd.form.view.AdActivity;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.MakeAdViewModel;
import com.taltenor.android.pa.universal.editAdAutocomplete.AutocompleteActivity;
import com.taltenor.android.pa.universal.editAdAutocomplete.PAFileManagerListener;
import com.taltenor.android.pa.utils.ConstantsAndFlags;
import com.taltenor.android.pa.utils.ImageUploadController;
import com.taltenor.android.pa.utils.Transporter;
import com.taltenor.android.pa.utils.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Also serves as the click listener for the grid's item buttons, distinguished by view id. Each
 * button's tag carries the item position.
 */
public class AddNewAdImagesActivity extends NavigationDrawerActivity implements View.OnClickListener, PAFileManagerListener{

	private static final String LOG_TAG = "AddNewAdImagesActivity";

    public static final String HEADER_CONTENT_LENGTH = "Content-Length";
    /**
     * Used together with HEADER_BEARER to build the upload request's Authorization header value,
     * "Bearer " followed by the stored auth token.
     */
    public static final String HEADER_AUTHORIZATION="Authorization";

	public static final String HEADER_BEARER = "Bearer ";


    public final static int PICK_IMAGE_MULTIPLE = 1;
    /**
     * Request code for the camera capture intent, matched in onActivityResult to route the result
     * to cameraResultAction.
     */
    public static final int TAKE_PHOTO_CODE = 0;
    public static final String PARAMETER_NAME="image";

    private static final int VALUE_DEFAULT_CATID= 26;
    /** The photo upload address; the host is read at each use, so that a changed API host applies. */
    public static String serviceBaseUrl() {
        return "https://" + ServiceUtililty.getDomainName() + "/json/v2/classified/";
    }

    /**
     * Intent extra key for the category. It is read as an int, with a String fallback, and written
     * back as an int into the next screen's extras.
     */
    private static final String KEY_CATID = "catID";

    /**
     * Dialog id for the loading progress. init sets it to -1 in edit mode, and every dismissal
     * site checks for -1 and calls removeProgress instead of removeDialog. For example, when
     * editing, a failure path hides infoTxt rather than removing a managed dialog.
     */
    public int DIALOG_PROGRESS_LOADING = 0;
    /**
     * Carries the photo array across a destroy that is not a finish, such as a configuration
     * change. The next init adopts it and then nulls it. Picking new gallery images also clears
     * it.
     */
    private static AdImage[] sTmpImageInfos;
    /**
     * One slot per grid cell, sized to maxNumOfPhotos. A slot with an empty path and a null uri is
     * free. Photos are kept packed from index 0, so the photo count doubles as the next free
     * index.
     */
    private AdImage[] mImageInfos;
    /**
     * Static flag set through markActivityForFinishing. onResume finishes the activity while it is
     * true, and init resets it to false for each new screen.
     */
    private static boolean shouldFinishActivity=false;


    public static String PA_PREFERENCES = "appPreferences";


    /**
     * Starts true, becomes false in onActivityCreated, and is set back to true in onDestroy.
     */
    public boolean isDestroyed = true;

    JsonComponent mJsonComponent;
    /**
     * Creates the component lazily on first access, so callers never see null. After onStop
     * destroys its instance on finishing, the same object is still returned.
     */
    public JsonComponent getJsonComponent() {
        if (mJsonComponent==null) {
            mJsonComponent = new JsonComponent();
        }
        return mJsonComponent;
    }

    public void setJsonComponent(JsonComponent jsonComponent) {
        this.mJsonComponent=jsonComponent;
    }

    /**
     * Lets other screens ask this one to close the next time it resumes.
     */
    public static void markActivityForFinishing(boolean shouldFinish){
        shouldFinishActivity=shouldFinish;
    }


    private int mOrientation = -1;
    /**
     * Ad submission variables. callUserMe fills them from the user's info and hands the map to the
     * model. LoadNewActivityTask updates its flags and puts it under "variables" in the next
     * screen's data.
     */
    private HashMap<String, Object> variables=new HashMap<String, Object>();
    /**
     * Contact fields keyed by form field name ("firstName", "city", "zip_code" and so on), merged
     * into the next screen's data map.
     */
    private HashMap<String, String> contactSelectedDict = new HashMap<String, String>();
    TextView infoTxt;
    private boolean mIsExtended;
    private boolean mIsError;
    private String mType;
    private int mCatId;
    private boolean isEdit;
    private String adId;
    private EditAd mEditAd;
    private Intent tmpIntent;
    private int maxNumOfPhotos;
    private Uri mCameraPhotoUri;
    /**
     * Counts attempts to proceed with zero photos. Only the first attempt shows a reminder dialog;
     * later attempts go ahead without photos.
     */
    private int noPhotosAlertCounter = 0;
    /**
     * Starts as "user" and is replaced by the account's aclType when one is present.
     * callForNewAdId uses it to pick between the 30 and 15 extended-ad messages.
     */
    private String userType="user";

    /**
     * Taken from the user info and written to the model variables as "autoApprove" "1" or "0"
     * before the form launches.
     */
    private boolean isAutoApprove;

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mWrappedAdapter;
    private RecyclerViewDragDropManager mRecyclerViewDragDropManager;

    private AddNewAdImagesAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Holds the grid's items. In edit mode, when the server returns more images than allowed, it
     * is replaced by a larger provider.
     */
    OurDataProvider mOurDataProvider;
    /**
     * Set to true before the edit request. setupImagesFromServer then builds paths from basename
     * and server when neither the image nor the ad supplies a path.
     */
    boolean useEndpointV4;


    /**
     * The most recently initialised instance, used by the static finishAllPostAdActivities to
     * close this screen from elsewhere.
     */
    public static AddNewAdImagesActivity instance;


    public static Boolean showOffer = false;


    @Override
    protected void loadLayout() {
        // Chooses this screen's layout through the inherited mLayoutId field.
        mLayoutId=R.layout.activity_add_new_ad_images;
    }

    /**
     * Makes the work in onWindowFocusChanged happen only on the first focus gain, not on every
     * return to the window.
     */
    boolean firstInit = true;
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (firstInit) {
            firstInit = false;
            if (!isEdit) {
                Preferences.setLongValue("new_ad_start", System.currentTimeMillis());
                Preferences.setLongValue("new_ad_final_time", 0);
            }
            showDialog(DIALOG_PROGRESS_LOADING);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels every pending image upload. If the activity is only being recreated, it stashes
        // the photo array statically for the next instance. It then closes the other post-ad
        // screens and this instance.
        super.onDestroy();
        ImageUploadController.getInstance().cancelAll();
        if (!isFinishing()){
            AddNewAdImagesActivity.sTmpImageInfos = mImageInfos;
        }
        isDestroyed=true;
        finishAllPostAdActivities();
    }

    public static void finishAllPostAdActivities() {
        finishAllPostAdActivities(false);
    }

    /**
     * Finishes AutocompleteActivity.instance and AdActivity.instance when they are set. Unless
     * shouldSkipCallMyAds is true, it also finishes the current instance of this activity, but
     * only if that instance is not already finishing.
     */
    public static void finishAllPostAdActivities(boolean shouldSkipCallMyAds) {
        if(AutocompleteActivity.instance!=null){
            AutocompleteActivity.instance.finish();
        }

        if(AdActivity.instance!=null){
            AdActivity.instance.finish();
        }
        if (!shouldSkipCallMyAds) {
            if (instance != null && !instance.isFinishing()) {
                instance.finish();

            }
        }
    }

    @Override
    protected void onStop() {
        // The JSON component's instance is destroyed only when the activity is finishing, so a
        // plain stop keeps the form model for when the user comes back.
        super.onStop();
        if(isFinishing()){
            getJsonComponent().destroyInstance();
        }
    }

    @Override
	protected void onActivityCreated() {
        // An account whose stored mode equals the given literal, compared ignoring case, is sent
        // to BillsActivity. This screen then closes before any setup runs.
        UserInfo u = UserInfoUtil.convertUserInfoStringToObject(Preferences.getUserInfoAsString());
        if (u != null && "ograničenje".equalsIgnoreCase(u.getMode())) {
            Intent intent = new Intent(this, BillsActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        // On ten-inch tablets the orientation follows the user's setting rather than any fixed
        // orientation.
        if (Util.isTenInchTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }
        Log.i(LOG_TAG, "usao u onActivityCreated()"+", time: "+System.currentTimeMillis());

        // Installs a fresh MakeAdModel before any network callback writes variables into it.
        getJsonComponent().setJsonBasicModel(new MakeAdModel());
        isDestroyed=false;
        // getExtras() must be non-null here. If catID was put as a String, getInt returns its
        // default 0. The fallback below then parses the string; for example "26" gives 26. With no
        // catID at all, CAT_PARTS is used.
        mCatId= getIntent().getExtras().getInt(KEY_CATID);
        mType= getIntent().getExtras().getString("type");

        if(mCatId<=0){
            if(getIntent().hasExtra(KEY_CATID)){
                mCatId=Integer.parseInt(getIntent().getStringExtra(KEY_CATID));
            }else{
                mCatId=PAConstants.CAT_PARTS;
            }
        }

        init();
        Log.i(LOG_TAG, "zavrsio onActivityCreated()"+", time: "+System.currentTimeMillis());
	}




    /**
     * The user-info callbacks read isEdit, maxNumOfPhotos and mOurDataProvider; the last two are
     * assigned further down. They must not complete before this method returns.
     */
    private void init(){
        // Set first so finishAllPostAdActivities and LoadNewActivityTask can reach this screen.
        instance = this;

        shouldFinishActivity=false;

        // Adopts the array stashed by a previous instance's onDestroy. The static is nulled
        // afterwards so a later fresh screen does not reuse it.
        if(sTmpImageInfos!=null){
            mImageInfos=sTmpImageInfos;
        }
        sTmpImageInfos=null;

        // Picks the heading by category; categories not listed keep the generic text.
        String title="Postavite fotografije predmeta prodaje";
        if(mCatId==PAConstants.CAT_CARS){
            title="Postavite fotografije Vašeg auta";
        }else if(mCatId==PAConstants.CAT_BIKES){
            title="Postavite fotografije Vašeg motora";
        }else if(mCatId==PAConstants.CAT_VANS){
            title="Postavite fotografije vašeg vozila";
        }else if(mCatId==PAConstants.CAT_TRACTORS|| mCatId==PAConstants.CAT_TRUCKS_7500k_OR_LESS){
            title="Postavite fotografije Vašeg vozila";
        }else{
            title="Postavite fotografije predmeta prodaje";
        }

        infoTxt=(TextView)findViewById(R.id.infoTxt);

        if(infoTxt!=null){

            // consume all touches on the info text
            infoTxt.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }

        ((TextView)findViewById(R.id.titleTv)).setText(title);

        // The ad id comes from the "data" extra. For a new ad it may be null, in which case
        // callForNewAdId fills it from the server response.
        adId= getIntent().getStringExtra("data");
        isEdit= getIntent().getBooleanExtra("isEdit", false);

        if(!isEdit){
            isEdit = getIntent().getExtras().getBoolean("isEdit", false);
        }

        // In edit mode the loading id becomes -1, which switches every later dismissal to
        // removeProgress.
        if(isEdit){
            DIALOG_PROGRESS_LOADING = -1;
        }

        callUserMe();

        // Read from the stored user info by ACL type, falling back to 20 when no info is stored.
        maxNumOfPhotos = getMaxNumOfPhotos();

        // A restored array keeps its own length; a fresh one gets maxNumOfPhotos empty slots.
        if (mImageInfos == null) {
            initImageInfos();
        }

        findViewById(R.id.galleryButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                galleryAction();
            }
        });

        findViewById(R.id.cameraButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Denying the camera permission drops only the camera action; the screen and its
                // photos stay.
                checkPermision(Manifest.permission.CAMERA,ConstantsAndFlags.CAMERA_PERMISS,getString(R.string.permission_camera), getString(R.string.permission_camera_settings),new IPermissionInterface(){
                    @Override
                    public void permissionAllowed() {
                        shootAction();
                    }

                    @Override
                    public void permissionDenied() {
                    }
                });
            }
        });

        findViewById(R.id.nextButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToAdForm();
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.photoGridRv);
        // Three columns, vertical scroll, not reversed.
        mLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);

        // A drag starts only after a 750 ms long press, not on movement alone. The dragged cell is
        // drawn at 80% opacity, scaled 1.3 times and turned 15 degrees.
        mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();

        // drag & drop manager configuration
        mRecyclerViewDragDropManager.setDraggingItemShadowDrawable(
                (NinePatchDrawable) ContextCompat.getDrawable(this, R.drawable.material_shadow_z3));
        mRecyclerViewDragDropManager.setInitiateOnLongPress(true);
        mRecyclerViewDragDropManager.setInitiateOnMove(false);
        mRecyclerViewDragDropManager.setLongPressTimeout(750);

        mRecyclerViewDragDropManager.setDragStartItemAnimationDuration(250);
        mRecyclerViewDragDropManager.setDraggingItemAlpha(0.8f);
        mRecyclerViewDragDropManager.setDraggingItemScale(1.3f);
        mRecyclerViewDragDropManager.setDraggingItemRotation(15.0f);

        // Must come after the drag manager exists, because the adapter is wrapped by it. It must
        // also come before attachRecyclerView.
        initDataProviderAndImageAdapter();

        // start drag & drop manager
        DraggableItemAnimator animator = new DraggableItemAnimator();

        mRecyclerView.setItemAnimator(animator);

        mRecyclerViewDragDropManager.attachRecyclerView(mRecyclerView);
    }

    /**
     * Builds the provider for the category and photo limit, and trims surplus items from the end.
     * For example, 22 items with a limit of 20 lose indexes 21 and 20. It then copies mImageInfos
     * into the provider and sets the drag-wrapped adapter on the grid.
     */
    private void initDataProviderAndImageAdapter() {
        mOurDataProvider = new OurDataProvider(mCatId, maxNumOfPhotos);
        while (mOurDataProvider.getCount() > maxNumOfPhotos){
            mOurDataProvider.removeItem(mOurDataProvider.getCount()-1);
        }
        // Fills provider items from the array slot by slot, so restored photos reappear in the
        // same cells.
        mOurDataProvider.update(mImageInfos);
        mAdapter = new AddNewAdImagesAdapter(this, mOurDataProvider);
        mWrappedAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(mAdapter);      // wrap for dragging

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mWrappedAdapter);  // requires *wrapped* adapter
    }

    /**
     * Every slot gets an empty path, a null uri and rotation 0. deleteImageFromList, deleteImage
     * and the rotate handlers read exactly this as "no photo".
     */
    private void initImageInfos() {
        mImageInfos = new AdImage[maxNumOfPhotos];
        for (int i = 0; i < maxNumOfPhotos; i++) {
            mImageInfos[i] = new AdImage();
            mImageInfos[i].setPath("");
            mImageInfos[i].setUri(null);
            mImageInfos[i].setRotation(0);
        }
    }

    /**
     * Fetches all prices and continues only if the data is non-null and parses into a map;
     * otherwise onFinish does nothing further. The complete ad is set from the category JSON
     * before the view model is built from the model, because the view model wraps that model.
     */
    public void loadPricesAndCreateAdViewModel(int catId, final Context context, final String modelData) {
        PAFileManager.getAllPrices(new PAFileManager.IStatus() {

            @Override
            public void onFinish(String pricesData) {

                if(pricesData!=null && Conversions.createMapFromJson(pricesData)!=null){
                    Log.i("PETAR2", "CompleteAdViewModelManager START "+System.currentTimeMillis());

                    getJsonComponent().setCompleteAd(context,modelData);
                    getJsonComponent().setJsonBasicViewModel(new MakeAdViewModel((MakeAdModel) getJsonComponent().getJsonBasicModel()));
                    Log.i("PETAR2", "CompleteAdViewModelManager END "+System.currentTimeMillis());

                    // When editing there is no next-button step. Consents load at once with the
                    // current photo count, and LoadNewActivityTask opens the form.
                    if (isEdit) {
                        int imageNumber = mOurDataProvider.getNumOfPhotos();
                        loadConsents(imageNumber);

                    } else {
                        if (DIALOG_PROGRESS_LOADING==-1) {
                            removeProgress();
                        } else {
                            removeDialog(DIALOG_PROGRESS_LOADING);
                        }

                    }
                }

            }

            @Override
            public void onError(ArrayList<String> errorMessages) {
                if (DIALOG_PROGRESS_LOADING==-1) {
                    removeProgress();
                } else {
                    removeDialog(DIALOG_PROGRESS_LOADING);
                }
                if (errorMessages != null && errorMessages.size() > 0) {
                    Toast.makeText(AddNewAdImagesActivity.this, errorMessages.get(0), Toast.LENGTH_LONG).show();
                }
            }

        }, this, false);
    }



    /**
     * Skipped while finishing, since a dialog cannot be shown on a window that is going away.
     */
    public void showInfoDialog(String errorMessage) {
        if (!isFinishing()) {
            new AlertDialog.Builder(this).setMessage(errorMessage)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
        }
    }

    /**
     * Joins the messages after the literal heading, each on its own line. For example, ["A", "B"]
     * gives the heading, then " \n A", then " \n B".
     */
    public void showInfoDialogFromList(ArrayList<String> errorMessageList) {
        String errorMessage = "Greške:";
        for (String item : errorMessageList) {
            errorMessage += " \n " + item;
        }
        if (!isFinishing()) {
            new AlertDialog.Builder(this).setMessage(errorMessage)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (!isFinishing()) {
                                dialog.dismiss();
                            }
                        }
                    }).create().show();
        }
    }

    /**
     * When offline, it only shows dialog id 3. Otherwise it shows progress and fetches the user's
     * info. The response fills variables and contact fields, stores them in the model, then
     * continues with callEditWebService or callForNewAdId. On error it hides progress and shows a
     * toast.
     */
    private final void callUserMe() {
		if (Util.isConnected()) {
            showDialog(DIALOG_PROGRESS_LOADING);
			new GetUserMeInfoService() {

				@Override
				public void onGetUserMeInfoServiceResponse(UserInfo userInfo, String currency) {
                    // Later puts for the same keys, such as "extended" or "credit", overwrite what
                    // the submission info supplied.
                    variables.putAll(userInfo.getAdSubmissionInfo());

					// First and last name are copied whenever present. The remaining contact
					// fields are copied only when the flag checked below allows it.
					Contact c = userInfo.getContact();
                    if (c != null) {
                        contactSelectedDict = new HashMap<>();
                        if (c.getFirstName() != null) {
                            contactSelectedDict.put("firstName", c.getFirstName());
                        }
                        if (c.getLastName() != null) {
                            contactSelectedDict.put("lastName", c.getLastName());
                        }
                    }

                    // fillContactInfoFromContact is not dictionary
                    Object fillContacts = userInfo.getAdSubmissionInfo().get("fillContactInfoFromContact");
                    // Only a String value other than "0" (compared ignoring case) enables the
                    // copy. "1" copies, while "0" or a non-String value such as an Integer skips
                    // it.
                    if (fillContacts!=null
                            && (fillContacts instanceof String)
                            && !"0".equalsIgnoreCase((String)fillContacts)
                            && c != null) {
                        if (c.getAddress() != null) {
                            contactSelectedDict.put("address", c.getAddress());
                        }
                        if (c.getCellphone() != null) {
                            contactSelectedDict.put("cellphone", c.getCellphone());
                        }
                        if (c.getCellphone2() != null) {
                            contactSelectedDict.put("cellphone2", c.getCellphone2());
                        }
                        if (c.getCountry() != null) {
                            contactSelectedDict.put("country", c.getCountry());
                        }
                        if (c.getFax() != null) {
                            contactSelectedDict.put("fax", c.getFax());
                        }
                        if (c.getMesto() != null) {
                            contactSelectedDict.put("city", c.getMesto());
                        }
                        if (c.getPhone() != null) {
                            contactSelectedDict.put("phone", c.getPhone());
                        }
                        if (c.getPhone2() != null) {
                            contactSelectedDict.put("phone2", c.getPhone2());
                        }
                        if (c.getPobroj() != null) {
                            contactSelectedDict.put("zip_code", c.getPobroj());
                        }
                        if (c.getRegion() != null) {
                            contactSelectedDict.put("region", c.getRegion());
                        }
                    }

                    //variables put objects
                    List<Lot> lots = userInfo.getLots();
                    // Builds "places", a list of single-entry maps from lot id to title, and
                    // "placesFillData", mapping lot id to that lot's contact fields. For example,
                    // lot 7 titled "Shop" gives [{"7": "Shop"}] and {"7": {...}}. A lot with a
                    // null title is left out of both.
                    if(lots!=null && lots.size()>0){
                        ArrayList<Object> placesArr=new ArrayList<Object>();
                        HashMap<String, Object> placesFillData=new HashMap<String, Object>();


                        for (Lot l : lots) {
                            String title=l.getNaziv();
                            String key=String.valueOf(l.getId());
                            if(title!=null && key!=null){
                                HashMap<String, String> lot=new HashMap<String, String>();
                                lot.put(key, title);
                                placesArr.add(lot);

                                HashMap<String, String> fillData=new HashMap<String, String>();
                                if (l.getAddress() != null) {
                                    fillData.put("address", l.getAddress());
                                }
                                if (l.getCellphone() != null) {
                                    fillData.put("cellphone", l.getCellphone());
                                }
                                if (l.getCellphone2() != null) {
                                    fillData.put("cellphone2", l.getCellphone2());
                                }
                                if (l.getCountry() != null) {
                                    fillData.put("country", l.getCountry());
                                }
                                if (l.getFax() != null) {
                                    fillData.put("fax", l.getFax());
                                }
                                if (l.getMesto() != null) {
                                    fillData.put("city", l.getMesto());
                                }
                                if (l.getPhone() != null) {
                                    fillData.put("phone", l.getPhone());
                                }
                                if (l.getPhone2() != null) {
                                    fillData.put("phone2", l.getPhone2());
                                }
                                if (l.getPobroj() != null) {
                                    fillData.put("zip_code", l.getPobroj());
                                }
                                if (l.getRegion() != null) {
                                    fillData.put("region", l.getRegion());
                                }

                                placesFillData.put(key, fillData);

                            }
                        }
                        variables.put("placesFillData", placesFillData);
                        variables.put("places", placesArr);
                    }


                    // Flags are stored as the strings "1" or "0". "extended" reflects mIsExtended
                    // as it is now; callForNewAdId and LoadNewActivityTask rewrite it later.
                    variables.put("extended", (mIsExtended)?"1":"0");
                    variables.put("isEditAd", (isEdit)?"1":"0");

                    variables.put("credit", userInfo.getCredit());
                    variables.put("limitedCredit", userInfo.getLimitedCredit());
                    variables.put("exDealer", Boolean.valueOf(userInfo.isExDealer()));
                    variables.put("aclType", userInfo.getAclType());
                    variables.put("autoApprove", (userInfo.getAutoApprove())? "1" : "0");

                    isAutoApprove=userInfo.getAutoApprove();


                    // The model receives this map. Later code reads it back from the model to
                    // update "extended" and "autoApprove".
                    getJsonComponent().getJsonBasicModel().setVariables(variables);

                    if (userInfo.getAclType() != null && !userInfo.getAclType().isEmpty()) {
                        userType=userInfo.getAclType();
                    }

                    // Edit mode loads the existing ad; otherwise the server is asked for a new ad
                    // id. Both paths end in startCreatingModel.
                    if (isEdit) {
                        callEditWebService();
                    } else {
                        callForNewAdId();
                    }
				}

				@Override
				public void onGetUserMeInfoServiceError(String msg, VolleyError error) {

                    if (DIALOG_PROGRESS_LOADING==-1) {
                        removeProgress();
                    } else {
                        removeDialog(DIALOG_PROGRESS_LOADING);
                    }
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();

				}
			}.getUserMeInfo(this);
		} else {
			// With no connection, dialog id 3 is shown and no user info is loaded.
			showDialog(3);
		}
	}

    /**
     * Fetches the category's submission JSON for mCatId and passes it on to build the model and
     * view model. On failure it hides progress and lists the errors in a dialog.
     */
    private void startCreatingModel(){
        PAFileManager.getJSON(new PAFileManager.IStatus() {

            @Override
            public void onFinish(String categoryData) {

                loadPricesAndCreateAdViewModel(mCatId, AddNewAdImagesActivity.this, categoryData);
            }

            @Override
            public void onError(ArrayList<String> errorMessages) {

                if (DIALOG_PROGRESS_LOADING==-1) {
                    removeProgress();
                } else {
                    removeDialog(DIALOG_PROGRESS_LOADING);
                }
                showInfoDialogFromList(errorMessages);
            }
        }, this, String.valueOf(mCatId), "submission", true, true);

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!isEdit) {
            if (Preferences.getLongValue("new_ad_start", -1L) != -1L) {
                if (isFinishing()) {
                    long finishTime = System.currentTimeMillis();
                    long start = Preferences.getLongValue("new_ad_start", finishTime);
                    long finalTime = Preferences.getLongValue("new_ad_final_time", 0L);
                    finishTime = finishTime - start;
                    finishTime += finalTime;
                    // Integer division drops the remainder, so 65,500 ms is logged as 65.
                    finishTime = (finishTime / 1000);
                    Bundle bundle = new Bundle();
                    bundle.putString(getString(R.string.duzina_postavke), String.valueOf(finishTime));
                    bundle.putString(getString(R.string.uspesnost), getString(R.string.prekinuta_postavka));
                    bundle.putString(getString(R.string.kategorija), String.valueOf(mCatId));
                    FirebaseAnalytics.getInstance(this).logEvent("DuzinaPostavkeOglasa", bundle);
                    Preferences.setLongValue("new_ad_start", -1L);
                    Preferences.setLongValue("new_ad_final_time", -1L);
                } else {
                    long finishTime = Preferences.getLongValue("new_ad_start", 0L);
                    Preferences.setLongValue("new_ad_final_time", Preferences.getLongValue("new_ad_final_time", 0L) + (System.currentTimeMillis() - finishTime));
                    Preferences.setBooleanValue("continue_counting", true);
                }
            }
        }

    }

	@Override
	protected void onResume() {
		super.onResume();

        ImageUploadController.getInstance().init(this);

        if (!isEdit) {
            if ( Preferences.getBooleanValue("continue_counting", false)) {
                Preferences.setBooleanValue("continue_counting", false);
                Preferences.setLongValue("new_ad_start", System.currentTimeMillis());
            }
        }



        if(shouldFinishActivity){
            finish();
        }

        if (mCatId == PAConstants.CAT_BIKES
                || mCatId == PAConstants.CAT_CAR_PARTS ) {
            removeProgress();
        }
	}

    @Override
    public void onBackPressed() {

        if (isNavigationDrawerOpned()) {
            closeNavigationDrawer();
        } else{
            showDialog(7);
        }
    }

    /**
     * Loads the ad being edited. Images come from getImages, else from the "images" additional
     * property, else an empty list. If the ad has more images than the current limit, the limit
     * grows to match. The array is then rebuilt empty and a new provider is resized to exactly
     * that count and given to the adapter. Server images are then written into the slots, and
     * model creation starts.
     */
    private void callEditWebService() {

        Log.i("ImagePaths", "adId: "+adId);

        useEndpointV4 = true;
        showDialog(DIALOG_PROGRESS_LOADING);
        new GetEditAd() {

            @Override
            public void onGetEditServiceResponse(EditAd response) {
                // A response arriving after the screen started finishing is ignored entirely.
                if (AddNewAdImagesActivity.this.isFinishing()) {
                    return;
                }
                // Progress is dismissed here only while the JSON component still has an instance.
                if (getJsonComponent().isInstaceCreated()) {
                    if (DIALOG_PROGRESS_LOADING==-1) {
                        removeProgress();
                    } else {
                        removeDialog(DIALOG_PROGRESS_LOADING);
                    }
                }
                mEditAd = response;
                if (mEditAd != null) {
                    String path = mEditAd.getImagePath();
                    ArrayList<AdImage> images = mEditAd.getImages();
                    if (images == null || images.size() == 0) {
                        // An unchecked cast of the raw additional property to a list of AdImage.
                        images = (ArrayList<AdImage>) response.getAdditionalProperties().get("images");
                    }
                    if (images == null) {
                        images = new ArrayList<AdImage>();
                    }

                    // For example, a limit of 20 with 24 server images gives a limit of 24, 24
                    // empty slots and a 24-item provider.
                    if (isEdit && maxNumOfPhotos < images.size()) {
                        maxNumOfPhotos = images.size();
                        initImageInfos();
                        mOurDataProvider = new OurDataProvider(mCatId, maxNumOfPhotos);
                        // Adds or removes items at the end until the count equals the new limit
                        // exactly.
                        while (mOurDataProvider.getCount() != maxNumOfPhotos){
                            if(mOurDataProvider.getCount() < maxNumOfPhotos){
                                mOurDataProvider.addItem();
                            } else{
                                mOurDataProvider.removeItem(mOurDataProvider.getCount() - 1);
                            }
                        }

                        mOurDataProvider.update(mImageInfos);
                        mAdapter.setProvider(mOurDataProvider);

                        setupImagesFromServer(images, path);
                    } else {
                        setupImagesFromServer(images, path);
                    }

                    // Pushes the filled array into the provider and redraws the grid before model
                    // creation starts.
                    mOurDataProvider.update(mImageInfos);
                    mAdapter.notifyDataSetChanged();

                    startCreatingModel();

                } else {

                    if (DIALOG_PROGRESS_LOADING==-1) {
                        removeProgress();
                    } else {
                        removeDialog(DIALOG_PROGRESS_LOADING);
                    }

                    PAToastShowUtility.showToast(AddNewAdImagesActivity.this,getResources().getString(R.string.ws_exc));
                }
            }

            @Override
            public void onGetEditServiceError(String msg) {
                if (DIALOG_PROGRESS_LOADING==-1) {
                    removeProgress();
                } else {
                removeDialog(DIALOG_PROGRESS_LOADING);
                }
                PAToastShowUtility.showToast(AddNewAdImagesActivity.this,getResources().getString(R.string.ws_exc));
                if (DIALOG_PROGRESS_LOADING==-1) {
                    removeProgress();
                } else {
                    removeDialog(DIALOG_PROGRESS_LOADING);
                }


            }

        }.getClassifiedReport(this, adId, null, useEndpointV4);

    }


    private void setupImagesFromServer(ArrayList<AdImage> images, String path){
        for (int i = 0; i < images.size(); i++) {

            AdImage img = images.get(i);

            String filename = img.getFilename();
            String imagePath = img.getPath();
            if (imagePath==null) {
                imagePath = path;
            }

            Log.i("ImagePaths v2", "filename: "+filename);
            Log.i("ImagePaths v2", "path: "+imagePath);

            // In this branch img.getPath() is always null, because imagePath fell back to it
            // first. So imagePath becomes the server value alone, and the filename is basename
            // plus ".jpg".
            if (useEndpointV4 && imagePath == null) {
                filename = img.getBasename() + ".jpg";
                imagePath = img.getServer() + (img.getPath() != null ? img.getPath() : "");
                Log.i("ImagePaths v4", "filename: "+filename);
                Log.i("ImagePaths v4", "path: "+imagePath);
            }

            if (imagePath != null) {
                // pos > 0 keeps a name that begins with "." intact; "a.b.jpg" becomes "a".
                int pos = filename.indexOf(".");
                if (pos > 0) {
                    filename = filename.substring(0, pos);
                }
                if (mImageInfos.length > i) {
                    mImageInfos[i].setFilename(filename);
                    String f = filename + "-640x480.jpg";
                    mImageInfos[i].setPath(imagePath + f);
                    Log.i("ImagePaths", imagePath + f);

                    // Writes directly into the provider item at the same index, so the grid cell
                    // matches the array slot.
                    AdImage image = mOurDataProvider.getItem(i);
                    image.setPhoto(true);
                    image.setPath(imagePath + f);
                    image.setRotation(0);
                }
            }
        }
    }

    //Ad form view request tap
    public void goToAdForm() {
        int imageNumber = mOurDataProvider.getNumOfPhotos();
        if (imageNumber == 0) {
            noPhotosAlertCounter = noPhotosAlertCounter + 1;
            if (imageNumber==0 && noPhotosAlertCounter==1) {

                if (mCatId == PAConstants.CAT_CARS) {
                    showDialog(19);
                } else if (mCatId == PAConstants.CAT_BIKES) {
                    showDialog(1010);
                } else {
                    showDialog(10);
                }
                return;
            }
        }

        loadConsents(imageNumber);
    }


    /**
     * Requests the ad_post consents with the auth token in the query string. A successful payload
     * goes to consentsAreLoaded with the photo count captured at the tap. A payload error
     * dismisses the progress on the UI thread. A network error hides progress and shows a toast.
     */
    private void loadConsents(final int imageNumber) {
        showDialog(DIALOG_PROGRESS_LOADING);
        Connections.getInstance().makeStringRequest(Request.Method.GET,"json/v1/consents/secure?screen=ad_post&access_token=" + Preferences.getAuthToken(), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                ServerResponse.getPayloadData(s, new ServerResponse.IServiceResponce() {
                    @Override
                    public void data(final String payload) {
                        consentsAreLoaded(payload, imageNumber);
                    }

                    @Override
                    public void onError(final String errorPayload) {
                        runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog(DIALOG_PROGRESS_LOADING);

                            }
                        });
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (DIALOG_PROGRESS_LOADING==-1) {
                    removeProgress();
                } else {
                    removeDialog(DIALOG_PROGRESS_LOADING);
                }
                PAToastShowUtility.showToast(AddNewAdImagesActivity.this,getResources().getString(R.string.ws_exc));
            }
        });
    }

    /**
     * Starts the task that builds the form intent and starts image upload. Each call creates a new
     * task, because an AsyncTask runs only once.
     */
    private void consentsAreLoaded(String consentJson, int imageNumber) {
        new LoadNewActivityTask(imageNumber, consentJson).execute();
    }

    /**
     * When offline, it shows dialog id 3. Otherwise it shows progress, returning early if the
     * window can no longer show dialogs, and requests a new ad id. The response may end the flow
     * with a block dialog or a paid-ad offer, may update the extended flag, or may show an
     * extended or sales-contact dialog. Apart from the main-thread check's early return, every
     * path starts model creation once. On error it shows a toast and finishes, since a new ad
     * cannot continue without an id.
     */
    private final void callForNewAdId() {
        if (Util.isConnected()) {
            if (!isFinishing()) {
                try {
                    showDialog(DIALOG_PROGRESS_LOADING);
                } catch (WindowManager.BadTokenException e) {
                    return;
                }
            }
            new AddNewAdObtainIdService() {

                @Override
                public void onAddNewAdObtainIdServiceResponse(NewAdIdResponse response) {
                    if (!isFinishing() && getJsonComponent().isInstaceCreated()) {
                        if (DIALOG_PROGRESS_LOADING==-1) {
                            removeProgress();
                        } else {
                            removeDialog(DIALOG_PROGRESS_LOADING);
                        }
                    }
                    if (response != null) {
                        // An id passed in through the intent wins over the one from the server.
                        if (adId == null) {
                            adId = response.getClassifiedId();
                        }
                        // A blocked account with an extended or extra-business flag sees only the
                        // server's message. Dismissing it returns RESULT_OK and closes the screen.
                        // Model creation still starts below.
                        if ("aoo-blocked".equalsIgnoreCase(response.getBlockedType())
                                && (response.getExtended() || response.getStartBusinessExtended())) {
                            PA.showInfoDialog(AddNewAdImagesActivity.this, "", response.getMessage(), new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                        } else if (response.getStartBusinessExtended()) {
                            // The price is formatted with two decimals in the device's default
                            // locale, so "12.5" appears as "12.50" where the separator is a
                            // period.
                            String price = String.format("%.2f", Float.valueOf(response.getStartBusinessExtendedAdPrice()));
                            String message = "Trenutno imate aktiviran maksimalan broj oglasa iz vašeg paketa "
                                    + response.getPackageName() + ".\nCena dodatnog " + response.getPackageName()
                                    + " oglasa za ovaj paket iznosi " + price
                                    + " dinara po danu.\n\nDodatni oglas možete deaktivirati u svakom momentu.\nTrošak dodatnog oglasa će biti obračunat i fakturisan na kraju meseca, na osnovu ukupnog broja dana aktivnosti oglasa.";
                            // Non-cancelable, so the user must choose. "Zatvori" finishes the
                            // screen; the other button just dismisses and setup continues.
                            AlertDialog dialog = new AlertDialog.Builder(AddNewAdImagesActivity.this).setMessage(message)
                                    .setNegativeButton("Zatvori", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    })
                                    .setPositiveButton("Postavi oglas", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setCancelable(false).create();
                            dialog.show();
                            // Button colours are set after show() because an AlertDialog creates
                            // its buttons only when shown.
                            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(AddNewAdImagesActivity.this.getResources().getColor(R.color.color_orange));
                            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(AddNewAdImagesActivity.this.getResources().getColor(R.color.color_orange));
                        } else {
                            Boolean extended = response.getExtended();
                            Boolean showSalesContact = response.getShowSalesContact();
                            if (extended != null) {
                                mIsExtended = extended;
                            }

                            // Writes the updated extended flag into the model's own variables map
                            // as "1" or "0".
                            HashMap<String, Object> variables = getJsonComponent().getJsonBasicModel().getVariables();
                            if (variables != null) {
                                variables.put("extended", (mIsExtended)?"1":"0");
                                getJsonComponent().getJsonBasicModel().setVariables(variables);
                            }

                            if (extended != null && extended && mCatId != PAConstants.CAT_CAR_PARTS) {
                                // The 30 message is used unless the category is cars or bikes and
                                // the account type is not a plain user. For example, a car ad from
                                // a dealer-type account gets the 15 message.
                                String message = (mCatId != PAConstants.CAT_CARS && mCatId != PAConstants.CAT_BIKES) || UserInfo.isUser(userType)
                                        ? AddNewAdImagesActivity.this.getString(R.string.dialog_alert_additional_ad_30)
                                        : AddNewAdImagesActivity.this.getString(R.string.dialog_alert_additional_ad_15);
                                // the dialog can only be shown from the main thread
                                if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
                                    return;
                                }
                                new ExtendedAdDialog(AddNewAdImagesActivity.this, message, "Nastavi", "Odustani") {
                                    @Override
                                    public void cancelSelected() {
                                        // Declining the extended ad leaves for MyAdsActivity
                                        // instead of continuing.
                                        AddNewAdImagesActivity.this.goToActivity(MyAdsActivity.class, null, true, null);
                                    }

                                    @Override
                                    public void acceptSelected() {
                                    }
                                }.show();
                                // Returns right after starting model creation, so the shared call
                                // below does not run it a second time.
                                startCreatingModel();
                                return;
                            }

                            // Shown only when the server asks for it and the category is not car
                            // parts. It offers only a close button, and cancelling goes to
                            // MyAdsActivity.
                            if (showSalesContact != null && showSalesContact && mCatId != PAConstants.CAT_CAR_PARTS) {
                                HashMap saleContact = response.getSaleContact();
                                new ExtendedAdDialog(AddNewAdImagesActivity.this, saleContact, null, "U redu") {
                                    @Override
                                    public void cancelSelected() {
                                        AddNewAdImagesActivity.this.goToActivity(MyAdsActivity.class, null, true, null);
                                    }

                                    @Override
                                    public void acceptSelected() {
                                    }
                                }.show();
                            }
                        }
                    }
                    startCreatingModel();
                }

                @Override
                public void onAddNewAdObtainIdServiceError(String msg) {
                    if (!isFinishing()) {
                        if (DIALOG_PROGRESS_LOADING==-1) {
                            removeProgress();
                        } else {
                            removeDialog(DIALOG_PROGRESS_LOADING);
                        }
                    }
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                    finish();
                }
            }.getNewAdId(this, mCatId);
        } else {
            showDialog(3);
        }
    }


    /**
     * onPreExecute shows progress. doInBackground builds the form intent and its data map, then
     * launches the next screen. Its publishProgress makes onProgressUpdate run on the main thread,
     * which queues and starts the photo uploads. Both parts read the activity's fields directly.
     */
    private class LoadNewActivityTask extends AsyncTask<Void, Integer, Void>{

        /**
         * Photo count at the moment of the tap. Only the first numOfPhotos provider items are
         * examined, which relies on photos being packed from index 0.
         */
        int numOfPhotos;
        String consentsJson;

        public LoadNewActivityTask(int imageNumber, String consentsJson){
            super();
            this.numOfPhotos = imageNumber;
            this.consentsJson = consentsJson;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            runOnUI(new Runnable() {
                @Override
                public void run() {
                    showDialog(DIALOG_PROGRESS_LOADING);
                }
            });
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("PETAR2", "doInBgd START "+System.currentTimeMillis());

            // Triggers onProgressUpdate for the upload step; the number itself is never read.
            publishProgress(10);

		        instance = AddNewAdImagesActivity.this;
                Intent intent = null;

                // New car-parts ads go to AutocompleteActivity first; every other case, including
                // car-parts edits, opens AdActivity.
                if (mCatId == PAConstants.CAT_CAR_PARTS && !isEdit) {
                    intent = new Intent(AddNewAdImagesActivity.this, AutocompleteActivity.class);
                } else {
                    intent = new Intent(AddNewAdImagesActivity.this, AdActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                }

                // The next screen picks up this same JSON component, with its model and view
                // model, through the Transporter singleton.
                Transporter.getInstance().setJsonComponent(getJsonComponent());

                // Brings an existing instance of the target activity to the front instead of
                // starting a second one.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                // "data" is added only for a non-empty id, while "eadid" is always added, possibly
                // as null.
                if(adId!=null && adId.length()>0){
                    intent.putExtra("data",adId);
                }
                intent.putExtra("eadid", adId);
                intent.putExtra("isEdit", isEdit);

                // Keys are added in order: category, type, isEdit, variables, contact fields, then
                // the edited ad's data. A later putAll overwrites earlier keys with the same name.
                HashMap<String, Object> dict=new HashMap<String, Object>();
                dict.put("category", String.valueOf(mCatId));
                dict.put("type", mType);
                dict.put("isEdit", isEdit);
                // For car parts the existing "extended" value is kept as is.
                if (mCatId != PAConstants.CAT_CAR_PARTS) {
                    variables.put("extended", (mIsExtended)?"1":"0");
                }
                variables.put("isEditAd", (isEdit)?"1":"0");
                dict.put("variables", variables);

                if(contactSelectedDict != null){
                    dict.putAll(contactSelectedDict);
                }

                // From here the local name hides the field; it holds the model's own variables
                // map.
                HashMap<String, Object> variables = getJsonComponent().getJsonBasicModel().getVariables();
                if (variables != null && mCatId != PAConstants.CAT_CAR_PARTS) {
                    variables.put("extended", (mIsExtended)?"1":"0");
                    variables.put("autoApprove", (isAutoApprove)?"1":"0");
                    getJsonComponent().getJsonBasicModel().setVariables(variables);
                }

                if(mEditAd!=null){
                    Log.i("PETAR2", "doInBgd isEdit hashMap START "+System.currentTimeMillis());

                    // Unchecked cast of the edited ad's "data" property. Its entries prefill the
                    // form.
                    dict.putAll((HashMap<String, Object>) mEditAd.getAdditionalProperties().get("data"));

                    Log.i("PETAR2", "doInBgd isEdit hashMap END "+System.currentTimeMillis());

                }

                //AUTOCOMPLETE_BAG_TEST_DATA
                if (Preferences.getIsEnableEndpointTest()) {
                    // When the endpoint-test preference and the switch preference are both on, the
                    // form data is prefilled with a fixed set of field values and option lists.
                    if (Preferences.getBooleanValue("is_switch_on_value", false)){
                        ArrayList<String> safetyArray = new ArrayList<>();
                        safetyArray.add("2585");
                        safetyArray.add("2584");
                        safetyArray.add("2583");
                        safetyArray.add("54");
                        safetyArray.add("55");
                        safetyArray.add("72");
                        safetyArray.add("69");
                        safetyArray.add("70");
                        safetyArray.add("68");
                        safetyArray.add("2295");

                        ArrayList<String> equipmentArray = new ArrayList<>();
                        equipmentArray.add("2249");
                        equipmentArray.add("2796");
                        equipmentArray.add("152");
                        equipmentArray.add("2307");
                        equipmentArray.add("153");
                        equipmentArray.add("2297");
                        equipmentArray.add("2598");
                        equipmentArray.add("3089");
                        equipmentArray.add("147");
                        equipmentArray.add("2306");
                        equipmentArray.add("2599");
                        equipmentArray.add("2304");
                        equipmentArray.add("2595");
                        equipmentArray.add("2596");
                        equipmentArray.add("2617");
                        equipmentArray.add("2788");
                        equipmentArray.add("2787");
                        equipmentArray.add("2593");
                        equipmentArray.add("856");
                        equipmentArray.add("2600");
                        equipmentArray.add("148");
                        equipmentArray.add("2300");
                        equipmentArray.add("5550");
                        equipmentArray.add("5551");
                        equipmentArray.add("5810");

                        ArrayList<String> conditionArray = new ArrayList<>();
                        conditionArray.add("53");
                        conditionArray.add("2581");
                        conditionArray.add("73");


                        dict.put("brand", "175");
                        dict.put("model", "2840");
                        dict.put("modeltxt", "CDI");
                        dict.put("year", "2007");
                        dict.put("chassis", "2633");
                        dict.put("generation", "1614");
                        dict.put("engine_volume", "2700");
                        dict.put("fuel", "2309");
                        dict.put("power", "125.03");
                        dict.put("mileage", "97000");


                        dict.put("emission_class", "2590");

                        dict.put("layout", "294");
                        dict.put("gear_box", "251");
                        dict.put("door_num", "3013");
                        dict.put("seat_num", "3195");

                        dict.put("wheel_side", "2630");
                        dict.put("air_condition", "3160");
                        dict.put("color", "59");
                        dict.put("interior_material", "3831");
                        dict.put("interior_color", "3836");

                        dict.put("registration", "264");
                        dict.put("damaged", "3799");
                        dict.put("origin", "2687");
                        dict.put("price", "22000");
                        dict.put("description", "Oglas za prodaju automobila");

                        dict.put("safety", safetyArray);
                        dict.put("equipment", equipmentArray);
                        dict.put("condition", conditionArray);
                    }
                }


                // The whole map travels as one serializable extra, which the form screen reads as
                // its complete ad data.
                intent.putExtra("completeAdData", dict);
                intent.setData(Uri.parse("shdjshjh"));
                Bundle bundle = new Bundle();
                // catID is sent as an int, matching the first read this screen's own
                // onActivityCreated makes.
                bundle.putInt(KEY_CATID, mCatId);

                intent.putExtras(bundle);


                // Car parts start the next screen straight away on the UI thread. dismissDialog
                // throws when the dialog is not currently managed as shown, which is why its
                // exception is swallowed.
                if (mCatId == PAConstants.CAT_CAR_PARTS) {
                    final Intent finalIntent = intent;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                dismissDialog(DIALOG_PROGRESS_LOADING);
                            } catch (Exception e) {
                                // no need to handle exception
                            }

                            startActivity(finalIntent);
                        }
                    });

                } else {

                    // Held until the category JSON arrives. onFinish starts it once and nulls it,
                    // so a repeated callback cannot start the screen twice.
                    tmpIntent=intent;
                    if (getJsonComponent().isInstaceCreated()) {
                        // A dialog is shown from the main thread; this task runs in the background.
                        runOnUI(() -> showDialog(DIALOG_PROGRESS_LOADING));
                    }
                    PAFileManager.IStatus iStatus=new PAFileManager.IStatus() {
                        @Override
                        public void onFinish(String categoryData) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(tmpIntent !=null){
                                        startActivity(tmpIntent);
                                        overridePendingTransition(0, 0);

                                        tmpIntent=null;
                                    }
                                    if (DIALOG_PROGRESS_LOADING==-1) {
                                        // In edit mode the info text is hidden one second after
                                        // the form starts, rather than immediately.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                removeProgress();
                                            }
                                        }, 1000);
                                    } else {
                                        removeDialog(DIALOG_PROGRESS_LOADING);
                                    }
                                    Log.i("PETAR2", "doInBgd END "+System.currentTimeMillis());
                                }
                            });
                        }

                        @Override
                        public void onError(final ArrayList<String> errorMessageList) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (DIALOG_PROGRESS_LOADING==-1) {
                                        removeProgress();
                                    } else {
                                        removeDialog(DIALOG_PROGRESS_LOADING);
                                    }
                                    showInfoDialogFromList(errorMessageList);
                                }
                            });
                        }
                    };
                    // Fetches the category submission JSON again; its callbacks are what actually
                    // start the form screen.
                    PAFileManager.getJSON(iStatus, AddNewAdImagesActivity.this, String.valueOf(mCatId), "submission", true, true);
                }


            return null;

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);


            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && ContextCompat.checkSelfPermission(AddNewAdImagesActivity.this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
            PackageManager.PERMISSION_GRANTED){

                ActivityCompat.requestPermissions(AddNewAdImagesActivity.this,
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        ConstantsAndFlags.STORAGE_PERMISS);
            }


            ArrayList<AdImage> imagesToSend = new ArrayList<AdImage>();
            ArrayList<AdImage> imagesToOrder = new ArrayList<AdImage>();
            AdImage image=null;

            for (int i = 0; i < numOfPhotos; i++) {
                image = mOurDataProvider.getItem(i);
                if (image != null && image.isPhoto()) {

                    if (image.getUri() != null) {
                        //imagesToSend contains images which are not uploaded yet
                        imagesToSend.add(image);
                    }
                }

                if (image != null && image.isPhoto()) {
                    //imagesToOrder contains all photos of the ad
                    imagesToOrder.add(image);
                }
            }

            // Example: adId "123" gives serviceBaseUrl() + "123/images".
            String urlString = serviceBaseUrl() + adId + "/images";

            HashMap<String, String> headers = new HashMap<String, String>();
            // The bearer token authorises the upload; the second header names the multipart form
            // encoding.
            headers.put(HEADER_AUTHORIZATION, HEADER_BEARER + Preferences.getAuthToken());
            headers.put("ENCTYPE", "multipart/form-data");


            // If a queue already exists from an earlier attempt, it only updates the order and
            // appends new images that are neither queued nor uploaded. No upload call is made
            // here. Otherwise it sets order and queue, resets the error counter, attaches the
            // headers and starts uploading to the ad's images URL.
            if (ImageUploadController.getInstance().getImagesForUpload().size() > 0) {

                ImageUploadController.getInstance().setImagesForOrder(imagesToOrder);
                Log.i("PETAR_UPLOAD", "setImagesForOrder: "+imagesToOrder.size());

                //kad vrsimo free upload slika ili resume
                for (AdImage img : imagesToSend) {

                    //selected image to send is not in array list and
                    if (!ImageUploadController.getInstance().getImagesForUpload().contains(img)
                            && !ImageUploadController.getInstance().getUploadedImages().contains(img)) {

                        //selected image is not null, and is photo
                        if (img != null && img.isPhoto()) {

                            //selected image has valid URI
                            if (img.getUri() != null) {
                                ImageUploadController.getInstance().getImagesForUpload().add(img);
                            }
                        }
                    }
                }
                Log.i("PETAR_UPLOAD", "setImagesForUpload: "+imagesToSend.size());

            } else {

                //kad vrsimo prvi upload slika

                ImageUploadController.getInstance().setImagesForOrder(imagesToOrder);
                Log.i("PETAR_UPLOAD", "setImagesForOrder: "+imagesToOrder.size());

                ImageUploadController.getInstance().setImagesForUpload(imagesToSend);
                Log.i("PETAR_UPLOAD", "setImagesForUpload: "+imagesToSend.size());

                ImageUploadController.getInstance().errorCounter = 0;

                ImageUploadController.getInstance().putHeaders(headers).uploadImages(urlString);
            }
        }
    }

    /**
     * The view's tag holds the address to send email to.
     */
    public void openEmail(View v){
        ExtendedAdDialog.openEmail(this, (String) v.getTag());
    }

    /**
     * The number is taken from the tapped TextView's text.
     */
    public void callPhone(View v){
        ExtendedAdDialog.callPhone(this, ((TextView)v).getText().toString());
    }

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }


	@Override
	protected void customizeActionBar(ActionBar actionBar) {
		actionBar.setDisplayShowCustomEnabled(true);
		LayoutInflater mInflater = (LayoutInflater) getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View mCustomView = mInflater.inflate(R.layout.window_title_bar, null);
        ImageView icon = mCustomView.findViewById(R.id.logoad_img);
        icon.setVisibility(View.GONE);
        TextView title = mCustomView.findViewById(R.id.windowTitle);

        title.setText(getResources().getStringArray(R.array.menu_drawer_text_items)[1]);

        ActionBar.LayoutParams params = new ActionBar.LayoutParams(Gravity.CENTER);
		actionBar.setCustomView(mCustomView, params);
	}

    /**
     * Reads the stored user info on every call, so callers get the limit for the current ACL type,
     * or 20 when nothing is stored.
     */
    private int getMaxNumOfPhotos() {
        UserInfo userInfo = UserInfoUtil.convertUserInfoStringToObject(Preferences.getUserInfoAsString());
        return userInfo != null ? userInfo.getMaxImagesByAclType() : 20;
    }


    private void shootAction() {
        if (mOurDataProvider.getNumOfPhotos() >= getMaxNumOfPhotos()) {
            Toast.makeText(this, "Postavljen je maksimalan broj fotografija", Toast.LENGTH_LONG).show();
            return;
        }

        //use standard intent to capture an image
        Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        //we will handle the returned data in onActivityResult

        if (!getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_ANY)) {
            Toast.makeText(this, "No camera", Toast.LENGTH_LONG).show();
        } else //if this device has camera
        {

            if (!FileStorage.hasExternalStorage()) {
                Toast.makeText(this, "No storage", Toast.LENGTH_LONG).show();
            }
            else
            {
                // Compares against the field, which in edit mode can exceed the limit read above.
                if(mOurDataProvider.getNumOfPhotos() >= maxNumOfPhotos){
                    Toast.makeText(this, "Morate obrisati neku sliku pre nego što dodate sledeću.", Toast.LENGTH_LONG).show();
                } else{
                    String fileName = FileStorage.getUniqueFileName(null);
                    File writePictureFile = FileStorage.getExternalPublicPictureFile(getApplicationContext(), "PA", fileName);
                    if (writePictureFile != null) {

                        mCameraPhotoUri = Uri.fromFile(writePictureFile);

                        captureIntent.
                                putExtra(MediaStore.EXTRA_OUTPUT,
                                        FileProvider.getUriForFile(this,
                                                getApplicationContext().getPackageName() + ".my.package.name.provider",
                                                writePictureFile));

                        startActivityForResult(captureIntent, TAKE_PHOTO_CODE);
                    }
                }
            }
        }
    }


    /**
     * Holds the current photo count while a picker is being chosen.
     */
    int numberOfImages = 20;
    /**
     * Picks a launcher by the number of free slots. Exactly 20, 30 or 50 free uses the launcher
     * registered with that selection limit; any other number uses the general launcher. For
     * example, a limit of 50 with no photos uses the 50 launcher, while a limit of 20 with 5
     * photos leaves 15 free and uses the general one. All launchers are fields because
     * registerForActivityResult must be called before the activity starts.
     */
    private void galleryAction() {
        numberOfImages = mOurDataProvider.getNumOfPhotos();

        if (mOurDataProvider.getNumOfPhotos() < getMaxNumOfPhotos()) {

            final PickVisualMediaRequest pickRequest = new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build();

            switch (getMaxNumOfPhotos()-numberOfImages) {
                case 20:
                    pickMultipleMedia20Images.launch(pickRequest);
                    break;
                case 30:
                    pickMultipleMedia30Images.launch(pickRequest);
                    break;
                case 50:
                    pickMultipleMedia50Images.launch(pickRequest);
                    break;
                default:
                    pickMultipleMedia.launch(pickRequest);
            }
        } else {
            Toast.makeText(this, "Postavljen je maksimalan broj fotografija", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * An empty list means the user cancelled the picker. Otherwise the stash from a previous
     * instance is dropped before the picks fill the grid.
     */
    private void onImagesSelected(List<Uri> uris) {
        if (!uris.isEmpty()) {
            sTmpImageInfos = null;
            galleryResultAction(uris);
        } else {
            Log.d("PhotoPicker", "No media selected");
        }
    }
    // Launchers for selecting various numbers of images; the limit is part of the contract.
    ActivityResultLauncher<PickVisualMediaRequest> pickMultipleMedia20Images =
            registerForActivityResult(new ActivityResultContracts.PickMultipleVisualMedia(20),
                    this::onImagesSelected);
    ActivityResultLauncher<PickVisualMediaRequest> pickMultipleMedia30Images =
            registerForActivityResult(new ActivityResultContracts.PickMultipleVisualMedia(30),
                    this::onImagesSelected);
    ActivityResultLauncher<PickVisualMediaRequest> pickMultipleMedia50Images =
            registerForActivityResult(new ActivityResultContracts.PickMultipleVisualMedia(50),
                    this::onImagesSelected);
    /**
     * General launcher for any free-slot count other than 20, 30 or 50.
     */
    ActivityResultLauncher<PickVisualMediaRequest> pickMultipleMedia =
            registerForActivityResult(new ActivityResultContracts.PickMultipleVisualMedia(numberOfImages),
                    this::onImagesSelected);




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && resultCode!=RESULT_CANCELED) {
            if (requestCode == TAKE_PHOTO_CODE) {

                cameraResultAction();

            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Syncs the array from the provider first, so drag reordering is kept. The captured photo then
     * goes into the first free index, which equals the photo count; for example, four photos put
     * it in slot 4. Only that one cell is redrawn.
     */
    private void cameraResultAction() {
        updatePathsList();
        int numOfPhotos = mOurDataProvider.getNumOfPhotos();
        mImageInfos[numOfPhotos].setUri(mCameraPhotoUri);
        mImageInfos[numOfPhotos].setRotation(0);

        AdImage image = mOurDataProvider.getItem(numOfPhotos);
        image.setPhoto(true);
        image.setUri(mCameraPhotoUri);
        image.setRotation(0);
        mAdapter.notifyItemChanged(numOfPhotos);
    }

    /**
     * Fills consecutive free slots starting at the current photo count. Any exception, such as an
     * index past the last slot, ends the loop. For example, 18 of 20 slots used with 5 picks fills
     * slots 18 and 19, and the rest are dropped.
     */
    private void galleryResultAction(List<Uri> selectedImageUris) {
        if(selectedImageUris!=null && !selectedImageUris.isEmpty()) {
            int count = selectedImageUris.size();
            updatePathsList();
            int numOfPhotos = mOurDataProvider.getNumOfPhotos();
            for (int i = 0; i < count; i++) {
                try{

                    mImageInfos[numOfPhotos + i].setUri(selectedImageUris.get(i));
                    mImageInfos[numOfPhotos + i].setRotation(0);

                    AdImage image = mOurDataProvider.getItem(numOfPhotos + i);
                    image.setPhoto(true);
                    image.setUri(selectedImageUris.get(i));
                    image.setRotation(0);
                }catch (Exception e){
                    break;
                }
            }

            mAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(getApplicationContext(), "Nothing selected", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Uses dialog id 0 as its own progress. Success removes the slot locally. dismissDialog throws
     * IllegalArgumentException for a dialog not shown through showDialog, which is caught. Failure
     * shows the service message.
     */
    private void deleteImageFromServer(final int position, String filename) {
		showDialog(0);
		new DeleteImageSevice() {

			@Override
			public void onGetDeleteServiceResponse(String response) {
                deleteImageFromList(position);
				try{
                    dismissDialog(0);
				}catch(IllegalArgumentException e){
					e.printStackTrace();
				}

			}

			@Override
			public void onGetDeleteServiceError(String message) {
				try{
					dismissDialog(0);
				}catch(IllegalArgumentException e){
					e.printStackTrace();
				}
				showInfoDialog(message);
			}
		}.getDeleteService(this, adId, filename, null);
	}

    /**
     * A slot whose path starts with "http" is a server image and is deleted by filename through
     * the service. Anything else is removed only from the list.
     */
    private void deleteImage(int position) {
        if ((mImageInfos[position].getPath() != null) && (mImageInfos[position].getPath().startsWith("http"))) {
            deleteImageFromServer(position, mImageInfos[position].getFilename());
        } else {
            deleteImageFromList(position);
        }
    }

    /**
     * Clears the slot, then in one left-to-right pass pulls each next slot into an empty one,
     * keeping photos packed from index 0. For example, [A, B, C, -] with B deleted becomes [A, -,
     * C, -] and then [A, C, -, -]. The shift runs only when the removed slot held a uri or a
     * non-empty path.
     */
    private void deleteImageFromList(int position) {
        // pomeranje jedne slike unapred
        String s = mImageInfos[position].getPath();
        Uri u = mImageInfos[position].getUri();
        mImageInfos[position].setPath("");
        mImageInfos[position].setFilename("");
        mImageInfos[position].setUri(null);
        mImageInfos[position].setRotation(0);
        for (int a = 0; a < mImageInfos.length-1; a++) {
            if (u != null && mImageInfos[a].getUri() == null && ((mImageInfos[a].getPath() == null) || (mImageInfos[a].getPath().length() == 0))) {
                mImageInfos[a].setPath(mImageInfos[a + 1].getPath());
                mImageInfos[a].setUri(mImageInfos[a + 1].getUri());
                mImageInfos[a].setFilename(mImageInfos[a + 1].getFilename());
                mImageInfos[a].setRotation(mImageInfos[a + 1].getRotation());
                mImageInfos[a + 1].setPath("");
                mImageInfos[a + 1].setUri(null);
                mImageInfos[a + 1].setFilename("");
                mImageInfos[a + 1].setRotation(0);
            } else if ((s != null) && (!"".equalsIgnoreCase(s)) && ((mImageInfos[a].getPath() == null) || (mImageInfos[a].getPath().length() == 0))) {
                mImageInfos[a].setPath(mImageInfos[a + 1].getPath());
                mImageInfos[a].setUri(mImageInfos[a + 1].getUri());
                mImageInfos[a].setFilename(mImageInfos[a + 1].getFilename());
                mImageInfos[a].setRotation(mImageInfos[a + 1].getRotation());
                mImageInfos[a + 1].setPath("");
                mImageInfos[a + 1].setUri(null);
                mImageInfos[a + 1].setFilename("");
                mImageInfos[a + 1].setRotation(0);
            }
        }
        mOurDataProvider.update(mImageInfos);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(final View v) {

        switch (v.getId()) {
            case R.id.deleteIv:
                int pos = (Integer) v.getTag();
                updatePathsList();
                deleteImage(pos);
                mOurDataProvider.update(mImageInfos);
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.photoIv:
                showAdImagesDialog();
                break;
            case R.id.rotateLeftIv:
                int posLeft = (Integer) v.getTag();
                updatePathsList();
                if ((mImageInfos[posLeft].getPath() != null) && (mImageInfos[posLeft].getPath().startsWith("http"))) {
                    rotateAction(posLeft, GetRotateImage.Rotation.LEFT);
                } else {
                    // For example, rotation 0 turned left gives -90, which becomes 270.
                    float rotateLeft = mImageInfos[posLeft].getRotation() - 90;
                    if (rotateLeft < 0) {
                        rotateLeft += 360;
                    }
                    mImageInfos[posLeft].setRotation(rotateLeft);
                    rotateAndSave(mImageInfos[posLeft]);
                }
                mOurDataProvider.update(mImageInfos);
                mAdapter.notifyItemChanged(posLeft);
                break;
            case R.id.rotateRightIv:
                int posRight = (Integer) v.getTag();
                updatePathsList();
                if ((mImageInfos[posRight].getPath() != null) && (mImageInfos[posRight].getPath().startsWith("http"))) {
                    rotateAction(posRight, GetRotateImage.Rotation.RIGHT);
                } else {
                    // For example, rotation 270 turned right gives 360, which becomes 0.
                    float rotateRight = mImageInfos[posRight].getRotation() + 90;
                    if (rotateRight >= 360) {
                        rotateRight -= 360;
                    }
                    mImageInfos[posRight].setRotation(rotateRight);
                    rotateAndSave(mImageInfos[posRight]);
                }
                mOurDataProvider.update(mImageInfos);
                mAdapter.notifyItemChanged(posRight);
                break;
        }
    }

    /**
     * Bakes the rotation into a JPEG at quality 100 and points the uri at it, resetting rotation
     * to 0. Each rotation gets its own file, so two turned photos stay two photos.
     */
    private void rotateAndSave(AdImage adImage) {

        // A time-based name gives each re-encode its own file; getFileFromTempStorage appends
        // ".jpg".
        adImage.setFilename("Image" + System.currentTimeMillis());
        File f = getFileFromTempStorage("PA", adImage.getFilename());
        if (f == null) {
            return;
        }
        try {
            // Decodes the full-size bitmap from the current uri and rotates it by the stored angle
            // with filtering.
            Bitmap bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), adImage.getUri());
            Matrix matrix = new Matrix();
            matrix.postRotate(adImage.getRotation());
            Bitmap bmpRotated = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
            try (FileOutputStream out = new FileOutputStream(f)) {
                bmpRotated.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();

                // The uri now points at the re-encoded file. Rotation is reset so it is not
                // applied a second time.
                if (f != null) {
                    adImage.setUri(Uri.fromFile(f));
                    adImage.setRotation(0);
                    Log.i("", "");
                }

            } catch (FileNotFoundException e){
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null, after a toast, without external storage. A null name gets a unique one; any
     * other name gets ".jpg" unless it already ends with it. For example, "Image123" becomes
     * "Image123.jpg".
     */
    private File getFileFromTempStorage(String folderName, String name) {

        if (!FileStorage.hasExternalStorage()) {
            Toast.makeText(this, R.string.info_no_sdcard, Toast.LENGTH_LONG).show();
            return null;
        }

        if (name == null) {
            name = FileStorage.getUniqueFileName(name);
        } else {
            if (!name.endsWith(".jpg")) {
                name = name + ".jpg";
            }
        }
        return FileStorage.getExternalPublicPictureFile(this, folderName, name);
    }

    /**
     * Offers gallery and camera in a full-screen dialog. Each button dismisses the dialog after
     * starting its action, and tapping the button container dismisses it too. setLayout(-1, -1) is
     * MATCH_PARENT for both sides and is applied after show.
     */
    private void showAdImagesDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_add_new_ad_images, null);
        Dialog dialog = new Dialog(this, R.style.Dialog);
        dialog.setContentView(layout);
        layout.findViewById(R.id.galleryDialogButton)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        galleryAction();
                        dialog.dismiss();
                    }
                });
        layout.findViewById(R.id.cameraDialogButton)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        checkPermision(Manifest.permission.CAMERA,ConstantsAndFlags.CAMERA_PERMISS,getString(R.string.permission_camera), getString(R.string.permission_camera_settings),new IPermissionInterface(){
                            @Override
                            public void permissionAllowed() {
                                shootAction();
                            }

                            @Override
                            public void permissionDenied() {
                            }
                        });
                        dialog.dismiss();
                    }
                });
        layout.findViewById(R.id.buttonsDialogContainer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(-1, -1);
        }
    }

    /**
     * Copies path, uri, filename and rotation from provider items into the array over the shorter
     * of the two lengths. Dragging reorders only the provider, so every change to the array must
     * begin with this step.
     */
    private void updatePathsList() {
        for (int a = 0; a < Math.min(mImageInfos.length, mOurDataProvider.getCount()); a++) {
            mImageInfos[a].setPath(mOurDataProvider.getItem(a).getPath());
            mImageInfos[a].setUri(mOurDataProvider.getItem(a).getUri());
            mImageInfos[a].setFilename(mOurDataProvider.getItem(a).getFilename());
            mImageInfos[a].setRotation(mOurDataProvider.getItem(a).getRotation());
        }
    }

    private void rotateAction(final int dataPosition, GetRotateImage.Rotation rotation) {
        final AdImage image = mImageInfos[dataPosition];

        if ((image != null) && (image.getPath() != null) && (image.getPath().startsWith("http"))) {
            AdImage adImage = new AdImage();
            adImage.setFilename(image.getFilename());
            showDialog(0);
            new GetRotateImage() {

                @Override
                public void onRotateServiceResponse(String response) {
                    try {
                        ObjectMapper m = new ObjectMapper();
                        ImageServiceResponse imageRes = m.readValue(response, ImageServiceResponse.class);
                        if (imageRes.getError() != null) {
                            Toast.makeText(getApplicationContext(), imageRes.getMessage(), Toast.LENGTH_LONG).show();
                            dismissDialog(0);
                            return;
                        }
                        // image is the array slot itself, so the new name and path land in
                        // mImageInfos before the provider is refreshed.
                        image.setFilename(imageRes.getImageName());
                        StringBuilder builder = new StringBuilder(imageRes.getImagePath());
                        final String postfix = "-640x480";
                        int pos = builder.lastIndexOf(".");

                        if (pos >= 0) {
                            builder.insert(pos, postfix);
                            Log.i("ImagePaths", "new path: "+builder.toString());

                            image.setPath(builder.toString());
                        }
                        mOurDataProvider.update(mImageInfos);
                        mAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dismissDialog(0);
                }

                @Override
                public void onRotateServiceError(String message) {
                    dismissDialog(0);
                    Toast.makeText(getApplicationContext(), R.string.error_not_rotated, Toast.LENGTH_LONG).show();
                }
            }.getRotate(this, adId, adImage, rotation);
        }
    }

    @Override
    protected void showLoadingInfoTxt() {
        if(infoTxt!=null){
            infoTxt.setVisibility(View.VISIBLE);
        }
        super.showLoadingInfoTxt();
    }

    /**
     * In edit mode this takes the place of removing the progress dialog: it only hides the info
     * text, whose touch listener consumes touches on it while it is visible.
     */
    public void removeProgress() {

        if (infoTxt != null) {
            infoTxt.setVisibility(View.GONE);
        }
    }

}
