/*
 * Gives typed access to the seven text views of the fragment_content_description_detail layout,
 * whose root is a scrolling container. The inflate overloads create the layout and route its root
 * through bind. bind fetches each labelled text view by id and stores them in final public fields
 * through the private constructor, or throws when one cannot be found. Callers set the text on
 * those fields and place getRoot in their hierarchy.
 */
package com.ralsadex.MultiScreenInteraction_TV.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.uicompat.TCLTextView;

public final class FragmentContentDescriptionDetailBinding implements ViewBinding {
  /**
   * The root is a ScrollView, so bind's cast requires the layout's top element to be a ScrollView,
   * and getRoot returns that same type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TCLTextView tvActor;

  @NonNull
  public final TCLTextView tvActorContent;

  @NonNull
  public final TCLTextView tvCategory;

  @NonNull
  public final TCLTextView tvDescContent;

  @NonNull
  public final TCLTextView tvDirector;

  @NonNull
  public final TCLTextView tvDirectorContent;

  @NonNull
  public final TCLTextView tvTitle;

  private FragmentContentDescriptionDetailBinding(@NonNull ScrollView rootView,
      @NonNull TCLTextView tvActor, @NonNull TCLTextView tvActorContent,
      @NonNull TCLTextView tvCategory, @NonNull TCLTextView tvDescContent,
      @NonNull TCLTextView tvDirector, @NonNull TCLTextView tvDirectorContent,
      @NonNull TCLTextView tvTitle) {
    this.rootView = rootView;
    this.tvActor = tvActor;
    this.tvActorContent = tvActorContent;
    this.tvCategory = tvCategory;
    this.tvDescContent = tvDescContent;
    this.tvDirector = tvDirector;
    this.tvDirectorContent = tvDirectorContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentDescriptionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentDescriptionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_content_description_detail, parent, false);
    if (attachToParent) {
      // Adding to the parent happens after inflation and before bind. bind searches only the
      // root's own subtree, so attaching first does not change which views it finds.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentDescriptionDetailBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its id.
    int id;
    // Each lookup casts findViewById's generic result to the local's type. If an id sits on a view
    // of another class, the result is a ClassCastException, not a break to the error below.
    missingId: {
      id = R.id.tv_actor;
      TCLTextView tvActor = rootView.findViewById(id);
      if (tvActor == null) {
        break missingId;
      }

      id = R.id.tv_actor_content;
      TCLTextView tvActorContent = rootView.findViewById(id);
      if (tvActorContent == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TCLTextView tvCategory = rootView.findViewById(id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_desc_content;
      TCLTextView tvDescContent = rootView.findViewById(id);
      if (tvDescContent == null) {
        break missingId;
      }

      id = R.id.tv_director;
      TCLTextView tvDirector = rootView.findViewById(id);
      if (tvDirector == null) {
        break missingId;
      }

      id = R.id.tv_director_content;
      TCLTextView tvDirectorContent = rootView.findViewById(id);
      if (tvDirectorContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TCLTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentContentDescriptionDetailBinding((ScrollView) rootView, tvActor,
          tvActorContent, tvCategory, tvDescContent, tvDirector, tvDirectorContent, tvTitle);
    }
    // tv_title is looked up last, so when only it is absent, all six earlier lookups run before
    // this throw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
