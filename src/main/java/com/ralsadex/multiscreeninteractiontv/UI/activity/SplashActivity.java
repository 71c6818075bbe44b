/*
 * Shows a splash screen with a logo, labels and the app version, then after one second opens
 * either LauncherActivity or HomeActivity and closes itself. onCreate looks up four views in turn
 * and throws on the first one missing. Only when all four exist does it build the binding, set the
 * version text and start a background thread that sleeps, reads the FIRSTLAUNCHER preference and
 * starts the next activity.
 */
package com.ralsadex.multiscreeninteractiontv.UI.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.ff.component.frame.mvp.activity.BaseActivity;
import com.ralsadex.ff.component.utils.common.SPUtils;
import com.ralsadex.multiscreeninteractiontv.Logger;
import com.ralsadex.multiscreeninteractiontv.TVUtils;
import com.ralsadex.multiscreeninteractiontv.UI.view.RoundRectImageView;
import com.ralsadex.multiscreeninteractiontv.Utils.Constant;
import com.ralsadex.uicompat.TCLTextView;

import app.binding.RoundImageBinding;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * CancelAdapt from the AutoSize library marks this activity so that its screen-size adaptation is
 * not applied here.
 */
public class SplashActivity extends BaseActivity implements CancelAdapt {
    public RoundImageBinding binding;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_splash, null, false);
        RoundRectImageView imgLogo = (RoundRectImageView) view.findViewById(R.id.img_logo);
        // Set to the name of the first missing view, checked in the order imgLogo, textViewLabel,
        // textViewName, textViewVersion, and used in the exception at the end; the success path
        // returns before reaching it.
        String missingId;
        if (imgLogo != null) {
            TCLTextView textViewLabel = (TCLTextView) view.findViewById(R.id.textView_label);
            if (textViewLabel != null) {
                TCLTextView textViewName = (TCLTextView) view.findViewById(R.id.textView_name);
                if (textViewName != null) {
                    TCLTextView textViewVersion = (TCLTextView) view.findViewById(R.id.textView_version);
                    if (textViewVersion != null) {
                        this.binding = new RoundImageBinding((ConstraintLayout) view, imgLogo, textViewLabel, textViewName, textViewVersion);
                        setContentView(this.binding.root);
                        // Prefixes V to the value from TVUtils.getVersion, so a version of 2.1.0
                        // is shown as V2.1.0.
                        this.binding.text.setText(String.format("V%s", TVUtils.getVersion(this)));
                        TVUtils.getAllClientType(this);
                        new Thread() {

                            @Override
                            public void run() {
                                try {
                                    // The wait runs on this worker thread rather than the main
                                    // thread, so the splash stays drawn during it.
                                    Thread.sleep(1000);
                                    // FIRSTLAUNCHER defaults to true, so when the preference was
                                    // never written the user goes to LauncherActivity; only a
                                    // stored false leads to HomeActivity.
                                    if (SPUtils.getInstance().getBoolean(Constant.FIRSTLAUNCHER, true)) {
                                        SplashActivity.this.startActivity(new Intent(SplashActivity.this.getApplicationContext(), LauncherActivity.class));
                                    } else {
                                        SplashActivity.this.startActivity(new Intent(SplashActivity.this.getApplicationContext(), HomeActivity.class));
                                    }
                                    SplashActivity.this.finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();
                        Logger.d("nscreen_oversea", "SplashActivity end");
                        return;
                    }
                    missingId = "textViewVersion";
                } else {
                    missingId = "textViewName";
                }
            } else {
                missingId = "textViewLabel";
            }
        } else {
            missingId = "imgLogo";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
