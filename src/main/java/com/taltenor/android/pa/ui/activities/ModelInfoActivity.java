/*
 * Shows one car generation's details. It inflates a data-bound layout into a container, binds a
 * ModelInfoViewModel built by the nested factory, and observes the view model's LiveData streams.
 * Those observers refresh the bindings, fill the engine-type spinner, list ads in a horizontal
 * RecyclerView and embed formatted video HTML in a WebView. onActivityCreated registers every
 * observer and listener before it reads the intent extras and asks the view model to fetch
 * generation info and variations by the same generationInfoId. The fields mWebChromeClient,
 * mWebViewClient and customViewContainer are shared between the video setup and onBackPressed.
 * Clicking an ad stores adId and calls loadAd, which fetches the ad's details and then opens the
 * detail screen.
 */
package com.taltenor.android.pa.ui.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.common.PAConstants;
import com.taltenor.android.pa.databinding.ModelInfoBindingBinding;
import com.taltenor.android.pa.events.FA;
import com.taltenor.android.pa.rest.model.Classified;
import com.taltenor.android.pa.rest.model.modelInfo.CarGenerationInfo;
import com.taltenor.android.pa.rest.model.modelInfo.CarGenerationRatings;
import com.taltenor.android.pa.rest.model.modelInfo.CarGenerationSearch;
import com.taltenor.android.pa.rest.model.modelInfo.CarGenerationVariation;
import com.taltenor.android.pa.rest.services.GetAdDetailedService;
import com.taltenor.android.pa.ui.SearchResultsActivity;
import com.taltenor.android.pa.ui.UniversalAdDetailActivity;
import com.taltenor.android.pa.ui.customComponents.webview.VideoEnabledWebChromeClient;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.ui.utils.adapters.RandomAdsGridViewRecyclerAdapter;
import com.taltenor.android.pa.utils.Util;
import com.taltenor.android.pa.viewmodels.ModelInfoViewModel;
import com.synevio.android.ui.custom.NothingSelectedSpinnerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Overrides loadLayout to choose activity_model_info as mLayoutId, and onActivityCreated to attach
 * the data-bound content and start the data loads.
 */
public class ModelInfoActivity extends NavigationDrawerActivity {

    ModelInfoViewModel viewModel;
    /**
     * Assigned only when the inflater service is non-null; every observer, listener and lifecycle
     * method below dereferences it.
     */
    ModelInfoBindingBinding binding;

    /**
     * Filled from intent extras in onActivityCreated; getStringExtra returns null when an extra is
     * absent, so these can end up null rather than "".
     */
    String brandId = "";
    String modelId = "";
    /**
     * The WebView height captured when entering fullscreen, reused as the layout height on exit;
     * it stays 0 until fullscreen has been entered once.
     */
    int videoHeight = 0;
    TextView infoTxt;
    /**
     * Maximum movement, in the touch event's coordinate units, on either axis between down and up
     * for the gesture to count as a tap.
     */
    private int CLICK_ACTION_THRESHOLD = 200;
    private float startX;
    private float startY;
    /**
     * Cleared after the first tap on the video, so the video-start event is passed to FA.log at
     * most once per activity instance.
     */
    private boolean sendVideoClickEvent = true;

    @Override
    protected void onActivityCreated() {
        infoTxt = (TextView) findViewById(R.id.infoTxt);
        FrameLayout bindingContainer = (FrameLayout) findViewById(R.id.bindingContainer);
        // The factory is needed because ViewModelProvider cannot build this view model without
        // one; it creates the instance with the no-argument constructor.
        viewModel = new ViewModelProvider(this, new ModelInfoViewModelFactory()).get(ModelInfoViewModel.class);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            // attachToRoot is true, so the inflated layout is added straight into
            // bindingContainer.
            binding = DataBindingUtil.inflate(inflater, R.layout.model_info_binding, bindingContainer, true);
            // Needed so LiveData expressions in the layout update as the bound view model's values
            // change.
            binding.setLifecycleOwner(this);
            binding.setViewmodel(viewModel);
        }

        viewModel.getModelInfoData().observe(this, new Observer<CarGenerationInfo>() {
            @Override
            public void onChanged(@Nullable final CarGenerationInfo carGenerationInfo) {
                FA.log("informacije_o_generaciji", "otvoren_ekran", carGenerationInfo.getTitle());

                // Rebinds now and again from the runnable given to post with a 2500 delay. The
                // isFinishing guard skips the delayed dialog removal and the hiding of infoTxt
                // once the activity is closing.
                binding.notifyChange();
                binding.invalidateAll();
                post(new Runnable() {
                    @Override
                    public void run() {
                        if(isFinishing()){
                            return;
                        }
                        binding.notifyChange();
                        binding.invalidateAll();
                        removeDialog(0);
                        infoTxt.setVisibility(View.GONE);
                    }
                }, 2500);

                // The video part is only set up when formatted video HTML is present. Without it,
                // videoView keeps its layout params and gets no clients.
                if (carGenerationInfo.getYoutubeVideoFormatted() != null) {
                    // The height is a fixed share of PA.HEIGHT; for example, 2000 gives
                    // (int)(2000*0.32) = 640.
                    int height = (int) (PA.HEIGHT*0.32); //<---The height value to set in pixels
                    final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, height);

                    // Returning false leaves the event unconsumed, so the WebView still gets every
                    // touch and handles playback itself.
                    binding.videoView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {

                                switch (event.getAction()) {
                                    case MotionEvent.ACTION_DOWN:
                                        startX = event.getX();
                                        startY = event.getY();
                                        break;
                                    case MotionEvent.ACTION_UP:
                                        float endX = event.getX();
                                        float endY = event.getY();
                                        // Only a down/up pair that stays within the threshold
                                        // counts; a drag, such as scrolling the page, is not
                                        // logged.
                                        if (isAClick(startX, endX, startY, endY)) {
                                            if (sendVideoClickEvent) {
                                                FA.log("informacije_o_generaciji", "pokrenut_video", carGenerationInfo.getTitle());
                                            }
                                            sendVideoClickEvent = false;
                                        }
                                        break;
                                }
                            return false;
                        }
                    });

                    binding.videoView.setLayoutParams(params);
                    binding.videoView.clearCache(true);

                    // A single client is created and reused on later emissions. Its override hides
                    // videoProgress after the base onPageFinished has removed dialog 0.
                    if (mWebViewClient == null) {
                        mWebViewClient = new WebViewClientAdviceView() {
                            @Override
                            public void onPageFinished(WebView view, String url) {
                                super.onPageFinished(view, url);
                                binding.videoProgress.setVisibility(View.GONE);
                            }
                        };
                        binding.videoView.setWebViewClient(mWebViewClient);
                    }

                    // customViewContainer is where the chrome client places fullscreen content;
                    // onBackPressed relies on mWebChromeClient, which is replaced on every
                    // emission.
                    customViewContainer = (FrameLayout) findViewById(R.id.customViewContainer);
                    View loadingVideoView = getLayoutInflater().inflate(R.layout.view_loading_video, null);

                    mWebChromeClient = new VideoEnabledWebChromeClient(binding.videoContainer, customViewContainer, loadingVideoView, binding.videoView);
                    binding.videoView.setWebChromeClient(mWebChromeClient);

                    // Toggles window flags, orientation and the action bar. Entering fullscreen
                    // also records the current WebView height, which the exit branch restores.
                    mWebChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
                        @Override
                        public void toggledFullscreen(boolean fullscreen) {
                            if (fullscreen) {
                                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                                attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                                getWindow().setAttributes(attrs);
                                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                                // Fullscreen lets the user rotate freely; the exit branch locks
                                // the screen back to portrait.
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                                if (getSupportActionBar() != null) {
                                    getSupportActionBar().hide();
                                }

                                videoHeight = binding.videoView.getHeight();

                            } else {
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                                attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                                attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                                getWindow().setAttributes(attrs);
                                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                                // On exit the width is MATCH_PARENT, not the initial WRAP_CONTENT,
                                // and the height is videoHeight as captured on entry.
                                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.MATCH_PARENT,
                                        videoHeight);
                                binding.videoView.setLayoutParams(params1);
                                // invalidate and requestLayout make the new params take effect
                                // right away after the fullscreen content is removed.
                                binding.videoView.invalidate();
                                binding.videoView.requestLayout();
                                binding.videoView.setVerticalScrollBarEnabled(true);
                                if (getSupportActionBar() != null) {
                                    getSupportActionBar().show();
                                }
                            }

                        }
                    });
                    binding.videoView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                    binding.videoView.getSettings().setSaveFormData(true);
                    // JavaScript is enabled so scripts in the formatted HTML can run.
                    binding.videoView.getSettings().setJavaScriptEnabled(true);
                    // Loading is delayed by 250 ms on a Handler bound to the current thread's
                    // looper, which here is the observer's main thread. A null encoding means the
                    // HTML is passed as plain text, not base64.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            binding.videoView.loadData(carGenerationInfo.getYoutubeVideoFormatted(), "text/html; charset=UTF-8", null);
                        }
                    }, 250);

                }

            }
        });
        // Refreshes the binding and removes dialog 0 after a 2000 delay. The event goes to FA.log
        // only if model info is loaded and at least one of the six spec strings differs from "-".
        viewModel.getCarGenerationVariationData().observe(this, new Observer<CarGenerationVariation>() {

            @Override
            public void onChanged(@Nullable CarGenerationVariation carGenerationVariation) {
                // For example, if every spec string is "-" the whole conjunction is true and the
                // negation skips logging; a single real value, such as a power string, is enough
                // to log.
                if(!("-".equalsIgnoreCase(carGenerationVariation.getAccelerationString()) &&
                    "-".equalsIgnoreCase(carGenerationVariation.getPowerString()) &&
                    "-".equalsIgnoreCase(carGenerationVariation.getTorqueString()) &&
                    "-".equalsIgnoreCase(carGenerationVariation.getFuelConsumptionString()) &&
                    "-".equalsIgnoreCase(carGenerationVariation.getWeightDisplay()) &&
                        "-".equalsIgnoreCase(carGenerationVariation.getMaxSpeedString()))
                        && viewModel.getModelInfoData().getValue() != null){
                    FA.log("informacije_o_generaciji", "tehnicke_specifikacije", viewModel.getModelInfoData().getValue().getTitle());
                }
                binding.notifyChange();
                post(new Runnable() {
                    @Override
                    public void run() {
                        if(isFinishing()){
                            return;
                        }
                        removeDialog(0);
                    }
                }, 2000);
            }
        });
        // Ratings only need the layout rebound; their values are read through the binding.
        viewModel.getCarRatingsData().observe(this, new Observer<CarGenerationRatings>() {

            @Override
            public void onChanged(@Nullable CarGenerationRatings carGenerationRatings) {
                binding.notifyChange();
                binding.invalidateAll();
            }
        });

        // Rebuilds the spinner from the variation titles, in list order, on every emission.
        viewModel.getCarGenerationsVariationData().observe(this, new Observer<ArrayList<CarGenerationVariation>>() {
            @Override
            public void onChanged(@Nullable ArrayList<CarGenerationVariation> variationsData) {
                List<String> engineTypes = new ArrayList<>();
                for(CarGenerationVariation variation : variationsData){
                    engineTypes.add(variation.getTitle());
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<>(ModelInfoActivity.this, R.layout.spinner_item_bold, (List) engineTypes);
                // The titles adapter is wrapped, so spinner positions belong to the wrapper, not
                // directly to variationsData.
                NothingSelectedSpinnerAdapter nothingSelectedSpinnerAdapter =
                        new NothingSelectedSpinnerAdapter(
                                adapter,
                                R.layout.spinner_item_bold,
                                ModelInfoActivity.this);

                // Set on the inner adapter, which the wrapper supplies for the dropdown rows.
                adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                binding.engineTypeDropDown.setAdapter(nothingSelectedSpinnerAdapter);
                // Initial selection without animation, made before the listener is attached.
                binding.engineTypeDropDown.setSelection(0, false);
                //set listener
                binding.engineTypeDropDown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // The wrapper position is passed unchanged; setCurrentVersion
                            // interprets it.
                            viewModel.setCurrentVersion(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }

                });
            }
        });

        // Each emission replaces the layout manager and the adapter. The ads are copied into an
        // ArrayList<Object>, the list type the adapter takes.
        viewModel.getAdsData().observe(this, new Observer<ArrayList<Classified>>() {
            @Override
            public void onChanged(@Nullable ArrayList<Classified> classifieds) {

                binding.adsList.setLayoutManager(new LinearLayoutManager(ModelInfoActivity.this, LinearLayoutManager.HORIZONTAL, false));
                ArrayList<Object> arrayList = new ArrayList<>();
                arrayList.addAll(classifieds);
                mRecyclerAdapter = new RandomAdsGridViewRecyclerAdapter(ModelInfoActivity.this, arrayList,
                        PAConstants.CAT_CARS, new RandomAdsGridViewRecyclerAdapter.IOnClickListener() {

                    @Override
                    public void onClick(Classified classified) {
                        // An ad without an id is ignored. Otherwise dialog 0 is shown before
                        // loadAd, which removes it on every outcome.
                        if (classified != null && classified.getAdID() != null) {
                            showDialog(0);
                            adId = classified.getAdID();
                            FA.log("informacije_o_generaciji", "oglasi_u_ponudi", viewModel.getModelInfoData().getValue().getTitle());
                            loadAd();
                        }
                    }
                });
                // Item size comes from PA.WIDTH and PA.HEIGHT; for example, 1080 and 2000 give 432
                // by 360.
                mRecyclerAdapter.setParams(new FrameLayout.LayoutParams((int)(PA.WIDTH/2.5), (int) (PA.HEIGHT*0.18)));
                binding.adsList.setAdapter(mRecyclerAdapter);
            }
        });

        binding.tireOfferBtn.setOnClickListener(onLinkClickListener);
        binding.testResultLinkTxt.setOnClickListener(onLinkClickListener);
        // Only logs the event, and only when model info is loaded; the click has no other effect
        // here.
        binding.expensesInfoTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewModel.getModelInfoData().getValue() != null) {
                    FA.log("informacije_o_generaciji", "iskustva_vozaca", viewModel.getModelInfoData().getValue().getTitle());
                }

            }
        });
        // Starts as "", but becomes null if the intent lacks the extra, and null is then passed to
        // both fetches.
        String generationInfoId = "";
        if (getIntent() != null) {
            generationInfoId = getIntent().getStringExtra("generationInfoId");
            brandId = getIntent().getStringExtra("brandId");
            modelId = getIntent().getStringExtra("modelId");
        }

        // Dialog 0 is removed later by the observers' delayed runnables or by the WebView client's
        // onPageFinished.
        showDialog(0);
        viewModel.fetchModelInfo(generationInfoId);
        viewModel.fetchCarGenerationVariations(generationInfoId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the activity lifecycle so the WebView makes its best-effort pause of page
        // processing; onResume undoes it.
        binding.videoView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.videoView.onResume();
    }

    @Override
    protected void loadLayout() {
        // Only records the layout id in mLayoutId; nothing is inflated here.
        mLayoutId = R.layout.activity_model_info;
    }

    @Override
    protected void customizeActionBar(ActionBar actionBar) {
        // Replaces the bar's content with a centered title view.
        actionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View titleBar = inflater.inflate(R.layout.window_title_bar, null);
        ImageView logoImage = (ImageView) titleBar.findViewById(R.id.logoad_img);
        TextView windowTitle = (TextView) titleBar.findViewById(R.id.windowTitle);
        actionBar.setCustomView(titleBar, new ActionBar.LayoutParams(Gravity.CENTER));
    }

    /**
     * Every call returns a new ModelInfoViewModel cast to T, whatever class is requested; the only
     * request shown is for ModelInfoViewModel.
     */
    public static class ModelInfoViewModelFactory implements ViewModelProvider.Factory {

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(Class<T> viewModelClass) {
            T ret = null;
            try {
                ret = (T) new ModelInfoViewModel();
            } catch (Exception e) {
            }
            return ret;
        }
    }


    /**
     * Reassigned on every ads emission; the ads observer uses the field.
     */
    RandomAdsGridViewRecyclerAdapter mRecyclerAdapter;
    /**
     * Does nothing until search data is loaded. Otherwise it turns that data into a request map
     * for SearchResultsActivity.
     */
    public void onShowMoreClick(View view) {
        if(viewModel.getCarGenerationsSearchData().getValue() != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("category", "26");
            // Each optional field is added only when non-null, converted with string
            // concatenation; for example, a brand id of 5 becomes "5".
            if (viewModel.getCarGenerationsSearchData().getValue().getBrandId() != null) {
                params.put("brand", "" + viewModel.getCarGenerationsSearchData().getValue().getBrandId());
            }
            if (viewModel.getCarGenerationsSearchData().getValue().getModelId() != null) {
                params.put("model", "" + viewModel.getCarGenerationsSearchData().getValue().getModelId());
            }
            if (viewModel.getCarGenerationsSearchData().getValue().getYearFrom() != null) {
                params.put("year_from", "" + viewModel.getCarGenerationsSearchData().getValue().getYearFrom());
            }
            if (viewModel.getCarGenerationsSearchData().getValue().getYearTo() != null) {
                params.put("year_to", "" + viewModel.getCarGenerationsSearchData().getValue().getYearTo());
            }
            if (viewModel.getCarGenerationsSearchData().getValue().getPriceFrom() != null) {
                params.put("price_from", "" + viewModel.getCarGenerationsSearchData().getValue().getPriceFrom());
            }
            if (viewModel.getCarGenerationsSearchData().getValue().getPriceTo() != null) {
                params.put("price_to", "" + viewModel.getCarGenerationsSearchData().getValue().getPriceTo());
            }

            // Fixed sort, page and details values of "1" are always sent.
            params.put("sort", "1");
            params.put("page", "1");
            params.put("details", "1");
            Bundle extras = new Bundle();
            // Copies last24h into the extras bundle only when the map has that key.
            if (params instanceof HashMap) {
                if (params.containsKey("last24h")) {
                    extras.putString("last24h", params.get("last24h"));
                }
            }
            Intent intent = new Intent(this, SearchResultsActivity.class);
            // HashMap is Serializable, so the whole map travels as the single "REQUEST" extra.
            intent.putExtra("REQUEST", params);
            intent.putExtras(extras);
            startActivity(intent);
        }
    }

    /**
     * Loads the selected ad's details and opens the ad detail screen.
     */
    private void loadAd() {
        // When Util.isConnected is false, dialog 0 is swapped for dialog 3 and no request is made.
        if (Util.isConnected()) {
            GetAdDetailedService getAdDetailedService = new GetAdDetailedService() {
                @Override
                public void onGetDetailedServiceResponse(String response) {
                    // The intent carries both the ad id and the raw response, so the detail screen
                    // receives the data already loaded.
                    Intent im = new Intent(ModelInfoActivity.this, UniversalAdDetailActivity.class);
                    im.putExtra("ad_id",  adId);
                    im.putExtra("response", response);
                    // Skips removing the dialog and starting the detail screen if the activity is
                    // already finishing when the response arrives.
                    if(isFinishing()){
                        return;
                    }
                    removeDialog(0);
                    // Starts the detail screen with request code 100.
                    startActivityForResult(im, 100);
                }

                @Override
                public void onGetDetailedServiceError(String errorCode) {
                    // The failure path removes the progress dialog before showing the error
                    // dialog, so the two are never shown together.
                    removeDialog(0);
                    createErrorDialog();
                }
            };

            getAdDetailedService.getAdDetailed(adId, this);
        } else {
            removeDialog(0);
            showDialog(3);
        }
    }

    /**
     * Shared by the tire-offer and test-result views. It logs an event chosen by view id, then
     * opens the view's tag, which must be a String because of the cast.
     */
    View.OnClickListener onLinkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (viewModel.getModelInfoData().getValue() != null) {
                if(v.getId() == R.id.tireOfferBtn) {
                    FA.log("informacije_o_generaciji", "ponuda_guma", viewModel.getModelInfoData().getValue().getTitle());
                }else if(v.getId() == R.id.testResultLinkTxt){
                    FA.log("informacije_o_generaciji", "test_sigurnosti", viewModel.getModelInfoData().getValue().getTitle());
                }
            }

            if( v.getTag() != null ) {
                PA.forwardToWebView((String) v.getTag(), ModelInfoActivity.this);
            }
        }
    };

    private VideoEnabledWebChromeClient mWebChromeClient;
    private FrameLayout customViewContainer;

    /**
     * Back first lets the chrome client leave fullscreen, then walks WebView history, and only
     * then falls back to the default behaviour. Before any video setup, the default runs directly.
     */
    @Override
    public void onBackPressed() {
        if (mWebChromeClient == null) {
            super.onBackPressed();
            return;
        }
        if (!mWebChromeClient.onBackPressed()) {
            if (binding.videoView.canGoBack()) {
                binding.videoView.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }

    private WebViewClientAdviceView mWebViewClient;

    /**
     * URLs containing the marker substring are handed to PA.forwardToWebView, and true stops the
     * WebView loading them itself. Any other URL returns false and loads in place.
     */
    public class WebViewClientAdviceView extends WebViewClient {

        String signUpForAdvicesURL = "https://www.classifieds.example/advices-entry";

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String string = url;

            if (string.contains("adocean")) {
                PA.forwardToWebView(url, ModelInfoActivity.this);
                return true;
            } else {
                return false;
            }

        }

        /**
         * Does not call super; removing dialog 0 here is what the observer's override builds on.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            removeDialog(0);
        }

    }

    /**
     * For example, a down at (100,100) and an up at (250,120) differ by 150 and 20, both within
     * 200, so it counts as a tap. An up at (350,100) differs by 250 on X, so it does not.
     */
    private boolean isAClick(float startX, float endX, float startY, float endY) {
        float differenceX = Math.abs(startX - endX);
        float differenceY = Math.abs(startY - endY);
        return !(differenceX > CLICK_ACTION_THRESHOLD || differenceY > CLICK_ACTION_THRESHOLD);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding items or calling super, so the base class's menu setup does
        // not run for this screen.
        return true;
    }
}
