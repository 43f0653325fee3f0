package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

/**
 * The Class ItemRecommendationsNotFoundBinding.
 */
public final class ItemRecommendationsNotFoundBinding implements ViewBinding {
  /**
   * The root view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The recommendations go to curriculum button.
   */
  @NonNull
  public final AppCompatButton recommendationsGoToCurriculumButton;

  /**
   * Constructor do item recommendations not found binding.
   *
   * @param rootView the root view
   * @param recommendationsGoToCurriculumButton the recommendations go to curriculum button
   */
  private ItemRecommendationsNotFoundBinding(@NonNull final LinearLayout rootView,
      @NonNull final AppCompatButton recommendationsGoToCurriculumButton) {
    this.rootView = rootView;
    this.recommendationsGoToCurriculumButton = recommendationsGoToCurriculumButton;
  }

  /**
   * Obtem o root view.
   *
   * @return root view
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate.
   *
   * @param inflater the inflater
   * @return o ItemRecommendationsNotFoundBinding
   */
  @NonNull
  public static ItemRecommendationsNotFoundBinding inflate(@NonNull final LayoutInflater inflater) {
    // No container is given, so the root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return o ItemRecommendationsNotFoundBinding
   */
  @NonNull
  public static ItemRecommendationsNotFoundBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Attach false makes the inflater return this layout's root rather than parent; parent is used
    // only to build its layout params.
    final View view = inflater.inflate(R.layout.item_recommendations_not_found, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, or this throws NullPointerException.
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Bind.
   *
   * @param rootView the root view
   * @return o ItemRecommendationsNotFoundBinding
   */
  @NonNull
  public static ItemRecommendationsNotFoundBinding bind(@NonNull final View rootView) {
    // With only one required view, no labeled block is needed; id is final and used directly in
    // the message.
    final int id = R.id.recommendationsGoToCurriculumButton;
    final AppCompatButton recommendationsGoToCurriculumButton = ViewBindings.findChildViewById(rootView, id);
    // A missing button makes bind throw NullPointerException instead of returning a partial
    // binding.
    if (recommendationsGoToCurriculumButton == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a LinearLayout; any other root type throws ClassCastException.
    return new ItemRecommendationsNotFoundBinding((LinearLayout) rootView,
        recommendationsGoToCurriculumButton);
  }
}
