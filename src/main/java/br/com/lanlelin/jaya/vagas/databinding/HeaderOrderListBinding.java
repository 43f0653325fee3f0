/*
 * Wraps the header_order_list layout in an object holding its root ConstraintLayout, a TextView
 * and a Spinner. Either inflate overload builds the view tree and hands it to bind. bind looks up
 * each child by id in a fixed order and throws on the first one it cannot find, so a returned
 * instance never has a null field. One public field is the root itself rather than a separate
 * child.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class HeaderOrderListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView: bind takes it straight from the root and does no id
   * lookup for it.
   */
  @NonNull
  public final ConstraintLayout headerOrderContent;

  @NonNull
  public final TextView searchResultsJobsCount;

  @NonNull
  public final Spinner searchResultsOrderSpinner;

  private HeaderOrderListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout headerOrderContent, @NonNull TextView searchResultsJobsCount,
      @NonNull Spinner searchResultsOrderSpinner) {
    this.rootView = rootView;
    this.headerOrderContent = headerOrderContent;
    this.searchResultsJobsCount = searchResultsJobsCount;
    this.searchResultsOrderSpinner = searchResultsOrderSpinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout params at this point; it is attached below
    // only if attachToParent is true, and a null parent with true fails there.
    View root = inflater.inflate(R.layout.header_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderOrderListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Casting the root here means a view of the wrong type throws ClassCastException before any
      // child lookup runs.
      ConstraintLayout headerOrderContent = (ConstraintLayout) rootView;

      // The lookups run in this order, so if both children are missing the error names
      // searchResultsJobsCount.
      id = R.id.searchResultsJobsCount;
      TextView searchResultsJobsCount = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsJobsCount == null) {
        break missingId;
      }

      id = R.id.searchResultsOrderSpinner;
      Spinner searchResultsOrderSpinner = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsOrderSpinner == null) {
        break missingId;
      }

      return new HeaderOrderListBinding((ConstraintLayout) rootView, headerOrderContent,
          searchResultsJobsCount, searchResultsOrderSpinner);
    }
    // id still holds the id that failed. For example, if only the Spinner is absent, it holds
    // R.id.searchResultsOrderSpinner, rendered here in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
