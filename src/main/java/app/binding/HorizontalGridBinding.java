package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralsadex.ff.component.leanbackrecyclerview.HorizontalGridView;
import com.ralsadex.uicompat.TCLButton;
import com.ralsadex.uicompat.TCLTextView;

/**
 * View binding for a button above a HorizontalGridView. The text views are reached through the
 * nested info binding.
 */
public final class HorizontalGridBinding implements ViewBinding {

  public final ConstraintLayout root;

  public final TCLButton button;

  public final HorizontalGridView gridView;

  /**
   * A nested binding; its views are read through its own text1 to text3 fields.
   */
  public final TextTripleBinding info;

  public HorizontalGridBinding(ConstraintLayout root, TCLButton button,
      HorizontalGridView gridView, TextTripleBinding info, TCLTextView text9) {
    this.root = root;
    this.button = button;
    this.gridView = gridView;
    this.info = info;
  }

  /**
   * Returns the ConstraintLayout root.
   */
  @Override
  public View getRoot() {
    return root;
  }
}
