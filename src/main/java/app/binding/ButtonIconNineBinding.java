/*
 * Gives field access to a button layout with one icon and five text labels, each view passed in
 * already found. getRoot returns the constraint root, which the caller attaches to a parent.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralsadex.uicompat.TCLButton;
import com.ralsadex.uicompat.TCLTextView;

public final class ButtonIconNineBinding implements ViewBinding {

  public final ConstraintLayout root;

  public final TCLButton button;

  public final ImageView icon1;

  public final TCLTextView label1;

  public final TCLTextView label2;

  public final TCLTextView label3;

  public final TCLTextView label4;

  public final TCLTextView label5;

  /**
   * The five label arguments all have the same type, so only their position decides which of
   * label1 to label5 each one fills. A swapped argument still compiles.
   */
  public ButtonIconNineBinding(ConstraintLayout root, TCLButton button, FrameLayout iconFl,
      ImageView icon1, TCLTextView label1, TCLTextView label2, TCLTextView label3,
      TCLTextView label4, TCLTextView label5) {
    this.root = root;
    this.button = button;
    this.icon1 = icon1;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
