/*
 * Wraps a layout whose root holds a single frame for hosted content. inflate builds it from
 * resources and getRoot returns that root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralsadex.MultiScreenInteraction_TV.R;

public final class FrameBinding implements ViewBinding {

  public final ConstraintLayout root;

  public FrameBinding(ConstraintLayout root, FrameLayout viewContainer) {
    this.root = root;
  }

  @Override
  public View getRoot() {
    return root;
  }

  /**
   * Inflates layout_frame: the root with the frame_container that fragments go into.
   */
  public static FrameBinding inflate(LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the new root detached, so the caller must add
    // it to a parent itself.
    View root = inflater.inflate(R.layout.layout_frame, null, false);
    // The cast throws ClassCastException if the layout's root element is not a ConstraintLayout.
    return new FrameBinding((ConstraintLayout) root, root.findViewById(R.id.frame_container));
  }
}
