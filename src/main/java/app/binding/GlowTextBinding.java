/*
 * Holds a glow layout root, the constraint container inside it and one text view for a glowing
 * text cell.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralsadex.ff.component.animer.glow.view.AllCellsGlowLayout;
import com.ralsadex.uicompat.TCLTextView;

public final class GlowTextBinding implements ViewBinding {

  public final AllCellsGlowLayout root;

  public final ConstraintLayout container;

  public final TCLTextView text2;

  /**
   * text2 is taken from the third argument. Both text arguments share a type, so only their
   * position decides which one is kept.
   */
  public GlowTextBinding(AllCellsGlowLayout root, ConstraintLayout container,
      TCLTextView text2, TCLTextView text6) {
    this.root = root;
    this.container = container;
    this.text2 = text2;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
