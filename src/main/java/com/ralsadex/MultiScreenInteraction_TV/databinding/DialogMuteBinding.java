/*
 * Binds the mute dialog layout, exposing three arrow images, a phone image, the arrow row and
 * three text views under a relative-layout root. inflate inflates the layout and delegates to
 * bind. bind resolves all eight child views by id in a fixed order and builds the holder only when
 * every one is present. Because lookups happen once, callers can update the images and texts
 * repeatedly without searching the tree again. Any missing view stops binding with a
 * NullPointerException naming its resource.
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
import com.ralsadex.uicompat.TCLTextView;

public final class DialogMuteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageviewArrow1;

  @NonNull
  public final ImageView imageviewArrow2;

  @NonNull
  public final ImageView imageviewArrow3;

  @NonNull
  public final ImageView imageviewPhone;

  @NonNull
  public final LinearLayout lyArrow;

  @NonNull
  public final TCLTextView textViewCalling;

  @NonNull
  public final TCLTextView textViewCallingName;

  @NonNull
  public final TCLTextView textViewMute;

  /**
   * Only bind calls this, after confirming that every argument is non-null, so each public field
   * is set once and stays non-null.
   */
  private DialogMuteBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageviewArrow1,
      @NonNull ImageView imageviewArrow2, @NonNull ImageView imageviewArrow3,
      @NonNull ImageView imageviewPhone, @NonNull LinearLayout lyArrow,
      @NonNull TCLTextView textViewCalling, @NonNull TCLTextView textViewCallingName,
      @NonNull TCLTextView textViewMute) {
    this.rootView = rootView;
    this.imageviewArrow1 = imageviewArrow1;
    this.imageviewArrow2 = imageviewArrow2;
    this.imageviewArrow3 = imageviewArrow3;
    this.imageviewPhone = imageviewPhone;
    this.lyArrow = lyArrow;
    this.textViewCalling = textViewCalling;
    this.textViewCallingName = textViewCallingName;
    this.textViewMute = textViewMute;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMuteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMuteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout parameters for it while attaching stays
    // off. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_mute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMuteBinding bind(@NonNull View rootView) {
    // Looks up each required view; the id of the first missing one is reported.
    int id;
    // Lookups run in field order, from arrow1 to the mute text, and only the first null one is
    // reported. If both ly_arrow and textView_mute are missing, the message names ly_arrow alone.
    missingId: {
      id = R.id.imageview_arrow1;
      ImageView imageviewArrow1 = rootView.findViewById(id);
      if (imageviewArrow1 == null) {
        break missingId;
      }

      id = R.id.imageview_arrow2;
      ImageView imageviewArrow2 = rootView.findViewById(id);
      if (imageviewArrow2 == null) {
        break missingId;
      }

      id = R.id.imageview_arrow3;
      ImageView imageviewArrow3 = rootView.findViewById(id);
      if (imageviewArrow3 == null) {
        break missingId;
      }

      id = R.id.imageview_phone;
      ImageView imageviewPhone = rootView.findViewById(id);
      if (imageviewPhone == null) {
        break missingId;
      }

      id = R.id.ly_arrow;
      LinearLayout lyArrow = rootView.findViewById(id);
      if (lyArrow == null) {
        break missingId;
      }

      id = R.id.textView_calling;
      TCLTextView textViewCalling = rootView.findViewById(id);
      if (textViewCalling == null) {
        break missingId;
      }

      id = R.id.textView_callingName;
      TCLTextView textViewCallingName = rootView.findViewById(id);
      if (textViewCallingName == null) {
        break missingId;
      }

      id = R.id.textView_mute;
      TCLTextView textViewMute = rootView.findViewById(id);
      if (textViewMute == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if the layout's top element
      // is another type.
      return new DialogMuteBinding((RelativeLayout) rootView, imageviewArrow1, imageviewArrow2,
          imageviewArrow3, imageviewPhone, lyArrow, textViewCalling, textViewCallingName,
          textViewMute);
    }
    // getResourceName turns the integer id back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
