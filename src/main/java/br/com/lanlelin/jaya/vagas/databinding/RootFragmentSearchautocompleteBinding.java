/*
 * Holds typed references to the search-autocomplete container: a FrameLayout root and one included
 * search area wrapped in its own binding. inflate builds the layout and passes its root to bind.
 * bind looks up the single child ID and returns the binding, or throws a NullPointerException
 * naming that ID.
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

public final class RootFragmentSearchautocompleteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the root view itself, so this field and getRoot return the same FrameLayout.
   */
  @NonNull
  public final FrameLayout containerSearch;

  @NonNull
  public final FragmentSearchAutocompleteBinding searchArea;

  private RootFragmentSearchautocompleteBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerSearch,
      @NonNull FragmentSearchAutocompleteBinding searchArea) {
    this.rootView = rootView;
    this.containerSearch = containerSearch;
    this.searchArea = searchArea;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RootFragmentSearchautocompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RootFragmentSearchautocompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root for bind. A non-null parent is
    // needed whenever attachToParent is true.
    View root = inflater.inflate(R.layout.root_fragment_searchautocomplete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RootFragmentSearchautocompleteBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID, which goes into the error message.
    int id;
    missingId: {
      // Cast, not looked up: a root of another type throws ClassCastException here rather than the
      // missing-view error.
      FrameLayout containerSearch = (FrameLayout) rootView;

      id = R.id.searchArea;
      View searchArea = ViewBindings.findChildViewById(rootView, id);
      if (searchArea == null) {
        break missingId;
      }
      // This can throw on its own if the included layout lacks one of its required children.
      FragmentSearchAutocompleteBinding binding_searchArea = FragmentSearchAutocompleteBinding.bind(searchArea);

      return new RootFragmentSearchautocompleteBinding((FrameLayout) rootView, containerSearch,
          binding_searchArea);
    }
    // The reported name looks like "br.com.lanlelin.jaya.vagas:id/searchArea".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
