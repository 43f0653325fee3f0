/*
 * Binds the item_dashboard_card_curriculum layout, whose root is a LinearLayout, into an object
 * that holds that root and one TextView. Both inflate overloads end in bind, which finds the
 * TextView by id or throws NullPointerException naming it. Unlike most of the bindings next to it,
 * getRoot returns a LinearLayout.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class ItemDashboardCardCurriculumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView requirementName;

  private ItemDashboardCardCurriculumBinding(@NonNull LinearLayout rootView,
      @NonNull TextView requirementName) {
    this.rootView = rootView;
    this.requirementName = requirementName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDashboardCardCurriculumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDashboardCardCurriculumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The optional parent only shapes the root's layout params here; attaching happens below and
    // throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.item_dashboard_card_curriculum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDashboardCardCurriculumBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.requirementName;
      TextView requirementName = ViewBindings.findChildViewById(rootView, id);
      if (requirementName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a view of any other type throws ClassCastException
      // here.
      return new ItemDashboardCardCurriculumBinding((LinearLayout) rootView, requirementName);
    }
    // Reached only when requirementName is missing; id is then R.id.requirementName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
