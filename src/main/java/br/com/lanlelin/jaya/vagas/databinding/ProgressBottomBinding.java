/*
 * Connects the progress_bottom layout, whose root LinearLayout is its only bound view. bind needs
 * no child lookups: it exposes the same root both as getRoot and as footer.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import br.com.lanlelin.jaya.vagas.R;

public final class ProgressBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout footer;

  private ProgressBottomBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout footer) {
    this.rootView = rootView;
    this.footer = footer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressBottomBinding bind(@NonNull View rootView) {
    // An explicit null check stands in for the missing-id path, since there is no child lookup
    // that could fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // footer and rootView refer to the same object, so changing one changes what getRoot returns.
    LinearLayout footer = (LinearLayout) rootView;

    return new ProgressBottomBinding((LinearLayout) rootView, footer);
  }
}
