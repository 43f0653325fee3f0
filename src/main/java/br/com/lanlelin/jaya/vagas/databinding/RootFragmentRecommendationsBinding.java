/*
 * Holds typed references to the recommendations screen layout: a job list, a swipe-to-refresh
 * wrapper, a toolbar, and two included areas for the empty and error states. inflate builds the
 * layout and hands its root to bind. bind can also be called on a view that is already inflated.
 * bind resolves each required child by ID in a fixed order. It then returns a binding holding all
 * of them, or throws a NullPointerException naming the first ID it could not find.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class RootFragmentRecommendationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recommendationJobsRecyclerView;

  /**
   * This is not a separate child: bind fills it with the root view itself, so this field and
   * getRoot return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout recommendationsContainer;

  @NonNull
  public final ItemRecommendationsNotFoundBinding recommendationsEmptyViewArea;

  @NonNull
  public final ItemRecommendationsErrorBinding recommendationsErrorViewArea;

  @NonNull
  public final ToolbarSavedSearchBinding recommendationsToolbar;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private RootFragmentRecommendationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recommendationJobsRecyclerView,
      @NonNull ConstraintLayout recommendationsContainer,
      @NonNull ItemRecommendationsNotFoundBinding recommendationsEmptyViewArea,
      @NonNull ItemRecommendationsErrorBinding recommendationsErrorViewArea,
      @NonNull ToolbarSavedSearchBinding recommendationsToolbar,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.recommendationJobsRecyclerView = recommendationJobsRecyclerView;
    this.recommendationsContainer = recommendationsContainer;
    this.recommendationsEmptyViewArea = recommendationsEmptyViewArea;
    this.recommendationsErrorViewArea = recommendationsErrorViewArea;
    this.recommendationsToolbar = recommendationsToolbar;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RootFragmentRecommendationsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RootFragmentRecommendationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater returns the layout's own root for
    // bind. parent still supplies the layout params.
    View root = inflater.inflate(R.layout.root_fragment_recommendations, parent, false);
    // Attaching is done by hand here, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RootFragmentRecommendationsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID, which goes into the error message.
    int id;
    // IDs are checked in the order below. If the layout lacks both the list and the toolbar, the
    // message names recommendationJobsRecyclerView because it is checked first.
    missingId: {
      id = R.id.recommendationJobsRecyclerView;
      RecyclerView recommendationJobsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recommendationJobsRecyclerView == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by lookup, so it can never be the missing view. A
      // root of another type fails here with ClassCastException instead.
      ConstraintLayout recommendationsContainer = (ConstraintLayout) rootView;

      id = R.id.recommendationsEmptyViewArea;
      View recommendationsEmptyViewArea = ViewBindings.findChildViewById(rootView, id);
      if (recommendationsEmptyViewArea == null) {
        break missingId;
      }
      // Binding the included view runs that binding's own lookups, which can throw for a view
      // missing inside the included layout before the remaining IDs here are checked.
      ItemRecommendationsNotFoundBinding binding_recommendationsEmptyViewArea = ItemRecommendationsNotFoundBinding.bind(recommendationsEmptyViewArea);

      id = R.id.recommendationsErrorViewArea;
      View recommendationsErrorViewArea = ViewBindings.findChildViewById(rootView, id);
      if (recommendationsErrorViewArea == null) {
        break missingId;
      }
      ItemRecommendationsErrorBinding binding_recommendationsErrorViewArea = ItemRecommendationsErrorBinding.bind(recommendationsErrorViewArea);

      id = R.id.recommendationsToolbar;
      View recommendationsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (recommendationsToolbar == null) {
        break missingId;
      }
      ToolbarSavedSearchBinding binding_recommendationsToolbar = ToolbarSavedSearchBinding.bind(recommendationsToolbar);

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new RootFragmentRecommendationsBinding((ConstraintLayout) rootView,
          recommendationJobsRecyclerView, recommendationsContainer,
          binding_recommendationsEmptyViewArea, binding_recommendationsErrorViewArea,
          binding_recommendationsToolbar, swipeRefreshLayout);
    }
    // The ID becomes a full resource name, for example
    // "br.com.lanlelin.jaya.vagas:id/swipeRefreshLayout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
