/*
 * Last page of the launcher sequence, with the same eight-view check as the other pages but using
 * its own layout and a PosterRowBinding. init focuses the binding's button, and a click first
 * stores FIRSTLAUNCHER as false through SPUtils, then asks the host LauncherActivity to start the
 * main activity. A missing view raises a NullPointerException naming the first one not found.
 * initData does nothing.
 */
package com.ralsadex.multiscreeninteractiontv.UI.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.ff.component.utils.common.SPUtils;
import com.ralsadex.multiscreeninteractiontv.Logger;
import com.ralsadex.multiscreeninteractiontv.UI.activity.LauncherActivity;
import com.ralsadex.multiscreeninteractiontv.UI.view.RoundRectImageView;
import com.ralsadex.multiscreeninteractiontv.Utils.Constant;
import com.ralsadex.uicompat.TCLButton;
import com.ralsadex.uicompat.TCLTextView;

import app.binding.PosterRowBinding;

public class Launcher03Fragment extends BaseCastFragment {
    /**
     * Assigned only after all lookups succeed; init reads it, so it must be set first.
     */
    public PosterRowBinding binding;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with no parent container; a root that is not a ConstraintLayout makes the
        // binding cast throw ClassCastException.
        View parent = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_launcher03_layout
                , null, false);
        // Holds the name of the first missing view in lookup order; a layout lacking
        // img_google_play, for example, reports "imgGooglePlay".
        String missingId;
        TCLButton btnNext = (TCLButton) parent.findViewById(R.id.btn_next);
        if (btnNext != null) {
            FrameLayout frameNext = (FrameLayout) parent.findViewById(R.id.frame_next);
            if (frameNext != null) {
                ImageView imagePhone = (ImageView) parent.findViewById(R.id.image_phone);
                if (imagePhone != null) {
                    ImageView imageTv = (ImageView) parent.findViewById(R.id.image_tv);
                    if (imageTv != null) {
                        ImageView imgAppStore = (ImageView) parent.findViewById(R.id.img_app_store);
                        if (imgAppStore != null) {
                            ImageView imgGooglePlay = (ImageView) parent.findViewById(R.id.img_google_play);
                            if (imgGooglePlay != null) {
                                RoundRectImageView imgLogo = (RoundRectImageView) parent.findViewById(R.id.img_logo);
                                if (imgLogo != null) {
                                    TCLTextView tvConnect = (TCLTextView) parent.findViewById(R.id.tv_connect);
                                    if (tvConnect != null) {
                                        // Built only when all eight views exist; init, which uses
                                        // it, runs right after.
                                        binding = new PosterRowBinding((ConstraintLayout) parent, btnNext, frameNext,
                                                imagePhone, imageTv, imgAppStore, imgGooglePlay, imgLogo, tvConnect);
                                        init();
                                        initData();
                                        return binding.root;
                                    }
                                    missingId = "tvConnect";
                                } else {
                                    missingId = "imgLogo";
                                }
                            } else {
                                missingId = "imgGooglePlay";
                            }
                        } else {
                            missingId = "imgAppStore";
                        }
                    } else {
                        missingId = "imageTv";
                    }
                } else {
                    missingId = "imagePhone";
                }
            } else {
                missingId = "frameNext";
            }
        } else {
            missingId = "btnNext";
        }
        // Reached only when a lookup failed, for example "Missing required view with ID:
        // imagePhone".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    private void init(){
        // The button gets initial focus, so the first select press on a remote goes to it.
        binding.button.requestFocus();
        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d("Launcher03Fragment","startAty");
                // The flag is written before the main activity is started, so it is stored even
                // though this page is being left.
                SPUtils.getInstance().put(Constant.FIRSTLAUNCHER,false);
                ((LauncherActivity) getActivity()).startMainActivity();
            }
        });
    }

    /**
     * Empty; all setup for this page happens in init.
     */
    private void initData(){
    }

    /**
     * Left empty, so a call moves no focus within this fragment.
     */
    @Override
    public void requestFocus() {
    }

    /**
     * Left empty, so a call leaves focus where it is.
     */
    @Override
    public void clearFocus() {
    }
}
