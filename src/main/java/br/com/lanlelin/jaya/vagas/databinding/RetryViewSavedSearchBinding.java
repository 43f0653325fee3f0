/*
 * Connects the retry_view_saved_search layout, a ConstraintLayout root, to an image, a retry
 * button, a separator and a title. inflate loads the layout and hands the root to bind. bind looks
 * up four children by id in a fixed order and uses the root itself as savedSearchRetryViewLayout.
 * The first child that cannot be found ends binding with a NullPointerException that names its id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class RetryViewSavedSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView savedSearchRetryViewImage;

  @NonNull
  public final ConstraintLayout savedSearchRetryViewLayout;

  @NonNull
  public final Button savedSearchRetryViewRetry;

  @NonNull
  public final View savedSearchRetryViewSeparator;

  @NonNull
  public final TextView savedSearchRetryViewTitle;

  /**
   * Private, and bind passes the same object for rootView and savedSearchRetryViewLayout.
   */
  private RetryViewSavedSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView savedSearchRetryViewImage,
      @NonNull ConstraintLayout savedSearchRetryViewLayout,
      @NonNull Button savedSearchRetryViewRetry,
      @NonNull View savedSearchRetryViewSeparator,
      @NonNull TextView savedSearchRetryViewTitle) {
    this.rootView = rootView;
    this.savedSearchRetryViewImage = savedSearchRetryViewImage;
    this.savedSearchRetryViewLayout = savedSearchRetryViewLayout;
    this.savedSearchRetryViewRetry = savedSearchRetryViewRetry;
    this.savedSearchRetryViewSeparator = savedSearchRetryViewSeparator;
    this.savedSearchRetryViewTitle = savedSearchRetryViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RetryViewSavedSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RetryViewSavedSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so bind receives the layout root. The parent then
    // needs to be non-null only when attachToParent is true.
    View root = inflater.inflate(R.layout.retry_view_saved_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RetryViewSavedSearchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is then reported below.
    int id;
    missingId: {
      id = R.id.savedSearchRetryViewImage;
      AppCompatImageView savedSearchRetryViewImage = ViewBindings.findChildViewById(rootView, id);
      if (savedSearchRetryViewImage == null) {
        break missingId;
      }

      // This field is the root itself, taken by a cast, so it cannot trigger the missing-id break.
      // id still holds the image's id at this point.
      ConstraintLayout savedSearchRetryViewLayout = (ConstraintLayout) rootView;

      // Lookups continue in declaration order, so when several children are missing, only the
      // first one in this order is reported.
      id = R.id.savedSearchRetryViewRetry;
      Button savedSearchRetryViewRetry = ViewBindings.findChildViewById(rootView, id);
      if (savedSearchRetryViewRetry == null) {
        break missingId;
      }

      id = R.id.savedSearchRetryViewSeparator;
      View savedSearchRetryViewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (savedSearchRetryViewSeparator == null) {
        break missingId;
      }

      id = R.id.savedSearchRetryViewTitle;
      TextView savedSearchRetryViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (savedSearchRetryViewTitle == null) {
        break missingId;
      }

      // The same root object is passed as both the private root and the public layout field.
      return new RetryViewSavedSearchBinding((ConstraintLayout) rootView,
          savedSearchRetryViewImage, savedSearchRetryViewLayout, savedSearchRetryViewRetry,
          savedSearchRetryViewSeparator, savedSearchRetryViewTitle);
    }
    // Reached only through a break. For example, if the image and the button are found but the
    // separator is not, id is R.id.savedSearchRetryViewSeparator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
