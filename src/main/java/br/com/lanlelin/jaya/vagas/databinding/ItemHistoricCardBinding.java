/*
 * Binds the item_historic_card layout into an object holding its LinearLayout root, two
 * AppCompatImageViews and three TextViews. Both inflate overloads build the tree and delegate to
 * bind. bind resolves the five children by id in a fixed order, stops at the first one it cannot
 * find and throws NullPointerException naming that id. Every field of a returned instance is
 * therefore non-null, and getRoot exposes the root as a LinearLayout.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class ItemHistoricCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView companyPicture;

  @NonNull
  public final TextView historicCompanyName;

  @NonNull
  public final TextView historicRoleName;

  @NonNull
  public final AppCompatImageView iconCardStatus;

  @NonNull
  public final TextView statusDescription;

  private ItemHistoricCardBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView companyPicture, @NonNull TextView historicCompanyName,
      @NonNull TextView historicRoleName, @NonNull AppCompatImageView iconCardStatus,
      @NonNull TextView statusDescription) {
    this.rootView = rootView;
    this.companyPicture = companyPicture;
    this.historicCompanyName = historicCompanyName;
    this.historicRoleName = historicRoleName;
    this.iconCardStatus = iconCardStatus;
    this.statusDescription = statusDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoricCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment: the root is detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoricCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; a non-null parent only supplies layout params. The root is
    // added below when attachToParent is true, and a null parent then throws at addView.
    View root = inflater.inflate(R.layout.item_historic_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoricCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The lookups run companyPicture, historicCompanyName, historicRoleName, iconCardStatus,
      // statusDescription, and each one is checked before the next runs. Only the first missing
      // view is reported, even if several are absent.
      id = R.id.companyPicture;
      AppCompatImageView companyPicture = ViewBindings.findChildViewById(rootView, id);
      if (companyPicture == null) {
        break missingId;
      }

      id = R.id.historicCompanyName;
      TextView historicCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (historicCompanyName == null) {
        break missingId;
      }

      id = R.id.historicRoleName;
      TextView historicRoleName = ViewBindings.findChildViewById(rootView, id);
      if (historicRoleName == null) {
        break missingId;
      }

      // iconCardStatus is found as an AppCompatImageView, the same type as companyPicture.
      id = R.id.iconCardStatus;
      AppCompatImageView iconCardStatus = ViewBindings.findChildViewById(rootView, id);
      if (iconCardStatus == null) {
        break missingId;
      }

      id = R.id.statusDescription;
      TextView statusDescription = ViewBindings.findChildViewById(rootView, id);
      if (statusDescription == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, after all five lookups, so a root of the wrong type
      // throws ClassCastException only once every child has been found.
      return new ItemHistoricCardBinding((LinearLayout) rootView, companyPicture,
          historicCompanyName, historicRoleName, iconCardStatus, statusDescription);
    }
    // id holds the id of the lookup that broke out. For example, if the first three children
    // resolve but iconCardStatus does not, it is R.id.iconCardStatus, and statusDescription is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
