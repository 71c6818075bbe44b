/*
 * An input method that mirrors text sent by broadcast into the focused field. Each
 * "com.ralsadex.input.send.charset" broadcast carries the complete desired text in "value". The
 * receiver compares it with up to 100 characters before the cursor, falling back to the last text
 * sent, and uses their common prefix to edit as little as possible. Shrinking to a prefix is done
 * with synthetic DEL key presses on a TaskExecutor; any other change deletes the differing tail
 * and commits the new suffix. onBindInput announces a new binding by broadcast, and the receiver
 * lives from onCreate to onDestroy.
 */
package com.ralsadex.tcast.service;

import android.app.Instrumentation;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.inputmethodservice.InputMethodService;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.ralsadex.component.middleware.util.Lazy;
import com.ralsadex.component.middleware.util.SupplierLazy;
import com.ralsadex.component.middleware.util.IntentLauncher;
import com.ralsadex.component.middleware.util.TaskExecutor;
import com.ralsadex.component.middleware.util.AppLogger;

public class SoftKeyboard extends InputMethodService {

    private BroadcastReceiver receiver = null;
    /**
     * Static, so it persists across service instances. It holds the last full text applied and
     * stands in when the field reports nothing before the cursor.
     */
    private static String lastText = "";
    /**
     * The Instrumentation is created only on the first deletion through key events.
     */
    private final Lazy<Instrumentation> instrumentation = new SupplierLazy<>(Instrumentation::new);

    /**
     * Example: "hello" and "help" give "hel", "abc" and "abcd" give "abc", and a null argument
     * gives "".
     */
    private String commonPrefix(String str1, String str2) {
        if (str1 == null || str2 == null) {
            return "";
        }
        //从头开始比较，找两个字符串最长的公共前缀
        int len = Math.min(str1.length(), str2.length());

        for (int i = 0; i < len; i++)
        {
            if ((str1.charAt(i) == str2.charAt(i)))
                continue;
            else
                return str1.substring(0, i);
        }
        return str1.substring(0, len);
    }

    private void registerInputReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                AppLogger.debug("SoftKeyboard", "onReceive");

                if (intent == null) {
                    AppLogger.debug("SoftKeyboard", "mInputReceiver intent is null");
                    return;
                }
                try {
                    String message = intent.getStringExtra("value");
                    if (message == null) {
                        return;
                    }
                    // Only the 100 characters before the cursor are considered, so a longer field
                    // is compared by its tail alone. Any exception here or below is caught and
                    // logged.
                    String str = getCurrentInputConnection().getTextBeforeCursor(100, 0).toString();
                    if (TextUtils.isEmpty(str)) {
                        str = lastText;
                    }

                    String common = commonPrefix(str, message);
                    // Example with field "hello": message "hel" shares prefix "hel" equal to the
                    // message, so 2 DEL presses are sent. Message "help" shares only "hel", so 2
                    // characters are deleted and "p" is committed.
                    boolean isDelete = str.length() > message.length() && TextUtils.equals(common, message);
                    if (isDelete) { // 删除文字
                        int len = str.length() - message.length();
                        // Runs off the main thread because sendKeyDownUpSync blocks until the
                        // event is handled and cannot be called from the main thread.
                        TaskExecutor.getInstance().execute(() -> deleteCharacters(len));
                    } else { // 增加文字
                        getCurrentInputConnection().deleteSurroundingText(str.length() - common.length(), 0);
                        if (message.length() > common.length()) {
                            getCurrentInputConnection().commitText(message.substring(common.length()), message.length());
                        }
                    }

                    // Updated before the queued deletions finish, so an immediate next broadcast
                    // compares against the intended text when the field reads empty.
                    lastText = message;
                } catch (Exception e) {
                    AppLogger.error("SoftKeyboard", e);
                }
            }

            private void deleteCharacters(int len) {
                for (int i = 0; i < len; i++) {
                    AppLogger.debug("SoftKeyboard", "sendKeyDownUpSync: KeyEvent.KEYCODE_DEL");
                    instrumentation.get().sendKeyDownUpSync(KeyEvent.KEYCODE_DEL);
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ralsadex.input.send.charset");

        // From API 33 a receiver must declare whether it is exported. RECEIVER_NOT_EXPORTED limits
        // it to broadcasts from this app or the system.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onBindInput() {
        AppLogger.debug("SoftKeyboard", "onBindInput");
        // Signals a new input binding so the sender can start sending text.
        IntentLauncher.sendBroadcast(this, new Intent("com.ralsadex.input.send"));
        AppLogger.debug("SoftKeyboard", "send com.ralsadex.input.send broadcast!");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        AppLogger.info("SoftKeyboard", "onCreate");

        // The null check prevents a second registration of the same receiver.
        if (receiver == null) {
            registerInputReceiver();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.debug("SoftKeyboard", "onDestroy");

        // The field is cleared after unregistering so a repeated destroy does not unregister
        // twice.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public boolean onEvaluateFullscreenMode() {
        return false;
    }

}
