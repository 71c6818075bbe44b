/*
 * Binds the activity_music_player layout: the control and play views, content frame, loading
 * indicator and three text views become final fields. inflate inflates without attaching,
 * optionally adds the root to the parent and calls bind. bind checks seven IDs in order and throws
 * a NullPointerException naming the first absent one. Otherwise it builds the instance from the
 * found views and the root itself.
 */
package com.ralsadex.MultiScreenInteraction_TV.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.tcast.ui.view.MediaControlView;
import com.ralsadex.tcast.ui.view.MediaPlayView;
import com.ralsadex.uicompat.TCLLoading;
import com.ralsadex.uicompat.TCLTextView;

public final class ActivityMusicPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MediaControlView controlView;

  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final TCLLoading loadingView;

  @NonNull
  public final MediaPlayView playView;

  @NonNull
  public final TCLTextView tvArtist;

  @NonNull
  public final TCLTextView tvArtistTitle;

  @NonNull
  public final TCLTextView tvTitle;

  /**
   * Not looked up by ID: bind assigns the root view here, so this field and getRoot() return the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout videoContainer;

  private ActivityMusicPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MediaControlView controlView, @NonNull FrameLayout frameContent,
      @NonNull TCLLoading loadingView, @NonNull MediaPlayView playView,
      @NonNull TCLTextView tvArtist, @NonNull TCLTextView tvArtistTitle,
      @NonNull TCLTextView tvTitle, @NonNull ConstraintLayout videoContainer) {
    this.rootView = rootView;
    this.controlView = controlView;
    this.frameContent = frameContent;
    this.loadingView = loadingView;
    this.playView = playView;
    this.tvArtist = tvArtist;
    this.tvArtistTitle = tvArtistTitle;
    this.tvTitle = tvTitle;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMusicPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMusicPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the parent only supplies layout parameters. When attachToParent is
    // true, the root is added to the parent by hand, so the parent must not be null.
    View root = inflater.inflate(R.layout.activity_music_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMusicPlayerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID goes into the error message.
    int id;
    // A break leaves this block with id still set to the ID just looked up, so the message reports
    // that resource. If tv_artist is missing, for instance, the first four lookups succeed and the
    // error names R.id.tv_artist.
    missingId: {
      id = R.id.control_view;
      MediaControlView controlView = rootView.findViewById(id);
      if (controlView == null) {
        break missingId;
      }

      id = R.id.frame_content;
      FrameLayout frameContent = rootView.findViewById(id);
      if (frameContent == null) {
        break missingId;
      }

      id = R.id.loading_view;
      TCLLoading loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.play_view;
      MediaPlayView playView = rootView.findViewById(id);
      if (playView == null) {
        break missingId;
      }

      id = R.id.tv_artist;
      TCLTextView tvArtist = rootView.findViewById(id);
      if (tvArtist == null) {
        break missingId;
      }

      id = R.id.tv_artist_title;
      TCLTextView tvArtistTitle = rootView.findViewById(id);
      if (tvArtistTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TCLTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // This cast and the one in the constructor call throw ClassCastException when the root is
      // not a ConstraintLayout. That check happens only after all seven lookups have passed.
      ConstraintLayout videoContainer = (ConstraintLayout) rootView;

      return new ActivityMusicPlayerBinding((ConstraintLayout) rootView, controlView, frameContent,
          loadingView, playView, tvArtist, tvArtistTitle, tvTitle, videoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
