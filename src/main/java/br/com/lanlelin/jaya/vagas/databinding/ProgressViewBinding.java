/*
 * Connects the progress_view layout, a ConstraintLayout root, to a CircularProgressBar from the
 * castorflex circularprogressbar library. inflate loads the layout and passes the root to bind.
 * bind finds the progressView id and either returns the holder or throws a NullPointerException
 * naming that id.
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

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public final class ProgressViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the library's CircularProgressBar, so the view with this id must be that class.
   */
  @NonNull
  public final CircularProgressBar progressView;

  private ProgressViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressBar progressView) {
    this.rootView = rootView;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is then reported below.
    int id;
    missingId: {
      id = R.id.progressView;
      // The found view is assigned to CircularProgressBar through the generic return type, so a
      // view of another class fails with ClassCastException.
      CircularProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after the progress bar has been found.
      return new ProgressViewBinding((ConstraintLayout) rootView, progressView);
    }
    // getResourceName returns the package:type/entry form, for example
    // "br.com.lanlelin.jaya.vagas:id/progressView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
