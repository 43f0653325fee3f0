package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

/**
 * The Class ItemJobCardBinding.
 */
public final class ItemJobCardBinding implements ViewBinding {
  /**
   * The root view.
   */
  @NonNull
  private final CardView rootView;

  /**
   * The item search content area.
   */
  @NonNull
  public final ItemJobBinding itemSearchContentArea;

  /**
   * Instancia um novo ItemJobCard binding.
   *
   * @param rootView the root view
   * @param itemSearchContentArea the item search content area
   */
  private ItemJobCardBinding(@NonNull final CardView rootView,
      @NonNull final ItemJobBinding itemSearchContentArea) {
    this.rootView = rootView;
    this.itemSearchContentArea = itemSearchContentArea;
  }

  /**
   * Obtem o root view.
   *
   * @return root view
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Infla o layout do ItemJobCard binding.
   *
   * @param inflater the inflater
   * @return o ItemJobCardBinding
   */
  @NonNull
  public static ItemJobCardBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Infla o layout do ItemJobCard binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return o ItemJobCardBinding
   */
  @NonNull
  public static ItemJobCardBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // With attach false the card root is returned directly; parent only shapes its layout params.
    final View view = inflater.inflate(R.layout.item_job_card, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Prepara os dados do layout do ItemJobCard binding.
   *
   * @param rootView the root view
   * @return o ItemJobCardBinding
   */
  @NonNull
  public static ItemJobCardBinding bind(@NonNull final View rootView) {
    // This id is on the root of the job item nested inside the card, so the lookup returns that
    // inner root and not a single widget.
    final int id = R.id.itemSearchContentArea;
    final View itemSearchContentArea = ViewBindings.findChildViewById(rootView, id);
    if (itemSearchContentArea == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Binding the nested root through ItemJobBinding means a missing inner view throws from there,
    // naming the inner id. The nested root must also be a ConstraintLayout.
    final ItemJobBinding binding = ItemJobBinding.bind(itemSearchContentArea);
    // The card layout's root must be a CardView or this throws ClassCastException.
    return new ItemJobCardBinding((CardView) rootView, binding);
  }
}
