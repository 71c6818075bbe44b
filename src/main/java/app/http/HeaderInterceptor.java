/*
 * OkHttp interceptor that fails fast when the device has no connection. Otherwise it adds fixed
 * versionCode and appId headers to each request before passing it down the chain.
 */
package app.http;

import android.annotation.SuppressLint;

import com.ralsadex.ff.component.core.http.core.exception.ConnectionException;
import com.ralsadex.ff.component.utils.common.NetworkUtils;
import com.ralsadex.ff.component.utils.common.ScreenUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    @Override
    @SuppressLint("MissingPermission")
    public Response intercept(Chain chain) throws IOException {
        // Throwing here ends the call before any network attempt, and the caller sees the
        // ConnectionException as the call's failure.
        if (!NetworkUtils.isConnected()) {
            throw new ConnectionException();
        }

        // newBuilder copies the original request, so the URL, method and body stay the same;
        // addHeader appends, so an existing header with the same name is kept alongside the new
        // one.
        Request request = chain
                .request()
                .newBuilder()
                .addHeader("versionCode", String.valueOf(20402776))
                .addHeader("appId", "YOUR_APP_ID")
                .build();
        return chain.proceed(request);
    }


    static {
        String Width = String.valueOf(ScreenUtils.getScreenWidth());
        String Height = String.valueOf(ScreenUtils.getScreenHeight());
    }
}
