/*
 * Shows a policy web page on a TV screen in a WebView, and closes itself for any URL outside the
 * https policy host. onCreate marks the window secure, then hookWebView builds and installs a
 * WebView provider through reflection before the layout is inflated. After that the binding is
 * built, the settings are applied, and initData loads the URL from the intent's "url" extra. The
 * same isPolicyUrl check gates both the starting URL and every later navigation caught by the
 * WebViewClient.
 */
package com.ralsadex.multiscreeninteractiontv.UI.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.ff.component.frame.mvp.activity.BaseActivity;
import com.ralsadex.multiscreeninteractiontv.Logger;
import com.ralsadex.tvwebview.FFIconWebView;

import app.binding.WebViewBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URISyntaxException;

public class PrivacyActivity extends BaseActivity {
    public WebViewBinding binding;
    public String TAG = PrivacyActivity.class.getSimpleName();
    public String webUrl;
    public FFIconWebView webView;

    @Override
    @SuppressLint("RestrictedApi")
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Consumes the key-down of DPAD_CENTER so the page never receives it.
        // Key-up events and all other keys go through normal dispatch.
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || keyEvent.getKeyCode() != KeyEvent.KEYCODE_DPAD_CENTER) {
            return super.dispatchKeyEvent(keyEvent);
        }
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keep the window content out of screenshots
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // Runs before the layout is inflated, so any provider it installs is already in
        // WebViewFactory when the layout's FFIconWebView is constructed; every reflection failure
        // is caught inside, so onCreate continues either way.
        hookWebView();
        View view = LayoutInflater.from(this).inflate(R.layout.activity_privacy_layout, null, false);
        FFIconWebView privaWeb = (FFIconWebView) view.findViewById(R.id.priva_web);
        // The binding needs the web view, so a layout without R.id.priva_web fails at once with
        // the view name in the message.
        if (privaWeb == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("privaWeb"));
        }
        this.binding = new WebViewBinding((ConstraintLayout) view, privaWeb);
        setContentView(this.binding.root);
        this.webView = this.binding.webView;
        // Settings are applied before initData, so the first loadUrl already runs with JavaScript
        // off and no cache.
        initWebViewSettings(this.webView);
        initData();
    }

    @SuppressLint("JavascriptInterface")
    private void initWebViewSettings(WebView view) {
        // Opaque black shows until page content paints.
        view.setBackgroundColor(Color.BLACK);
        WebSettings settings = view.getSettings();
        settings.setUseWideViewPort(false);
        settings.setJavaScriptEnabled(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setNeedInitialFocus(false);
        settings.setAppCacheEnabled(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setTextZoom(100);
        view.addJavascriptInterface(this, "jsCallJava");
        view.removeJavascriptInterface("searchBoxJavaBridge_");
        view.removeJavascriptInterface("accessibilityTraversal");
        view.removeJavascriptInterface("accessibility");
    }

    private void initData() {
        if (getIntent() != null) {
            this.webUrl = getIntent().getStringExtra("url");
        }
        // A null or non-policy URL closes the activity before anything loads; the return keeps
        // loadUrl and the client setup from running on a finishing activity.
        if (this.webUrl == null || !isPolicyUrl(this.webUrl)) {
            finish();
            return;
        }
        Logger.d(this.TAG, "" + this.webUrl);
        this.webView.loadUrl(this.webUrl);
        this.webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String url) {
                Logger.d(PrivacyActivity.this.TAG, "onPageFinished = " + url);
                super.onPageFinished(webView, url);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                Logger.i(PrivacyActivity.this.TAG, "onPageStarted()---" + url);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                Logger.i(PrivacyActivity.this.TAG, "WebView--onReceivedError-1-" + errorCode + "===" + description);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Navigations to policy URLs are loaded in this same view through loadUrl, and the
                // original navigation is cancelled. Any other URL closes the activity.
                if (!isPolicyUrl(url)) {
                    finish();
                    return true;
                }
                if (webView != null) {
                    // A failure from loadUrl is only printed; true is still returned, so the
                    // WebView's own navigation stays cancelled and the current page remains.
                    try {
                        webView.loadUrl(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return true;
                    }
                }
                return true;
            }
        });
    }

    private static boolean isPolicyUrl(String url) {
        try {
            URI uri = new URI(url);
            return "https".equalsIgnoreCase(uri.getScheme())
                    && "policy.api.example".equalsIgnoreCase(uri.getHost());
        } catch (URISyntaxException e) {
            return false;
        }
    }

    // Builds the WebView provider through reflection and stores it in WebViewFactory
    private void hookWebView() {
        int sdkInt = Build.VERSION.SDK_INT;
        try {
            Class<?> factoryClass = Class.forName("android.webkit.WebViewFactory");
            Field declaredField = factoryClass.getDeclaredField("sProviderInstance");
            declaredField.setAccessible(true);
            // Holds the current static provider, if any; a non-null value is only logged and is
            // later replaced by the newly built provider.
            Object providerInstance = declaredField.get(null);
            if (providerInstance != null) {
                Logger.i(this.TAG, "sProviderInstance isn't null");
            }
            Method declaredMethod;
            // API 23 and above expose the provider class through getProviderClass, and API 22
            // through getFactoryClass; below 22 the method logs and returns without touching the
            // factory.
            if (sdkInt > 22) {
                declaredMethod = factoryClass.getDeclaredMethod("getProviderClass", new Class[0]);
            } else if (sdkInt == 22) {
                declaredMethod = factoryClass.getDeclaredMethod("getFactoryClass", new Class[0]);
            } else {
                Logger.i(this.TAG, "Don't need to Hook WebView");
                return;
            }
            declaredMethod.setAccessible(true);
            // The method is static, so the receiver argument is ignored; the result is the
            // provider implementation class used in both branches below.
            Class<?> providerClass = (Class) declaredMethod.invoke(factoryClass, new Object[0]);
            Class<?> delegateClass = Class.forName("android.webkit.WebViewDelegate");
            // WebViewDelegate's no-argument constructor is made accessible so that a fresh
            // delegate can be passed to the provider constructor or factory method.
            Constructor<?> declaredConstructor = delegateClass.getDeclaredConstructor(new Class[0]);
            declaredConstructor.setAccessible(true);
            if (sdkInt < 26) {
                Constructor<?> providerConstructor = providerClass.getConstructor(delegateClass);
                if (providerConstructor != null) {
                    providerConstructor.setAccessible(true);
                    providerInstance = providerConstructor.newInstance(declaredConstructor.newInstance(new Object[0]));
                }
            } else {
                // From API 26 the provider comes from a static factory method whose name is read
                // from CHROMIUM_WEBVIEW_FACTORY_METHOD, falling back to "create" when that field
                // is null.
                Field factoryMethodField = factoryClass.getDeclaredField("CHROMIUM_WEBVIEW_FACTORY_METHOD");
                factoryMethodField.setAccessible(true);
                String factoryMethodName = (String) factoryMethodField.get(null);
                if (factoryMethodName == null) {
                    factoryMethodName = "create";
                }
                Method factoryMethod = providerClass.getMethod(factoryMethodName, delegateClass);
                if (factoryMethod != null) {
                    providerInstance = factoryMethod.invoke(null, declaredConstructor.newInstance(new Object[0]));
                }
            }
            if (providerInstance != null) {
                // sProviderInstance is static, so Field.set ignores its first argument and writes
                // the new provider into the static field.
                declaredField.set("sProviderInstance", providerInstance);
                Logger.i(this.TAG, "Hook success!");
            } else {
                Logger.i(this.TAG, "Hook failed!");
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
