/*
 * Binds the fragment_search_details layout, which exposes two included layouts as their own
 * bindings (detailsToolbar and searchDetailsLayout) alongside plain views. The inflate overloads
 * inflate the layout and hand its root to bind. bind finds eight children by id in a fixed order
 * and wraps each included root in its binding as soon as that root is found. It throws
 * NullPointerException naming the first id it cannot find. The root is cast to ConstraintLayout
 * only when the instance is built, after all lookups.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public final class FragmentSearchDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a ConstraintLayout container, not a Button; detailsCurriculumButton is the same.
   */
  @NonNull
  public final ConstraintLayout detailsCandidateAlreadyButton;

  @NonNull
  public final ConstraintLayout detailsCurriculumButton;

  @NonNull
  public final AppCompatButton detailsJobApplicationButton;

  /**
   * A nested binding for the included layout, not a View; its root is the child found under
   * R.id.detailsToolbar.
   */
  @NonNull
  public final ToolbarDetailsBinding detailsToolbar;

  @NonNull
  public final CircularProgressBar progressView;

  /**
   * Also a nested binding, built from the child found under R.id.searchDetailsLayout.
   */
  @NonNull
  public final ContentSearchDetailsBinding searchDetailsLayout;

  @NonNull
  public final ConstraintLayout searchDetailsProgressView;

  @NonNull
  public final AppCompatTextView textView2;

  private FragmentSearchDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout detailsCandidateAlreadyButton,
      @NonNull ConstraintLayout detailsCurriculumButton,
      @NonNull AppCompatButton detailsJobApplicationButton,
      @NonNull ToolbarDetailsBinding detailsToolbar,
      @NonNull CircularProgressBar progressView,
      @NonNull ContentSearchDetailsBinding searchDetailsLayout,
      @NonNull ConstraintLayout searchDetailsProgressView, @NonNull AppCompatTextView textView2) {
    this.rootView = rootView;
    this.detailsCandidateAlreadyButton = detailsCandidateAlreadyButton;
    this.detailsCurriculumButton = detailsCurriculumButton;
    this.detailsJobApplicationButton = detailsJobApplicationButton;
    this.detailsToolbar = detailsToolbar;
    this.progressView = progressView;
    this.searchDetailsLayout = searchDetailsLayout;
    this.searchDetailsProgressView = searchDetailsProgressView;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from the inflater, and it is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's root, which bind needs. The
    // attach, if requested, is done separately below.
    View root = inflater.inflate(R.layout.fragment_search_details, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchDetailsBinding bind(@NonNull View rootView) {
    int id;
    // The block ends in a return, so reaching the code after it means some break fired, and id
    // then names the failed lookup.
    missingId: {
      id = R.id.detailsCandidateAlreadyButton;
      ConstraintLayout detailsCandidateAlreadyButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsCandidateAlreadyButton == null) {
        break missingId;
      }

      id = R.id.detailsCurriculumButton;
      ConstraintLayout detailsCurriculumButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsCurriculumButton == null) {
        break missingId;
      }

      id = R.id.detailsJobApplicationButton;
      AppCompatButton detailsJobApplicationButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsJobApplicationButton == null) {
        break missingId;
      }

      id = R.id.detailsToolbar;
      // Looked up as a plain View because only the binding built from it is stored.
      View detailsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (detailsToolbar == null) {
        break missingId;
      }
      // Bound right away, before the remaining lookups. An exception from
      // ToolbarDetailsBinding.bind leaves this method as it is, not as the missing-id error below.
      ToolbarDetailsBinding binding_detailsToolbar = ToolbarDetailsBinding.bind(detailsToolbar);

      id = R.id.progressView;
      CircularProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.searchDetailsLayout;
      View searchDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchDetailsLayout == null) {
        break missingId;
      }
      // Same pattern: the included root is wrapped at once, and any failure inside
      // ContentSearchDetailsBinding.bind propagates directly.
      ContentSearchDetailsBinding binding_searchDetailsLayout = ContentSearchDetailsBinding.bind(searchDetailsLayout);

      id = R.id.searchDetailsProgressView;
      ConstraintLayout searchDetailsProgressView = ViewBindings.findChildViewById(rootView, id);
      if (searchDetailsProgressView == null) {
        break missingId;
      }

      id = R.id.textView2;
      AppCompatTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // The root cast happens only here, after all eight lookups, so a root of another type throws
      // ClassCastException at this point.
      return new FragmentSearchDetailsBinding((ConstraintLayout) rootView,
          detailsCandidateAlreadyButton, detailsCurriculumButton, detailsJobApplicationButton,
          binding_detailsToolbar, progressView, binding_searchDetailsLayout,
          searchDetailsProgressView, textView2);
    }
    // The message carries the full resource name of the first absent id, for example one ending in
    // id/progressView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
