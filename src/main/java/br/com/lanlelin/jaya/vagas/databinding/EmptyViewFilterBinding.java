/*
 * Typed handle to the empty_view_filter layout: an image, a title, a subtitle, a separator and a
 * retry button inside a ConstraintLayout root. Both inflate overloads produce the layout and pass
 * it to bind. bind looks up five children by id and takes the layout field straight from the root.
 * A missing child ends construction with an exception naming its id, so a returned binding holds
 * non-null references only.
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

/** A view binding for layout.empty_view_filter. */
public final class EmptyViewFilterBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final AppCompatImageView searchResultsEmptyViewImage;

  /**
   * Refers to the same ConstraintLayout as rootView; the two names are interchangeable.
   */
  @NonNull public final ConstraintLayout searchResultsEmptyViewLayout;

  @NonNull public final Button searchResultsEmptyViewRetry;

  /**
   * Typed only as View, so any view class may carry the separator id.
   */
  @NonNull public final View searchResultsEmptyViewSeparator;

  @NonNull public final TextView searchResultsEmptyViewSubtitle;

  @NonNull public final TextView searchResultsEmptyViewTitle;

  private EmptyViewFilterBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView searchResultsEmptyViewImage,
      @NonNull ConstraintLayout searchResultsEmptyViewLayout,
      @NonNull Button searchResultsEmptyViewRetry,
      @NonNull View searchResultsEmptyViewSeparator,
      @NonNull TextView searchResultsEmptyViewSubtitle,
      @NonNull TextView searchResultsEmptyViewTitle) {
    this.rootView = rootView;
    this.searchResultsEmptyViewImage = searchResultsEmptyViewImage;
    this.searchResultsEmptyViewLayout = searchResultsEmptyViewLayout;
    this.searchResultsEmptyViewRetry = searchResultsEmptyViewRetry;
    this.searchResultsEmptyViewSeparator = searchResultsEmptyViewSeparator;
    this.searchResultsEmptyViewSubtitle = searchResultsEmptyViewSubtitle;
    this.searchResultsEmptyViewTitle = searchResultsEmptyViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyViewFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyViewFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root and not parent, which keeps bind's
    // search inside this layout.
    View root = inflater.inflate(R.layout.empty_view_filter, parent, false);
    // parent must be non-null here, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyViewFilterBinding bind(@NonNull View rootView) {
    // Tracks the id being checked, so the exception after the block names the first absent view.
    int id;
    missingId: {
      id = R.id.searchResultsEmptyViewImage;
      // If the view with this id is not an AppCompatImageView, the assignment throws
      // ClassCastException instead of breaking out.
      AppCompatImageView searchResultsEmptyViewImage = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsEmptyViewImage == null) {
        break missingId;
      }

      // Taken from the root between lookups, with no check. Unlike the children, it cannot be
      // reported missing. A root that is not a ConstraintLayout fails here with
      // ClassCastException.
      ConstraintLayout searchResultsEmptyViewLayout = (ConstraintLayout) rootView;

      id = R.id.searchResultsEmptyViewRetry;
      Button searchResultsEmptyViewRetry = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsEmptyViewRetry == null) {
        break missingId;
      }

      id = R.id.searchResultsEmptyViewSeparator;
      // Any view type passes this lookup, since the field is a plain View.
      View searchResultsEmptyViewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsEmptyViewSeparator == null) {
        break missingId;
      }

      id = R.id.searchResultsEmptyViewSubtitle;
      TextView searchResultsEmptyViewSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsEmptyViewSubtitle == null) {
        break missingId;
      }

      id = R.id.searchResultsEmptyViewTitle;
      TextView searchResultsEmptyViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsEmptyViewTitle == null) {
        break missingId;
      }

      return new EmptyViewFilterBinding((ConstraintLayout) rootView, searchResultsEmptyViewImage,
          searchResultsEmptyViewLayout, searchResultsEmptyViewRetry, searchResultsEmptyViewSeparator,
          searchResultsEmptyViewSubtitle, searchResultsEmptyViewTitle);
    }
    // For example, if only the subtitle is absent, the image, retry and separator lookups have
    // passed and the message names searchResultsEmptyViewSubtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
