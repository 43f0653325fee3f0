/*
 * Binds a Toolbar layout whose one required child is a status title TextView. inflate builds the
 * layout detached, attaches it to parent by hand when asked, and hands the root to bind. bind
 * looks up the title by ID and returns the binding, or throws a NullPointerException with the ID's
 * full resource name.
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

public final class ToolbarHistoricStatusBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final TextView statusToolbarTitle;

  /**
   * Private, so every instance comes from bind with a title already found.
   */
  private ToolbarHistoricStatusBinding(@NonNull Toolbar rootView,
      @NonNull TextView statusToolbarTitle) {
    this.rootView = rootView;
    this.statusToolbarTitle = statusToolbarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarHistoricStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarHistoricStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself. Attaching below needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_historic_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarHistoricStatusBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID, which goes into the error message.
    int id;
    missingId: {
      id = R.id.statusToolbarTitle;
      // If this ID names a view that is not a TextView, the cast fails with ClassCastException
      // instead of a null check.
      TextView statusToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusToolbarTitle == null) {
        break missingId;
      }

      // The root is cast to Toolbar only here, after the title is found.
      return new ToolbarHistoricStatusBinding((Toolbar) rootView, statusToolbarTitle);
    }
    // The reported name looks like "br.com.lanlelin.jaya.vagas:id/statusToolbarTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
