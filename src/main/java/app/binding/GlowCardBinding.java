/*
 * Stores the views of a glowing card as final fields, so callers can set the card image and tip
 * text without lookups.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralsadex.ff.component.animer.glow.view.AllCellsGlowLayout;
import com.ralsadex.uicompat.TCLTextView;

/**
 * View binding with an AllCellsGlowLayout root. It exposes the inner container, the card image and
 * the tip.
 */
public final class GlowCardBinding implements ViewBinding {

  public final AllCellsGlowLayout root;

  public final ShapeableImageView cardImage;

  public final ConstraintLayout container;

  public final TCLTextView tip;

  /**
   * Positional: the container comes before the image, and the last argument, named tvResult,
   * becomes the tip field. Callers must keep this order.
   */
  public GlowCardBinding(AllCellsGlowLayout root, ConstraintLayout container,
      ShapeableImageView cardImage, TCLTextView tvResult) {
    this.root = root;
    this.container = container;
    this.cardImage = cardImage;
    this.tip = tvResult;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
