/*
 * Holds the views of a loading list screen: a relative root with a title, a linear list container,
 * a scroll view and the loading animation. inflate looks each one up by id and returns them
 * together.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

import com.ralsadex.MultiScreenInteraction_TV.R;

import com.ralsadex.uicompat.TCLLoading;
import com.ralsadex.uicompat.TCLTextView;

public final class LoadingBinding implements ViewBinding {

  public final RelativeLayout root;

  public final LinearLayout listViewContainerLl;

  public final TCLLoading loading;

  public final ScrollView scrollView;

  public final TCLTextView title;

  /**
   * Parameter order differs from field order: title first, then the list container, the scroll
   * view and the loading view.
   */
  public LoadingBinding(RelativeLayout root, TCLTextView title, LinearLayout listViewContainerLl,
      ScrollView scrollView, TCLLoading loading) {
    this.root = root;
    this.title = title;
    this.listViewContainerLl = listViewContainerLl;
    this.scrollView = scrollView;
    this.loading = loading;
  }

  @Override
  public View getRoot() {
    return root;
  }

  /**
   * Inflates layout_loading_list: a title, a scrolling list and the loading animation.
   */
  public static LoadingBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.layout_loading_list, null, false);
    // Arguments follow the constructor order, and the list id fills listViewContainerLl. A view of
    // the wrong class at any id throws ClassCastException at runtime.
    return new LoadingBinding((RelativeLayout) root, root.findViewById(R.id.title),
        root.findViewById(R.id.list), root.findViewById(R.id.scroll_view),
        root.findViewById(R.id.loading_view));
  }
}
