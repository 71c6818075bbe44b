/*
 * Shows the intent's "TOAST" string in a small non-modal window and finishes one second later.
 * onCreate shows the launch intent, and onNewIntent reuses the same view for each later intent.
 * Touches outside the window reach the windows behind it, and also finish it.
 */
package com.ralsadex.tcast.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralsadex.MultiScreenInteraction_TV.databinding.ActivityToastBinding;
import com.ralsadex.component.middleware.util.AppLogger;

public class ToastDialog extends Activity {

    private TextView toastView;

    /**
     * Each call posts its own one-second finish, so a message arriving through onNewIntent does
     * not extend the deadline set by an earlier one.
     */
    public void showToast(Intent intent) {
        String msg = intent.getStringExtra("TOAST");

        if (TextUtils.isEmpty(msg)) {
            finish();
        }

        toastView.setText(msg);
        toastView.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000L/* ms */);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.info("ToastDialog", "=========onCreate");

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        setFinishOnTouchOutside(true);

        ActivityToastBinding binding = ActivityToastBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Must be assigned before showToast, which writes to it.
        toastView = binding.toastTv;

        Intent intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            showToast(intent);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppLogger.info("ToastDialog", "=========newIntent");
        showToast(intent);
    }

}
