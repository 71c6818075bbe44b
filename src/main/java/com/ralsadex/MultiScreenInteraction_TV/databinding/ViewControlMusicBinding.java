/*
 * Binds the music control panel: play, previous and next buttons with their glow wrappers, a state
 * label, begin and end time labels, a seek bar and a progress text container. inflate creates the
 * panel detached, attaches it if asked, and passes it to bind. bind finds each child by ID in a
 * fixed order and stops at the first one missing. The resulting object keeps final references to
 * every view, so callers can update playback state and progress without repeated lookups.
 */
package com.ralsadex.MultiScreenInteraction_TV.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.ff.component.animer.glow.view.AllCellsGlowLayout;
import com.ralsadex.tcast.ui.view.ScreenSeekBar;
import com.ralsadex.uicompat.TCLTextView;

public final class ViewControlMusicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Glow wrapper for the next button; the play and prev glow fields pair with their buttons the
   * same way.
   */
  @NonNull
  public final AllCellsGlowLayout musicNextGlow;

  @NonNull
  public final ImageView musicPlay;

  @NonNull
  public final AllCellsGlowLayout musicPlayGlow;

  @NonNull
  public final ImageView musicPlayNext;

  @NonNull
  public final ImageView musicPlayPrev;

  @NonNull
  public final AllCellsGlowLayout musicPrevGlow;

  @NonNull
  public final TCLTextView musicState;

  @NonNull
  public final TCLTextView playerBeginTime;

  @NonNull
  public final TCLTextView playerEndTime;

  /**
   * Refers to the root layout itself, not a separate child; see the assignment in bind.
   */
  @NonNull
  public final LinearLayout playerProgressLayout;

  @NonNull
  public final ScreenSeekBar playerSeekbar;

  @NonNull
  public final RelativeLayout textshowprogress;

  private ViewControlMusicBinding(@NonNull LinearLayout rootView,
      @NonNull AllCellsGlowLayout musicNextGlow, @NonNull ImageView musicPlay,
      @NonNull AllCellsGlowLayout musicPlayGlow, @NonNull ImageView musicPlayNext,
      @NonNull ImageView musicPlayPrev, @NonNull AllCellsGlowLayout musicPrevGlow,
      @NonNull TCLTextView musicState, @NonNull TCLTextView playerBeginTime,
      @NonNull TCLTextView playerEndTime, @NonNull LinearLayout playerProgressLayout,
      @NonNull ScreenSeekBar playerSeekbar, @NonNull RelativeLayout textshowprogress) {
    this.rootView = rootView;
    this.musicNextGlow = musicNextGlow;
    this.musicPlay = musicPlay;
    this.musicPlayGlow = musicPlayGlow;
    this.musicPlayNext = musicPlayNext;
    this.musicPlayPrev = musicPlayPrev;
    this.musicPrevGlow = musicPrevGlow;
    this.musicState = musicState;
    this.playerBeginTime = playerBeginTime;
    this.playerEndTime = playerEndTime;
    this.playerProgressLayout = playerProgressLayout;
    this.playerSeekbar = playerSeekbar;
    this.textshowprogress = textshowprogress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewControlMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewControlMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false, so the panel root itself is returned; when attachToParent is
    // true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.view_control_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewControlMusicBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order listed, and the first null leaves the block by break with id still
    // naming that child. For example, if music_play is found but music_play_glow is not, id was
    // last set to music_play_glow and the exception names it.
    missingId: {
      id = R.id.music_next_glow;
      AllCellsGlowLayout musicNextGlow = rootView.findViewById(id);
      if (musicNextGlow == null) {
        break missingId;
      }

      id = R.id.music_play;
      ImageView musicPlay = rootView.findViewById(id);
      if (musicPlay == null) {
        break missingId;
      }

      id = R.id.music_play_glow;
      AllCellsGlowLayout musicPlayGlow = rootView.findViewById(id);
      if (musicPlayGlow == null) {
        break missingId;
      }

      id = R.id.music_play_next;
      ImageView musicPlayNext = rootView.findViewById(id);
      if (musicPlayNext == null) {
        break missingId;
      }

      id = R.id.music_play_prev;
      ImageView musicPlayPrev = rootView.findViewById(id);
      if (musicPlayPrev == null) {
        break missingId;
      }

      id = R.id.music_prev_glow;
      AllCellsGlowLayout musicPrevGlow = rootView.findViewById(id);
      if (musicPrevGlow == null) {
        break missingId;
      }

      id = R.id.music_state;
      TCLTextView musicState = rootView.findViewById(id);
      if (musicState == null) {
        break missingId;
      }

      id = R.id.player_begin_time;
      TCLTextView playerBeginTime = rootView.findViewById(id);
      if (playerBeginTime == null) {
        break missingId;
      }

      id = R.id.player_end_time;
      TCLTextView playerEndTime = rootView.findViewById(id);
      if (playerEndTime == null) {
        break missingId;
      }

      // No ID lookup happens here: the root is cast and used as the progress layout, so this field
      // and getRoot return the same object. A root that is not a LinearLayout throws
      // ClassCastException at this point.
      LinearLayout playerProgressLayout = (LinearLayout) rootView;

      id = R.id.player_seekbar;
      ScreenSeekBar playerSeekbar = rootView.findViewById(id);
      if (playerSeekbar == null) {
        break missingId;
      }

      id = R.id.textshowprogress;
      RelativeLayout textshowprogress = rootView.findViewById(id);
      if (textshowprogress == null) {
        break missingId;
      }

      // Arguments follow the constructor order exactly; three share the glow type and three the
      // ImageView type, so a swap among them would still compile.
      return new ViewControlMusicBinding((LinearLayout) rootView, musicNextGlow, musicPlay,
          musicPlayGlow, musicPlayNext, musicPlayPrev, musicPrevGlow, musicState, playerBeginTime,
          playerEndTime, playerProgressLayout, playerSeekbar, textshowprogress);
    }
    // Reached only after a break; resolves the numeric ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
