/*
 * Binds an info row: a linear root with an icon and three text views, exposed as text1 to text3.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.ralsadex.uicompat.TCLTextView;

public final class TextTripleBinding implements ViewBinding {

  public final LinearLayout root;

  public final TCLTextView text1;

  public final TCLTextView text2;

  public final TCLTextView text3;

  /**
   * Labels map in order to text1, text2 and text3. HorizontalGridBinding passes the ip, name and
   * ssid views in that order.
   */
  public TextTripleBinding(LinearLayout root, ImageView icon, TCLTextView label1,
      TCLTextView label2, TCLTextView label3) {
    this.root = root;
    this.text1 = label1;
    this.text2 = label2;
    this.text3 = label3;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
