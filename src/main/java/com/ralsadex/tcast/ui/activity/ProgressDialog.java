/*
 * An activity that only shows a progress layout. onCreate lets touches outside its window pass
 * through, inflates the binding and sets it as the content. It also keeps the progress bar and tip
 * text view in fields.
 */
package com.ralsadex.tcast.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralsadex.MultiScreenInteraction_TV.databinding.ActivityProgressBinding;
import com.ralsadex.component.middleware.util.AppLogger;

public class ProgressDialog extends Activity {

    private ProgressBar progressBar;
    private TextView tipView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppLogger.debug("ProgressDialog", "=============onCreate");
        // Touches outside this window reach the windows behind it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        ActivityProgressBinding binding = ActivityProgressBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        this.progressBar = binding.progressLoad;
        this.tipView = binding.textviewTip;
    }
}
