/*
 * Keeps a title and a subtitle text view with their constraint root.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TextPairBinding implements ViewBinding {

  public final ConstraintLayout root;

  public final TextView subtitle;

  public final TextView title;

  /**
   * The subtitle argument comes before the title. Both are TextView, so passing them swapped still
   * compiles but shows each text in the other's place.
   */
  public TextPairBinding(ConstraintLayout root, FrameLayout imageIconFl, LinearLayout listViewContainerLl, TextView subtitle, TextView title) {
    this.root = root;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
