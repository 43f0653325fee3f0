/*
 * Binds fragment_tab_job_search, a ConstraintLayout root holding five required Buttons. The
 * inflate overloads inflate the layout and pass the root to bind. bind finds the buttons by id in
 * constructor order and builds the instance only when all five are found. Otherwise it throws
 * NullPointerException naming the first absent id. jobSearchLayout is the root itself, taken by a
 * cast rather than a lookup.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class FragmentTabJobSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button administrativeAssistantButton;

  @NonNull
  public final Button clerkButton;

  @NonNull
  public final Button humanResourcesButton;

  /**
   * The same object as rootView and getRoot; it is not a separate child view.
   */
  @NonNull
  public final ConstraintLayout jobSearchLayout;

  @NonNull
  public final Button nurseButton;

  @NonNull
  public final Button receptionistButton;

  private FragmentTabJobSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button administrativeAssistantButton, @NonNull Button clerkButton,
      @NonNull Button humanResourcesButton, @NonNull ConstraintLayout jobSearchLayout,
      @NonNull Button nurseButton, @NonNull Button receptionistButton) {
    this.rootView = rootView;
    this.administrativeAssistantButton = administrativeAssistantButton;
    this.clerkButton = clerkButton;
    this.humanResourcesButton = humanResourcesButton;
    this.jobSearchLayout = jobSearchLayout;
    this.nurseButton = nurseButton;
    this.receptionistButton = receptionistButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabJobSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are generated for the root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabJobSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root passed to bind; with
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_tab_job_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabJobSearchBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup. A break jumps past the return to the error code, which reports
    // that id.
    missingId: {
      // Lookup order decides the reported id: if clerkButton and nurseButton are both absent, only
      // clerkButton is named.
      id = R.id.administrativeAssistantButton;
      Button administrativeAssistantButton = ViewBindings.findChildViewById(rootView, id);
      if (administrativeAssistantButton == null) {
        break missingId;
      }

      id = R.id.clerkButton;
      Button clerkButton = ViewBindings.findChildViewById(rootView, id);
      if (clerkButton == null) {
        break missingId;
      }

      id = R.id.humanResourcesButton;
      Button humanResourcesButton = ViewBindings.findChildViewById(rootView, id);
      if (humanResourcesButton == null) {
        break missingId;
      }

      // Reached after the first three buttons are found, so a non-ConstraintLayout root throws
      // ClassCastException here.
      ConstraintLayout jobSearchLayout = (ConstraintLayout) rootView;

      id = R.id.nurseButton;
      Button nurseButton = ViewBindings.findChildViewById(rootView, id);
      if (nurseButton == null) {
        break missingId;
      }

      id = R.id.receptionistButton;
      Button receptionistButton = ViewBindings.findChildViewById(rootView, id);
      if (receptionistButton == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; rootView fills both the root and
      // jobSearchLayout.
      return new FragmentTabJobSearchBinding((ConstraintLayout) rootView,
          administrativeAssistantButton, clerkButton, humanResourcesButton, jobSearchLayout,
          nurseButton, receptionistButton);
    }
    // Turns the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
