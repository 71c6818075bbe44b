/*
 * Binds an image cell whose root is a glow layout, checking that its image child exists before
 * building the binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.ff.component.animer.glow.view.AllCellsGlowLayout;

public final class GlowImageBinding implements ViewBinding {

  public final AllCellsGlowLayout root;

  public GlowImageBinding(AllCellsGlowLayout root, ImageView image) {
    this.root = root;
  }

  @Override
  public View getRoot() {
    return root;
  }

  /**
   * Looks the image up by id inside rootView. A found view returns early from inside the labeled
   * block. When it is absent, break leaves the block and control falls to the throw. For example,
   * a layout without the image ends in a NullPointerException naming imageIocn.
   */
  public static GlowImageBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.image_iocn;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // rootView itself must be the glow layout, or this cast fails.
      return new GlowImageBinding((AllCellsGlowLayout) rootView, image);
    }
    throw new NullPointerException("Missing required view with ID: ".concat("imageIocn"));
  }
}
