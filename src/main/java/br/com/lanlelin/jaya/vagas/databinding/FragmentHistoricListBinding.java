/*
 * Binds the historic list layout: a FrameLayout root that also serves as containerHistoric, a
 * recycler view, a progress layout with its progress bar, and a toolbar that gets its own nested
 * binding. bind checks the four children in order. It then wraps the toolbar view with
 * ToolbarHistoricBinding.bind before building this holder. A missing id throws with its resource
 * name.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

/** A view binding for layout.fragment_historic_list. */
public final class FragmentHistoricListBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;

  /**
   * Same object as rootView; both are the inflated root.
   */
  @NonNull public final FrameLayout containerHistoric;

  @NonNull public final RelativeLayout historicListProgressView;

  @NonNull public final RecyclerView historicRecyclerView;

  @NonNull public final CircularProgressBar progressView;

  /**
   * Held as a nested binding rather than a raw view, so the toolbar's inner views are reached
   * through it.
   */
  @NonNull public final ToolbarHistoricBinding toolbarHistoric;

  private FragmentHistoricListBinding(
      @NonNull FrameLayout rootView,
      @NonNull FrameLayout containerHistoric,
      @NonNull RelativeLayout historicListProgressView,
      @NonNull RecyclerView historicRecyclerView,
      @NonNull CircularProgressBar progressView,
      @NonNull ToolbarHistoricBinding toolbarHistoric) {
    this.rootView = rootView;
    this.containerHistoric = containerHistoric;
    this.historicListProgressView = historicListProgressView;
    this.historicRecyclerView = historicRecyclerView;
    this.progressView = progressView;
    this.toolbarHistoric = toolbarHistoric;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoricListBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached layout for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoricListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root, which bind casts to
    // FrameLayout.
    View root = inflater.inflate(R.layout.fragment_historic_list, parent, false);
    // A null parent with attachToParent true makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoricListBinding bind(@NonNull View rootView) {
    // Cast before the lookups, so a root that is not a FrameLayout fails with ClassCastException
    // first.
    FrameLayout containerHistoric = (FrameLayout) rootView;

    // Holds the id being checked, so the message after the block names the missing view.
    int id;
    missingId: {
      id = R.id.historicListProgressView;
      RelativeLayout historicListProgressView = ViewBindings.findChildViewById(rootView, id);
      if (historicListProgressView == null) {
        break missingId;
      }

      id = R.id.historicRecyclerView;
      RecyclerView historicRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (historicRecyclerView == null) {
        break missingId;
      }

      id = R.id.progressView;
      CircularProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.toolbarHistoric;
      // Looked up as a plain View because this step only checks that it exists; typed access comes
      // from the nested binding.
      View toolbarHistoric = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHistoric == null) {
        break missingId;
      }
      // Any exception raised by ToolbarHistoricBinding.bind propagates from here. That happens
      // only after all four lookups have passed, and before this binding exists.
      ToolbarHistoricBinding binding_toolbarHistoric = ToolbarHistoricBinding.bind(toolbarHistoric);

      return new FragmentHistoricListBinding((FrameLayout) rootView, containerHistoric,
          historicListProgressView, historicRecyclerView, progressView, binding_toolbarHistoric);
    }
    // Reached only from a failed lookup; id names that view, for example R.id.historicRecyclerView
    // if the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
