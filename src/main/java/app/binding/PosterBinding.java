/*
 * Keeps a poster item layout's constraint root and its button, the views callers work with.
 * getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralsadex.multiscreeninteractiontv.UI.view.RoundRectImageView;
import com.ralsadex.uicompat.TCLButton;
import com.ralsadex.uicompat.TCLTextView;

public final class PosterBinding implements ViewBinding {

  public final ConstraintLayout root;

  public final TCLButton button;

  /**
   * Takes the poster's views positionally, including four images, a rounded image and a text. Only
   * root and button become fields.
   */
  public PosterBinding(ConstraintLayout root, TCLButton button, FrameLayout frameLayout,
      ImageView image1, ImageView image2, ImageView image3, ImageView image4,
      RoundRectImageView image, TCLTextView text) {
    this.root = root;
    this.button = button;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
