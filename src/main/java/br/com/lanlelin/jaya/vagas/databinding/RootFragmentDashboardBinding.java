/*
 * Connects the root_fragment_dashboard layout, a FrameLayout root, to a nested
 * ContentDashboardBinding. bind takes the root itself as containerDashboard and finds the
 * dashboardContent child by id. It then passes that child to ContentDashboardBinding.bind, which
 * checks the child's own views. If dashboardContent is absent, bind throws a NullPointerException
 * naming that id.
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

public final class RootFragmentDashboardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as the private root, exposed publicly under a second name.
   */
  @NonNull
  public final FrameLayout containerDashboard;

  @NonNull
  public final ContentDashboardBinding dashboardContent;

  private RootFragmentDashboardBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerDashboard, @NonNull ContentDashboardBinding dashboardContent) {
    this.rootView = rootView;
    this.containerDashboard = containerDashboard;
    this.dashboardContent = dashboardContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RootFragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RootFragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.root_fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RootFragmentDashboardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is then reported below.
    int id;
    missingId: {
      // Cast before any lookup, so the root has to be a FrameLayout regardless of whether its
      // children are present.
      FrameLayout containerDashboard = (FrameLayout) rootView;

      id = R.id.dashboardContent;
      View dashboardContent = ViewBindings.findChildViewById(rootView, id);
      if (dashboardContent == null) {
        break missingId;
      }
      // The nested binding reports its own missing views; only the container lookup above can lead
      // to the message below.
      ContentDashboardBinding binding_dashboardContent = ContentDashboardBinding.bind(dashboardContent);

      return new RootFragmentDashboardBinding((FrameLayout) rootView, containerDashboard,
          binding_dashboardContent);
    }
    // id can only be R.id.dashboardContent here, since that is the sole lookup in this method.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
