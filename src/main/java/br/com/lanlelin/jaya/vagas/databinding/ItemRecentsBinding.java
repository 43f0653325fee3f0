package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

/**
 * The Class ItemRecentsBinding.
 */
public final class ItemRecentsBinding implements ViewBinding {
  /**
   * The root view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The image view 5.
   */
  @NonNull
  public final AppCompatImageView imageView5;

  /**
   * The recents description.
   */
  @NonNull
  public final TextView recentsDescription;

  /**
   * Constructor do item recents binding.
   *
   * @param rootView the root view
   * @param imageView5 the image view 5
   * @param recentsDescription the recents description
   */
  private ItemRecentsBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatImageView imageView5,
      @NonNull final TextView recentsDescription) {
    this.rootView = rootView;
    this.imageView5 = imageView5;
    this.recentsDescription = recentsDescription;
  }

  /**
   * Obtem o root view.
   *
   * @return root view
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate.
   *
   * @param inflater the inflater
   * @return o ItemRecentsBinding
   */
  @NonNull
  public static ItemRecentsBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return o ItemRecentsBinding
   */
  @NonNull
  public static ItemRecentsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Attach false keeps the returned view as this layout's root; parent only shapes its layout
    // params.
    final View view = inflater.inflate(R.layout.item_recents, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Bind.
   *
   * @param rootView the root view
   * @return o ItemRecentsBinding
   */
  @NonNull
  public static ItemRecentsBinding bind(@NonNull final View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so after a break it names the first view not found.
    // imageView5 is checked before recentsDescription.
    missingId:
    {
      id = R.id.imageView5;
      // The view under this id must be an AppCompatImageView or a subclass, or this throws
      // ClassCastException.
      final AppCompatImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.recentsDescription;
      final TextView recentsDescription = ViewBindings.findChildViewById(rootView, id);
      if (recentsDescription == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws ClassCastException.
      return new ItemRecentsBinding((ConstraintLayout) rootView, imageView5, recentsDescription);
    }
    // Only reachable through a break; the message carries the missing id's resource name.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
