/*
 * Binds a Toolbar layout with a single required title TextView. inflate builds the layout without
 * letting the inflater attach it, adds it to parent when requested, and passes the root to bind.
 * bind returns a binding holding the Toolbar root and title, or throws a NullPointerException
 * naming the missing ID.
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

public final class ToolbarOffSearchBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final TextView savedSearchToolbarTitle;

  /**
   * Private, so instances come only from bind, once the title lookup has succeeded.
   */
  private ToolbarOffSearchBinding(@NonNull Toolbar rootView,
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
  public static ToolbarOffSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarOffSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.toolbar_off_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarOffSearchBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID, which goes into the error message.
    int id;
    missingId: {
      id = R.id.savedSearchToolbarTitle;
      // The same ID constant is looked up by ToolbarSavedSearchBinding in a different layout. A
      // view with this ID that is not a TextView throws ClassCastException here.
      TextView savedSearchToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (savedSearchToolbarTitle == null) {
        break missingId;
      }

      // The Toolbar cast happens after the lookup, so a non-Toolbar root with the title present
      // fails at this point.
      return new ToolbarOffSearchBinding((Toolbar) rootView, savedSearchToolbarTitle);
    }
    // The reported name looks like "br.com.lanlelin.jaya.vagas:id/savedSearchToolbarTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
