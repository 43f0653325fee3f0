/*
 * Binds the content_recommendations layout, a ScrollView root around one RecyclerView, so callers
 * reach both through getRoot and a final public field. The inflate overloads build the tree from
 * the layout resource and pass its root to bind. bind performs the single id lookup and throws
 * NullPointerException with the resource name when it is absent.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class ContentRecommendationsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Only the view is bound here: no adapter or layout manager is set, and a RecyclerView shows no
   * items until both are attached.
   */
  @NonNull
  public final RecyclerView recommendationJobsRecyclerView;

  private ContentRecommendationsBinding(@NonNull ScrollView rootView,
      @NonNull RecyclerView recommendationJobsRecyclerView) {
    this.rootView = rootView;
    this.recommendationJobsRecyclerView = recommendationJobsRecyclerView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentRecommendationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentRecommendationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the layout root even when a parent is given,
    // so bind's cast to ScrollView sees the right view.
    View root = inflater.inflate(R.layout.content_recommendations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentRecommendationsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // With one lookup the block either returns or breaks with id set to
    // R.id.recommendationJobsRecyclerView, so that is the only id the exception can name.
    missingId: {
      id = R.id.recommendationJobsRecyclerView;
      RecyclerView recommendationJobsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recommendationJobsRecyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ScrollView. This happens after the
      // lookup has succeeded.
      return new ContentRecommendationsBinding((ScrollView) rootView,
          recommendationJobsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
