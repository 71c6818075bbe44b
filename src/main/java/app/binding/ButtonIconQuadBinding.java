/*
 * Holds the views of a button layout with an icon and four text labels, found by the caller and
 * stored once in final fields. getRoot exposes the constraint root for attaching.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralsadex.uicompat.TCLButton;
import com.ralsadex.uicompat.TCLTextView;

public final class ButtonIconQuadBinding implements ViewBinding {

  public final ConstraintLayout root;

  public final TCLButton button;

  public final ImageView icon1;

  public final TCLTextView label1;

  public final TCLTextView label2;

  public final TCLTextView label3;

  public final TCLTextView label4;

  /**
   * Positional like the other button bindings: label1 to label4 are filled in argument order, and
   * since all four share a type the compiler cannot catch a swap.
   */
  public ButtonIconQuadBinding(ConstraintLayout root, TCLButton button, FrameLayout iconFl,
      ImageView icon1, TCLTextView label1, TCLTextView label2, TCLTextView label3,
      TCLTextView label4) {
    this.root = root;
    this.button = button;
    this.icon1 = icon1;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
