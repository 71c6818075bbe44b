/*
 * Binds a screen with a settings button, a horizontal grid list and an info panel. inflate finds
 * each view by id and nests a TextTripleBinding for the panel, so callers reach the panel texts
 * through info.
 */
package app.binding;

import android.widget.LinearLayout;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralsadex.MultiScreenInteraction_TV.R;

import com.ralsadex.ff.component.leanbackrecyclerview.HorizontalGridView;
import com.ralsadex.uicompat.TCLButton;
import com.ralsadex.uicompat.TCLTextView;

public final class HorizontalGridBinding implements ViewBinding {

  public final ConstraintLayout root;

  public final TCLButton button;

  public final HorizontalGridView gridView;

  public final TextTripleBinding info;

  public HorizontalGridBinding(ConstraintLayout root, TCLButton button,
      HorizontalGridView gridView, TextTripleBinding info, TCLTextView text9) {
    this.root = root;
    this.button = button;
    this.gridView = gridView;
    this.info = info;
  }

  @Override
  public View getRoot() {
    return root;
  }

  /**
   * Inflates layout_horizontal_grid; its included TV info panel becomes the nested binding (IP,
   * device name, network name).
   */
  public static HorizontalGridBinding inflate(LayoutInflater inflater) {
    // Inflated with no parent, so the caller must attach the returned root.
    View root = inflater.inflate(R.layout.layout_horizontal_grid, null, false);
    // Panel children are looked up inside this included view. If layout_tv_info is missing, info
    // is null and the next lookup throws NullPointerException.
    View info = root.findViewById(R.id.layout_tv_info);
    // findViewById infers each type from the constructor parameter, so an id bound to the wrong
    // view class fails with ClassCastException here at runtime, not at compile time.
    return new HorizontalGridBinding((ConstraintLayout) root, root.findViewById(R.id.btn_settings),
        root.findViewById(R.id.list), new TextTripleBinding((LinearLayout) info,
            info.findViewById(R.id.iv_net_type), info.findViewById(R.id.tv_ip),
            info.findViewById(R.id.tv_name), info.findViewById(R.id.tv_ssid)),
        root.findViewById(R.id.tv_title));
  }
}
