/*
 * Builds and holds the app's single Retrofit client and the four API service proxies made from it.
 * The first call to init or getInstance fixes the Context used for the disk cache and connectivity
 * checks; calling getInstance first leaves that Context null. After reset, the next call builds
 * everything again. Each request passes through an application interceptor that tags it and, when
 * offline, accepts stale cache. A request that reaches the server also passes a network
 * interceptor that rewrites the response's caching headers. Both interceptors check isConnected on
 * every call.
 */
package com.taltenor.android.pa.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.network.api.MyApiService;
import com.taltenor.android.pa.network.api.PaymentApiService;
import com.taltenor.android.pa.network.api.SearchService;
import com.taltenor.android.pa.network.api.TopOfferService;
import com.taltenor.android.pa.rest.model.dealers.rateItems.MultiChoiceRateItem;
import com.taltenor.android.pa.rest.model.dealers.rateItems.RateItem;
import com.taltenor.android.pa.rest.model.dealers.rateItems.SingleChoiceRateItem;
import com.taltenor.android.pa.rest.model.dealers.rateItems.StarRateItem;
import com.taltenor.android.pa.rest.services.ServiceUtililty;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkApiManager {

    private static final String BASE_URL = "https://api.cars.example/";
    private static final String TAG = "NetworkApiManager";

    private static NetworkApiManager instance;

    public MyApiService service;

    public PaymentApiService paymentApiService;

    public SearchService searchService;

    public TopOfferService topOfferService;

    /**
     * Shared by all four services, so they use one OkHttp client, cache and interceptor chain.
     */
    Retrofit retrofit;

    /**
     * HTTP header used to send system requests to the service API.
     */
    private static final String HEADER_X = "X-Source";

    /**
     * HTTP header to provide cache features.
     */
    public static final String HEADER_CACHE_CONTROL = "Cache-Control";

    /**
     * HTTP header removed to provide offline-cache features.
     */
    public static final String HEADER_PRAGMA = "Pragma";

    Context mContext;
    private static String version = "";

    static {
        // Runs once when the class loads. The X-Source header is "Android" followed directly by
        // this version name, with no separator; an empty version leaves just "Android".
        try {
            version = PA.getContext().getPackageManager().getPackageInfo(PA.getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
            e.printStackTrace();
        }
    }

    private static final String ANDROID = "Android";

    /**
     * Only the first call creates the instance. Later calls return it and ignore their context,
     * even when getInstance created it with a null one.
     */
    public static NetworkApiManager init(Context context) {
        if (instance == null) {
            instance = new NetworkApiManager(context);
        }
        return instance;
    }

    public static NetworkApiManager getInstance() {
        if (instance == null) {
            instance = new NetworkApiManager(null);
        }
        return instance;
    }

    /**
     * The next init or getInstance then rebuilds the client, reading
     * ServiceUtililty.getDomainName() again for the base URL; the static version is not reread.
     */
    public static void reset() {
        instance = null;
    }

    private NetworkApiManager(Context context) {

        mContext = context;

        retrofit = getRetrofit(context);

        service = retrofit.create(MyApiService.class);
        paymentApiService = retrofit.create(PaymentApiService.class);
        searchService = retrofit.create(SearchService.class);
        topOfferService = retrofit.create(TopOfferService.class);

    }

    public Retrofit getRetrofit(Context context) {
        // The application interceptor runs on every call before OkHttp consults the cache. The
        // network interceptor runs only when a request goes to the server, so responses served
        // from the cache skip it.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(provideOfflineCacheInterceptor())
                .addNetworkInterceptor(provideCacheInterceptor())
                .cache(provideCache(context));

        // Gson picks the RateItem subclass from the JSON "type" field: "single_choice",
        // "multi_choice" or "stars".
        RuntimeTypeAdapterFactory<RateItem> rateItems = RuntimeTypeAdapterFactory.of(RateItem.class, "type")
                .registerSubtype(SingleChoiceRateItem.class, "single_choice")
                .registerSubtype(MultiChoiceRateItem.class, "multi_choice")
                .registerSubtype(StarRateItem.class, "stars");

        // Lenient parsing accepts JSON that strict mode rejects, such as unquoted names or
        // single-quoted strings.
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(rateItems)
                .setLenient()
                .create();

        return new Retrofit.Builder()
                .baseUrl("https://" + ServiceUtililty.getDomainName())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(builder.build())
                // Callbacks run on the main thread, as Retrofit does by itself only on Dalvik.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    private Cache provideCache(Context context) {
        Cache cache = null;
        try {
            // 10 * 1024 * 1024 is 10,485,760 bytes, kept in "http-cache" under the app cache
            // directory. If this fails, for example because the context is null, the error is
            // logged and null is returned, and the client runs without a disk cache.
            cache = new Cache(new File(context.getCacheDir(), "http-cache"),
                    10 * 1024 * 1024);  // 10 MB
        } catch (Exception e) {
            Log.e(TAG, "Could not create Cache!");
        }
        return cache;
    }

    private Interceptor provideCacheInterceptor() {
        return chain -> {
            Response response = chain.proceed(chain.request());

            CacheControl cacheControl;
            // Online, the stored response gets max-age=0, so it must be revalidated with the
            // server before reuse. Offline, it gets a max-stale of 7 days, which is 604,800
            // seconds.
            if (isConnected()) {
                cacheControl = new CacheControl.Builder()
                        .maxAge(0, TimeUnit.SECONDS)
                        .build();
            } else {
                cacheControl = new CacheControl.Builder()
                        .maxStale(7, TimeUnit.DAYS)
                        .build();
            }

            return response.newBuilder()
                    .removeHeader(HEADER_PRAGMA)
                    .removeHeader(HEADER_CACHE_CONTROL)
                    .header(HEADER_CACHE_CONTROL, cacheControl.toString())
                    .header(HEADER_X, ANDROID + version)
                    .header("User-Agent", "Android")
                    .build();
        };
    }

    private Interceptor provideOfflineCacheInterceptor() {
        return chain -> {
            Request request = chain.request();



            request = request.newBuilder()
                    .header(HEADER_X, ANDROID + version)
                    .header("User-Agent", "Android")
                    .build();

            // Offline, the request accepts a cached response up to 7 days past its expiry, so
            // stored data can still be shown without a connection.
            if (!isConnected()) {
                CacheControl cacheControl = new CacheControl.Builder()
                        .maxStale(7, TimeUnit.DAYS)
                        .build();

                request = request.newBuilder()
                        .removeHeader(HEADER_PRAGMA)
                        .removeHeader(HEADER_CACHE_CONTROL)
                        .cacheControl(cacheControl)
                        .build();
            }

            return chain.proceed(request);
        };
    }

    /**
     * A network that is still connecting counts as connected. Any exception, such as one from a
     * null Context after getInstance, is logged and reported as offline.
     */
    public boolean isConnected() {
        boolean connected = false;
        try {
            ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo active = manager.getActiveNetworkInfo();

            if (active != null && active.isConnectedOrConnecting()) {
                connected = true;
            }
        } catch (Exception e) {
            connected = false;
            Log.w(TAG, e.toString());
        }

        return connected;
    }

}
