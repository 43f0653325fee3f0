/*
 * Binds fragment_search_results. It exposes a root ConstraintLayout (also exposed as
 * searchResultsLayout), a loading container, the jobs RecyclerView, and three included layouts
 * wrapped in EmptyViewFilterBinding, HeaderNotificationsBinding and ToolbarResultsBinding. bind
 * looks up five ids in order and binds each included root right after finding it. It throws
 * NullPointerException naming the first id that is absent. HeaderNotificationsBinding.bind then
 * requires the popup's root to be a ConstraintLayout with imageView and notificationsSwitch
 * children.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class FragmentSearchResultsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmptyViewFilterBinding emptyViewArea;

  @NonNull
  public final ConstraintLayout loadingView;

  @NonNull
  public final RecyclerView searchResultsJobsRecyclerView;

  /**
   * The root itself, the same object getRoot returns; bind fills it by casting, not by id lookup.
   */
  @NonNull
  public final ConstraintLayout searchResultsLayout;

  /**
   * A nested binding over the included popup layout, not a View.
   */
  @NonNull
  public final HeaderNotificationsBinding searchResultsNotificationsPopup;

  @NonNull
  public final ToolbarResultsBinding searchResultsToolbar;

  private FragmentSearchResultsBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyViewFilterBinding emptyViewArea, @NonNull ConstraintLayout loadingView,
      @NonNull RecyclerView searchResultsJobsRecyclerView,
      @NonNull ConstraintLayout searchResultsLayout,
      @NonNull HeaderNotificationsBinding searchResultsNotificationsPopup,
      @NonNull ToolbarResultsBinding searchResultsToolbar) {
    this.rootView = rootView;
    this.emptyViewArea = emptyViewArea;
    this.loadingView = loadingView;
    this.searchResultsJobsRecyclerView = searchResultsJobsRecyclerView;
    this.searchResultsLayout = searchResultsLayout;
    this.searchResultsNotificationsPopup = searchResultsNotificationsPopup;
    this.searchResultsToolbar = searchResultsToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is left to the explicit addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchResultsBinding bind(@NonNull View rootView) {
    int id;
    // Any break leaves this block with id set to the failed lookup; the block's own return is the
    // only other exit.
    missingId: {
      id = R.id.emptyViewArea;
      View emptyViewArea = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewArea == null) {
        break missingId;
      }
      // Bound immediately after the lookup, so a failure inside EmptyViewFilterBinding.bind ends
      // this method before loadingView is searched.
      EmptyViewFilterBinding binding_emptyViewArea = EmptyViewFilterBinding.bind(emptyViewArea);

      id = R.id.loadingView;
      ConstraintLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.searchResultsJobsRecyclerView;
      RecyclerView searchResultsJobsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsJobsRecyclerView == null) {
        break missingId;
      }

      // Reached only after the first three lookups succeed, so a root of another type fails here
      // with ClassCastException rather than earlier.
      ConstraintLayout searchResultsLayout = (ConstraintLayout) rootView;

      id = R.id.searchResultsNotificationsPopup;
      View searchResultsNotificationsPopup = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsNotificationsPopup == null) {
        break missingId;
      }
      // HeaderNotificationsBinding.bind casts the included root and checks its two children. Its
      // own NullPointerException propagates from here and names the inner id, not
      // searchResultsNotificationsPopup.
      HeaderNotificationsBinding binding_searchResultsNotificationsPopup = HeaderNotificationsBinding.bind(searchResultsNotificationsPopup);

      id = R.id.searchResultsToolbar;
      View searchResultsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsToolbar == null) {
        break missingId;
      }
      ToolbarResultsBinding binding_searchResultsToolbar = ToolbarResultsBinding.bind(searchResultsToolbar);

      return new FragmentSearchResultsBinding((ConstraintLayout) rootView, binding_emptyViewArea,
          loadingView, searchResultsJobsRecyclerView, searchResultsLayout,
          binding_searchResultsNotificationsPopup, binding_searchResultsToolbar);
    }
    // Builds the message from the first id that failed, for example a name ending in
    // id/loadingView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
