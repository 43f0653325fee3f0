/*
 * Wraps the header_order layout in an object that holds its root ConstraintLayout and one
 * TextView, so callers reach them without repeated id lookups. Both inflate overloads build the
 * view tree and then call bind, which finds the child by id and throws if it is absent. Every
 * instance that is returned therefore holds non-null views.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class HeaderOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView searchResultsOrderHeaderName;

  private HeaderOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView searchResultsOrderHeaderName) {
    this.rootView = rootView;
    this.searchResultsOrderHeaderName = searchResultsOrderHeaderName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a container and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching is done by hand below; a non-null parent
    // still supplies the root's layout params. If attachToParent is true, parent must not be null,
    // or addView fails.
    View root = inflater.inflate(R.layout.header_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderOrderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.searchResultsOrderHeaderName;
      TextView searchResultsOrderHeaderName = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsOrderHeaderName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given view is not a ConstraintLayout, even when
      // the child lookup has succeeded.
      return new HeaderOrderBinding((ConstraintLayout) rootView, searchResultsOrderHeaderName);
    }
    // getResourceName turns the failing id into its package:type/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
