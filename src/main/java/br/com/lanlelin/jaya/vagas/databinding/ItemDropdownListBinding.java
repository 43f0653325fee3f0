/*
 * Binds the item_dropdown_list layout into an object holding its LinearLayout root, a TextView and
 * an ImageView. The inflate overloads create the views and pass them to bind. bind looks up the
 * two children in order and throws on the first missing one. The areaLayout field is the root
 * itself, so it and getRoot() return the same view.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class ItemDropdownListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind assigns it from the root rather than by id.
   */
  @NonNull
  public final LinearLayout areaLayout;

  @NonNull
  public final TextView areaName;

  @NonNull
  public final ImageView check;

  private ItemDropdownListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout areaLayout, @NonNull TextView areaName, @NonNull ImageView check) {
    this.rootView = rootView;
    this.areaLayout = areaLayout;
    this.areaName = areaName;
    this.check = check;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDropdownListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attachment leave the root detached without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDropdownListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that attaching is controlled by attachToParent below. A true value
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_dropdown_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDropdownListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The cast runs first, so a root that is not a LinearLayout throws ClassCastException before
      // the child lookups.
      LinearLayout areaLayout = (LinearLayout) rootView;

      // areaName is checked before check, so if both are missing the error names areaName.
      id = R.id.areaName;
      TextView areaName = ViewBindings.findChildViewById(rootView, id);
      if (areaName == null) {
        break missingId;
      }

      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      return new ItemDropdownListBinding((LinearLayout) rootView, areaLayout, areaName, check);
    }
    // For example, when areaName resolves but the ImageView does not, id here is R.id.check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
