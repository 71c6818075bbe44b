/*
 * Groups a linear row root with three nested image-cell bindings, one per field, so callers reach
 * each cell's views through its own binding. The cells are bound by the caller and passed in field
 * order.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class GlowRowBinding implements ViewBinding {

  public final LinearLayout root;

  public final GlowImageBinding imageIocnIv1;

  public final GlowImageBinding imageIocnIv2;

  public final GlowImageBinding imageIocnIv3;

  public GlowRowBinding(LinearLayout root, GlowImageBinding imageIocnIv1,
      GlowImageBinding imageIocnIv2, GlowImageBinding imageIocnIv3) {
    this.root = root;
    this.imageIocnIv1 = imageIocnIv1;
    this.imageIocnIv2 = imageIocnIv2;
    this.imageIocnIv3 = imageIocnIv3;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
