/*
 * First page of a three-step launcher sequence. It inflates its layout, checks that all eight
 * views exist, and wraps them in a PosterBinding. init then gives the binding's button focus and a
 * click handler that asks the host LauncherActivity to switch to index 1. No other state is kept,
 * and initData does nothing. If any view is missing, a NullPointerException names the first one
 * not found.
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
import com.ralsadex.multiscreeninteractiontv.Logger;
import com.ralsadex.multiscreeninteractiontv.UI.activity.LauncherActivity;
import com.ralsadex.multiscreeninteractiontv.UI.view.RoundRectImageView;
import com.ralsadex.uicompat.TCLButton;
import com.ralsadex.uicompat.TCLTextView;

import app.binding.PosterBinding;

public class Launcher01Fragment extends BaseCastFragment {
    /**
     * Assigned only after every view lookup succeeds; init reads it, so it must be set before init
     * runs.
     */
    public PosterBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with no parent container; the root must be a ConstraintLayout or the binding
        // cast below throws ClassCastException.
        View parent = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_launcher01_layout
                , null, false);
        // Records the first view that is not found, checked in order from btn_next to tv_connect;
        // for example, a layout with no image_tv reports "imageTv".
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
                                        // The binding is built only when all eight views exist;
                                        // init runs before initData and depends on this field.
                                        binding = new PosterBinding((ConstraintLayout) parent, btnNext, frameNext,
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
        // Reached only when a lookup failed, with a message such as "Missing required view with
        // ID: btnNext".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    private void init(){
        Logger.d("Launcher01Fragment","init");
        // The button gets initial focus, so the first select press on a remote goes to it.
        binding.button.requestFocus();
        // The host must be a LauncherActivity, or the cast inside the handler throws
        // ClassCastException when the button is clicked; index 1 is passed to switchFragment.
        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LauncherActivity) getActivity()).switchFragment(1);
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
