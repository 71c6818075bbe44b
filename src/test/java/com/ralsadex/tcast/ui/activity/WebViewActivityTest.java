package com.ralsadex.tcast.ui.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.tcast.ui.view.UIWebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /** The page loads its URL; keys reach it only once it has finished through the JS bridge and enabled arrow keys; it can close the screen. */
    @Test
    public void loadsTheUrlAndTalksToThePageThroughTheBridge() throws Exception {
        WebViewActivity activity = openPage();
        UIWebView ui = activity.findViewById(R.id.webview);
        WebView web = ui.findViewById(R.id.ui_webview);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("http://127.0.0.1:1/page.html", shadow.getLastLoadedUrl());
        UIWebView.WebJsInterface bridge = (UIWebView.WebJsInterface) shadow.getJavascriptInterface("webJsInterface");

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        assertTrue(shadow.getLastEvaluatedJavascript() == null);

        bridge.arrowKeys(true);
        bridge.onPageFinish();
        shadow.getWebViewClient().onPageFinished(web, "http://127.0.0.1:1/page.html");
        shadowOf(getMainLooper()).idle();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        assertEquals("javascript:onActivityKeyDown('38')", shadow.getLastEvaluatedJavascript());

        bridge.onPageExited();
        assertTrue(activity.isFinishing());
    }

    /** Once the page has loaded it gets the TV's params as one string, whatever the TV's name holds. */
    @Test
    public void handsTheParamsToThePageIntactWhenTheDeviceNameHasAnApostrophe() throws Exception {
        Settings.Global.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.DEVICE_NAME, "Bob's \"TV\"");
        WebViewActivity activity = openPage();
        UIWebView ui = activity.findViewById(R.id.webview);
        WebView web = ui.findViewById(R.id.ui_webview);
        ShadowWebView shadow = shadowOf(web);
        ((UIWebView.WebJsInterface) shadow.getJavascriptInterface("webJsInterface")).onPageFinish();
        shadow.getWebViewClient().onPageFinished(web, "http://127.0.0.1:1/page.html");
        String js = null;
        for (int i = 0; i < 100 && js == null; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
            js = shadow.getLastEvaluatedJavascript();
        }
        assertTrue(String.valueOf(js), js != null && js.startsWith("javascript:paramsChange(") && js.endsWith(")"));
        String param = new JSONArray("[" + js.substring("javascript:paramsChange(".length(), js.length() - 1) + "]").getString(0);
        assertEquals("Bob's \"TV\"", new JSONObject(param).getString("deviceName"));
    }

    private static WebViewActivity openPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("EXTRA_URL", "http://127.0.0.1:1/page.html");
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }
}
