/*
 * Holds a text layout's constraint root and two of its text views, picked from five that the
 * caller passes positionally. getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TextQuadBinding implements ViewBinding {

  public final ConstraintLayout root;

  public final TextView text1;

  public final TextView text2;

  public TextQuadBinding(ConstraintLayout root, TextView text1, TextView text2, TextView text3,
      TextView text4, TextView text5) {
    this.root = root;
    this.text1 = text1;
    this.text2 = text5;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
