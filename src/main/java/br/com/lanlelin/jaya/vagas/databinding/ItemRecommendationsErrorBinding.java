/*
 * Wraps the item_recommendations_error layout, whose root is a LinearLayout holding one required
 * AppCompatButton exposed as a public field. Both inflate overloads inflate the layout, add it to
 * the parent only when asked, and hand the view to bind. bind looks up the button and throws a
 * NullPointerException naming the resource if it is absent.
 */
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

public final class ItemRecommendationsErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton recommendationsGoToSearchButton;

  private ItemRecommendationsErrorBinding(@NonNull final LinearLayout rootView,
      @NonNull final AppCompatButton recommendationsGoToSearchButton) {
    this.rootView = rootView;
    this.recommendationsGoToSearchButton = recommendationsGoToSearchButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendationsErrorBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendationsErrorBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, so bind
    // gets the right view, while the parent still supplies layout params.
    final View view = inflater.inflate(R.layout.item_recommendations_error, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ItemRecommendationsErrorBinding bind(@NonNull final View rootView) {
    final int id = R.id.recommendationsGoToSearchButton;
    final AppCompatButton recommendationsGoToSearchButton = ViewBindings.findChildViewById(rootView, id);
    if (recommendationsGoToSearchButton == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout root to be a LinearLayout; any other root type fails here with
    // ClassCastException.
    return new ItemRecommendationsErrorBinding((LinearLayout) rootView,
        recommendationsGoToSearchButton);
  }
}
