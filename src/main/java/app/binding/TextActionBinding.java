/*
 * Holds a text-and-action panel: four text views and two buttons under a constraint root, each
 * found by the caller and passed in.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralsadex.multiscreeninteractiontv.UI.view.RoundRectImageView;
import com.ralsadex.uicompat.TCLButton;
import com.ralsadex.uicompat.TCLTextView;

public final class TextActionBinding implements ViewBinding {

  public final ConstraintLayout root;

  public final TCLButton button1;

  public final TCLButton button2;

  public final TCLTextView text1;

  public final TCLTextView text2;

  public final TCLTextView text3;

  public final TCLTextView text4;

  /**
   * Positional: text1 to text4 come before button1 and button2. The container, the rounded image,
   * the relative layout and the extra text follow them, and because several arguments share a
   * type, a swap still compiles.
   */
  public TextActionBinding(ConstraintLayout root, TCLTextView text1, TCLTextView text2,
      TCLTextView text3, TCLTextView text4, TCLButton button1, TCLButton button2,
      ConstraintLayout cl, RoundRectImageView image, RelativeLayout rl, TCLTextView text6) {
    this.root = root;
    this.button1 = button1;
    this.button2 = button2;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
