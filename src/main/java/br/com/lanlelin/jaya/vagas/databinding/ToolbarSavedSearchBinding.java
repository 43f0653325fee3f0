/*
 * Binds a Toolbar layout with one required title TextView. The recommendations and saved-search
 * root bindings in this package call its bind on their included toolbar views, so a missing title
 * here also stops those bindings. inflate builds the layout detached, attaches it to parent when
 * asked, and hands the root to bind.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class ToolbarSavedSearchBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final TextView savedSearchToolbarTitle;

  /**
   * Private: instances come only from bind, once the title lookup has succeeded.
   */
  private ToolbarSavedSearchBinding(@NonNull Toolbar rootView,
      @NonNull TextView savedSearchToolbarTitle) {
    this.rootView = rootView;
    this.savedSearchToolbarTitle = savedSearchToolbarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarSavedSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarSavedSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout root for bind. Attaching below needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_saved_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarSavedSearchBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID, which goes into the error message.
    int id;
    missingId: {
      id = R.id.savedSearchToolbarTitle;
      // The same ID constant is used by ToolbarOffSearchBinding in another layout. A view with
      // this ID that is not a TextView throws ClassCastException here.
      TextView savedSearchToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (savedSearchToolbarTitle == null) {
        break missingId;
      }

      // The Toolbar cast happens after the lookup, so an included view that is not a Toolbar fails
      // here.
      return new ToolbarSavedSearchBinding((Toolbar) rootView, savedSearchToolbarTitle);
    }
    // The reported name looks like "br.com.lanlelin.jaya.vagas:id/savedSearchToolbarTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
