/*
 * Holds a web view and its constraint root, so callers can load content and attach the layout
 * through getRoot.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralsadex.tvwebview.FFIconWebView;

public final class WebViewBinding implements ViewBinding {

  public final ConstraintLayout root;

  public final FFIconWebView webView;

  public WebViewBinding(ConstraintLayout root, FFIconWebView webView) {
    this.root = root;
    this.webView = webView;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
