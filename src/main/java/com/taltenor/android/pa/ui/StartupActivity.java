/*
 * Startup splash screen that sorts out why the app was opened, loads price data, and after a fixed
 * delay hands off to HomeRedesignedActivity. onCreate sets a link flag or copies the notification
 * extras, schedules forward() on a main-thread Handler, and starts init(). init() checks
 * connectivity and then chains two PAFileManager requests: all prices first, then a details JSON.
 * forward() runs from the timer whether or not those requests have finished, but any error path
 * calls finish() first, and the isFinishing() check then blocks the hand-off. The permission
 * helpers store the pending permission, request code, messages and callback in fields, which
 * onRequestPermissionsResult reads when the system answers.
 */
package com.taltenor.android.pa.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.common.PAConstants;
import com.taltenor.android.pa.events.FA;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.AllPrices;
import com.taltenor.android.pa.rest.model.UserInfo;
import com.taltenor.android.pa.rest.services.FirebaseRegistrationService;
import com.taltenor.android.pa.rest.services.GetUserMeInfoService;
import com.taltenor.android.pa.ui.utils.PAToastShowUtility;
import com.taltenor.android.pa.universal.PAFileManager;
import com.taltenor.android.pa.utils.Util;

import java.util.ArrayList;

public class StartupActivity extends Activity {

    /**
     * Delay in milliseconds between scheduling and running forward(): 3000 ms, or three seconds of
     * splash.
     */
    private static final int SPLASH_TIME = 3000;
    private static final int SPLASH_WAIT = 1000;
    /**
     * Dialog ids for showDialog, onCreateDialog and removeDialog; they must stay distinct so each
     * id maps to one cached dialog.
     */
    private static final int DIALOG_NO_INTERNET = -1;
    private static final int ERROR_DIALOG = 1;
    /**
     * Set in onCreate for a web link that is not in the browser list; forward() then passes the
     * link URI to the home screen in a fresh task.
     */
    private boolean isDeepLinking = false;
    private boolean isNotificationTargetScreen = false;
    /**
     * Copy of the launching extras, kept only when they contain the "screen" key; forward()
     * re-attaches it to the home intent.
     */
    private Bundle incomingTargetScreenBundle;
    public static final String PA_PREFERENCES = "appPreferences";
    /**
     * Set to true under the synch lock once the details JSON request finishes or fails; notify
     * then wakes one thread waiting on synch.
     */
    private boolean initialized;
    private final Object synch = new Object();
    /**
     * Created in onCreate, so it posts to the main thread's looper; onDestroy clears it so a
     * pending forward() cannot fire later.
     */
    private Handler mMainHandler;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Link handling needs non-null data, a hierarchical URI (opaque forms such as "mailto:"
        // are excluded) and a string containing the configured host; any other intent falls
        // through to the extras and task-root checks.
        if(getIntent() != null && getIntent().getData() != null && getIntent().getData().isHierarchical() && getIntent().getDataString().contains(PAConstants.HOST_WWW)){
            try {
                Uri.parse(getIntent().getDataString());

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Links containing any of these four path fragments are passed on as a string for the
            // home screen to open outside the app; every other matching link counts as a deep
            // link.
            if(getIntent().getDataString().contains("sta-je-to-postfin")||
                    getIntent().getDataString().contains("uslovi-koriscenja")||
                            getIntent().getDataString().contains("lozinka/istekao-link")||
                    getIntent().getDataString().contains("promena-sifre")){
                forwardToBrowser = true;
            }else {
               isDeepLinking = true;
            }

        }else if(getIntent()!=null && getIntent().getExtras()!=null && getIntent().getExtras().containsKey("screen")){
            // The extras are copied into a new Bundle so forward() can add them to the home intent
            // without depending on the launch intent.
            Bundle incomingBundle = getIntent().getExtras();
            incomingTargetScreenBundle = new Bundle();
            incomingTargetScreenBundle.putAll(incomingBundle);
            isNotificationTargetScreen = true;
        }else{
            // On a plain launch into a task that already has activities, the splash closes at
            // once, so the existing screen shows instead of a second home screen. The return skips
            // the layout, the timer and init().
            if (!isTaskRoot()) {
                finish();
                return;
            }
        }

        setContentView(R.layout.splash);

        // Portrait is forced only on devices that are not ten-inch tablets; any exception from the
        // orientation request is ignored so startup continues.
        if(!Util.isTenInchTablet(StartupActivity.this)){
            //lock portrait
            try {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            }catch (Exception e){

            }
        }

        mMainHandler = new Handler();
        // Runs forward() after SPLASH_TIME regardless of init() progress; the isFinishing() check
        // stops the hand-off once an error dialog or toast path has already called finish().
        mMainHandler.postDelayed(new Runnable() {

            @Override
            public void run() {

                if (!isFinishing()) {
                    forward();
                }
            }
        }, SPLASH_TIME); // time to display splash screen

        // Started after the timer is scheduled; its network results arrive asynchronously and do
        // not postpone the timer.
        init();

        // Runs once per preferences store, because the flag is saved right after logging and later
        // launches skip the block.
        if(!Preferences.getBooleanValue("servicesSent",false)){
            logAvailableServices();
            Preferences.setBooleanValue("servicesSent",true);
        }
    }

    /**
     * Reduces the two availability checks to one of four labels for the same analytics event and
     * parameter, for example Google true and Huawei false logs the Google Play services label.
     */
    private void logAvailableServices() {
        boolean isGoogleAvailable = checkGooglePlayServices();
        // The HMS check returns 0 when services are usable, so any nonzero code counts as
        // unavailable.
        boolean isHuaweiAvailable = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(StartupActivity.this) == 0;

        if(isGoogleAvailable && isHuaweiAvailable){
            FA.log("Dostupni servisi", "servisi","oba");
        }else if(isGoogleAvailable){
            FA.log("Dostupni servisi", "servisi","Google play services");
        }else if(isHuaweiAvailable){
            FA.log("Dostupni servisi", "servisi","HMS");
        }else{
            FA.log("Dostupni servisi", "servisi","nijedan");
        }
    }

    private boolean checkGooglePlayServices() {
        final int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(StartupActivity.this);
        // Only SUCCESS counts; codes such as update required or disabled count as unavailable.
        return result == ConnectionResult.SUCCESS;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Paired with reportActivityStop in onStop so analytics sees the screen's visible span.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);

    }

    @Override
    protected void onStop() {
        super.onStop();

        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMainHandler != null) {
            // A null token removes every pending callback and message, so forward() is not run
            // after the activity is destroyed within the three-second window.
            mMainHandler.removeCallbacksAndMessages(null);
        }

    }

    private void init() {
        // Without connectivity only the no-internet dialog appears; its OK button finishes the
        // activity, so the timer never forwards.
        if (Util.isConnected())
            getAllPrices();
        else
            showDialog(DIALOG_NO_INTERNET);
    }

    private void getBannerTypeByLocation() {
        setBannerTypeAndSetInitializeState();
    }

    /**
     * Reached from both the success and the error callback of the details request, so
     * initialization always completes once that request reports back.
     */
    private void setBannerTypeAndSetInitializeState() {
        synchronized (synch) {
            initialized = true;
            synch.notify();
        }
    }

    private void forward() {
        // The visitor-type user property is set only when the stored preference says the user is
        // neither buyer nor seller.
        if(!Preferences.getIsBuyerOrSeller() && !isFinishing()){
            FirebaseAnalytics.getInstance(this).setUserProperty("tip_posetioca", "Blejac");
        }
        if(Preferences.getIsLoggedIn()){
            // The token is sent only until a server response sets the flag; a failed fetch or an
            // error callback leaves it false, so the next logged-in start tries again.
            if(!Preferences.getBooleanValue("firebaseTokenValue",false )){
                FirebaseMessaging.getInstance().getToken()
                        .addOnCompleteListener(new OnCompleteListener<String>() {
                            @Override
                            public void onComplete(Task<String> task) {
                                if (!task.isSuccessful()) {
                                    Log.w("TAG", "Fetching FCM registration token failed", task.getException());
                                    return;
                                }

                                // Get new FCM registration token
                                String token = task.getResult();

                                FirebaseRegistrationService firebaseRegistrationService = new FirebaseRegistrationService() {
                                    @Override
                                    public void onFirebaseServiceResponse() {
                                        Preferences.setBooleanValue("firebaseTokenValue",true );
                                    }

                                    @Override
                                    public void onFirebaseServiceError(String error) {

                                    }
                                };

                                // The callbacks above may run after this activity has finished;
                                // they touch only Preferences, not the activity.
                                firebaseRegistrationService.register(null,token);
                            }
                        });
            }
            // User info is refreshed only when an auth token is stored.
            if(Preferences.getAuthToken()!=null){
                GetUserMeInfoService getUserMeInfoService = new GetUserMeInfoService() {
                    @Override
                    public void onGetUserMeInfoServiceResponse(UserInfo responseEntity, String status) {
                        Preferences.putAcceptedTermsAndConditions(responseEntity.getAcceptedTermsAndConditions());
                        Preferences.putHideMail(responseEntity.getHideMail());
                        Preferences.putAllowInboxNotifications(responseEntity.getAllowInboxNotifications());
                        // The server's user id is stored only when none is saved yet, so an
                        // existing id is never overwritten here.
                        if(Preferences.getUserId().length() == 0){
                            Preferences.putUserId(String.valueOf(responseEntity.getUserId()));
                        }
                    }

                    @Override
                    public void onGetUserMeInfoServiceError(String message, VolleyError volleyError) {
                        Log.i("v7","me");
                    }
                };
                getUserMeInfoService.getUserMeInfo(StartupActivity.this);
            }
        }

        // With no link flag set, the home intent carries no extra flags and is stacked normally.
        Intent goHome = new Intent(StartupActivity.this, HomeRedesignedActivity.class);
        if (isDeepLinking) {
            goHome.setData(getIntent().getData());
            // NEW_TASK together with CLEAR_TASK removes any existing activities in the task, so
            // home becomes its root with the link data.
            goHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else if (forwardToBrowser ){
            // The full link string goes under the "forwardToBrowser" extra; opening it is left to
            // the home screen.
            goHome.putExtra("forwardToBrowser",getIntent().getDataString());
            goHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }


        // onCreate sets this only in the extras branch, so the notification extras never travel
        // together with either link flag.
        if(isNotificationTargetScreen){
            Bundle bundleIntent = new Bundle();
            bundleIntent.putAll(incomingTargetScreenBundle);
            goHome.putExtras(bundleIntent);
        }
        startActivity(goHome);
        // Finishing removes the splash from the back stack, so Back from home does not return
        // here.
        finish();
    }

    /**
     * The framework calls this once per id and caches the result; the OK handlers call
     * removeDialog so the cache is dropped. Unknown ids return null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {

            case DIALOG_NO_INTERNET:

                dialog = new Dialog(StartupActivity.this);
                dialog.setTitle(R.string.error);
                // The inflated content fills the dialog width and wraps its height.
                dialog.addContentView(createAlertDialog(), new Gallery.LayoutParams(
                        Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.WRAP_CONTENT));

                break;

            case ERROR_DIALOG:

                dialog = new Dialog(StartupActivity.this);
                dialog.setTitle(R.string.general_warning);
                dialog.addContentView(createErrorAlertDialog(), new Gallery.LayoutParams(
                        Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.WRAP_CONTENT));

                break;
        }

        return dialog;
    }

    /**
     * Builds the no-internet body from the shared alert layout; OK discards the cached dialog and
     * ends the activity, which also blocks the pending forward().
     */
    private View createAlertDialog() {

        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_alert, null);

        TextView textMessage = (TextView) layout.findViewById(R.id.text_dialog);
        textMessage.setText(R.string.error_no_internet);

        Button btnOk = (Button) layout.findViewById(R.id.btn_dialog);
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StartupActivity.this.removeDialog(DIALOG_NO_INTERNET);
                StartupActivity.this.finish();
            }
        });

        return layout;
    }

    /**
     * Same layout as the no-internet dialog but with the general service-error text; OK also ends
     * startup.
     */
    private View createErrorAlertDialog() {

        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_alert, null);

        TextView textMessage = (TextView) layout.findViewById(R.id.text_dialog);
        textMessage.setText(R.string.ws_exc);

        Button btnOk = (Button) layout.findViewById(R.id.btn_dialog);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartupActivity.this.removeDialog(ERROR_DIALOG);
                StartupActivity.this.finish();
            }
        });

        return layout;
    }

    /**
     * Prices are parsed with Jackson and stored on the application object before the details JSON
     * is requested. A parse error or a null result ends the activity with a toast, while a details
     * error is only reported.
     */
    private void getAllPrices() {
        PAFileManager.getAllPrices(new PAFileManager.IStatus() {
            @Override
            public void onFinish(String result) {
                ObjectMapper objectMapper = new ObjectMapper();
                AllPrices allPrices = null;
                try {
                    allPrices = objectMapper.readValue(result, AllPrices.class);
                    // A JSON body of literal null parses to null and takes the default error
                    // message path; parse exceptions go to the catch block instead.
                    if (allPrices == null) {
                        onErrorAction(null);
                        return;
                    }

                    ((PA) getApplication()).setAllPrices(allPrices);
                    PAFileManager.getJSON(new PAFileManager.IStatus() {
                        @Override
                        public void onFinish(String result) {
                            getBannerTypeByLocation();
                        }

                        @Override
                        public void onError(ArrayList<String> errors) {
                            if (errors != null && !errors.isEmpty()) {
                                // Only the first error string is reported. The custom keys are set
                                // before recordException so they are attached to this report.
                                PaCrashlyticsException exception = new PaCrashlyticsException("26_details", 2, errors.get(0));
                                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
                                FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
                                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
                                FirebaseCrashlytics.getInstance().recordException(exception);
                            }
                            // Startup goes on even when the details request fails, so a missing
                            // details file does not block the home screen.
                            getBannerTypeByLocation();
                        }
                    },StartupActivity.this, "26","details", true, false);

                } catch (Exception e) {
                    // The report names the prices endpoint pattern with code 2 and the parse
                    // exception message, set as keys in the same order as the details report.
                    PaCrashlyticsException exception = new PaCrashlyticsException("https://%1$s/json/v2/allPrices", 2, e.getMessage());
                    FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
                    FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
                    FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
                    FirebaseCrashlytics.getInstance().recordException(exception);

                    // The toast and finish are posted to the UI thread whichever thread delivered
                    // onFinish.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            System.out.println(":");
                            String errorMsg = e.getMessage();
                            onErrorAction(errorMsg);
                        }
                    });

                }
            }

            // A null or empty message is replaced by the general service-error string; after the
            // toast, finish() stops the timer from forwarding.
            private void onErrorAction(String errorMessage) {
                if (errorMessage == null || errorMessage.isEmpty()) {
                    errorMessage = getString(R.string.ws_exc);
                }
                Log.i("PETAR_PROGUARD", errorMessage);
                PAToastShowUtility.showToast(StartupActivity.this, errorMessage);
                finish();
            }

            @Override
            public void onError(ArrayList<String> errorMsg) {
                // The first message is shown if there is one; finish() runs in every case, so an
                // empty or null list ends startup without a toast.
                if (errorMsg != null && errorMsg.size() > 0) {
                    onErrorAction(errorMsg.get(0));
                }
                finish();
            }

        },this,true);
    }

    /**
     * Pending-request state shared by both checkPermision overloads and
     * onRequestPermissionsResult; only one request is tracked, and a later call overwrites the
     * earlier one.
     */
    IPermissionInterface instance;
    private String permission;
    private int permissionCode;
    private String message;
    private String message2;

    /**
     * Checks and requests permission from the user
     */
    public void checkPermision(String permission, int permissionCode, String message){
        // This form clears the callback, so a result for this request never reaches a callback
        // left by an earlier five-argument call.
        instance = null;
        this.permission = permission;
        this.permissionCode = permissionCode;
        this.message = message;

        // The message must not be null because equals is called on it; an empty one is replaced by
        // the storage-permission text.
        if(message.equals("")){
            this.message = getString(R.string.permission_storage);
        }

        // When not granted, the system dialog answers in onRequestPermissionsResult; when already
        // granted, the hook runs at once with no dialog.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, permissionCode);
        } else {
            onRequestedPermission(permission, permissionCode);
        }

    }

    protected boolean isGranted(final String permission) {
        // Only checks the current state; it never shows a request.
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Checks and requests permission from the user. Shows a dialog with the message if denied, and retries
     */
    public void checkPermision(String permission, int permissionCode, String message, String message2, IPermissionInterface instance){

        this.instance = instance;
        this.permission = permission;
        this.permissionCode = permissionCode;
        this.message = message;
        this.message2 = message2;

        if(message.equals("")){
            this.message = getString(R.string.permission_storage);
        }

        // An empty second message is replaced by the save-settings text shown when the user must
        // go to settings; like message, it must not be null.
        if(message2.equals("")){
            this.message2 = getString(R.string.permission_storage_save_settings);
        }

        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, permissionCode);
        } else {
            // Already granted: the hook runs first, then the callback, both synchronously within
            // this call.
            onRequestedPermission(permission, permissionCode);
            if(instance != null){
                instance.permissionAllowed();
            }
        }


    }

    private String[] permissions;

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty result array, as when the request is interrupted, is ignored. Only the first
        // entry is read because each request here asks for one permission.
        if (grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Results are acted on only when the request code matches the stored
                // permissionCode, so results from other requests are ignored.
                if (requestCode == permissionCode) {
                    onRequestedPermission(permission, permissionCode);
                    if(instance != null){
                        instance.permissionAllowed();
                    }
                }
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED){
                if (requestCode == permissionCode) {
                    // True after a denial where the system would still show its dialog, so the
                    // user gets the explanation and a chance to request again.
                    if(ActivityCompat.shouldShowRequestPermissionRationale(this,permission)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(getString(R.string.permission_denied));
                        builder.setMessage(message);

                        builder.setPositiveButton(getString(R.string.yes),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Requesting again brings a new result back into this
                                        // method, so the explain-and-retry cycle repeats until the
                                        // user grants or picks No.
                                        ActivityCompat.requestPermissions(StartupActivity.this, new String[]{permission}, permissionCode);
                                    }
                                });


                        builder.setNegativeButton(getString(R.string.no),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The hook runs before the callback, matching the order
                                        // used on the granted path.
                                        onDeniedPermission(permission, permissionCode);
                                        if(instance != null){
                                            instance.permissionDenied();
                                        }
                                    }
                                });

                        builder.show();
                    } else {
                        // A false rationale after a denial usually means the system will not ask
                        // again, so the second message offers the app's settings screen instead of
                        // another request.
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(getString(R.string.permission_denied));
                        builder.setMessage(message2);

                        builder.setPositiveButton(getString(R.string.goToSettings),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        // The package URI makes the settings action open this
                                        // app's own details page.
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        // Started with permissionCode as its request code.
                                        startActivityForResult(intent, permissionCode);
                                    }
                                });


                        builder.setNegativeButton(getString(R.string.cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        onDeniedPermission(permission, permissionCode);
                                        if(instance != null){
                                            instance.permissionDenied();
                                        }
                                    }
                                });

                        builder.show();
                    }
                }
            }
        }

    }

    /**
     * Override this method if you want to do something if the permission was granted
     */
    protected void onRequestedPermission(String permission, int permissionCode){}

    /**
     * Empty hook for subclasses; it runs when the user picks the negative button in either
     * follow-up dialog.
     */
    protected void onDeniedPermission(String permission, int permissionCode){}

    /**
     * Set in onCreate for links matching the browser list; forward() then sends the link string as
     * an extra.
     */
    boolean forwardToBrowser = false;

    /**
     * Callback for the five-argument checkPermision: permissionAllowed fires when the permission
     * is granted, at once or after a request, and permissionDenied only after the user picks a
     * negative button in a follow-up dialog.
     */
    public interface IPermissionInterface{

        /**
         * Implement this method to get user response
         */
        void permissionAllowed();

        /**
         * Implement this method to get user response
         */
        void permissionDenied();

    }

}
