/*
 * Binds fragment_tab_common_search, a ConstraintLayout root holding three required Buttons. The
 * inflate overloads inflate the layout and pass the root to bind. bind finds PCDButton,
 * temporaryButton and traineeButton by id, in that order, and throws NullPointerException naming
 * the first one absent. commonSearchLayout is the root itself, not a child.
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

public final class FragmentTabCommonSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button PCDButton;

  /**
   * The same object as rootView, filled by a cast in bind.
   */
  @NonNull
  public final ConstraintLayout commonSearchLayout;

  @NonNull
  public final Button temporaryButton;

  @NonNull
  public final Button traineeButton;

  private FragmentTabCommonSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button PCDButton, @NonNull ConstraintLayout commonSearchLayout,
      @NonNull Button temporaryButton, @NonNull Button traineeButton) {
    this.rootView = rootView;
    this.PCDButton = PCDButton;
    this.commonSearchLayout = commonSearchLayout;
    this.temporaryButton = temporaryButton;
    this.traineeButton = traineeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabCommonSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabCommonSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root; a requested attach
    // happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tab_common_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabCommonSearchBinding bind(@NonNull View rootView) {
    int id;
    // Leaving the block by break skips the return and reaches the error, with id naming the failed
    // lookup.
    missingId: {
      id = R.id.PCDButton;
      Button PCDButton = ViewBindings.findChildViewById(rootView, id);
      if (PCDButton == null) {
        break missingId;
      }

      // Runs only after PCDButton is found, so a root that is not a ConstraintLayout fails here
      // with ClassCastException.
      ConstraintLayout commonSearchLayout = (ConstraintLayout) rootView;

      id = R.id.temporaryButton;
      Button temporaryButton = ViewBindings.findChildViewById(rootView, id);
      if (temporaryButton == null) {
        break missingId;
      }

      id = R.id.traineeButton;
      Button traineeButton = ViewBindings.findChildViewById(rootView, id);
      if (traineeButton == null) {
        break missingId;
      }

      return new FragmentTabCommonSearchBinding((ConstraintLayout) rootView, PCDButton,
          commonSearchLayout, temporaryButton, traineeButton);
    }
    // For example, if traineeButton is absent, the message ends with its full resource name, in
    // the form package:id/traineeButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
