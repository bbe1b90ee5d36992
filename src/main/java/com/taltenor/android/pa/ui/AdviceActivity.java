/*
 * Loads one advice item by id from a web service and shows its title, date, mark, comment count
 * and HTML body in a WebView that can play video fullscreen, with buttons for comments, sharing
 * and voting. onActivityCreated wires the views and WebView clients and then calls loadAdvice,
 * whose response is stored in mAdviceDetailed; the comment and share buttons do nothing while that
 * field is null. Each request shows dialog id 0 first and removes it in its callbacks, and
 * onPageFinished also removes it. mIsVoted is shared by the vote dialog and rateAdvice, and is
 * reset whenever rating fails. Links tapped in the page are intercepted by
 * WebViewClientAdviceView, which can open the mailing-list dialog that leads to addMeToMailList.
 */
package com.taltenor.android.pa.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.AdviceDetailed;
import com.taltenor.android.pa.rest.services.AddMeToMailingListService;
import com.taltenor.android.pa.rest.services.GetAdviceDetailed;
import com.taltenor.android.pa.rest.services.RateAdviceService;
import com.taltenor.android.pa.ui.customComponents.webview.VideoEnabledWebChromeClient;
import com.taltenor.android.pa.ui.customComponents.webview.VideoEnabledWebView;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.ui.utils.PAToastShowUtility;
import com.taltenor.android.pa.utils.Util;

/**
 * Activity that retrieves and shows advice text.
 */
public class AdviceActivity extends NavigationDrawerActivity {
  
  /* loaded advice */
  private AdviceDetailed mAdviceDetailed = null;
  public static final int ADVICE_ACTIVIY_CODE = 7352;
  
  /* main advices content */
  private WebViewClientAdviceView mWebViewClient;
  /**
   * WebView holding the advice body; it is paused and resumed with the activity and asked about
   * history on back.
   */
  private VideoEnabledWebView mAdviceContent;
  /**
   * Kept so the success callback in addMeToMailList can dismiss the dialog that dialogBuild
   * created.
   */
  private AlertDialog mAddMeToMailngListDialog;
  /* advice title */
  private TextView mAdviceTitle;
  /* advice date */
  private TextView mAdviceDate;
  /* advice mark */
  private TextView mAdviceMark;
  /* advice comment count */
  private TextView mAdviceCount;
  /* advice id */
  private String mAdviceId;
  /**
   * Read from the launching intent and only passed on to the comments screen.
   */
  private String mAdviceCategoryString;
  /**
   * Container handed to the chrome client for the fullscreen video view.
   */
  private FrameLayout customViewContainer;
  private VideoEnabledWebChromeClient mWebChromeClient;
  private View mDecorView;
  /**
   * Extra key used with ADVICE_CATEGORY when starting the comments screen; both are instance
   * fields, not static.
   */
  public final String ADVICE_TITLE = "advice_title";
  public final String ADVICE_CATEGORY = "advice_category";
  /**
   * Vote dialog from the last vote click; rateAdvice dismisses it on a successful response.
   */
  private AlertDialog alertDialog;
  /**
   * Email field of the most recently built mailing-list dialog, read by that dialog's button.
   */
  private EditText mEmailAddMeToMailngList;
  private Tracker mGaTracker;
  /**
   * Set when a vote is confirmed and cleared by every failure path in rateAdvice, so a second vote
   * is blocked only after a submission that has not failed; it lives only as long as this activity
   * instance.
   */
  private boolean mIsVoted = false;
  
  @Override
  protected void loadLayout() {
    // Only records the layout resource id in the inherited mLayoutId field.
    mLayoutId = R.layout.activity_advice;
  }
  
  @Override
  protected void onActivityCreated() {
    // The tracker may be null, so every analytics send below checks it first.
    mGaTracker = ((PA) getApplication()).getDefaultTracker();
    // reference module entity
    mAdviceTitle = (TextView) findViewById(R.id.tv_advice_title);
    mAdviceDate = (TextView) findViewById(R.id.tv_advice_date);
    mAdviceMark = (TextView) findViewById(R.id.tv_advice_mark);
    mAdviceContent = (VideoEnabledWebView) findViewById(R.id.wv_advice_content);
    // The same extra key is used when launching the comments screen; if the extra is missing, null
    // is passed to loadAdvice unchanged.
    mAdviceId = getIntent().getStringExtra("ADVice_iD");
    mAdviceCategoryString = getIntent().getStringExtra("advice_category");
    customViewContainer = (FrameLayout) findViewById(R.id.customViewContainer);
    
    // clear webview cache
    mAdviceContent.clearCache(true);
    // set the overriden client using custom class
    mWebViewClient = new WebViewClientAdviceView();

    // Attached before any content is loaded, so its link handling and onPageFinished apply from
    // the first page on.
    mAdviceContent.setWebViewClient(mWebViewClient);

    View loadingVideoView = getLayoutInflater().inflate(R.layout.view_loading_video, null);
    mWebChromeClient = new VideoEnabledWebChromeClient(findViewById(R.id.container), customViewContainer, loadingVideoView, mAdviceContent);
    mAdviceContent.setWebChromeClient(mWebChromeClient);
    // Called by the chrome client when a video enters or leaves fullscreen; the two branches set
    // and then undo the same window state.
    mWebChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
      @Override
      public void toggledFullscreen(boolean fullscreen) {
        if (fullscreen) {
          // Adds the fullscreen and keep-screen-on flags, dims system bars, lets the user rotate
          // and hides the action bar.
          WindowManager.LayoutParams attrs = getWindow().getAttributes();
          attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
          attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
          getWindow().setAttributes(attrs);

          getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
          setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
          if (AdviceActivity.this.getSupportActionBar() != null) {
            AdviceActivity.this.getSupportActionBar().hide();
          }
        } else {
          // Leaving fullscreen locks the screen back to portrait and clears exactly the two flags
          // added above.
          setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
          WindowManager.LayoutParams attrs = getWindow().getAttributes();
          attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
          attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
          getWindow().setAttributes(attrs);

          getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
          // Resets the WebView to match its parent in both directions and forces a relayout, so it
          // fills the screen again after the video view is removed.
          ViewGroup.LayoutParams layourParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
          mAdviceContent.setLayoutParams(layourParams);
          mAdviceContent.invalidate();
          mAdviceContent.requestLayout();
          mAdviceContent.setVerticalScrollBarEnabled(true);
          if (AdviceActivity.this.getSupportActionBar() != null) {
            AdviceActivity.this.getSupportActionBar().show();
          }
        }
      }
    });

    // Use cache if available.
    mAdviceContent.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    // Enable form data storing, even though it is not strictly necessary
    // since form data is not submitted, but just in case.
    mAdviceContent.getSettings().setSaveFormData(true);

    // The response handler writes mAdviceCount, which is assigned only at the end of this method.
    loadAdvice(mAdviceId);
    findViewById(R.id.rl_show_comments).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Taps before the advice has loaded are ignored.
        if (mAdviceDetailed != null) {
          //Send comment view click to Google analytics
          if(mGaTracker != null) {
            mGaTracker.send(new HitBuilders.EventBuilder()
              .setCategory("Saveti")
              .setAction("click")
              .setLabel("Pregled komentara")
              .build());
          }
          Intent adviceComments = new Intent(AdviceActivity.this, AdviceComments.class);
          // The title is sent only when it is non-null, not the literal text null, and not blank;
          // otherwise the comments screen gets no title extra.
          if (mAdviceDetailed.getTitle() != null && !mAdviceDetailed.getTitle().equalsIgnoreCase("null") && mAdviceDetailed.getTitle().trim().length() > 0) {
            adviceComments.putExtra(ADVICE_TITLE, mAdviceDetailed.getTitle());
          }
          if (mAdviceDetailed.getTitle() != null && !mAdviceDetailed.getTitle().equalsIgnoreCase("null") && mAdviceDetailed.getTitle().trim().length() > 0) {
            adviceComments.putExtra(ADVICE_TITLE, mAdviceDetailed.getTitle());
          }
          adviceComments.putExtra(ADVICE_CATEGORY, mAdviceCategoryString);
          adviceComments.putExtra("ADVice_iD", mAdviceId);
          // The result comes back to onActivityResult, which only forwards it to super.
          startActivityForResult(adviceComments, AdviceComments.ADVICE_COMMENTS_CODE);
        }
      }
    });
    findViewById(R.id.bt_share_advice).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Sharing needs a URL that passes the same three checks as the title; otherwise the tap
        // does nothing.
        if (mAdviceDetailed != null && mAdviceDetailed.getUrl() != null && !mAdviceDetailed.getUrl().equalsIgnoreCase("null") && mAdviceDetailed.getUrl().trim().length() > 0) {
          // An empty title is shared when the advice has no usable title.
          String title = "";
          if (mAdviceDetailed.getTitle() != null && !mAdviceDetailed.getTitle().equalsIgnoreCase("null") && mAdviceDetailed.getTitle().trim().length() > 0) {
            title = mAdviceDetailed.getTitle();
          }
          //Send advice share click to Google analytics
          if(mGaTracker != null) {
            mGaTracker.send(new HitBuilders.EventBuilder()
              .setCategory("Saveti")
              .setAction("click")
              .setLabel("Deljenje saveta")
              .build());
          }
          createShareDialog(title, mAdviceDetailed.getUrl());
        }
      }
    });
    findViewById(R.id.bt_add_vote).setOnClickListener(new View.OnClickListener() {
      // Holds the mark label of the latest vote dialog, and the positive button reads it when the
      // vote is sent.
      TextView mark;
      @Override
      public void onClick(View v) {
        // After a vote is confirmed, further taps only show a toast until a failure resets
        // mIsVoted.
        if(!mIsVoted){
          if(mGaTracker != null) {
            mGaTracker.setScreenName("Oceni savet");
            mGaTracker.send(new HitBuilders.ScreenViewBuilder().build());
          }
          AlertDialog.Builder builder;
          builder = new AlertDialog.Builder(AdviceActivity.this);
          LayoutInflater inflater = LayoutInflater.from(AdviceActivity.this);
          LinearLayout rateAdvice = (LinearLayout) inflater.inflate(R.layout.rate_advice, null);
          mark = (TextView)(rateAdvice.findViewById(R.id.tv_mark));
          // The label starts at 5 and changes only when the rating bar fires its listener.
          mark.setText("5");

          // Set up the rating bar
          ((RatingBar)(rateAdvice.findViewById(R.id.rb_advice_rate))).setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener()
          {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromTouch)
            {
              // The float rating is cast to int, so 3.5 would show as 3.
              mark.setText(String.valueOf((int)rating));
            }
          });

          builder.setView(rateAdvice);
          builder.setPositiveButton(R.string.vote, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // Checked again here so a second confirmation cannot send another rating.
              if(!mIsVoted){
                mIsVoted = true;
                //Send rate advice event to Google analytics
                if(mGaTracker != null) {
                  mGaTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Saveti")
                    .setAction("click")
                    .setLabel("Ocena saveta")
                    .build());
                }
                // The label text, such as 4, is sent as the mark rather than the bar's float
                // value.
                rateAdvice(mAdviceId, mark.getText().toString().trim());
              }
            }
          });

          builder.setNegativeButton(R.string.edit_text_dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
            }
          });
          // Back and outside taps do not close the dialog; only its buttons do.
          builder.setCancelable(false);
          alertDialog = builder.create();
          alertDialog.show();
        }else{
          Toast.makeText(AdviceActivity.this, R.string.already_makred, Toast.LENGTH_LONG).show();
        }
      }
    });

    mAdviceCount = (TextView) findViewById(R.id.iv__advice_comments_count);
  }

  @Override
  protected void customizeActionBar(ActionBar bar) {
    // Replaces the action bar title with a custom centered view.
    bar.setDisplayShowCustomEnabled(true);
    LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View v = inflator.inflate(R.layout.window_title_bar, null);
    ActionBar.LayoutParams params = new ActionBar.LayoutParams(Gravity.CENTER);
    ImageView dots = (ImageView) v.findViewById(R.id.logoad_img);
    // The logo image of the custom bar is hidden on this screen.
    dots.setVisibility(View.GONE);

    TextView title = (TextView) v.findViewById(R.id.windowTitle);
    // Uses the string at index 8 of the drawer item array, so that array must have at least nine
    // entries.
    title.setText(getResources().getStringArray(R.array.menu_drawer_text_items)[8]);

    bar.setCustomView(v, params);
  }

  /**
   * Builds and shows the mailing-list dialog; it is reached from the WebView client when the
   * sign-up link is tapped.
   */
  private void dialogBuild() {
    //Send ScreenView show email sign up to Google analytics
    if(mGaTracker != null) {
      mGaTracker.setScreenName("Prijava na mailing listu");
      mGaTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
    AlertDialog.Builder dialogAddMail;
    dialogAddMail = new AlertDialog.Builder(AdviceActivity.this);
    LayoutInflater inflater = LayoutInflater.from(AdviceActivity.this);
    LinearLayout dialogLayout = (LinearLayout) inflater.inflate(R.layout.add_to_mailing_list_dialog, null);
    mEmailAddMeToMailngList = (EditText)dialogLayout.findViewById(R.id.et_add_to_mailing_list_email);
    // The field is prefilled with the stored username or email unless it equals the fixed text
    // compared here.
    if(!Preferences.getUsernameOrEmailAddress().equals("Niste ulogovani")){
      mEmailAddMeToMailngList.setText(Preferences.getUsernameOrEmailAddress());
    }
    dialogLayout.findViewById(R.id.bt_add_me_to_mailng_list).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // An empty field gives one toast, and a value that Patterns.EMAIL_ADDRESS rejects gives
        // another; in both cases the dialog stays open.
        if(mEmailAddMeToMailngList.getText() != null && mEmailAddMeToMailngList.getText().toString().trim().length() > 0 ) {
          if (Patterns.EMAIL_ADDRESS.matcher(mEmailAddMeToMailngList.getText().toString().trim()).matches()) {
            //Add me to mail list click to Google analytics
            if(mGaTracker != null) {
              mGaTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Saveti")
                .setAction("click")
                .setLabel("Prijava na mailing listu")
                .build());
            }
            // The trimmed address is sent, so leading or trailing spaces never reach the service.
            addMeToMailList(mEmailAddMeToMailngList.getText().toString().trim());
          } else {
            Toast.makeText(AdviceActivity.this, R.string.email_not_valid, Toast.LENGTH_SHORT).show();
          }
        }else{
          Toast.makeText(AdviceActivity.this, R.string.eneter_email, Toast.LENGTH_SHORT).show();
        }
      }
    });
    dialogAddMail.setView(dialogLayout);
    // Stored in a field so the service callback can close it after a successful sign-up.
    mAddMeToMailngListDialog = dialogAddMail.create();
    mAddMeToMailngListDialog.show();
  }

  /**
   * Check connection and load advice text from WS.
   * 
   * @param aNewsId
   *          - advice id.
   */
  private void loadAdvice(String aNewsId) {
      // When offline, only dialog 3 is shown and no request is made.
      if (Util.isConnected()) {
          showDialog(0);
          // Anonymous subclass whose callbacks handle the response; the request starts with
          // getAdviceDetailed below.
          new GetAdviceDetailed() {

              @Override
              public void onGetAdviceDetailedServiceResponse(AdviceDetailed adviceDetailed) {
                  // check response
                  if (adviceDetailed != null) {
                      // save object to main reference
                      mAdviceDetailed = adviceDetailed;

                      // Dialog 0 is removed first and may be shown again below while the HTML
                      // renders.
                      removeDialog(0);

                      // advice title set
                      if (adviceDetailed.getTitle() != null && !adviceDetailed.getTitle().equalsIgnoreCase("null") && adviceDetailed.getTitle().trim().length() > 0) {
                          // The title is shown wrapped in double quotes.
                          mAdviceTitle.setText("\"" + adviceDetailed.getTitle() + "\"");
                      }
                      // advice date set
                      if (adviceDetailed.getPublishDate() != null && !adviceDetailed.getPublishDate().equalsIgnoreCase("null") && adviceDetailed.getPublishDate().trim().length() > 0) {
                          // Only the first space-separated token is shown, so a value of the form
                          // "X Y" displays X, and a value without spaces is shown whole.
                          String[] splitedDate = adviceDetailed.getPublishDate().split(" ");
                          mAdviceDate.setText(splitedDate[0]);
                      }
                      // advice mark set
                      if (adviceDetailed.getVote() != null && !adviceDetailed.getVote().equalsIgnoreCase("null") && adviceDetailed.getVote().trim().length() > 0) {
                          // The mark is shown after the news_grade string prefix.
                          mAdviceMark.setText(getString(R.string.news_grade) + adviceDetailed.getVote());
                      }
                      // html content set
                      if (adviceDetailed.getHtml() != null && !adviceDetailed.getHtml().equalsIgnoreCase("null") && adviceDetailed.getHtml().trim().length() > 0) {
                          // JavaScript is enabled only when there is HTML to show.
                          mAdviceContent.getSettings().setJavaScriptEnabled(true);
                          // Items whose category is video are loaded raw with loadData, while
                          // other items get a style block that keeps images inline and no wider
                          // than the page, and are loaded with an empty base URL.
                          if ("video".equalsIgnoreCase(adviceDetailed.getCategory())){
                            mAdviceContent.loadData(adviceDetailed.getHtml(), "text/html; charset=UTF-8", null);
                          }else{
                            String css = "<style>img{display: inline;height: auto;max-width: 100%;}</style>";
                            mAdviceContent.loadDataWithBaseURL("", css + adviceDetailed.getHtml(), "text/html", "UTF-8", "");
                          }
                          // If the activity is closing, it stops here so no dialog is shown on it;
                          // otherwise dialog 0 is shown again until onPageFinished removes it.
                          if (isFinishing()) {
                              return;
                          }
                          showDialog(0);
                      }
                      // advice count set
                      if (adviceDetailed.getComments() != null && !adviceDetailed.getComments().equalsIgnoreCase("null") && adviceDetailed.getComments().trim().length() > 0) {
                          // A missing, null-text or blank count shows 0 instead.
                          mAdviceCount.setText(adviceDetailed.getComments().trim());
                      } else{
                          mAdviceCount.setText("0");
                      }

                  } else {
                      // A null response only closes the dialog, and the views keep their layout
                      // defaults.
                      removeDialog(0);
                  }

              }

              @Override
              public void onGetAdviceDetailedServiceError(String errorMessage) {
                  // Errors that arrive after the activity has started finishing are ignored.
                  if (!isFinishing()) {
                      removeDialog(0);
                      PAToastShowUtility.showToast(AdviceActivity.this, getResources().getString(R.string.ws_exc));
                  }
              }
          }.getAdviceDetailed(AdviceActivity.this, aNewsId);
      } else {
          showDialog(3);
      }
  }

    /**
     * Opens the system chooser with the title as EXTRA_TITLE and the URL as the plain-text body.
     */
    private void createShareDialog(String title, String advice_url) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(android.content.Intent.EXTRA_TITLE, title);
        sendIntent.putExtra(Intent.EXTRA_TEXT, advice_url);
        startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.advice_share_title_txt)));
    }

    /**
     * Check connection and rate advice.
     *
     * @param adviceId   - adviceId.
     * @param mark       - given mark.
     */
    private void rateAdvice(String adviceId, String mark) {
        // Offline, dialog 3 is shown and mIsVoted is cleared so the user can vote again.
        if (Util.isConnected()) {

            showDialog(0);
            new RateAdviceService() {

                @Override
                public void onRateAdviceServiceResponse(String responseString) {
                    // A non-blank response that is not the literal null and contains the text
                    // false is taken as success: a toast is shown and the vote dialog is
                    // dismissed; any other response resets mIsVoted.
                    if (responseString != null && !responseString.equalsIgnoreCase("null") && responseString.trim().length() > 0 && responseString.contains("false")) {
                        removeDialog(0);
                        PAToastShowUtility.showToast(AdviceActivity.this, getResources().getString(R.string.rate_advice_succses));
                        alertDialog.dismiss();
                    } else {
                        removeDialog(0);
                        PAToastShowUtility.showToast(AdviceActivity.this, getResources().getString(R.string.rate_advice_unsuccses));
                        mIsVoted = false;
                    }

                }

                @Override
                public void onRateAdviceServiceError(String errorMessage) {
                    // A service error also clears mIsVoted so the vote can be retried.
                    removeDialog(0);
                    PAToastShowUtility.showToast(AdviceActivity.this, getResources().getString(R.string.ws_exc));
                    mIsVoted = false;
                }
            }.rateAdviceService(AdviceActivity.this, adviceId, mark);
        } else {
            showDialog(3);
            mIsVoted = false;
        }
    }

    /**
     * Check connection and add the email address to the mailing list.
     *
     * @param emailAddress   - email address.
     */
    private void addMeToMailList(String emailAddress) {
        // Offline, dialog 3 is shown and the mailing-list dialog stays open.
        if (Util.isConnected()) {
            showDialog(0);
            new AddMeToMailingListService() {

                @Override
                public void onAddMeToMailingListServiceResponse(String responseString) {
                    removeDialog(0);
                    // Success needs a non-blank response that is not the literal null and contains
                    // true.
                    if (responseString != null && !responseString.equalsIgnoreCase("null") && responseString.trim().length() > 0 && responseString.contains("true")) {
                      // The value checked and stored is the preference's username or email, not
                      // the typed address; only when it is not yet in the stored list is it added
                      // and the advice reloaded.
                      if(!Preferences.getListEmailAddress().contains(Preferences.getUsernameOrEmailAddress())){
                        Preferences.putListEmailAddress(Preferences.getUsernameOrEmailAddress());
                        loadAdvice(mAdviceId);
                      }
                      Toast.makeText(getApplicationContext(), R.string.text_advices_signup_successfull, Toast.LENGTH_LONG).show();
                      // Closes the dialog built by dialogBuild; on failure the dialog stays open
                      // for another try.
                      mAddMeToMailngListDialog.dismiss();
                    }else{
                      PAToastShowUtility.showToast(AdviceActivity.this, getResources().getString(R.string.add_to_mail_list_unsuccses));
                    }
                }

                @Override
                public void onAddMeToMailingListServiceError(String errorMessage) {
                    removeDialog(0);
                    PAToastShowUtility.showToast(AdviceActivity.this, getResources().getString(R.string.add_to_mail_list_unsuccses));
                }
            }.addMeToMailingListService(AdviceActivity.this, emailAddress);

        } else {
            showDialog(3);
        }
    }

    /**
   * Custom class overriding onPageFinished, to handle closing the dialog
   * 
   * 
   */
  public class WebViewClientAdviceView extends WebViewClient {
    /**
     * The sign-up address compared against every link the page tries to open.
     */
    String signUpForAdvicesURL = "https://www.site.example/advices-entry";

      @Override
      public boolean shouldOverrideUrlLoading(WebView webView, String url) {
          // Only an exact string match opens the dialog, so the same address with a query or
          // fragment does not; returning true stops the WebView from navigating.
          if (url.equals(signUpForAdvicesURL)) {
              dialogBuild();
              return true;
          }else if(url.contains("adocean")){
            PA.forwardToWebView(url, AdviceActivity.this);
            return true;
          }
          return false;
      }

      @Override
    public void onPageFinished(WebView view, String url) {
      // Removes dialog 0 shown by loadAdvice; it also runs after each in-page navigation finishes.
      removeDialog(0);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Pausing the WebView with the activity keeps its content from running while the screen is not
    // visible.
    mAdviceContent.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    mAdviceContent.onResume();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onBackPressed() {
    // The chrome client gets the first chance to handle back, for example to leave fullscreen
    // video; then the WebView's history is used, and only after that the default behaviour.
    if (!mWebChromeClient.onBackPressed()) {
      if (mAdviceContent.canGoBack()) {
        mAdviceContent.goBack();
        return;
      } else {
        // Standard back button implementation (for example this could close the app)
        super.onBackPressed();
      }
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Returns true without adding any items to the menu.
    return true;
  }
}
