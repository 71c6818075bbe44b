/*
 * Holds the root of a rounded image card and its caption text view.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralsadex.multiscreeninteractiontv.UI.view.RoundRectImageView;
import com.ralsadex.uicompat.TCLTextView;

public final class RoundImageBinding implements ViewBinding {

  public final ConstraintLayout root;

  public final TCLTextView text;

  /**
   * Positional arguments: the rounded image first, then two tag texts, then the caption that
   * becomes the text field.
   */
  public RoundImageBinding(ConstraintLayout root, RoundRectImageView image1,
      TCLTextView image_tag, TCLTextView sub_tag, TCLTextView text) {
    this.root = root;
    this.text = text;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
