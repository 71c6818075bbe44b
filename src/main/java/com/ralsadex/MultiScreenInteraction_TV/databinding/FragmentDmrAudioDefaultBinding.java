/*
 * Gives typed access to the thirteen views of the fragment_dmr_audio_default layout, an audio
 * player screen with cover art, a background image, a play control, a seek bar with start and end
 * time labels, song title, artist and album text, and a loading view. The inflate overloads create
 * the tree and hand its root to bind. bind fetches each view by id and constructs the binding only
 * when all are present. Once built, every public field points at a view inside the tree that
 * getRoot returns, and the fields never change.
 */
package com.ralsadex.MultiScreenInteraction_TV.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.tcast.ui.view.ScreenSeekBar;
import com.ralsadex.uicompat.TCLLoading;
import com.ralsadex.uicompat.TCLTextView;

public final class FragmentDmrAudioDefaultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout found by id, separate from rootView, which bind obtains by casting
   * the given view rather than by a lookup.
   */
  @NonNull
  public final ConstraintLayout conDmrCover;

  @NonNull
  public final AppCompatImageView conDmrParentBg;

  @NonNull
  public final RelativeLayout footerDmrAudio;

  @NonNull
  public final AppCompatImageView imageViewDmrAudio;

  @NonNull
  public final TCLLoading loadingView;

  /**
   * A plain ImageView, not the AppCompat type used for the other images here, because bind's
   * lookup assigns it to an ImageView local.
   */
  @NonNull
  public final ImageView playerDmrAudio;

  /**
   * The same ScreenSeekBar class the airplay video binding uses. Here it is found under
   * player_dmr_seekbar, not seekbar.
   */
  @NonNull
  public final ScreenSeekBar playerDmrSeekbar;

  @NonNull
  public final TCLTextView playerEndtimeDmrAudio;

  @NonNull
  public final TCLTextView playerStartTime;

  @NonNull
  public final RelativeLayout progressDmrAudio;

  @NonNull
  public final AppCompatTextView textViewDmrAudioSongAlbum;

  @NonNull
  public final AppCompatTextView textViewDmrAudioSongArtist;

  @NonNull
  public final AppCompatTextView textViewDmrAudioSongTitle;

  /**
   * The constructor is private, so bind is the only way to get an instance, and every argument has
   * passed its null check first.
   */
  private FragmentDmrAudioDefaultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout conDmrCover, @NonNull AppCompatImageView conDmrParentBg,
      @NonNull RelativeLayout footerDmrAudio, @NonNull AppCompatImageView imageViewDmrAudio,
      @NonNull TCLLoading loadingView, @NonNull ImageView playerDmrAudio,
      @NonNull ScreenSeekBar playerDmrSeekbar, @NonNull TCLTextView playerEndtimeDmrAudio,
      @NonNull TCLTextView playerStartTime, @NonNull RelativeLayout progressDmrAudio,
      @NonNull AppCompatTextView textViewDmrAudioSongAlbum,
      @NonNull AppCompatTextView textViewDmrAudioSongArtist,
      @NonNull AppCompatTextView textViewDmrAudioSongTitle) {
    this.rootView = rootView;
    this.conDmrCover = conDmrCover;
    this.conDmrParentBg = conDmrParentBg;
    this.footerDmrAudio = footerDmrAudio;
    this.imageViewDmrAudio = imageViewDmrAudio;
    this.loadingView = loadingView;
    this.playerDmrAudio = playerDmrAudio;
    this.playerDmrSeekbar = playerDmrSeekbar;
    this.playerEndtimeDmrAudio = playerEndtimeDmrAudio;
    this.playerStartTime = playerStartTime;
    this.progressDmrAudio = progressDmrAudio;
    this.textViewDmrAudioSongAlbum = textViewDmrAudioSongAlbum;
    this.textViewDmrAudioSongArtist = textViewDmrAudioSongArtist;
    this.textViewDmrAudioSongTitle = textViewDmrAudioSongTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDmrAudioDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root's layout_* attributes unapplied until the caller
    // adds getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDmrAudioDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. Attaching happens in the branch below, only
    // when attachToParent is true, and always before bind runs.
    View root = inflater.inflate(R.layout.fragment_dmr_audio_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDmrAudioDefaultBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its id.
    int id;
    // Thirteen lookups run in this block in a fixed order. The first null one breaks out with its
    // id kept, so later views are not searched at all once an earlier one is absent.
    missingId: {
      id = R.id.con_dmr_cover;
      ConstraintLayout conDmrCover = rootView.findViewById(id);
      if (conDmrCover == null) {
        break missingId;
      }

      id = R.id.con_dmr_parent_bg;
      AppCompatImageView conDmrParentBg = rootView.findViewById(id);
      if (conDmrParentBg == null) {
        break missingId;
      }

      id = R.id.footer_dmr_audio;
      RelativeLayout footerDmrAudio = rootView.findViewById(id);
      if (footerDmrAudio == null) {
        break missingId;
      }

      id = R.id.imageView_dmr_audio;
      AppCompatImageView imageViewDmrAudio = rootView.findViewById(id);
      if (imageViewDmrAudio == null) {
        break missingId;
      }

      // loading_view is an id shared with the airplay layouts. Because lookups search only this
      // root, it resolves to this tree's own loading view.
      id = R.id.loading_view;
      TCLLoading loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.player_dmr_audio;
      ImageView playerDmrAudio = rootView.findViewById(id);
      if (playerDmrAudio == null) {
        break missingId;
      }

      id = R.id.player_dmr_seekbar;
      ScreenSeekBar playerDmrSeekbar = rootView.findViewById(id);
      if (playerDmrSeekbar == null) {
        break missingId;
      }

      id = R.id.player_endtime_dmr_audio;
      TCLTextView playerEndtimeDmrAudio = rootView.findViewById(id);
      if (playerEndtimeDmrAudio == null) {
        break missingId;
      }

      id = R.id.player_start_time;
      TCLTextView playerStartTime = rootView.findViewById(id);
      if (playerStartTime == null) {
        break missingId;
      }

      id = R.id.progress_dmr_audio;
      RelativeLayout progressDmrAudio = rootView.findViewById(id);
      if (progressDmrAudio == null) {
        break missingId;
      }

      id = R.id.textView_dmr_audio_songAlbum;
      AppCompatTextView textViewDmrAudioSongAlbum = rootView.findViewById(id);
      if (textViewDmrAudioSongAlbum == null) {
        break missingId;
      }

      id = R.id.textView_dmr_audio_songArtist;
      AppCompatTextView textViewDmrAudioSongArtist = rootView.findViewById(id);
      if (textViewDmrAudioSongArtist == null) {
        break missingId;
      }

      id = R.id.textView_dmr_audio_songTitle;
      AppCompatTextView textViewDmrAudioSongTitle = rootView.findViewById(id);
      if (textViewDmrAudioSongTitle == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameters. Several arguments share a
      // type, so swapping two TCLTextViews or two AppCompatTextViews would still compile but would
      // bind the wrong views.
      return new FragmentDmrAudioDefaultBinding((ConstraintLayout) rootView, conDmrCover,
          conDmrParentBg, footerDmrAudio, imageViewDmrAudio, loadingView, playerDmrAudio,
          playerDmrSeekbar, playerEndtimeDmrAudio, playerStartTime, progressDmrAudio,
          textViewDmrAudioSongAlbum, textViewDmrAudioSongArtist, textViewDmrAudioSongTitle);
    }
    // For example, if textView_dmr_audio_songTitle is the only absent id, all twelve earlier
    // lookups succeed, and the message ends with id/textView_dmr_audio_songTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
