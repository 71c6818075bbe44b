/*
 * Binds the fragment_splash layout, a FrameLayout root holding an ad view, a loading container and
 * a tip text. inflate creates the tree, and bind looks up the three views in order, returning a
 * binding or throwing a NullPointerException naming the first id it could not find.
 */
package com.ralsadex.MultiScreenInteraction_TV.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.adsdk.ui.adview.AdMultiScreenView;
import com.ralsadex.uicompat.TCLTextView;

public final class FragmentSplashBinding implements ViewBinding {
  /**
   * Unlike most bindings in this package, the root here is a FrameLayout, and both getRoot and the
   * cast in bind use that type.
   */
  private final FrameLayout rootView;

  public final AdMultiScreenView adView;

  public final LinearLayout loadingView;

  public final TCLTextView tvTip;

  private FragmentSplashBinding(FrameLayout rootView, AdMultiScreenView adView,
      LinearLayout loadingView, TCLTextView tvTip) {
    this.rootView = rootView;
    this.adView = adView;
    this.loadingView = loadingView;
    this.tvTip = tvTip;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentSplashBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentSplashBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSplashBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ad_view;
      AdMultiScreenView adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      // Here loading_view is a plain LinearLayout rather than a loading widget, so the splash
      // layout must declare it as one.
      LinearLayout loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TCLTextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      return new FragmentSplashBinding((FrameLayout) rootView, adView, loadingView, tvTip);
    }
    // id is the last id assigned before the break; for example, it is tv_tip when the ad and
    // loading views exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
