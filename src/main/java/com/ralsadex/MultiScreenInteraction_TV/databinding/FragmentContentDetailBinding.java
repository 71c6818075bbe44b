/*
 * Gives typed access to the views of the fragment_content_detail layout: two glowing containers, a
 * QR-code image and four text views. Both inflate overloads build the tree and pass it to bind.
 * bind looks up all seven ids under the root, in a fixed order, and passes the results to the
 * private constructor. A missing id aborts the whole bind with an exception naming that id, so an
 * instance always has every field filled.
 */
package com.ralsadex.MultiScreenInteraction_TV.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.component.middleware.ui.view.AlwaysMarqueeTextView;
import com.ralsadex.ff.component.animer.glow.view.AllCellsGlowLayout;
import com.ralsadex.uicompat.TCLTextView;

public final class FragmentContentDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * descContainer and tipContainer share the AllCellsGlowLayout type. They are told apart only by
   * the ids bind looks up, desc_container and tip_container.
   */
  @NonNull
  public final AllCellsGlowLayout descContainer;

  @NonNull
  public final ShapeableImageView ivQrCode;

  @NonNull
  public final AllCellsGlowLayout tipContainer;

  @NonNull
  public final TCLTextView tvCategory;

  @NonNull
  public final TCLTextView tvDescription;

  @NonNull
  public final TCLTextView tvTipTitle;

  /**
   * tvTitle is an AlwaysMarqueeTextView, unlike the other text fields, so the view carrying
   * tv_title in this layout must be of that class or the lookup's cast fails.
   */
  @NonNull
  public final AlwaysMarqueeTextView tvTitle;

  private FragmentContentDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AllCellsGlowLayout descContainer, @NonNull ShapeableImageView ivQrCode,
      @NonNull AllCellsGlowLayout tipContainer, @NonNull TCLTextView tvCategory,
      @NonNull TCLTextView tvDescription, @NonNull TCLTextView tvTipTitle,
      @NonNull AlwaysMarqueeTextView tvTitle) {
    this.rootView = rootView;
    this.descContainer = descContainer;
    this.ivQrCode = ivQrCode;
    this.tipContainer = tipContainer;
    this.tvCategory = tvCategory;
    this.tvDescription = tvDescription;
    this.tvTipTitle = tvTipTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_content_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentDetailBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its id.
    int id;
    // The id variable lives outside the block so that, after a break, it still names the lookup
    // that failed. For example, a layout missing iv_qr_code stops after desc_container is found.
    missingId: {
      id = R.id.desc_container;
      AllCellsGlowLayout descContainer = rootView.findViewById(id);
      if (descContainer == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ShapeableImageView ivQrCode = rootView.findViewById(id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.tip_container;
      AllCellsGlowLayout tipContainer = rootView.findViewById(id);
      if (tipContainer == null) {
        break missingId;
      }

      // tv_category and tv_title are also ids bound by FragmentContentDescriptionDetailBinding.
      // Each binding searches only its own root, so the same id in separate trees does not clash.
      id = R.id.tv_category;
      TCLTextView tvCategory = rootView.findViewById(id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TCLTextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_tip_title;
      TCLTextView tvTipTitle = rootView.findViewById(id);
      if (tvTipTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AlwaysMarqueeTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentContentDetailBinding((ConstraintLayout) rootView, descContainer, ivQrCode,
          tipContainer, tvCategory, tvDescription, tvTipTitle, tvTitle);
    }
    // getResourceName turns the int id into a readable name for the message. For example, a
    // missing tv_tip_title gives a message ending in id/tv_tip_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
