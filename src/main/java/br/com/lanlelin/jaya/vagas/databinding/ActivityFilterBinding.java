/*
 * Gives typed, non-null access to the views of the filter screen's layout. inflate builds the
 * layout and hands its root to bind, which looks up every required child by id and fails at the
 * first one that is absent. Views are found once, so reading a field never searches the tree
 * again. Each of the five filter sections (areas, benefits, hiring types, levels, locals) exposes
 * a footer made of a row, an arrow and a text, plus a RecyclerView. All sections except areas also
 * expose a wrapping layout.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

/** A view binding for layout.activity_filter. */
public final class ActivityFilterBinding implements ViewBinding {
  /**
   * The inflated layout root. bind casts whatever view it is given to LinearLayout, so the
   * layout's root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three check boxes and the apply button below are filled from the layout like every other
   * field; the binding sets no listeners or state on them.
   */
  @NonNull
  public final CheckBox checkboxNoPcd;

  @NonNull
  public final CheckBox checkboxOnlyPcd;

  @NonNull
  public final CheckBox checkboxPet;

  @NonNull
  public final Button filterApplyButton;

  /**
   * Areas section: the footer row, its arrow and text, and the list. Unlike benefits, hiring
   * types, levels and locals, it has no wrapping layout field.
   */
  @NonNull
  public final LinearLayout filterAreasFooter;

  @NonNull
  public final ImageView filterAreasFooterArrow;

  @NonNull
  public final TextView filterAreasFooterText;

  @NonNull
  public final RecyclerView filterAreasRecyclerView;

  /**
   * Benefits section: the footer trio, the wrapping layout and the list. Hiring types, levels and
   * locals below follow the same five-field pattern.
   */
  @NonNull
  public final LinearLayout filterBenefitsFooter;

  @NonNull
  public final ImageView filterBenefitsFooterArrow;

  @NonNull
  public final TextView filterBenefitsFooterText;

  @NonNull
  public final LinearLayout filterBenefitsLayout;

  @NonNull
  public final RecyclerView filterBenefitsRecyclerView;

  @NonNull
  public final LinearLayout filterHiringTypesFooter;

  @NonNull
  public final ImageView filterHiringTypesFooterArrow;

  @NonNull
  public final TextView filterHiringTypesFooterText;

  @NonNull
  public final LinearLayout filterHiringTypesLayout;

  @NonNull
  public final RecyclerView filterHiringTypesRecyclerView;

  @NonNull
  public final LinearLayout filterLevelsFooter;

  @NonNull
  public final ImageView filterLevelsFooterArrow;

  @NonNull
  public final TextView filterLevelsFooterText;

  @NonNull
  public final LinearLayout filterLevelsLayout;

  @NonNull
  public final RecyclerView filterLevelsRecyclerView;

  @NonNull
  public final LinearLayout filterLocalsFooter;

  @NonNull
  public final ImageView filterLocalsFooterArrow;

  @NonNull
  public final TextView filterLocalsFooterText;

  @NonNull
  public final LinearLayout filterLocalsLayout;

  @NonNull
  public final RecyclerView filterLocalsRecyclerView;

  @NonNull
  public final LinearLayout filterNoPcdLayout;

  @NonNull
  public final LinearLayout filterOnlyPcdLayout;

  @NonNull
  public final ImageButton filterToolbarClose;

  /**
   * Private, so the only way to get a binding is through inflate or bind. As a result, every
   * instance has all 31 child views resolved and non-null.
   */
  private ActivityFilterBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkboxNoPcd,
      @NonNull CheckBox checkboxOnlyPcd,
      @NonNull CheckBox checkboxPet,
      @NonNull Button filterApplyButton,
      @NonNull LinearLayout filterAreasFooter,
      @NonNull ImageView filterAreasFooterArrow,
      @NonNull TextView filterAreasFooterText,
      @NonNull RecyclerView filterAreasRecyclerView,
      @NonNull LinearLayout filterBenefitsFooter,
      @NonNull ImageView filterBenefitsFooterArrow,
      @NonNull TextView filterBenefitsFooterText,
      @NonNull LinearLayout filterBenefitsLayout,
      @NonNull RecyclerView filterBenefitsRecyclerView,
      @NonNull LinearLayout filterHiringTypesFooter,
      @NonNull ImageView filterHiringTypesFooterArrow,
      @NonNull TextView filterHiringTypesFooterText,
      @NonNull LinearLayout filterHiringTypesLayout,
      @NonNull RecyclerView filterHiringTypesRecyclerView,
      @NonNull LinearLayout filterLevelsFooter,
      @NonNull ImageView filterLevelsFooterArrow,
      @NonNull TextView filterLevelsFooterText,
      @NonNull LinearLayout filterLevelsLayout,
      @NonNull RecyclerView filterLevelsRecyclerView,
      @NonNull LinearLayout filterLocalsFooter,
      @NonNull ImageView filterLocalsFooterArrow,
      @NonNull TextView filterLocalsFooterText,
      @NonNull LinearLayout filterLocalsLayout,
      @NonNull RecyclerView filterLocalsRecyclerView,
      @NonNull LinearLayout filterNoPcdLayout,
      @NonNull LinearLayout filterOnlyPcdLayout,
      @NonNull ImageButton filterToolbarClose) {
    // Stores the views as given. The constructor does no checks of its own and relies on bind to
    // have rejected nulls.
    this.rootView = rootView;
    this.checkboxNoPcd = checkboxNoPcd;
    this.checkboxOnlyPcd = checkboxOnlyPcd;
    this.checkboxPet = checkboxPet;
    this.filterApplyButton = filterApplyButton;
    this.filterAreasFooter = filterAreasFooter;
    this.filterAreasFooterArrow = filterAreasFooterArrow;
    this.filterAreasFooterText = filterAreasFooterText;
    this.filterAreasRecyclerView = filterAreasRecyclerView;
    this.filterBenefitsFooter = filterBenefitsFooter;
    this.filterBenefitsFooterArrow = filterBenefitsFooterArrow;
    this.filterBenefitsFooterText = filterBenefitsFooterText;
    this.filterBenefitsLayout = filterBenefitsLayout;
    this.filterBenefitsRecyclerView = filterBenefitsRecyclerView;
    this.filterHiringTypesFooter = filterHiringTypesFooter;
    this.filterHiringTypesFooterArrow = filterHiringTypesFooterArrow;
    this.filterHiringTypesFooterText = filterHiringTypesFooterText;
    this.filterHiringTypesLayout = filterHiringTypesLayout;
    this.filterHiringTypesRecyclerView = filterHiringTypesRecyclerView;
    this.filterLevelsFooter = filterLevelsFooter;
    this.filterLevelsFooterArrow = filterLevelsFooterArrow;
    this.filterLevelsFooterText = filterLevelsFooterText;
    this.filterLevelsLayout = filterLevelsLayout;
    this.filterLevelsRecyclerView = filterLevelsRecyclerView;
    this.filterLocalsFooter = filterLocalsFooter;
    this.filterLocalsFooterArrow = filterLocalsFooterArrow;
    this.filterLocalsFooterText = filterLocalsFooterText;
    this.filterLocalsLayout = filterLocalsLayout;
    this.filterLocalsRecyclerView = filterLocalsRecyclerView;
    this.filterNoPcdLayout = filterNoPcdLayout;
    this.filterOnlyPcdLayout = filterOnlyPcdLayout;
    this.filterToolbarClose = filterToolbarClose;
  }

  /**
   * Returns the same root held since bind; this is the view to attach or set as content.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the layout params written on the root are not applied and the
   * root stays detached.
   */
  @NonNull
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and attachToParent false, so the three-argument path never reaches addView.
    return inflate(inflater, null, false);
  }

  /**
   * Builds the tree and binds it in one step. parent supplies layout params even when
   * attachToParent is false. When attachToParent is true, parent must not be null, or addView
   * throws a NullPointerException.
   */
  @NonNull
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the view it returns is the layout's own root
    // rather than parent. Attaching is done by hand below, so bind still receives the
    // LinearLayout.
    View root = inflater.inflate(R.layout.activity_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the freshly inflated root runs the same id checks as binding a tree built elsewhere.
    return bind(root);
  }

  /**
   * Checks the given tree for all 31 ids in a fixed order and builds the binding only when every
   * lookup succeeds. The tree itself is not changed.
   */
  @NonNull
  public static ActivityFilterBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break out of the block it names exactly
    // the view that was missing.
    int id;
    // A labeled block used as an early exit. Any failed lookup breaks out to the error code after
    // it; the only normal way out is the return at its end.
    missingId: {
      id = R.id.checkboxNoPcd;
      // findChildViewById searches the descendants of rootView, so a matching id on rootView
      // itself does not count. The found view is cast to the variable's type, so a view of another
      // class carrying this id throws ClassCastException.
      CheckBox checkboxNoPcd = ViewBindings.findChildViewById(rootView, id);
      if (checkboxNoPcd == null) {
        break missingId;
      }

      id = R.id.checkboxOnlyPcd;
      CheckBox checkboxOnlyPcd = ViewBindings.findChildViewById(rootView, id);
      if (checkboxOnlyPcd == null) {
        break missingId;
      }

      id = R.id.checkboxPet;
      CheckBox checkboxPet = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPet == null) {
        break missingId;
      }

      // Example: for a layout without filterApplyButton, the three check boxes pass, id is left at
      // R.id.filterApplyButton and the code breaks here. The remaining lookups are skipped.
      id = R.id.filterApplyButton;
      Button filterApplyButton = ViewBindings.findChildViewById(rootView, id);
      if (filterApplyButton == null) {
        break missingId;
      }

      id = R.id.filterAreasFooter;
      LinearLayout filterAreasFooter = ViewBindings.findChildViewById(rootView, id);
      if (filterAreasFooter == null) {
        break missingId;
      }

      id = R.id.filterAreasFooterArrow;
      ImageView filterAreasFooterArrow = ViewBindings.findChildViewById(rootView, id);
      if (filterAreasFooterArrow == null) {
        break missingId;
      }

      id = R.id.filterAreasFooterText;
      TextView filterAreasFooterText = ViewBindings.findChildViewById(rootView, id);
      if (filterAreasFooterText == null) {
        break missingId;
      }

      id = R.id.filterAreasRecyclerView;
      RecyclerView filterAreasRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (filterAreasRecyclerView == null) {
        break missingId;
      }

      id = R.id.filterBenefitsFooter;
      LinearLayout filterBenefitsFooter = ViewBindings.findChildViewById(rootView, id);
      if (filterBenefitsFooter == null) {
        break missingId;
      }

      id = R.id.filterBenefitsFooterArrow;
      ImageView filterBenefitsFooterArrow = ViewBindings.findChildViewById(rootView, id);
      if (filterBenefitsFooterArrow == null) {
        break missingId;
      }

      id = R.id.filterBenefitsFooterText;
      TextView filterBenefitsFooterText = ViewBindings.findChildViewById(rootView, id);
      if (filterBenefitsFooterText == null) {
        break missingId;
      }

      id = R.id.filterBenefitsLayout;
      LinearLayout filterBenefitsLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterBenefitsLayout == null) {
        break missingId;
      }

      id = R.id.filterBenefitsRecyclerView;
      RecyclerView filterBenefitsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (filterBenefitsRecyclerView == null) {
        break missingId;
      }

      id = R.id.filterHiringTypesFooter;
      LinearLayout filterHiringTypesFooter = ViewBindings.findChildViewById(rootView, id);
      if (filterHiringTypesFooter == null) {
        break missingId;
      }

      id = R.id.filterHiringTypesFooterArrow;
      ImageView filterHiringTypesFooterArrow = ViewBindings.findChildViewById(rootView, id);
      if (filterHiringTypesFooterArrow == null) {
        break missingId;
      }

      id = R.id.filterHiringTypesFooterText;
      TextView filterHiringTypesFooterText = ViewBindings.findChildViewById(rootView, id);
      if (filterHiringTypesFooterText == null) {
        break missingId;
      }

      id = R.id.filterHiringTypesLayout;
      LinearLayout filterHiringTypesLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterHiringTypesLayout == null) {
        break missingId;
      }

      id = R.id.filterHiringTypesRecyclerView;
      RecyclerView filterHiringTypesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (filterHiringTypesRecyclerView == null) {
        break missingId;
      }

      id = R.id.filterLevelsFooter;
      LinearLayout filterLevelsFooter = ViewBindings.findChildViewById(rootView, id);
      if (filterLevelsFooter == null) {
        break missingId;
      }

      id = R.id.filterLevelsFooterArrow;
      ImageView filterLevelsFooterArrow = ViewBindings.findChildViewById(rootView, id);
      if (filterLevelsFooterArrow == null) {
        break missingId;
      }

      id = R.id.filterLevelsFooterText;
      TextView filterLevelsFooterText = ViewBindings.findChildViewById(rootView, id);
      if (filterLevelsFooterText == null) {
        break missingId;
      }

      id = R.id.filterLevelsLayout;
      LinearLayout filterLevelsLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLevelsLayout == null) {
        break missingId;
      }

      id = R.id.filterLevelsRecyclerView;
      RecyclerView filterLevelsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (filterLevelsRecyclerView == null) {
        break missingId;
      }

      id = R.id.filterLocalsFooter;
      LinearLayout filterLocalsFooter = ViewBindings.findChildViewById(rootView, id);
      if (filterLocalsFooter == null) {
        break missingId;
      }

      id = R.id.filterLocalsFooterArrow;
      ImageView filterLocalsFooterArrow = ViewBindings.findChildViewById(rootView, id);
      if (filterLocalsFooterArrow == null) {
        break missingId;
      }

      id = R.id.filterLocalsFooterText;
      TextView filterLocalsFooterText = ViewBindings.findChildViewById(rootView, id);
      if (filterLocalsFooterText == null) {
        break missingId;
      }

      id = R.id.filterLocalsLayout;
      LinearLayout filterLocalsLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLocalsLayout == null) {
        break missingId;
      }

      id = R.id.filterLocalsRecyclerView;
      RecyclerView filterLocalsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (filterLocalsRecyclerView == null) {
        break missingId;
      }

      id = R.id.filterNoPcdLayout;
      LinearLayout filterNoPcdLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterNoPcdLayout == null) {
        break missingId;
      }

      id = R.id.filterOnlyPcdLayout;
      LinearLayout filterOnlyPcdLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterOnlyPcdLayout == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all 31 views exist.
      id = R.id.filterToolbarClose;
      ImageButton filterToolbarClose = ViewBindings.findChildViewById(rootView, id);
      if (filterToolbarClose == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only after every lookup passes, so a wrong root type
      // shows up here as a ClassCastException rather than as a missing-id error.
      return new ActivityFilterBinding((LinearLayout) rootView, checkboxNoPcd,
          checkboxOnlyPcd, checkboxPet, filterApplyButton, filterAreasFooter,
          filterAreasFooterArrow, filterAreasFooterText, filterAreasRecyclerView,
          filterBenefitsFooter, filterBenefitsFooterArrow, filterBenefitsFooterText,
          filterBenefitsLayout, filterBenefitsRecyclerView, filterHiringTypesFooter,
          filterHiringTypesFooterArrow, filterHiringTypesFooterText, filterHiringTypesLayout,
          filterHiringTypesRecyclerView, filterLevelsFooter, filterLevelsFooterArrow,
          filterLevelsFooterText, filterLevelsLayout, filterLevelsRecyclerView,
          filterLocalsFooter, filterLocalsFooterArrow, filterLocalsFooterText,
          filterLocalsLayout, filterLocalsRecyclerView, filterNoPcdLayout,
          filterOnlyPcdLayout, filterToolbarClose);
    }
    // Turns the id into its full resource name, in the form package:id/filterApplyButton, so the
    // message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is reported as a NullPointerException because each field is declared non-null; a
    // binding is never built partly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
