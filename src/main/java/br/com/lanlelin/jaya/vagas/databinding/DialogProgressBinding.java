/*
 * Wraps the dialog_progress layout, whose outer RelativeLayout also serves as the loading
 * container, together with a circular progress bar found inside it. inflate reads the layout and
 * calls bind. bind needs only one lookup and throws with that id's resource name if the progress
 * bar is absent.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

/** A view binding for layout.dialog_progress. */
public final class DialogProgressBinding implements ViewBinding {
  /**
   * Same object as loadingRelativeLayout; both refer to the inflated root.
   */
  @NonNull private final RelativeLayout rootView;

  @NonNull public final RelativeLayout loadingRelativeLayout;

  @NonNull public final CircularProgressBar progressView;

  private DialogProgressBinding(
      @NonNull RelativeLayout rootView,
      @NonNull RelativeLayout loadingRelativeLayout,
      @NonNull CircularProgressBar progressView) {
    this.rootView = rootView;
    this.loadingRelativeLayout = loadingRelativeLayout;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root and not parent. Attachment,
    // when asked for, is done by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressBinding bind(@NonNull View rootView) {
    // The loading container is the root itself, so it is cast rather than looked up and can never
    // be reported missing. A root of any other type fails here with ClassCastException before any
    // lookup.
    RelativeLayout loadingRelativeLayout = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.progressView;
      CircularProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      return new DialogProgressBinding((RelativeLayout) rootView, loadingRelativeLayout,
          progressView);
    }
    // Reached only when the progress bar lookup returned null; id still holds R.id.progressView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
