/*
 * Keeps the views of an icon button layout as public final fields, so callers read the button, the
 * icon and three labels without repeated lookups. getRoot returns the constraint root that holds
 * them all.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralsadex.uicompat.TCLButton;
import com.ralsadex.uicompat.TCLTextView;

public final class ButtonIconBinding implements ViewBinding {

  public final ConstraintLayout root;

  public final TCLButton button;

  public final ImageView icon1;

  public final TCLTextView label1;

  public final TCLTextView label2;

  public final TCLTextView label3;

  /**
   * Arguments are matched by position, and the three labels share one type, so swapping two of
   * them still compiles but fills the wrong fields.
   */
  public ButtonIconBinding(ConstraintLayout root, TCLButton button, FrameLayout iconFl,
      ImageView icon1, TCLTextView label1, TCLTextView label2, TCLTextView label3) {
    this.root = root;
    this.button = button;
    this.icon1 = icon1;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
