/*
 * Shows a full-screen translucent dialog that tracks an ad's image upload on a progress bar, then
 * turns into a completion screen once the ad is posted. onCreate starts the upload through
 * ImageUploadController if the hosting AdActivity is not already uploading, and a Handler calls
 * checkProgress every 5 seconds until the bar reaches 90. The listener callbacks updateProgress
 * and uploadComplete move the bar within 0–90, and uploadComplete asks the AdActivity to post the
 * ad. adPostCompleted then takes the server response, sets 100%, chooses a card payment, feature
 * suggestion or plain result screen, and wires the show-ad and feature buttons. onCreate and
 * checkProgress cast the Context to AdActivity, so the dialog must be shown from one.
 */
package com.taltenor.android.pa.ui.addNewAd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.common.util.UserInfoUtil;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.util.ClassifiedResponse;
import com.taltenor.android.pa.ui.AddNewAdImagesActivity;
import com.taltenor.android.pa.ui.activities.CardPaymentActivity;
import com.taltenor.android.pa.ui.activities.UniversalPaymentActivity;
import com.taltenor.android.pa.universal.editAd.form.model.AdModel;
import com.taltenor.android.pa.universal.editAd.form.view.AdActivity;
import com.taltenor.android.pa.utils.DetectHtml;
import com.taltenor.android.pa.utils.ImageUploadController;
import com.taltenor.android.pa.utils.SuggestionHelper;

import java.io.IOException;
import java.util.HashMap;

import me.grantland.widget.AutofitTextView;

public class ImageUploadDialog extends Dialog implements
		UploadProgressListener {

	private LinearLayout topInfoArea;
	private AutofitTextView topInfoAreaTextView;

	private RelativeLayout progressArea;
	private SeekBar uploadProgressBar;
	private TextView progressAreaMessageText;
	private TextView progressAreaProgressText;

	private WebView middleInfoAreaWebView;
	private RelativeLayout oglasavanjeContainer;
	private LinearLayout oglasavanjeClickable;

	private LinearLayout bottomInfoArea;
	private Button showAdButton;
	private Button istakniOglas;

	private View sellSuggestion;

	private ImageView finishIcon;
	private LinearLayout upperInfoArea;

    private RelativeLayout offersContainer;

    private LinearLayout middleInfoArea;
	private TextView middleInfoAreaTitleText;
    private Context mContext;

    /**
     * Scale of the SeekBar and of the raw progress passed to updateProgress.
     */
    private final int PROGRESS_MAX = 100;
    private final int START_PROGRESSBAR_VALUE = 15;
    private final int END_PROGRESSBAR_VALUE = 85;

    private String progressMessage;
    private String[] imageUploadProgressMessages;
    private boolean isAutoApprove;
    private boolean isEdit;

    private boolean mNothingForUpload;
    private boolean isUploadFinished;

    //after 5s call checkProgress again
    Handler mHandler;
    Runnable mRunnable;

    /**
     * Upload alone fills the bar only up to 90; the last 10 points are reached in adPostCompleted
     * once the ad itself is posted.
     */
    private final int PROGRESS_FOR_COMPLETE_UPLOAD = 90;

    /**
     * A new random progress message is picked each time the raw 0–100 progress crosses a multiple
     * of 20.
     */
    private final int PROGRESS_MESSAGE_CHANGE_STEP = 20;
    /**
     * Progress on the bar's 0–100 scale, shared by the listener callbacks, checkProgress and the
     * loading-messages callback.
     */
    private int currentProgress;
    private int progressAreaWidth;
    private int currentCarPadding;
    private int maxCarPadding;
    private int carWidth;

    /**
     * Set from the loading-messages service; when true, adPostCompleted shows the advertising
     * offer instead of the web view.
     */
    private boolean showOffer = false;
    /**
     * Cleared in adPostCompleted so that Back then closes the AdActivity as well.
     */
    private boolean canGoBack = true;
    private boolean isMyInactiveAd = false;

    /**
     * Timestamp for the 1000 ms guard against calling startPostingAd twice.
     */
    private long mLastClickTime = 0;

    /**
     * Lets onWindowFocusChanged resize the bar only on the first focus change.
     */
    boolean firstInit = true;

    /**
     * Normal upload: the starting progress is taken from how many images have already been
     * uploaded.
     */
    public ImageUploadDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);

        mContext = context;

        isEdit = false;

        mNothingForUpload = false;
    }

    /**
     * Passing true for b makes onCreate start the bar at 90, as if all images were uploaded.
     */
    public ImageUploadDialog(Context context, boolean b) {

        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;

        isEdit = false;

        mNothingForUpload = b;
    }

	/**
	 * Must run after setContentView, because every lookup returns null before the layout is
	 * inflated.
	 */
	private void findViews() {
		topInfoArea = (LinearLayout) findViewById(R.id.topInfoArea);
		topInfoAreaTextView = (AutofitTextView) findViewById(R.id.topInfoAreaTextView);

		progressArea = (RelativeLayout) findViewById(R.id.progressArea);
		uploadProgressBar = (SeekBar) findViewById(R.id.uploadProgressBar);
		progressAreaMessageText = (TextView) findViewById(R.id.progressAreaMessageText);
		progressAreaProgressText = (TextView) findViewById(R.id.progressAreaProgressText);

		middleInfoArea = (LinearLayout) findViewById(R.id.middleInfoArea);
		middleInfoAreaTitleText = (TextView) findViewById(R.id.middleInfoAreaTitleText);
		middleInfoAreaWebView = (WebView) findViewById(R.id.middleInfoAreaWebView);

		oglasavanjeContainer = (RelativeLayout) findViewById(R.id.oglasavanje_container);
		oglasavanjeClickable = (LinearLayout) findViewById(R.id.oglasavanje_clickable);

		bottomInfoArea = (LinearLayout) findViewById(R.id.bottomInfoArea);
		showAdButton = (Button) findViewById(R.id.showAdButton);
		istakniOglas = (Button) findViewById(R.id.istakniOglas);
		sellSuggestion = findViewById(R.id.sellSuggestion);

		finishIcon = (ImageView) findViewById(R.id.finishIcon);
		upperInfoArea = (LinearLayout) findViewById(R.id.upperInfoArea);

        offersContainer = (RelativeLayout) findViewById(R.id.offersContainer);
		
		// Opens a fixed URL through PA.forwardToWebView; this casts the Context to Activity.
		oglasavanjeClickable.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String url = "https://www.classifieds.example/bavite-se-trgovinom?utm_source=app&utm_medium=ty_page&utm_campaign=ponuda_za_oglasavanje";
                PA.forwardToWebView(url, (Activity) mContext);
            }
        });
	}

	@Override
	public void updateProgress(int progress) {

        // Compares the 20-point bucket of the previous progress, converted back to the 0–100
        // scale, with the bucket of the new value; e.g. previous 36 gives 36*100/90 = 40, bucket
        // 2, and a new progress of 60 gives bucket 3, so the message changes.
        boolean shouldChangeMessage = (currentProgress * 100 / PROGRESS_FOR_COMPLETE_UPLOAD / PROGRESS_MESSAGE_CHANGE_STEP != progress / PROGRESS_MESSAGE_CHANGE_STEP) ? true:false;
        // Maps raw 0–100 onto 0–90, e.g. 50 becomes 45; the clamp below guards against raw values
        // above 100.
        currentProgress = progress * PROGRESS_FOR_COMPLETE_UPLOAD / PROGRESS_MAX;
        if(currentProgress > PROGRESS_FOR_COMPLETE_UPLOAD){
            currentProgress = PROGRESS_FOR_COMPLETE_UPLOAD;
        }

        // Keeping the larger value stops the bar from moving backwards when a lower value arrives.
        int finalProgress = Math.max(uploadProgressBar.getProgress(), currentProgress);

        // The animated setProgress overload exists only from API 24.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
            uploadProgressBar.setProgress(finalProgress);
        } else {
            uploadProgressBar.setProgress(finalProgress, true);
        }
        updateCarPosition();

        if(progressMessage == null || progressMessage.length()==0 || shouldChangeMessage){
            // Picks a random message from the resource array; the array must not be empty.
            progressMessage = imageUploadProgressMessages[(int) (Math.random() * imageUploadProgressMessages.length)];
        }

		progressAreaMessageText.setText(progressMessage);
		progressAreaProgressText.setText("" + currentProgress + "%");
	}

	@Override
	public void uploadComplete() {

		// Marks the upload done so checkProgress will not call this method again.
		isUploadFinished = true;

		currentProgress = PROGRESS_FOR_COMPLETE_UPLOAD;

        int finalProgress = Math.max(uploadProgressBar.getProgress(), currentProgress);

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
            uploadProgressBar.setProgress(finalProgress);
        } else {
            uploadProgressBar.setProgress(finalProgress, true);
        }
        updateCarPosition();
        // startPostingAd runs at most once per second, even if checkProgress and the upload
        // listener both report completion.
        if (mContext != null && mContext instanceof AdActivity) {
            if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {
                mLastClickTime = SystemClock.elapsedRealtime();
                ((AdActivity) mContext).startPostingAd();
            }
        }
	}

	/**
	 * The isMyInactiveAd flag is stored so the show-ad button can later pass it to loadAd.
	 */
	public void adPostCompleted(ClassifiedResponse classifiedResponse,
			boolean isMyInactiveAd) {
		this.isMyInactiveAd = isMyInactiveAd;
		boolean shouldShowMessage = true;

		finishIcon.setVisibility(View.VISIBLE);
		upperInfoArea.setVisibility(View.VISIBLE);
		
		((LinearLayout.LayoutParams)finishIcon.getLayoutParams()).weight = 0.7f;
		finishIcon.invalidate();
        // From here Back both dismisses the dialog and finishes the AdActivity.
        canGoBack = false;
		// Card payment branch: builds a JSON payload for CardPaymentActivity and leaves the dialog
		// without an info message.
		if (classifiedResponse.getAdditionalProperties() != null
				&& classifiedResponse.getAdditionalProperties().containsKey(
						"creditCardInstructions")) {
			Intent intent = new Intent(mContext, CardPaymentActivity.class);

			try {
				if (((AdActivity) mContext).mData != null) {
					// The cast does not copy, so the keys written below go straight into the
					// activity's own mData map.
					HashMap map = (HashMap<String, Object>) ((AdActivity) mContext).mData;

					if (classifiedResponse.getAdditionalProperties()
							.containsKey("creditCardInstructions")) {
						Object obj = classifiedResponse
								.getAdditionalProperties().get(
										"creditCardInstructions");
						// The instructions may arrive nested under the same key inside a map, or
						// as a plain value.
						if (obj instanceof HashMap)
							map.put("general",
									((HashMap) obj)
											.get("creditCardInstructions"));
						else
							map.put("general", classifiedResponse
									.getAdditionalProperties().get(
											"creditCardInstructions"));
					}

					// The type checks run in order, so "featured=search" wins over "featured=XL",
					// which wins over imported and then "extended=1"; any exception here, for
					// example from reading the JSON model, leaves "type" unset.
					try {
						if (((AdActivity) mContext).submitAdParams != null) {
							if (((AdActivity) mContext).submitAdParams
									.contains("featured=search"))
								map.put("type", "featured");
							else if (((AdActivity) mContext).submitAdParams
									.contains("featured=XL"))
								map.put("type", "xlAd");
                            else if (((AdModel) ((AdActivity) mContext).getJsonComponent().getJsonBasicModel()).isImported())
                                map.put("type", "importedActivation");
							else if (((AdActivity) mContext).submitAdParams
                                    .contains("extended=1"))
                                map.put("type", "extendedActivation");
						}
					} catch (Exception e) {

					}

					// Putting the response properties last lets them overwrite "general" or "type"
					// if the server sends keys with those names.
					map.putAll(classifiedResponse.getAdditionalProperties());
					ObjectMapper ow = new ObjectMapper();
					intent.putExtra("response", ow.writeValueAsString(map));
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			mContext.startActivity(intent);

			// alsoFinishImagesActivity asks the AdActivity to close the images screen too as it
			// finishes.
			if (mContext != null && mContext instanceof AdActivity) {
				((AdActivity) mContext).alsoFinishImagesActivity = true;
				((AdActivity) mContext).finish();
			}

			shouldShowMessage = false;
		} else if (classifiedResponse.getHasInstructions()) {
			if (mContext != null && mContext instanceof AdActivity) {
				((AdActivity) mContext).showConfirmDialog(classifiedResponse);
			} else {
				shouldShowMessage = false;
			}
		} else {
			shouldShowMessage = false;
		}

		// Final 100% reached only after posting, on top of the 90 reached by uploading.
		currentProgress = 100;

        updateCarPosition();
		progressAreaMessageText.setText("Gotovo! Stigao si:)");
		progressAreaProgressText.setText("" + 100 + "%");
		middleInfoAreaWebView.setVisibility(View.INVISIBLE);

        // Three layouts: the advertising offer, a feature suggestion that hides the progress area
        // and gives the offers container more weight, or the sales web view.
        if (showOffer)
        {
            middleInfoArea.setVisibility(View.INVISIBLE);
            oglasavanjeContainer.setVisibility(View.VISIBLE);
        } else if (classifiedResponse.getFeaturePromotionData() != null) {
            //sellSuggestion
			progressArea.setVisibility(View.GONE);
            finishIcon.setVisibility(View.VISIBLE);
            ((LinearLayout.LayoutParams) finishIcon.getLayoutParams()).weight = 0.5f;
            ((LinearLayout.LayoutParams) offersContainer.getLayoutParams()).weight += 1f;
            offersContainer.invalidate();
            middleInfoArea.setVisibility(View.INVISIBLE);
            oglasavanjeContainer.setVisibility(View.INVISIBLE);

            sellSuggestion.setVisibility(View.VISIBLE);

            (new SuggestionHelper(getContext(), classifiedResponse.getFeaturePromotionData(), sellSuggestion)).init();
            istakniOglas.setVisibility(View.VISIBLE);

        } else{
            middleInfoAreaWebView.setVisibility(View.VISIBLE);
        }
		// Info messages and result texts are shown only for new ads; edited ads get a single fixed
		// message.
		if (mContext instanceof AdActivity && !isEdit) {
			if (shouldShowMessage && !classifiedResponse.getError() && classifiedResponse.getMessage() != null && !"".equalsIgnoreCase(classifiedResponse.getMessage())) {
				// HTML messages, or those containing "<br>", go to the HTML info dialog, the rest
				// to the plain-text one.
				if (DetectHtml.isHtml(classifiedResponse.getMessage()) || classifiedResponse.getMessage().contains("<br>"))
					PA.showInfoDialog(mContext, "", classifiedResponse.getMessage());
				else
					PA.showInfoDialogText(mContext, "", classifiedResponse.getMessage());
			}

			// Payment instructions take priority: auto-approved users with instructions still see
			// the wait-for-payment text.
			if (isAutoApprove || classifiedResponse.getHasInstructions()) {
				if (classifiedResponse.getHasInstructions()) {
					topInfoAreaTextView.setText(mContext.getString(R.string.uploadFinishedButWaitForPaymentHtmlMessage));
				} else {
					topInfoAreaTextView.setText(mContext.getString(R.string.uploadFinishedHtmlMessage));
				}

			} else {
				if (classifiedResponse.getIsActive()) {
					topInfoAreaTextView.setText("Vaš oglas je uspešno aktiviran");
				} else {
					topInfoAreaTextView.setText(mContext.getString(R.string.uploadFinishedForNotAutoapproveHtmlMessage));
				}

			}
		} else if (mContext instanceof AdActivity && isEdit) {
			topInfoAreaTextView.setText(mContext.getString(R.string.uploadEditFinishedHtmlMessage));
		}

		showAdButton.setVisibility(View.VISIBLE);
		showAdButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The dialog is dismissed before the ad screen loads; ImageUploadDialog.this reads
				// the stored flag, not the method parameter.
				dismiss();
				if (mContext != null && mContext instanceof AdActivity) {
					((AdActivity) mContext).alsoFinishImagesActivity = true;
					((AdActivity) mContext).loadAd(ImageUploadDialog.this.isMyInactiveAd);
				}
			}

		});

        // The screen extra follows the activity's isEdit flag, not this dialog's, and the listener
        // reads feature promotion data from the captured response.
        istakniOglas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), UniversalPaymentActivity.class);
                if (mContext != null && mContext instanceof AdActivity) {
                    if (((AdActivity) mContext).isEdit)
                        intent.putExtra("screen", "thankYouPageEdit");
                    else
                        intent.putExtra("screen", "thankYouPage");
                }
                intent.putExtra("myAd", classifiedResponse.getFeaturePromotionData().getAdDataForFeature());
                intent.putExtra("featureOption", "featured");
                getContext().startActivity(intent);
                if (mContext != null && mContext instanceof AdActivity) {
                    ((AdActivity) mContext).alsoFinishImagesActivity = true;
                    ((AdActivity) mContext).finish();
                }
            }

        });
    }

    /**
     * Before adPostCompleted, Back behaves as usual; afterwards it also closes the AdActivity and
     * the images screen.
     */
    @Override
    public void onBackPressed()
    {
        if(canGoBack) {
            super.onBackPressed();
        } else {
            dismiss();
            if (mContext != null && mContext instanceof AdActivity) {
                ((AdActivity) mContext).alsoFinishImagesActivity = true;
                ((AdActivity) mContext).finish();
            }
        }
    }

	/**
	 * Caches the progress area width once it is positive; before layout getWidth returns 0, so the
	 * width is read again on each call until it is known.
	 */
	private void updateCarPosition(){
        if(progressAreaWidth <= 0) {
            progressAreaWidth = progressArea.getWidth();
        }

        maxCarPadding = progressAreaWidth - carWidth;
        // Scales the padding with progress, e.g. a maxCarPadding of 400 at progress 45 gives 180.
        currentCarPadding = maxCarPadding * currentProgress / 100;
    }

	/**
	 * Posting to the view runs after layout, when the real width is available.
	 */
	public void refreshValues(){
        progressArea.post(new Runnable() {
            @Override
            public void run() {

                progressAreaWidth = progressArea.getWidth();
                updateCarPosition();
            }
        });
    }

    public void setIsEditAd(boolean isEdit){
        this.isEdit = isEdit;
    }

    /**
     * Replaces the progress drawable but keeps the old bounds so it is not drawn at zero size, and
     * disables the bar so the user cannot drag it.
     */
    private void setSeekBar() {
        uploadProgressBar = (SeekBar) findViewById(R.id.uploadProgressBar);
        Rect rect = uploadProgressBar.getProgressDrawable().getBounds();
        uploadProgressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.upload_progressbar));
        uploadProgressBar.getProgressDrawable().setBounds(rect);
        uploadProgressBar.setProgress(0);
        uploadProgressBar.setEnabled(false);
    }

    /**
     * Scales the car image to a square the height of the bar; it is skipped while the bar has no
     * height yet.
     */
    private void setThumb(){
        Resources res = mContext.getResources();
        Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.car_img);
        if (uploadProgressBar != null && uploadProgressBar.getHeight() > 0) {
            Bitmap scaledBitMap = Bitmap.createScaledBitmap(thumb, uploadProgressBar.getHeight(), uploadProgressBar.getHeight(), true);
            BitmapDrawable bDrawable = new BitmapDrawable(res, scaledBitMap);
            bDrawable.setBounds(0, 0, uploadProgressBar.getHeight(), uploadProgressBar.getHeight());
            uploadProgressBar.setThumb(bDrawable);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {

        super.onWindowFocusChanged(hasFocus);
        if (firstInit) {
            firstInit = false;

            // Bar height is 15.5% of its width, e.g. a width of 1000 px gives a height of 155 px.
            int height = (int) (uploadProgressBar.getWidth() * 0.155f);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
            layoutParams.addRule(RelativeLayout.ALIGN_TOP);
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.progressAreaProgressText);
            uploadProgressBar.setLayoutParams(layoutParams);
            // The thumb is set in a post so that it is sized from the height the new layout
            // parameters produce.
            uploadProgressBar.post(new Runnable() {
                @Override
                public void run() {

                    setThumb();
                }
            });
        }
    }

    /**
     * Returns false while the bar is below 90, which keeps the 5-second polling going; otherwise
     * returns true and stops it.
     */
    private boolean checkProgress() {
	    try {

            if(isShowing() && currentProgress < PROGRESS_FOR_COMPLETE_UPLOAD){
                // Ceiling conversion from the 0–90 scale back to 0–100, so updateProgress gets the
                // same value again; e.g. 45 gives (4500 + 89) / 90 = 50, which maps back to 45 and
                // redraws it.
                updateProgress((currentProgress * PROGRESS_MAX + PROGRESS_FOR_COMPLETE_UPLOAD - 1) / PROGRESS_FOR_COMPLETE_UPLOAD);
                return false;
            }
            // Completes here once the bar is at 90 and the AdActivity reports no upload running,
            // covering uploads that finished without calling the listener.
            if(isShowing() && !isUploadFinished && !((AdActivity) mContext).isUploadImageInProgress){
                uploadComplete();
            }
        } catch (Exception e){

	    }
        // Exceptions, including a Context that is not an AdActivity, also end the polling.
        return true;
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(null);
		setContentView(R.layout.dialog_image_upload);

		// Views must be found before setSeekBar and the visibility calls below use them.
		findViews();
        setSeekBar();

		isUploadFinished = false;
		showAdButton.setVisibility(View.INVISIBLE);
		middleInfoAreaWebView.setVisibility(View.VISIBLE);

        imageUploadProgressMessages = mContext.getResources().getStringArray(R.array.imageUploadProgressMessages);
		// Auto-approval from the stored user info decides which text adPostCompleted shows.
		isAutoApprove = UserInfoUtil.convertUserInfoStringToObject(Preferences.getUserInfoAsString()).getAutoApprove();

		currentCarPadding = 0;

        updateCarPosition();

        uploadProgressBar.setMax(PROGRESS_MAX);
		Log.i("ImageUploadDialog", "NumOfUploaded: " + ImageUploadController.getInstance().getUploadedImages().size());
		Log.i("ImageUploadDialog", "NumOfImages: " + ImageUploadController.getInstance().getImagesForUpload().size());
		// With no images to upload, progress starts at 90 so polling goes straight to completion.
		if (ImageUploadController.getInstance().getImagesForUpload().size() == 0){
            currentProgress = PROGRESS_FOR_COMPLETE_UPLOAD;
		}else {
            // An upload already started by the AdActivity is reused rather than started again; a
            // new one resets the error counter and sends a bearer token header.
            if(!((AdActivity) mContext).isUploadImageInProgress){
                String IMAGE_UPLOAD_URL = AddNewAdImagesActivity.serviceBaseUrl() + ((AdActivity) mContext).mAdId + "/images";
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + Preferences.getAuthToken());
                headers.put("ENCTYPE", "multipart/form-data");
                ImageUploadController.getInstance().errorCounter = 0;
                ImageUploadController.getInstance().putHeaders(headers).uploadImages(IMAGE_UPLOAD_URL);
            }
            // Starting progress is the share already uploaded, e.g. 2 of 5 images gives 90 * 2 / 5
            // = 36.
            currentProgress = (int) (PROGRESS_FOR_COMPLETE_UPLOAD *
									ImageUploadController.getInstance().getUploadedImages().size() /
									(float) ImageUploadController.getInstance().getImagesForUpload().size());
		}

        if(currentProgress > PROGRESS_FOR_COMPLETE_UPLOAD || ImageUploadController.getInstance().getImagesForUpload().size() == 0){
            currentProgress = PROGRESS_FOR_COMPLETE_UPLOAD;
        }

        // The second constructor's flag overrides whatever was computed above.
        if(mNothingForUpload){
            currentProgress = PROGRESS_FOR_COMPLETE_UPLOAD;
        }

        progressAreaProgressText.setText(currentProgress + "%");

        // One check runs right after layout; the timed polling starts at the end of onCreate.
        uploadProgressBar.post(new Runnable() {
            @Override
            public void run() {
                checkProgress();
            }
        });
		progressAreaMessageText.post(new Runnable() {
			@Override
			public void run() {
				new GetLoadingMessagesService() {

					@Override
					public void onGetLoadingMessagesServiceResponse(
							DisplayMessages displayMessages, Boolean ad) {

                        // A null flag leaves the offer setting unchanged.
                        if (ad != null)
                        {
                            showOffer = ad;
                        }
                        // The sales HTML is loaded only while the ad is not yet posted, since
                        // adPostCompleted sets progress to 100.
                        if (currentProgress < 100) {
                            mContext.getString(R.string.uploadStartHtmlStyle);
                            displayMessages.getReady();
                            String sales = displayMessages.getSales();

                            middleInfoAreaWebView.getSettings().setLoadWithOverviewMode(true);
                            middleInfoAreaWebView.getSettings().setDefaultFontSize(20);
                            middleInfoAreaWebView.loadData(sales, "text/html; charset=utf-8", "utf-8");
                        }
					}

					@Override
					public void onGetLoadingMessagesServiceError(
							String errorMessage) {

					}
				}.getLoadingMessages((Activity) mContext);
			}
		});

        mHandler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // The runnable schedules itself again until checkProgress returns true.
                if(!checkProgress()) {
                    mHandler.postDelayed(mRunnable, 5000);
                }
            }
        };
        mHandler.postDelayed(mRunnable, 5000);
	}

}
