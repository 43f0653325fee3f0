/*
 * Gives typed access to the content_similar_jobs layout. Its LinearLayout root is exposed twice:
 * privately as rootView for getRoot, and publicly as similarLinearLayout. inflate inflates without
 * attaching and passes the root to bind. bind checks the pager and the title, and throws naming
 * the first one missing.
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
import androidx.viewpager.widget.ViewPager;

import br.com.lanlelin.jaya.vagas.R;

public final class ContentSimilarJobsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView. bind fills it by a cast, not by a lookup.
   */
  @NonNull
  public final LinearLayout similarLinearLayout;

  @NonNull
  public final ViewPager statusSimilarJobsPager;

  @NonNull
  public final TextView titleSimilar;

  private ContentSimilarJobsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout similarLinearLayout, @NonNull ViewPager statusSimilarJobsPager,
      @NonNull TextView titleSimilar) {
    this.rootView = rootView;
    this.similarLinearLayout = similarLinearLayout;
    this.statusSimilarJobsPager = statusSimilarJobsPager;
    this.titleSimilar = titleSimilar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSimilarJobsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSimilarJobsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; adding to it happens separately so that bind
    // receives the LinearLayout root.
    View root = inflater.inflate(R.layout.content_similar_jobs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSimilarJobsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root itself is this field's view, so it is cast instead of searched, because
      // findChildViewById looks only below the root. A root that is not a LinearLayout throws
      // ClassCastException here, before any id is checked.
      LinearLayout similarLinearLayout = (LinearLayout) rootView;

      // Only two ids are checked, in this order; with both missing, the exception names
      // statusSimilarJobsPager.
      id = R.id.statusSimilarJobsPager;
      ViewPager statusSimilarJobsPager = ViewBindings.findChildViewById(rootView, id);
      if (statusSimilarJobsPager == null) {
        break missingId;
      }

      id = R.id.title_similar;
      TextView titleSimilar = ViewBindings.findChildViewById(rootView, id);
      if (titleSimilar == null) {
        break missingId;
      }

      // rootView is passed twice, once for getRoot and once as similarLinearLayout.
      return new ContentSimilarJobsBinding((LinearLayout) rootView, similarLinearLayout,
          statusSimilarJobsPager, titleSimilar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
