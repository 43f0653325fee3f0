/*
 * Binds the item_beneficit layout into an object with its ConstraintLayout root, an ImageView and
 * a TextView. Either inflate overload creates the views and calls bind. bind looks up the
 * ImageView and then the TextView by id, and throws NullPointerException naming the first id it
 * cannot resolve. Callers therefore get either a fully populated instance or an exception.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class ItemBeneficitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView detailsBeneficitImage;

  @NonNull
  public final TextView detailsBeneficitName;

  private ItemBeneficitBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView detailsBeneficitImage, @NonNull TextView detailsBeneficitName) {
    this.rootView = rootView;
    this.detailsBeneficitImage = detailsBeneficitImage;
    this.detailsBeneficitName = detailsBeneficitName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBeneficitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with a null parent, so no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBeneficitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params; it is attached separately below. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_beneficit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBeneficitBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The image lookup runs first, so if both views are absent the error reports
      // detailsBeneficitImage.
      id = R.id.detailsBeneficitImage;
      ImageView detailsBeneficitImage = ViewBindings.findChildViewById(rootView, id);
      if (detailsBeneficitImage == null) {
        break missingId;
      }

      id = R.id.detailsBeneficitName;
      TextView detailsBeneficitName = ViewBindings.findChildViewById(rootView, id);
      if (detailsBeneficitName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the view passed to bind is not a
      // ConstraintLayout.
      return new ItemBeneficitBinding((ConstraintLayout) rootView, detailsBeneficitImage,
          detailsBeneficitName);
    }
    // Example: if the image is found but detailsBeneficitName is not, id is
    // R.id.detailsBeneficitName at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
