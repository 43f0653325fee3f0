/*
 * Gives typed access to the views of the fragment_job_application layout, whose root is a
 * NestedScrollView. The inflate overloads create the layout and pass its root to bind. bind
 * resolves nine child views by id in a fixed order and builds the binding only when all are
 * present, throwing on the first one that is absent. Every field except rootView comes from an id
 * lookup.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import br.com.lanlelin.jaya.vagas.R;

public final class FragmentJobApplicationBinding implements ViewBinding {
  /**
   * Set only from the cast in bind, so the layout root must be a NestedScrollView, or bind fails
   * with ClassCastException after all lookups have passed.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final Button jobApplicationButton;

  @NonNull
  public final LinearLayout jobApplicationLinearLayout;

  @NonNull
  public final Toolbar jobApplicationToolbar;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final LinearLayout similarLinearLayout;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private; reachable only through bind once all nine views are non-null.
   */
  private FragmentJobApplicationBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView descriptionTextView, @NonNull ImageView iconImageView,
      @NonNull Button jobApplicationButton, @NonNull LinearLayout jobApplicationLinearLayout,
      @NonNull Toolbar jobApplicationToolbar, @NonNull ViewPager2 pager,
      @NonNull LinearLayout similarLinearLayout, @NonNull TextView subtitleTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.iconImageView = iconImageView;
    this.jobApplicationButton = jobApplicationButton;
    this.jobApplicationLinearLayout = jobApplicationLinearLayout;
    this.jobApplicationToolbar = jobApplicationToolbar;
    this.pager = pager;
    this.similarLinearLayout = similarLinearLayout;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJobApplicationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJobApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater; the view is added by hand below, so bind
    // always gets the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_job_application, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJobApplicationBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the error path, and id keeps the id that failed.
    missingId: {
      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.jobApplicationButton;
      Button jobApplicationButton = ViewBindings.findChildViewById(rootView, id);
      if (jobApplicationButton == null) {
        break missingId;
      }

      // The resource id is snake case while the field is camel case; on failure the message shows
      // job_application_linear_layout, not the field name.
      id = R.id.job_application_linear_layout;
      LinearLayout jobApplicationLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (jobApplicationLinearLayout == null) {
        break missingId;
      }

      id = R.id.jobApplicationToolbar;
      Toolbar jobApplicationToolbar = ViewBindings.findChildViewById(rootView, id);
      if (jobApplicationToolbar == null) {
        break missingId;
      }

      id = R.id.pager;
      // The ViewPager2 is only located here; this class sets no adapter on it.
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.similarLinearLayout;
      LinearLayout similarLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (similarLinearLayout == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast only now, so a wrong root type is detected after every child lookup has
      // succeeded.
      return new FragmentJobApplicationBinding((NestedScrollView) rootView, descriptionTextView,
          iconImageView, jobApplicationButton, jobApplicationLinearLayout, jobApplicationToolbar,
          pager, similarLinearLayout, subtitleTextView, titleTextView);
    }
    // Builds the message from the last id tried; for example, a missing pager gives a resource
    // name ending in pager, raised as NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
