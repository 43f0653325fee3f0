/*
 * Connects the item_section_historic layout, whose root is a RelativeLayout, to a month field and
 * a year field. inflate loads the layout and hands the root to bind. bind finds the month and year
 * TextViews by id and uses the root itself as historicHeaderView. A missing TextView stops binding
 * with a NullPointerException that names its id.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class ItemSectionHistoricBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView historicHeaderMonth;

  @NonNull
  public final RelativeLayout historicHeaderView;

  @NonNull
  public final TextView historicHeaderYear;

  /**
   * The rootView and historicHeaderView arguments receive the same object from bind.
   */
  private ItemSectionHistoricBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView historicHeaderMonth, @NonNull RelativeLayout historicHeaderView,
      @NonNull TextView historicHeaderYear) {
    this.rootView = rootView;
    this.historicHeaderMonth = historicHeaderMonth;
    this.historicHeaderView = historicHeaderView;
    this.historicHeaderYear = historicHeaderYear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSectionHistoricBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSectionHistoricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind gets the layout root; attachment, if requested, is
    // done separately by addView.
    View root = inflater.inflate(R.layout.item_section_historic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSectionHistoricBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is then reported below.
    int id;
    missingId: {
      id = R.id.historicHeaderMonth;
      TextView historicHeaderMonth = ViewBindings.findChildViewById(rootView, id);
      if (historicHeaderMonth == null) {
        break missingId;
      }

      // This field is the root view itself, taken by a cast rather than a lookup, so it cannot
      // cause the missing-id path.
      RelativeLayout historicHeaderView = (RelativeLayout) rootView;

      id = R.id.historicHeaderYear;
      TextView historicHeaderYear = ViewBindings.findChildViewById(rootView, id);
      if (historicHeaderYear == null) {
        break missingId;
      }

      // The root is passed twice, once as the private root and once as the public
      // historicHeaderView.
      return new ItemSectionHistoricBinding((RelativeLayout) rootView, historicHeaderMonth,
          historicHeaderView, historicHeaderYear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
