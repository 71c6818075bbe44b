/*
 * Binds the ten views of the fragment_dmr_video_default layout to typed final fields: a
 * SurfaceView, a seek bar, start and end time labels, a title, header, footer and progress groups,
 * an image and a loading widget, all under a ConstraintLayout root. inflate builds the view tree
 * and passes its root to bind. bind resolves the ids one after another in a fixed sequence. It
 * either wraps all ten views in a new binding or throws a NullPointerException naming the first
 * absent id. Each field is set once from a non-null lookup, so callers can use the fields without
 * null checks.
 */
package com.ralsadex.MultiScreenInteraction_TV.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.tcast.ui.view.ScreenSeekBar;
import com.ralsadex.uicompat.TCLLoading;
import com.ralsadex.uicompat.TCLTextView;

public final class FragmentDmrVideoDefaultBinding implements ViewBinding {
  /**
   * Root of the inflated tree, which getRoot returns with its ConstraintLayout type kept.
   */
  private final ConstraintLayout rootView;

  public final RelativeLayout footerDmrVideo;

  public final LinearLayout headerDmrVideo;

  public final TCLLoading loadingView;

  public final ScreenSeekBar playerDmrSeekbar;

  public final AppCompatImageView playerDmrVideo;

  public final TCLTextView playerEndtimeDmrVideo;

  public final TCLTextView playerStartTime;

  public final RelativeLayout progressDmrVideo;

  public final SurfaceView surfaceViewDmrVideo;

  public final TCLTextView titleDmrVideo;

  private FragmentDmrVideoDefaultBinding(ConstraintLayout rootView,
      RelativeLayout footerDmrVideo, LinearLayout headerDmrVideo,
      TCLLoading loadingView, ScreenSeekBar playerDmrSeekbar,
      AppCompatImageView playerDmrVideo, TCLTextView playerEndtimeDmrVideo,
      TCLTextView playerStartTime, RelativeLayout progressDmrVideo,
      SurfaceView surfaceViewDmrVideo, TCLTextView titleDmrVideo) {
    this.rootView = rootView;
    this.footerDmrVideo = footerDmrVideo;
    this.headerDmrVideo = headerDmrVideo;
    this.loadingView = loadingView;
    this.playerDmrSeekbar = playerDmrSeekbar;
    this.playerDmrVideo = playerDmrVideo;
    this.playerEndtimeDmrVideo = playerEndtimeDmrVideo;
    this.playerStartTime = playerStartTime;
    this.progressDmrVideo = progressDmrVideo;
    this.surfaceViewDmrVideo = surfaceViewDmrVideo;
    this.titleDmrVideo = titleDmrVideo;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentDmrVideoDefaultBinding inflate(LayoutInflater inflater) {
    // Shorthand with a null parent and no attaching, so the root has no layout params taken from a
    // parent.
    return inflate(inflater, null, false);
  }

  public static FragmentDmrVideoDefaultBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so passing parent only lets it create matching layout
    // params. The addView below attaches when asked, so attachToParent true with a null parent
    // fails there.
    View root = inflater.inflate(R.layout.fragment_dmr_video_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentDmrVideoDefaultBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.footer_dmr_video;
      RelativeLayout footerDmrVideo = rootView.findViewById(id);
      if (footerDmrVideo == null) {
        break missingId;
      }

      id = R.id.header_dmr_video;
      LinearLayout headerDmrVideo = rootView.findViewById(id);
      if (headerDmrVideo == null) {
        break missingId;
      }

      // Other bindings in this package look up loading_view by the same id but cast it to
      // different view types. Each layout must therefore hold the type its own binding expects.
      id = R.id.loading_view;
      TCLLoading loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.player_dmr_seekbar;
      ScreenSeekBar playerDmrSeekbar = rootView.findViewById(id);
      if (playerDmrSeekbar == null) {
        break missingId;
      }

      id = R.id.player_dmr_video;
      AppCompatImageView playerDmrVideo = rootView.findViewById(id);
      if (playerDmrVideo == null) {
        break missingId;
      }

      id = R.id.player_endtime_dmr_video;
      TCLTextView playerEndtimeDmrVideo = rootView.findViewById(id);
      if (playerEndtimeDmrVideo == null) {
        break missingId;
      }

      id = R.id.player_start_time;
      TCLTextView playerStartTime = rootView.findViewById(id);
      if (playerStartTime == null) {
        break missingId;
      }

      id = R.id.progress_dmr_video;
      RelativeLayout progressDmrVideo = rootView.findViewById(id);
      if (progressDmrVideo == null) {
        break missingId;
      }

      id = R.id.surfaceView_dmr_video;
      // The result is typed as SurfaceView, so a different view class under this id throws
      // ClassCastException at this assignment instead of taking the missing-id path.
      SurfaceView surfaceViewDmrVideo = rootView.findViewById(id);
      if (surfaceViewDmrVideo == null) {
        break missingId;
      }

      id = R.id.title_dmr_video;
      TCLTextView titleDmrVideo = rootView.findViewById(id);
      if (titleDmrVideo == null) {
        break missingId;
      }

      return new FragmentDmrVideoDefaultBinding((ConstraintLayout) rootView, footerDmrVideo,
          headerDmrVideo, loadingView, playerDmrSeekbar, playerDmrVideo, playerEndtimeDmrVideo,
          playerStartTime, progressDmrVideo, surfaceViewDmrVideo, titleDmrVideo);
    }
    // getResourceName turns the int id into a package:type/entry name. id is overwritten before
    // each lookup, so a missing player_start_time, with all earlier views found, reports that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
