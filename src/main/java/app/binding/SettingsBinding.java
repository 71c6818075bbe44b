/*
 * Holds the views of a settings panel: three constraint sections, an image, an indicator, a list
 * switch, a text, and bottom and right tip views. Callers set up the panel through these fields,
 * and getRoot returns the constraint root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralsadex.multiscreeninteractiontv.UI.view.weight.TCLIndicator;
import com.ralsadex.multiscreeninteractiontv.UI.view.weight.WirelessButtomTipView;
import com.ralsadex.multiscreeninteractiontv.UI.view.weight.WirelessRightTipView;
import com.ralsadex.uicompat.TCLListSwitch;
import com.ralsadex.uicompat.TCLTextView;

public final class SettingsBinding implements ViewBinding {

  public final ConstraintLayout root;

  public final WirelessButtomTipView bottomTip;

  public final ConstraintLayout containerone;

  public final ConstraintLayout containerthree;

  public final ConstraintLayout containertwo;

  public final ImageView image;

  public final TCLIndicator indicator;

  public final TCLListSwitch listSwitch;

  public final WirelessRightTipView rightTip;

  public final TCLTextView text;

  /**
   * Order matters here. Four ConstraintLayout arguments come first, the root and then containerone
   * to containerthree. Three text views follow the switch, and the last of them becomes text.
   * Same-type arguments can be swapped without a compile error, so pass them exactly in this
   * order.
   */
  public SettingsBinding(ConstraintLayout root, ConstraintLayout containerone,
      ConstraintLayout containertwo, ConstraintLayout containerthree, ImageView image,
      TCLIndicator indicator, TCLListSwitch listSwitch, TCLTextView firstText,
      TCLTextView secondText, TCLTextView text, WirelessButtomTipView bottomTip,
      WirelessRightTipView rightTip) {
    this.root = root;
    this.bottomTip = bottomTip;
    this.containerone = containerone;
    this.containertwo = containertwo;
    this.containerthree = containerthree;
    this.image = image;
    this.indicator = indicator;
    this.listSwitch = listSwitch;
    this.rightTip = rightTip;
    this.text = text;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
