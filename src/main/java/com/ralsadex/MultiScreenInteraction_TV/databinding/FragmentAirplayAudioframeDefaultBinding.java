/*
 * Binds the default audio frame layout: a constraint-layout root holding a background image, a
 * cover group with content and edge images, song title and artist texts, one more image and a
 * loading widget. inflate inflates the layout and passes the root to bind, which resolves all
 * eight children by id before building the holder. The resulting fields let callers update the
 * cover art and song text without further lookups. If any child is absent, bind throws a
 * NullPointerException naming the first missing id.
 */
package com.ralsadex.MultiScreenInteraction_TV.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.uicompat.TCLLoading;

public final class FragmentAirplayAudioframeDefaultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView allcastWlan;

  @NonNull
  public final ConstraintLayout conAirplayCover;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final AppCompatImageView ivCoverContent;

  @NonNull
  public final AppCompatImageView ivCoverEdge;

  @NonNull
  public final TCLLoading loadingView;

  @NonNull
  public final AppCompatTextView tvSongArtist;

  @NonNull
  public final AppCompatTextView tvSongTitle;

  /**
   * Reached only from bind once all eight views are found, so every field holds a non-null view.
   */
  private FragmentAirplayAudioframeDefaultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView allcastWlan, @NonNull ConstraintLayout conAirplayCover,
      @NonNull AppCompatImageView ivBackground, @NonNull AppCompatImageView ivCoverContent,
      @NonNull AppCompatImageView ivCoverEdge, @NonNull TCLLoading loadingView,
      @NonNull AppCompatTextView tvSongArtist, @NonNull AppCompatTextView tvSongTitle) {
    this.rootView = rootView;
    this.allcastWlan = allcastWlan;
    this.conAirplayCover = conAirplayCover;
    this.ivBackground = ivBackground;
    this.ivCoverContent = ivCoverContent;
    this.ivCoverEdge = ivCoverEdge;
    this.loadingView = loadingView;
    this.tvSongArtist = tvSongArtist;
    this.tvSongTitle = tvSongTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAirplayAudioframeDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAirplayAudioframeDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation. Attaching happens afterwards
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_airplay_audioframe_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAirplayAudioframeDefaultBinding bind(@NonNull View rootView) {
    // Looks up each required view; the id of the first missing one is reported.
    int id;
    // The id variable is updated before each lookup, so a break leaves it on the view that failed.
    // For example, a missing title text leaves R.id.tv_song_title for the message below.
    missingId: {
      id = R.id.allcast_wlan;
      AppCompatImageView allcastWlan = rootView.findViewById(id);
      if (allcastWlan == null) {
        break missingId;
      }

      id = R.id.con_airplay_cover;
      ConstraintLayout conAirplayCover = rootView.findViewById(id);
      if (conAirplayCover == null) {
        break missingId;
      }

      id = R.id.iv_background;
      AppCompatImageView ivBackground = rootView.findViewById(id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_cover_content;
      AppCompatImageView ivCoverContent = rootView.findViewById(id);
      if (ivCoverContent == null) {
        break missingId;
      }

      id = R.id.iv_cover_edge;
      AppCompatImageView ivCoverEdge = rootView.findViewById(id);
      if (ivCoverEdge == null) {
        break missingId;
      }

      id = R.id.loading_view;
      TCLLoading loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tv_song_artist;
      AppCompatTextView tvSongArtist = rootView.findViewById(id);
      if (tvSongArtist == null) {
        break missingId;
      }

      id = R.id.tv_song_title;
      AppCompatTextView tvSongTitle = rootView.findViewById(id);
      if (tvSongTitle == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, and a different top element raises ClassCastException.
      return new FragmentAirplayAudioframeDefaultBinding((ConstraintLayout) rootView, allcastWlan,
          conAirplayCover, ivBackground, ivCoverContent, ivCoverEdge, loadingView, tvSongArtist,
          tvSongTitle);
    }
    // The readable name in the message comes from the root's Resources, which convert the integer
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
