/*
 * Uploads ad images one at a time as multipart requests through AndroidNetworking, all through one
 * shared instance. Callers call init with a Context, queue images with setImagesForUpload, then
 * call uploadImages with a URL. Each pass takes the head of imagesForUpload, copies its Uri into a
 * cache file and sends it. On HTTP 200 the image moves to uploadedImages and the method calls
 * itself for the next image. A failure waits ERROR_DELAY, raises errorCounter and resends the same
 * head image as far as the listener allows, and three failures in a row end the chain with
 * threeOrMoreTimesError; every request carries headerMap, built by resetHeaderMap and changed by
 * putHeader or putHeaders.
 */
package com.taltenor.android.pa.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.ConnectionQuality;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ConnectionQualityChangeListener;
import com.androidnetworking.interfaces.OkHttpResponseListener;
import com.androidnetworking.interfaces.UploadProgressListener;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.AdImage;
import com.taltenor.android.pa.ui.addNewAd.ImageUploadResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;

public class ImageUploadController {
    private static final String NEW_LINE = "\r\n";
    private static final String TWO_HYPHENS = "--";
    private static final String PARAMETER_NAME = "image";
    /**
     * Milliseconds each failure handler waits on a main-thread Handler before counting the failure
     * and retrying; the wait is skipped when mContext does not lead to an Activity.
     */
    public static final int ERROR_DELAY = 3000;
    /**
     * Size suffixes ending in .jpg; of these, getImageResolution returns only DW_IMAGE_S,
     * DW_IMAGE_L, IMAGE_S, IMAGE_M and IMAGE_L.
     */
    public static final String DW_IMAGE_L = "-1920x1080-dw.jpg";
    public static final String DW_IMAGE_M = "-1280x720-dw.jpg";
    public static final String DW_IMAGE_S = "-800x600-dw.jpg";
    public static final String IMAGE_L = "-1920x1080.jpg";
    public static final String IMAGE_M = "-1280x720.jpg";
    public static final String IMAGE_S = "-800x600.jpg";
    public static final String IMAGE_XS = "-640x480.jpg";
    public static final String IMAGE_XXS = "-640x480.jpg";
    public static final String IMAGE_XXXS = "-370x278.jpg";
    public static final String IMAGE_XXXXS = "-120x90.jpg";

    /**
     * Created lazily by getInstance; the chaining header methods return this shared object.
     */
    static ImageUploadController instance;
    /**
     * Set by init and needed by uploadImage for the content resolver and cache directory; if it is
     * null, the copy step throws inside the try and the error reaches responseListener.onError as
     * an ANError.
     */
    private Context mContext;
    /**
     * Receives progress, per-image results and end-of-queue events; when it is null those events
     * go nowhere, and the exception path and onAnrError still resend without calling
     * getRetryStatus.
     */
    IOnMultiImageListener mListener;
    /**
     * Headers sent with every upload; resetHeaderMap rebuilds it, and each upload writes a
     * Content-Length entry into it.
     */
    Map<String, String> headerMap;
    /**
     * Failures since the last HTTP 200; a success sets it back to 0, and once it reaches 3
     * uploadImages calls threeOrMoreTimesError instead of sending.
     */
    public int errorCounter = 0;

    /**
     * Pending queue; uploadImages always sends index 0, and an image leaves the queue only after a
     * 200 reply, so a retry resends the same image.
     */
    private ArrayList<AdImage> imagesForUpload;
    private ArrayList<AdImage> uploadedImages;
    /**
     * Only stored and returned here; the getter creates an empty list on first use.
     */
    private ArrayList<AdImage> mImagesForOrder;

    /**
     * Private, so getInstance is the only way to get an instance; the default headers are seeded
     * at once.
     */
    private ImageUploadController() {
        resetHeaderMap();
    }

    public static ImageUploadController getInstance() {
        if (instance == null) {
            instance = new ImageUploadController();
        }
        return instance;
    }

    public void init(Context context) {
        mContext = context;
    }

    /**
     * Resets to the defaults first, so headers from earlier putHeader calls are dropped, while
     * same-named keys in headerMaps replace the defaults.
     */
    public ImageUploadController putHeaders(Map<String, String> headerMaps) {
        resetHeaderMap();
        headerMap.putAll(headerMaps);
        return instance;
    }

    public ImageUploadController putHeader(String headerKey, String headerValue) {
        if (headerMap == null) {
            headerMap = new HashMap<>();
        }
        headerMap.put(headerKey, headerValue);
        return instance;
    }

    /**
     * The boundary takes the current time and the auth token is read now, so a new token reaches
     * requests only after another reset.
     */
    public void resetHeaderMap() {
        if (headerMap != null) {
            headerMap.clear();
        } else {
            headerMap = new HashMap<>();
        }
        headerMap.put("Content-Type", "multipart/form-data; boundary=" + getBoundary());
        headerMap.put("Authorization", "Bearer " + Preferences.getAuthToken());
        headerMap.put("Connection", "Keep-Alive");
    }

    /**
     * Picks a suffix from screen density: density 3.0 with both flags false gives IMAGE_M, and the
     * same screen while preloading gives IMAGE_L. The branches split differently at exactly 2.0,
     * which counts as low when not preloading (IMAGE_S) and as high when preloading (IMAGE_L).
     * With the double-width flag set, the result is DW_IMAGE_S when not preloading and DW_IMAGE_L
     * only when preloading at density 2.0 or more.
     */
    public static String getImageResolution(Context context, boolean isSlideShowPreLoading, boolean isSlideShowPreLoadingDoubleWidth) {
        float deviceDensity = context.getResources().getDisplayMetrics().density;
        if (!isSlideShowPreLoading) {
            if (deviceDensity <= 2.0f) {
                return isSlideShowPreLoadingDoubleWidth ? DW_IMAGE_S : IMAGE_S;
            } else {
                return isSlideShowPreLoadingDoubleWidth ? DW_IMAGE_S : IMAGE_M;
            }
        } else {
            if (deviceDensity < 2.0f) {
                return isSlideShowPreLoadingDoubleWidth ? DW_IMAGE_S : IMAGE_M;
            } else {
                return isSlideShowPreLoadingDoubleWidth ? DW_IMAGE_L : IMAGE_L;
            }
        }
    }

    public void setListener(IOnMultiImageListener listener) {
        this.mListener = listener;
    }

    /**
     * Callbacks for the sequential upload; errorCode and onAnrError ask getRetryStatus after each
     * counted failure to decide whether to resend the head image.
     */
    public interface IOnMultiImageListener {
        void onSingleImageProgress(AdImage adImage, int progress);

        void onSingleImageError(AdImage adImage, ANError anError);

        void onSingleImageResponse(AdImage adImage, ImageUploadResponse response);

        void onAllImagesUploaded();

        void threeOrMoreTimesError();

        boolean getRetryStatus();
    }

    /**
     * The listener is dropped first so that requests finishing during cancellation report nothing.
     * Both lists are emptied and nulled (the getters recreate them), and default headers are
     * restored, which removes Content-Length and custom headers; errorCounter and mImagesForOrder
     * are left as they are.
     */
    public void cancelAll() {
        setListener(null);
        getUploadedImages().clear();
        uploadedImages = null;
        getImagesForUpload().clear();
        imagesForUpload = null;
        AndroidNetworking.forceCancelAll();
        resetHeaderMap();
    }

    public void setImagesForOrder(ArrayList<AdImage> imagesForOrder) {
        this.mImagesForOrder = imagesForOrder;
    }

    public ArrayList<AdImage> getImagesForOrder() {
        if (mImagesForOrder == null) {
            mImagesForOrder = new ArrayList<>();
        }
        return mImagesForOrder;
    }

    public ArrayList<AdImage> getUploadedImages() {
        if (uploadedImages == null) {
            uploadedImages = new ArrayList<>();
        }
        return uploadedImages;
    }

    /**
     * Appends rather than replaces: an image is queued only if no equal one is queued, it is not
     * marked uploaded, and its path is null or does not begin with http, so images that already
     * have a remote path are left out.
     */
    public void setImagesForUpload(ArrayList<AdImage> imagesForUploadUpload) {
        if (imagesForUpload == null) {
            imagesForUpload = new ArrayList<>();
        }

        for (AdImage adImage : imagesForUploadUpload) {
            if (!imagesForUpload.contains(adImage) && !adImage.isUploaded() &&
                    (adImage.getPath() == null || !adImage.getPath().startsWith("http"))) {
                imagesForUpload.add(adImage);
            }
        }
    }

    public ArrayList<AdImage> getImagesForUpload() {
        if (imagesForUpload == null) {
            imagesForUpload = new ArrayList<>();
        }
        return imagesForUpload;
    }

    /**
     * Sends the head of the queue and chains itself from the callbacks; an empty or null queue
     * reports onAllImagesUploaded, so two images that both succeed take three calls, the last one
     * finding the queue empty.
     */
    public void uploadImages(final String uploadUrl) {
        if (imagesForUpload != null && imagesForUpload.size() != 0) {
            // Three straight failures (counter 0, 1, 2, 3) block the fourth attempt.
            if (errorCounter < 3) {
                final AdImage adImage = imagesForUpload.get(0);
                uploadImage(adImage, uploadUrl, new UploadProgressListener() {
                    @Override
                    public void onProgress(long bytesUploaded, long totalBytes) {
                        if (mListener != null) {
                            // Computed in long before the int cast, e.g. 512 of 2048 bytes gives
                            // 25.
                            int progress = (int) (100 * bytesUploaded / totalBytes);
                            mListener.onSingleImageProgress(adImage, progress);
                            Log.i("IMG_UPLOAD", "progress: " + progress);
                        }
                    }
                }, new OkHttpResponseListener() {
                    @Override
                    public void onResponse(Response response) {
                        try {
                            // The body is read into a string up front because the JSON parse below
                            // needs it.
                            String jsonString = response.body().string();
                            if (response != null) {
                                if (response.code() == 200) {
                                    adImage.setUploaded(true);

                                    if (uploadedImages == null) {
                                        uploadedImages = new ArrayList<>();
                                    }

                                    // Removed before recursing so the next call's get(0) picks the
                                    // following image.
                                    imagesForUpload.remove(adImage);
                                    uploadedImages.add(adImage);

                                    ImageUploadResponse uploadResponse = null;
                                    if (jsonString != null) {
                                        // A new Jackson ObjectMapper maps the body onto
                                        // ImageUploadResponse; a parse exception goes to the catch
                                        // below after the image is already marked uploaded and
                                        // moved to uploadedImages.
                                        uploadResponse = new ObjectMapper().readValue(jsonString, ImageUploadResponse.class);
                                    }

                                    if (mListener != null) {
                                        mListener.onSingleImageResponse(adImage, uploadResponse);
                                    }

                                    // A success clears the failure streak before the next image is
                                    // sent.
                                    errorCounter = 0;
                                    uploadImages(uploadUrl);
                                } else {
                                    Activity activity = getActivity(mContext);
                                    if (activity != null) {
                                        // Posting through runOnUiThread makes the Handler below
                                        // bind to the main thread's Looper, which new Handler()
                                        // needs and the callback thread may not have.
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        errorCode();
                                                    }
                                                }, ERROR_DELAY);
                                            }
                                        });
                                    } else {
                                        errorCode();
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            Activity activity = getActivity(mContext);
                            if (activity != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                error(ex);
                                            }
                                        }, ERROR_DELAY);

                                    }
                                });
                            } else {
                                error(ex);
                            }
                        }
                    }

                    // Handles a non-200 reply: with a listener it reports the error with a null
                    // ANError and resends only if getRetryStatus is true; with no listener the
                    // failure is counted and nothing more happens.
                    private void errorCode() {
                        errorCounter++;
                        if (mListener != null) {
                            adImage.setUploaded(false);
                            mListener.onSingleImageError(adImage, null);
                            if (mListener.getRetryStatus()) {
                                uploadImages(uploadUrl);
                            } else {
                                Log.i("IMG_UPLOAD", "POTENCIJALNI PROBLEM");
                            }
                        }
                    }

                    // Exception path: counts the failure and resends without asking the listener,
                    // so only the three-failure limit stops a repeating exception.
                    private void error(Exception e) {
                        errorCounter++;
                        uploadImages(uploadUrl);

                        Log.i("IMG_UPLOAD", "ERROR" + e);
                    }


                    @Override
                    public void onError(final ANError anError) {

                        if (anError.getErrorCode() != 0) {
                            Log.d("IMG_UPLOAD", "onError errorCode : " + anError.getErrorCode());
                            Log.d("IMG_UPLOAD", "onError errorBody : " + anError.getErrorBody());
                            Log.d("IMG_UPLOAD", "onError errorDetail : " + anError.getErrorDetail());
                        } else {
                            Log.d("IMG_UPLOAD", "onError errorDetail : " + anError.getErrorDetail());
                        }


                        Activity activity = getActivity(mContext);
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            onAnrError(anError);
                                        }
                                    }, ERROR_DELAY);
                                }
                            });
                        } else {
                            onAnrError(anError);
                        }
                    }

                    // Like errorCode but passes the ANError on, and with no listener it resends
                    // anyway.
                    private void onAnrError(ANError anError) {
                        errorCounter++;
                        if (mListener != null) {
                            adImage.setUploaded(false);
                            mListener.onSingleImageError(adImage, anError);
                            if (mListener.getRetryStatus()) {
                                uploadImages(uploadUrl);
                            } else {
                                Log.i("IMG_UPLOAD", "POTENCIJALNI PROBLEM");
                            }
                        } else {
                            uploadImages(uploadUrl);
                        }
                    }
                });
            } else {
                if (mListener != null) {
                    mListener.threeOrMoreTimesError();
                }
            }
        } else {
            if (mListener != null) {
                mListener.onAllImagesUploaded();
            }
        }
    }

    /**
     * Nothing is sent when the image or its Uri is null, so neither listener fires and a chain
     * started by uploadImages stops at that image.
     */
    public void uploadImage(AdImage adImage, String uploadUrl, UploadProgressListener progressListener, OkHttpResponseListener responseListener) {
        if (adImage != null && adImage.getUri() != null) {
            uploadImage(adImage.getUri(), uploadUrl, progressListener, responseListener);
        }
    }

    /**
     * Wraps the single Uri in a list for the batch overload.
     */
    public void uploadImage(Uri imageUri, String uploadUrl, UploadProgressListener progressListener, OkHttpResponseListener responseListener) {
        ArrayList<Uri> uriList = new ArrayList<>();
        uriList.add(imageUri);
        uploadImage(uriList, uploadUrl, progressListener, responseListener);
    }

    /**
     * Copies each Uri into a cache-dir file and adds it as an "image" part. Any exception, such as
     * an unreadable Uri, is printed and passed to responseListener.onError.
     */
    public void uploadImage(ArrayList<Uri> imageUriList, String uploadUrl, UploadProgressListener progressListener, OkHttpResponseListener responseListener) {
        // A null or empty list returns before any listener is called.
        if (imageUriList == null || imageUriList.size() == 0) {
            return;
        }

        OkHttpClient okClient = new OkHttpClient();
        okClient.retryOnConnectionFailure();

        OkHttpClient okhttpClient = okClient.newBuilder()
                .protocols(Arrays.asList(Protocol.HTTP_1_1))
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();

        // Declared before the try so that every copy made can be deleted on response, on error or
        // after a thrown exception.
        final ArrayList<File> tmpFiles = new ArrayList<>();
        try {
            ANRequest.MultiPartBuilder multiPartBuilder = AndroidNetworking.upload(uploadUrl);
            long totalFileSize = 0;
            for (Uri imageUri : imageUriList) {
                Log.i("IMG_UPLOAD", "URI TO BITMAP START");
                InputStream stream = mContext.getContentResolver().openInputStream(imageUri);
                Log.i("IMG_UPLOAD", "openInputStream(uri)");
                // Named by the milliseconds since boot, inside the app's cache directory.
                File tmp = new File(mContext.getCacheDir(), "Image_" + SystemClock.elapsedRealtime());
                tmpFiles.add(tmp);
                Log.i("IMG_UPLOAD", "new File");
                byte[] buffer = new byte[1024];
                FileOutputStream outputStream = null;
                // The nested finally closes the output stream even if closing the input throws.
                try {
                    outputStream = new FileOutputStream(tmp);
                    Log.i("IMG_UPLOAD", "FileOutputStream(tmp)");
                    int len = 0;
                    while ((len = stream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                    }
                } finally {
                    try {
                        if (stream != null) {
                            stream.close();
                        }
                    } finally {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    }
                }
                Log.e("File Size", "Size " + tmp.length());
                totalFileSize = tmp.length();

                // Each copied file becomes a separate part under the same field name, image.
                multiPartBuilder.addMultipartFile(PARAMETER_NAME, tmp);

                Log.i("IMG_UPLOAD", "URI TO BITMAP END");
            }

            // Written into the shared map, so it stays on later requests until resetHeaderMap or
            // putHeaders rebuilds the map.
            headerMap.put("Content-Length", String.valueOf(totalFileSize));

            // Each request gets its own single-thread executor; the wrapping listener deletes the
            // temporary files before forwarding, so responseListener sees a result only after the
            // copies are gone.
            multiPartBuilder
                    .doNotCacheResponse()
                    .addHeaders(headerMap)
                    .setPriority(Priority.HIGH)
                    .setExecutor(Executors.newSingleThreadExecutor())
                    .build()
                    .setUploadProgressListener(progressListener)
                    .getAsOkHttpResponse(new OkHttpResponseListener() {
                        @Override
                        public void onResponse(Response response) {
                            deleteFiles(tmpFiles);
                            if (responseListener != null) {
                                responseListener.onResponse(response);
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            deleteFiles(tmpFiles);
                            if (responseListener != null) {
                                responseListener.onError(anError);
                            }
                        }
                    });

            // Only EXCELLENT, POOR and UNKNOWN are logged; other quality values are ignored.
            AndroidNetworking.setConnectionQualityChangeListener(new ConnectionQualityChangeListener() {
                @Override
                public void onChange(ConnectionQuality currentConnectionQuality, int currentBandwidth) {
                    if (currentConnectionQuality == ConnectionQuality.EXCELLENT) {
                        Log.i("IMG_UPLOAD", "EXCELLENT");
                    } else if (currentConnectionQuality == ConnectionQuality.POOR) {
                        Log.i("IMG_UPLOAD", "POOR");
                    } else if (currentConnectionQuality == ConnectionQuality.UNKNOWN) {
                        Log.i("IMG_UPLOAD", "UNKNOWN");
                    }
                }
            });
        } catch (Exception e) {
            // Deletes the copies made so far, so a failure partway through a list leaves no
            // temporary files behind.
            e.printStackTrace();
            deleteFiles(tmpFiles);
            if (responseListener != null) {
                responseListener.onError(new ANError(e));
            }
        }
    }

    /**
     * The result of delete is ignored, so a file that cannot be removed stays in the cache
     * directory.
     */
    private static void deleteFiles(ArrayList<File> files) {
        for (File file : files) {
            file.delete();
        }
    }

    /**
     * The fixed run of hyphens is followed by the current milliseconds, so each reset yields a
     * different boundary.
     */
    private String getBoundary() {
        return "---------------------------" + System.currentTimeMillis();
    }

    /**
     * For boundary b this yields CR LF, two hyphens, b, CR LF.
     */
    private byte[] getBoundaryBytes(String boundary) throws UnsupportedEncodingException {
        // Build boundary as a byte array
        return (NEW_LINE + TWO_HYPHENS + boundary + NEW_LINE).getBytes("US-ASCII");
    }

    /**
     * For boundary b this yields CR LF, two hyphens, b, two hyphens, CR LF, the form that closes
     * the last part.
     */
    private byte[] getTrailerBytes(String boundary) throws UnsupportedEncodingException {
        // Build trailer as a byte array
        return (NEW_LINE + TWO_HYPHENS + boundary + TWO_HYPHENS + NEW_LINE).getBytes("US-ASCII");
    }

    /**
     * Unwraps base contexts through ContextWrapper layers until an Activity appears; a null
     * context or one that is not a ContextWrapper gives null, and callers then handle failures at
     * once instead of after ERROR_DELAY.
     */
    protected static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            } else {
                return getActivity(((ContextWrapper) context).getBaseContext());
            }
        }
        return null;
    }
}
