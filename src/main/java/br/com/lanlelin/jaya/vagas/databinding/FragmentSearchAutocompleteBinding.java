/*
 * Gives typed access to the views of the fragment_search_autocomplete layout, so callers need no
 * lookups of their own. Callers either use an inflate overload, which inflates the layout and
 * passes its root to bind, or call bind on a view inflated elsewhere. bind finds fourteen children
 * by id in a fixed order and builds the instance through the private constructor. The first child
 * it cannot find stops the lookups and becomes a NullPointerException naming that id, so a
 * returned binding has no null field. The root must be a ConstraintLayout, and getRoot returns
 * that same object.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public final class FragmentSearchAutocompleteBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value getRoot returns; constraintLayout points to the same
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the root itself: bind fills it by casting rootView, not by looking up a child id.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageButton localAutocompleteClear;

  @NonNull
  public final AppCompatImageView localAutocompleteImage;

  @NonNull
  public final EditText localEditText;

  @NonNull
  public final ConstraintLayout localLayout;

  @NonNull
  public final RecyclerView localRecyclerView;

  @NonNull
  public final TextView recentsHeader;

  @NonNull
  public final RelativeLayout recentsLayout;

  @NonNull
  public final RecyclerView recentsRecyclerView;

  @NonNull
  public final ImageButton roleAutocompleteClear;

  @NonNull
  public final EditText roleEditText;

  @NonNull
  public final RecyclerView roleRecyclerView;

  @NonNull
  public final Toolbar roleToolbar;

  @NonNull
  public final Button searchButton;

  @NonNull
  public final CircularProgressBar searchProgressView;

  /**
   * Private, so instances come only from bind, after every argument has been found; the
   * constructor only stores the references.
   */
  private FragmentSearchAutocompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageButton localAutocompleteClear,
      @NonNull AppCompatImageView localAutocompleteImage, @NonNull EditText localEditText,
      @NonNull ConstraintLayout localLayout, @NonNull RecyclerView localRecyclerView,
      @NonNull TextView recentsHeader, @NonNull RelativeLayout recentsLayout,
      @NonNull RecyclerView recentsRecyclerView, @NonNull ImageButton roleAutocompleteClear,
      @NonNull EditText roleEditText, @NonNull RecyclerView roleRecyclerView,
      @NonNull Toolbar roleToolbar, @NonNull Button searchButton,
      @NonNull CircularProgressBar searchProgressView) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.localAutocompleteClear = localAutocompleteClear;
    this.localAutocompleteImage = localAutocompleteImage;
    this.localEditText = localEditText;
    this.localLayout = localLayout;
    this.localRecyclerView = localRecyclerView;
    this.recentsHeader = recentsHeader;
    this.recentsLayout = recentsLayout;
    this.recentsRecyclerView = recentsRecyclerView;
    this.roleAutocompleteClear = roleAutocompleteClear;
    this.roleEditText = roleEditText;
    this.roleRecyclerView = roleRecyclerView;
    this.roleToolbar = roleToolbar;
    this.searchButton = searchButton;
    this.searchProgressView = searchProgressView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attaching, so the inflater builds no layout params for the
   * root; whoever adds the view later must supply them.
   */
  @NonNull
  public static FragmentSearchAutocompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchAutocompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. attachToRoot
    // stays false so that any attaching happens through addView below, and bind always gets the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_search_autocomplete, parent, false);
    // Precondition: with attachToParent true, parent must be non-null, or addView is called on
    // null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchAutocompleteBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so when a lookup fails, the code after the block
    // reports exactly that id.
    int id;
    // The block ends in a return, so the lines after it run only when a break missingId leaves it.
    missingId: {
      // The cast comes before any lookup, so a root of another type fails here with
      // ClassCastException.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      // Lookups follow the order of the constructor arguments. If several views are absent, only
      // the first is reported; for example, if localAutocompleteClear and searchButton are both
      // gone, the message names localAutocompleteClear.
      id = R.id.localAutocompleteClear;
      ImageButton localAutocompleteClear = ViewBindings.findChildViewById(rootView, id);
      if (localAutocompleteClear == null) {
        break missingId;
      }

      id = R.id.localAutocompleteImage;
      AppCompatImageView localAutocompleteImage = ViewBindings.findChildViewById(rootView, id);
      if (localAutocompleteImage == null) {
        break missingId;
      }

      id = R.id.localEditText;
      EditText localEditText = ViewBindings.findChildViewById(rootView, id);
      if (localEditText == null) {
        break missingId;
      }

      id = R.id.localLayout;
      ConstraintLayout localLayout = ViewBindings.findChildViewById(rootView, id);
      if (localLayout == null) {
        break missingId;
      }

      id = R.id.localRecyclerView;
      RecyclerView localRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (localRecyclerView == null) {
        break missingId;
      }

      id = R.id.recentsHeader;
      TextView recentsHeader = ViewBindings.findChildViewById(rootView, id);
      if (recentsHeader == null) {
        break missingId;
      }

      id = R.id.recentsLayout;
      RelativeLayout recentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (recentsLayout == null) {
        break missingId;
      }

      id = R.id.recentsRecyclerView;
      RecyclerView recentsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recentsRecyclerView == null) {
        break missingId;
      }

      id = R.id.roleAutocompleteClear;
      ImageButton roleAutocompleteClear = ViewBindings.findChildViewById(rootView, id);
      if (roleAutocompleteClear == null) {
        break missingId;
      }

      id = R.id.roleEditText;
      EditText roleEditText = ViewBindings.findChildViewById(rootView, id);
      if (roleEditText == null) {
        break missingId;
      }

      id = R.id.roleRecyclerView;
      RecyclerView roleRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (roleRecyclerView == null) {
        break missingId;
      }

      id = R.id.roleToolbar;
      Toolbar roleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (roleToolbar == null) {
        break missingId;
      }

      id = R.id.searchButton;
      Button searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.searchProgressView;
      CircularProgressBar searchProgressView = ViewBindings.findChildViewById(rootView, id);
      if (searchProgressView == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; rootView goes in twice, once as the root
      // and once as constraintLayout.
      return new FragmentSearchAutocompleteBinding((ConstraintLayout) rootView, constraintLayout,
          localAutocompleteClear, localAutocompleteImage, localEditText, localLayout,
          localRecyclerView, recentsHeader, recentsLayout, recentsRecyclerView,
          roleAutocompleteClear, roleEditText, roleRecyclerView, roleToolbar, searchButton,
          searchProgressView);
    }
    // getResourceName turns the numeric id into a full name of the form package:id/entry, for
    // example one ending in id/roleEditText when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
