/*
 * Binds activity_main: the RelativeLayout root, also exposed as containerMain, a loading layout, a
 * circular progress view, and an included search toolbar wrapped in ToolbarSearchBinding. inflate
 * builds the tree and delegates to bind, which resolves the children in declaration order and
 * throws with the resource name of the first one it cannot find. The constructor only stores
 * references; no view is changed.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root and does not search for it.
   */
  @NonNull
  public final RelativeLayout containerMain;

  @NonNull
  public final RelativeLayout loadingRelativeLayout;

  @NonNull
  public final CircularProgressBar progressView;

  /**
   * Nested binding for the included toolbar, so its children are reached through this object and
   * not looked up again.
   */
  @NonNull
  public final ToolbarSearchBinding toolbarSearch;

  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout containerMain, @NonNull RelativeLayout loadingRelativeLayout,
      @NonNull CircularProgressBar progressView, @NonNull ToolbarSearchBinding toolbarSearch) {
    this.rootView = rootView;
    this.containerMain = containerMain;
    this.loadingRelativeLayout = loadingRelativeLayout;
    this.progressView = progressView;
    this.toolbarSearch = toolbarSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, addView throws NullPointerException after the
    // layout has already been inflated.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException instead of a missing-ID message.
      RelativeLayout containerMain = (RelativeLayout) rootView;

      id = R.id.loadingRelativeLayout;
      RelativeLayout loadingRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingRelativeLayout == null) {
        break missingId;
      }

      id = R.id.progressView;
      CircularProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // The layout ID is toolbar_search while the field is toolbarSearch; renaming the ID in the
      // layout means updating this reference.
      id = R.id.toolbar_search;
      View toolbarSearch = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearch == null) {
        break missingId;
      }
      // The toolbar is bound as the last step, after both other lookups have succeeded.
      ToolbarSearchBinding binding_toolbarSearch = ToolbarSearchBinding.bind(toolbarSearch);

      return new ActivityMainBinding((RelativeLayout) rootView, containerMain, loadingRelativeLayout,
          progressView, binding_toolbarSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
