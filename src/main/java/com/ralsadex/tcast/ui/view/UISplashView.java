/*
 * Splash frame that inflates its layout, fills a version label from the installed package's
 * version name, and lets callers switch which child of the layout's root is displayed.
 */
package com.ralsadex.tcast.ui.view;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.MultiScreenInteraction_TV.databinding.UiSplashViewBinding;
import com.ralsadex.component.middleware.util.AppLogger;

public class UISplashView extends FrameLayout {

    private UiSplashViewBinding binding;

    public UISplashView(@NonNull Context context) {
        this(context, null);
    }

    public UISplashView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UISplashView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * The version name goes into the version_info string as its format argument. If the package
     * lookup fails, the error is logged and the label keeps its layout text.
     */
    private void initView(@NonNull Context context) {
        binding = UiSplashViewBinding.inflate(LayoutInflater.from(context));
        addView(binding.getRoot());
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String version = packageInfo.versionName;
            binding.versionTv.setText(String.format(context.getString(R.string.version_info),version));
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.error("UISplashView",e);
        }

    }

    /**
     * Passes the index straight to the root's setDisplayedChild, so it must match a child position
     * in the inflated layout.
     */
    public void setDisplayedChild(int id) {
        binding.getRoot().setDisplayedChild(id);
    }
}
