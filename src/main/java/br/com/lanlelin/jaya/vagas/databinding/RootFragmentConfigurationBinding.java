/*
 * Connects the root_fragment_configuration layout, a ConstraintLayout root, to a nested
 * ContentConfigurationBinding. bind uses the root itself as configurationLayout. It then finds the
 * contentConfigArea child and delegates that child to ContentConfigurationBinding.bind. Only a
 * missing contentConfigArea takes this file's missing-id path; failures inside the nested content
 * are raised by the nested bind.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class RootFragmentConfigurationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout configurationLayout;

  /**
   * A nested binding for an included content area, whose views are reached through this object's
   * own fields.
   */
  @NonNull
  public final ContentConfigurationBinding contentConfigArea;

  private RootFragmentConfigurationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout configurationLayout,
      @NonNull ContentConfigurationBinding contentConfigArea) {
    this.rootView = rootView;
    this.configurationLayout = configurationLayout;
    this.contentConfigArea = contentConfigArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RootFragmentConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RootFragmentConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.root_fragment_configuration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RootFragmentConfigurationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is then reported below.
    int id;
    missingId: {
      // The cast happens before any id is assigned. A non-ConstraintLayout root therefore fails
      // here with ClassCastException, not through the missing-id path.
      ConstraintLayout configurationLayout = (ConstraintLayout) rootView;

      id = R.id.contentConfigArea;
      View contentConfigArea = ViewBindings.findChildViewById(rootView, id);
      if (contentConfigArea == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates directly instead of breaking to the message
      // below.
      ContentConfigurationBinding binding_contentConfigArea = ContentConfigurationBinding.bind(contentConfigArea);

      return new RootFragmentConfigurationBinding((ConstraintLayout) rootView, configurationLayout,
          binding_contentConfigArea);
    }
    // Reached only when contentConfigArea was not found, because that is the only break in this
    // method.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
