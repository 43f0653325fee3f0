/*
 * Connects the item_similar_jobs layout, a FrameLayout root, to a single nested binding. bind
 * finds the child with id itemSimilarJobContentArea and hands it to ItemJobBinding.bind. The
 * returned holder exposes the job item's views through that nested binding. If the child id is
 * absent, bind throws a NullPointerException naming it.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

public final class ItemSimilarJobsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding rather than a plain view, so the included item's own children are reached
   * through this object's fields.
   */
  @NonNull
  public final ItemJobBinding itemSimilarJobContentArea;

  private ItemSimilarJobsBinding(@NonNull FrameLayout rootView,
      @NonNull ItemJobBinding itemSimilarJobContentArea) {
    this.rootView = rootView;
    this.itemSimilarJobContentArea = itemSimilarJobContentArea;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimilarJobsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimilarJobsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_similar_jobs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimilarJobsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is then reported below.
    int id;
    missingId: {
      id = R.id.itemSimilarJobContentArea;
      View itemSimilarJobContentArea = ViewBindings.findChildViewById(rootView, id);
      if (itemSimilarJobContentArea == null) {
        break missingId;
      }
      // The nested bind does its own checks for the item's children and reports its own missing
      // ids. The outer missing-id path covers only the container.
      ItemJobBinding binding_itemSimilarJobContentArea = ItemJobBinding.bind(itemSimilarJobContentArea);

      // The root must be a FrameLayout, since getRoot returns that type.
      return new ItemSimilarJobsBinding((FrameLayout) rootView, binding_itemSimilarJobContentArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
