package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding that exposes only its ConstraintLayout root.
 */
public final class FrameBinding implements ViewBinding {

  public final ConstraintLayout root;

  public FrameBinding(ConstraintLayout root, FrameLayout viewContainer) {
    this.root = root;
  }

  /**
   * Returns the root given to the constructor.
   */
  @Override
  public View getRoot() {
    return root;
  }
}
