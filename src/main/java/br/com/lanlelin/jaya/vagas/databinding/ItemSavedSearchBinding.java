/*
 * Connects the item_saved_search layout to typed view fields. The two inflate methods load the
 * layout, optionally add it to a parent, and pass the root to bind. bind looks up each of the
 * eight required children by id, in a fixed order. It either builds the holder or throws a
 * NullPointerException that names the first id it could not find. Every field is final and set
 * once in the private constructor, so a holder only exists for a root in which all the children
 * were found.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class ItemSavedSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Button savedSearchDeleteButton;

  @NonNull
  public final ConstraintLayout savedSearchDeleteLayout;

  @NonNull
  public final View savedSearchDeleteView;

  @NonNull
  public final TextView savedSearchDescription;

  @NonNull
  public final AppCompatImageView savedSearchFilterImage;

  @NonNull
  public final ConstraintLayout savedSearchItemView;

  @NonNull
  public final TextView savedSearchNotificationsCount;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private ItemSavedSearchBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull Button savedSearchDeleteButton, @NonNull ConstraintLayout savedSearchDeleteLayout,
      @NonNull View savedSearchDeleteView, @NonNull TextView savedSearchDescription,
      @NonNull AppCompatImageView savedSearchFilterImage,
      @NonNull ConstraintLayout savedSearchItemView,
      @NonNull TextView savedSearchNotificationsCount) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.savedSearchDeleteButton = savedSearchDeleteButton;
    this.savedSearchDeleteLayout = savedSearchDeleteLayout;
    this.savedSearchDeleteView = savedSearchDeleteView;
    this.savedSearchDescription = savedSearchDescription;
    this.savedSearchFilterImage = savedSearchFilterImage;
    this.savedSearchItemView = savedSearchItemView;
    this.savedSearchNotificationsCount = savedSearchNotificationsCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSavedSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSavedSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root itself rather than the parent. The
    // parent, when given, still supplies layout params. Attaching is done by the addView call
    // below, so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.item_saved_search, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSavedSearchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is then reported below.
    int id;
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.savedSearchDeleteButton;
      Button savedSearchDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (savedSearchDeleteButton == null) {
        break missingId;
      }

      id = R.id.savedSearchDeleteLayout;
      ConstraintLayout savedSearchDeleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (savedSearchDeleteLayout == null) {
        break missingId;
      }

      id = R.id.savedSearchDeleteView;
      View savedSearchDeleteView = ViewBindings.findChildViewById(rootView, id);
      if (savedSearchDeleteView == null) {
        break missingId;
      }

      id = R.id.savedSearchDescription;
      TextView savedSearchDescription = ViewBindings.findChildViewById(rootView, id);
      if (savedSearchDescription == null) {
        break missingId;
      }

      id = R.id.savedSearchFilterImage;
      AppCompatImageView savedSearchFilterImage = ViewBindings.findChildViewById(rootView, id);
      if (savedSearchFilterImage == null) {
        break missingId;
      }

      id = R.id.savedSearchItemView;
      ConstraintLayout savedSearchItemView = ViewBindings.findChildViewById(rootView, id);
      if (savedSearchItemView == null) {
        break missingId;
      }

      id = R.id.savedSearchNotificationsCount;
      TextView savedSearchNotificationsCount = ViewBindings.findChildViewById(rootView, id);
      if (savedSearchNotificationsCount == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. This line is reached only
      // after all eight lookups have returned non-null.
      return new ItemSavedSearchBinding((ConstraintLayout) rootView, barrier,
          savedSearchDeleteButton, savedSearchDeleteLayout, savedSearchDeleteView,
          savedSearchDescription, savedSearchFilterImage, savedSearchItemView,
          savedSearchNotificationsCount);
    }
    // Reached only through a break, so id still holds the last id assigned, which is the one whose
    // lookup failed. For example, if barrier is found but savedSearchDeleteButton is not, id
    // equals R.id.savedSearchDeleteButton and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
