package com.ralsadex.ff.component.core.http.core;

import android.content.Context;

import com.ralsadex.ff.component.core.http.api.ApiErrorFilter;
import com.ralsadex.ff.component.core.http.core.exception.ApiException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's HTTP client: one Retrofit over OkHttp with the interceptors added at start, JSON by
 * Gson and RxJava results. Every API names its full URL, so the base URL is never used.
 */
public class HttpCore {
    private static final HttpCore INSTANCE = new HttpCore();
    private final List<Interceptor> interceptors = new CopyOnWriteArrayList<>();
    private final List<ApiErrorFilter> filters = new CopyOnWriteArrayList<>();
    private Context context;
    private Retrofit retrofit;
    private boolean signCheck;

    public static HttpCore getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized void addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        retrofit = null;
    }

    public void addFilter(ApiErrorFilter filter) {
        filters.add(filter);
    }

    /**
     * Request signing needs the app's signing key, which this build does not hold: with the check
     * on, requests still go out unsigned and the server decides.
     */
    public synchronized void enableSignCheck(boolean enable) {
        signCheck = enable;
    }

    public synchronized <A> A create(Class<A> api) {
        if (retrofit == null) {
            OkHttpClient.Builder client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS);
            for (Interceptor interceptor : interceptors) {
                client.addInterceptor(interceptor);
            }
            retrofit = new Retrofit.Builder()
                    .baseUrl("http://localhost/")
                    .client(client.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit.create(api);
    }

    /** The error that the first filter knowing this response makes of it, or null. */
    public ApiException filter(Object response) {
        for (ApiErrorFilter filter : filters) {
            if (filter.instanceOf(response)) {
                ApiException e = filter.create(response);
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }
}
