/*
 * Frame that hosts a layout-inflated WebView with a JavaScript bridge. The constructor prepares
 * the view and the WebView provider first, then applies settings and installs the page and browser
 * clients. Page start, the framework's page end, load errors and calls the page makes through the
 * bridge all go to a single UIWebViewListener. loadFinished is reset by loadUrl() and set only
 * when the page itself calls onPageFinish, and every error path reports only while it is false.
 * release() tears the WebView down and leaves the frame without one.
 */
package com.ralsadex.tcast.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.component.middleware.util.DeviceSupportChecker;
import com.ralsadex.tcast.biz.net.NetWorkManager;
import com.ralsadex.component.middleware.util.AppLogger;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class UIWebView extends FrameLayout {

    private WebView webView;

    /**
     * Receives page, error and bridge events; null until setListener() and again after release(),
     * and each callback checks it first.
     */
    private UIWebViewListener listener;
    /**
     * True once the page has called onPageFinish through the bridge since the last loadUrl(); all
     * error callbacks stay silent while it is true.
     */
    private boolean loadFinished;
    /**
     * Last URL given to loadUrl(); navigation inside the page does not change it.
     */
    private String url;

    public UIWebView(@NonNull Context context) {
        this(context, null);
    }

    public UIWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UIWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        configureWebView();
    }

    // Creates the WebView provider instance via reflection when WebViewFactory has none yet
    private void hookWebViewFactory() {
        // Acts only while the factory's static provider field is still empty. It finds the
        // provider class through the method for this SDK level and builds a WebViewDelegate
        // through its hidden no-argument constructor. Below API 26 the provider comes from a
        // constructor taking that delegate; from 26 it comes from the static method named in
        // CHROMIUM_WEBVIEW_FACTORY_METHOD, with "create" used when that is null. Any exception is
        // printed and swallowed, so construction continues either way.
        try {
            Class factoryClass = Class.forName("android.webkit.WebViewFactory");
            Field declaredField = factoryClass.getDeclaredField("sProviderInstance");
            declaredField.setAccessible(true);
            Object sProviderInstance = declaredField.get(null);
            if (sProviderInstance != null) {
                AppLogger.debug("UIWebView", "sProviderInstance isn't null");
                return;
            }
            Method getProviderClassMethod;
            // Above API 22 the method is getProviderClass, at 22 it is getFactoryClass, and below
            // 22 nothing is done.
            if (Build.VERSION.SDK_INT > 22) {
                getProviderClassMethod = factoryClass.getDeclaredMethod("getProviderClass");
            } else if (Build.VERSION.SDK_INT == 22) {
                getProviderClassMethod = factoryClass.getDeclaredMethod("getFactoryClass");
            } else {
                AppLogger.debug("UIWebView", "No need to hook WebView");
                return;
            }
            getProviderClassMethod.setAccessible(true);
            // The method is static, so the receiver passed to invoke() is ignored.
            Class providerClass = (Class)getProviderClassMethod.invoke(factoryClass);
            Class webViewDelegateClass = Class.forName("android.webkit.WebViewDelegate");
            Constructor webViewDelegateConstructor = webViewDelegateClass.getDeclaredConstructor();
            webViewDelegateConstructor.setAccessible(true);
            Constructor providerConstructor;
            if (Build.VERSION.SDK_INT < 26) {
                providerConstructor = providerClass.getConstructor(webViewDelegateClass);
                if (providerConstructor != null) {
                    providerConstructor.setAccessible(true);
                    sProviderInstance = providerConstructor.newInstance(webViewDelegateConstructor.newInstance());
                }
            } else {
                Field chromiumMethodName = factoryClass.getDeclaredField("CHROMIUM_WEBVIEW_FACTORY_METHOD");
                chromiumMethodName.setAccessible(true);
                String chromiumMethodNameStr = (String)chromiumMethodName.get(null);
                if (chromiumMethodNameStr == null) {
                    chromiumMethodNameStr = "create";
                }

                Method staticFactory = providerClass.getMethod(chromiumMethodNameStr, webViewDelegateClass);
                if (staticFactory != null) {
                    sProviderInstance = staticFactory.invoke(null, webViewDelegateConstructor.newInstance());
                }
            }

            if (sProviderInstance != null) {
                // For a static field, set() ignores its first argument, so the value lands in the
                // factory's static field whatever object is passed there.
                declaredField.set("sProviderInstance", sProviderInstance);
                AppLogger.debug("UIWebView", "Hook success!");
            } else {
                AppLogger.debug("UIWebView", "Hook failed!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs once from the constructor after initView(), so webView is already set; the settings
     * chosen here stay until changed elsewhere.
     */
    private void configureWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//允许加载js,设置为false时不加载js
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过js打开新窗口
        settings.setDisplayZoomControls(true);//缩放按钮是否显示，设置为false时，无论设置setBuiltInZoomControls为true还是false都不显示缩放按钮
        settings.setTextZoom(100);//字体的百分比
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDatabaseEnabled(true);

        //开启dom缓存
        settings.setDomStorageEnabled(true);

        // 设置缓存路径
        settings.setAppCachePath(getContext().getCacheDir().getAbsolutePath());
        // File-system access from pages is off.
        settings.setAllowFileAccess(false);
        // 开启H5(APPlicationCache)缓存功能
        settings.setAppCacheEnabled(true);
        //不保留密码
        settings.setSavePassword(false);

        // This call is static and covers every WebView in the process: content debugging is on
        // unless DeviceSupportChecker reports a release build.
        WebView.setWebContentsDebuggingEnabled(!DeviceSupportChecker.isReleaseBuild());

        // The network check happens once, at construction: online, pages load normally; offline,
        // they come from cache first. handleBackPress() later switches to no-cache.
        if (NetWorkManager.isNetworkAvailable()) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Page script can reach only the @JavascriptInterface methods of WebJsInterface, under the
        // global name webJsInterface.
        webView.addJavascriptInterface(new WebJsInterface(), "webJsInterface");
        webView.setWebViewClient(new WebViewClient() {

            // The framework's page-end event goes to onPageLoaded(), not onPageFinish(), and
            // leaves loadFinished unchanged; only the page's own bridge call sets it.
            @Override
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);
                AppLogger.debug("UIWebView", "WebView: onPageFinish");
                if (listener != null) {
                    listener.onPageLoaded();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                AppLogger.debug("UIWebView", "WebView: onPageStarted");
                if (listener != null) {
                    listener.onPageStarted();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // 判断当前版本是否是6.0以下，因为404等页面错误只有在6.0以后才执行onReceivedHttpError
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    AppLogger.debug("UIWebView", "WebView--onReceivedError-1-" + errorCode + "===" + description);
                    AppLogger.info("UIWebView", "1 mListener = " + listener + ", isLoadFinish = " + loadFinished);
                    // Only connection, host lookup, proxy authentication and timeout failures
                    // count; other codes are just logged. This path is guarded to below API 23,
                    // where it cannot tell main-frame requests from subresources.
                    switch (errorCode) {
                        case ERROR_CONNECT:
                        case ERROR_HOST_LOOKUP:
                        case ERROR_PROXY_AUTHENTICATION:
                        case ERROR_TIMEOUT:
                            if (listener != null && !loadFinished) {
                                listener.onLoadError();
                            }
                            break;
                    }
                }
            }

            // 在不满足检测HTTP（404、500）错误时，回调该方法
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // Only a 404 or 500 on the main-frame request counts, so a missing image or script
                // inside the page does not raise onLoadError().
                int statusCode = errorResponse.getStatusCode();
                AppLogger.debug("UIWebView", "WebView--onReceivedHttpError--" + statusCode);
                if (404 == statusCode || 500 == statusCode) {
                    if (listener != null && !loadFinished && request.isForMainFrame()) {
                        listener.onLoadError();
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // Every certificate error cancels the request, so the page does not load and the
                // listener gets no call.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url1) {
                AppLogger.debug("UIWebView", "shouldOverrideUrlLoading");
                // Below API 26 the URL is loaded into this same WebView and the event is marked
                // handled; from 26, returning false lets the WebView load it itself. Either way
                // navigation stays in this view and url is not updated.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    view.loadUrl(url1);
                    return true;
                }
                return false;
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Uses the same four error codes as the older overload, but only for the
                // main-frame request, so a failing subresource does not report.
                if (error != null) {
                    AppLogger.debug("UIWebView", "WebView--onReceivedError-2-" + error.toString() + "===" + error.getErrorCode() + "===" + error.getDescription());
                    AppLogger.info("UIWebView", "2 mListener = " + listener + ", isLoadFinish = " + loadFinished);
                    int errorCode = error.getErrorCode();
                    switch (errorCode) {
                        case ERROR_CONNECT:
                        case ERROR_HOST_LOOKUP:
                        case ERROR_PROXY_AUTHENTICATION:
                        case ERROR_TIMEOUT:
                            if (listener != null && !loadFinished && request.isForMainFrame()) {
                                listener.onLoadError();
                            }
                            break;
                    }
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                if (consoleMessage != null) {
                    AppLogger.info("UIWebView", "ConsoleMessage: " + consoleMessage.message() + consoleMessage.toString());
                }
                if (consoleMessage != null && consoleMessage.messageLevel() != null) {
                    AppLogger.info("UIWebView", "ConsoleMessage: " + consoleMessage.message() + "---" + consoleMessage.messageLevel().toString() + " -- From line "
                            + consoleMessage.lineNumber() + " of "
                            + consoleMessage.sourceId());
                }
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                AppLogger.debug("UIWebView", "WebView--onReceivedTitle");
                // Below API 23, where onReceivedHttpError is not called, an error page is
                // recognised by a title containing 404, 500 or Error.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    AppLogger.debug("UIWebView", "WebView--onReceivedTitle6.0--" + title);
                    if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                        AppLogger.debug("UIWebView", "WebView--onReceivedTitle6.0--err");
                        if (listener != null && !loadFinished) {
                            listener.onLoadError();
                        }
                    }
                }
            }

        });
    }

    private void initView(@NonNull Context context) {
        AppLogger.info("UIWebView", "------------------------------------------------------------------------");
        setLayerType(LAYER_TYPE_HARDWARE, null);
        // Must run before inflation, because inflating the layout constructs the WebView, which
        // needs the provider.
        hookWebViewFactory();
        LayoutInflater.from(context).inflate(R.layout.ui_webview_layout, this, true);
        webView = findViewById(R.id.ui_webview);
        // Colour 0 is fully transparent and the background alpha is also zeroed, so the frame
        // behind shows through until the page paints.
        webView.setBackgroundColor(0);
        webView.getBackground().setAlpha(0);
    }

    public boolean isLoadFinished() {
        return this.loadFinished;
    }


    public String getWebUrl() {
        return this.url;
    }

    public void evaluateJs(String js) {
        AppLogger.debug("UIWebView", "loadJS: " + js);
        // The call is asynchronous and the script's result is only logged; callers get no value
        // back.
        webView.evaluateJavascript(js, value -> AppLogger.debug("UIWebView", "loadJS success"));
    }


    public void loadUrl(String url) {
        AppLogger.info("UIWebView", "loadUrl: " + url);
        // loadFinished is reset even when the WebView is gone after release(), but url is stored
        // only when a load actually starts.
        loadFinished = false;
        if (webView != null) {
            this.url = url;
            webView.loadUrl(url);
        }
    }

    public void release() {
        AppLogger.info("UIWebView", "onDestroy");
        // Clearing the listener first stops page, error and bridge events from reaching the caller
        // during teardown.
        listener = null;
        if (webView != null) {
            // The WebView is blanked with empty HTML, its history is cleared and it is detached
            // from its parent before destroy(). Nulling the field makes later loadUrl() and
            // handleBackPress() calls, and the WebView steps of a second release(), skip it.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    public boolean handleBackPress() {
        if (webView != null) {
            AppLogger.debug("UIWebView", "onKeyBack: " + webView.getUrl() + ", canGoBack=" + webView.canGoBack());

            String url = webView.getUrl();
            // Goes back only when history allows it and the current URL is non-empty. The cache
            // mode switches to LOAD_NO_CACHE, which stays in force for later loads, and true tells
            // the caller the key was consumed. Otherwise false leaves the key to the caller.
            if (webView.canGoBack()
                    && !TextUtils.isEmpty(url)) {
                WebSettings settings = webView.getSettings();
                settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                webView.goBack();
                return true;
            }
        }
        return false;
    }

    public void setListener(UIWebViewListener listener) {
        this.listener = listener;
    }

    /**
     * Page start and the framework's page end come from the WebViewClient, onLoadError from the
     * error callbacks, and the other five from page script through WebJsInterface.
     */
    public interface UIWebViewListener {

        void onPageStarted();
        void onLoadError();

        void onFamilyFound(boolean familyFound);

        void onPageFinish();

        void onArrowKeys(boolean canMoveFocus);

        void onStartMiracast();

        void onPageExited();

        void onPageLoaded();
    }

    /**
     * Each method logs and forwards to the current listener, and skips the call when none is set.
     * The WebView calls bridge methods on its own background thread, so listener calls made from
     * here run off the UI thread.
     */
    public class WebJsInterface {

        @JavascriptInterface
        public void arrowKeys(boolean canMoveFocus) {
            AppLogger.debug("UIWebView", "arrowKeys: " + canMoveFocus);
            if (listener != null) {
                listener.onArrowKeys(canMoveFocus);
            }
        }

        @JavascriptInterface
        public void onFamilyFound(boolean familyFound) {
            AppLogger.debug("UIWebView", "onFamilyFound: " + familyFound);

            if (listener != null) {
                listener.onFamilyFound(familyFound);
            }
        }

        @JavascriptInterface
        public void onPageExited() {
            AppLogger.debug("UIWebView", "onPageExited");
            if (listener != null) {
                listener.onPageExited();
            }
        }

        @JavascriptInterface
        public void onPageFinish() {
            AppLogger.debug("UIWebView", "onPageFinish");
            // Only place loadFinished becomes true; from here until the next loadUrl() the error
            // callbacks stay silent.
            loadFinished = true;
            if (listener != null) {
                listener.onPageFinish();
            }
        }

        @JavascriptInterface
        public void startMiracast() {
            AppLogger.debug("UIWebView", "startMiracast");
            if (listener != null) {
                listener.onStartMiracast();
            }
        }
    }
}
