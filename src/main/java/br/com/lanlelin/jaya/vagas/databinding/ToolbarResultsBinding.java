/*
 * Holds typed references to a Toolbar layout for search results: filter and notifications image
 * buttons, a subtitle and a title. inflate builds the layout and passes its root to bind. bind
 * resolves the four IDs in a fixed order and returns a binding with all of them, or throws a
 * NullPointerException naming the first one missing. The root is cast to Toolbar only once every
 * child is found.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class ToolbarResultsBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final AppCompatImageButton searchResultsToolbarFilterMenuItem;

  @NonNull
  public final AppCompatImageButton searchResultsToolbarNotificationsMenuItem;

  @NonNull
  public final TextView searchResultsToolbarSubtitle;

  @NonNull
  public final TextView searchResultsToolbarTitle;

  /**
   * Private, so instances exist only through bind, after all four children are found.
   */
  private ToolbarResultsBinding(@NonNull Toolbar rootView,
      @NonNull AppCompatImageButton searchResultsToolbarFilterMenuItem,
      @NonNull AppCompatImageButton searchResultsToolbarNotificationsMenuItem,
      @NonNull TextView searchResultsToolbarSubtitle,
      @NonNull TextView searchResultsToolbarTitle) {
    this.rootView = rootView;
    this.searchResultsToolbarFilterMenuItem = searchResultsToolbarFilterMenuItem;
    this.searchResultsToolbarNotificationsMenuItem = searchResultsToolbarNotificationsMenuItem;
    this.searchResultsToolbarSubtitle = searchResultsToolbarSubtitle;
    this.searchResultsToolbarTitle = searchResultsToolbarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarResultsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root. parent is used only for layout params.
    View root = inflater.inflate(R.layout.toolbar_results, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarResultsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID, which goes into the error message.
    int id;
    // Lookups follow the order below. If both menu buttons are absent, the message names
    // searchResultsToolbarFilterMenuItem because it is checked first.
    missingId: {
      id = R.id.searchResultsToolbarFilterMenuItem;
      // The lookup result is cast to AppCompatImageButton, so a view with this ID of another class
      // throws ClassCastException rather than being reported missing.
      AppCompatImageButton searchResultsToolbarFilterMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsToolbarFilterMenuItem == null) {
        break missingId;
      }

      id = R.id.searchResultsToolbarNotificationsMenuItem;
      AppCompatImageButton searchResultsToolbarNotificationsMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsToolbarNotificationsMenuItem == null) {
        break missingId;
      }

      id = R.id.searchResultsToolbarSubtitle;
      TextView searchResultsToolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsToolbarSubtitle == null) {
        break missingId;
      }

      id = R.id.searchResultsToolbarTitle;
      TextView searchResultsToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsToolbarTitle == null) {
        break missingId;
      }

      // The Toolbar cast runs after all lookups, so a root of another type fails here only when
      // every child exists.
      return new ToolbarResultsBinding((Toolbar) rootView, searchResultsToolbarFilterMenuItem,
          searchResultsToolbarNotificationsMenuItem, searchResultsToolbarSubtitle,
          searchResultsToolbarTitle);
    }
    // The reported name looks like "br.com.lanlelin.jaya.vagas:id/searchResultsToolbarTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
