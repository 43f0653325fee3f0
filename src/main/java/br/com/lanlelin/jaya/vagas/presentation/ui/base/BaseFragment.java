/*
 * Base fragment that hands every IBaseView UI request to its host activity, which must be a
 * BaseActivity. Most methods first check getActivity() and silently do nothing while the fragment
 * is detached. getFirebaseAnalyticsManager and both showErrorAlert overloads use requireActivity
 * instead, so they throw IllegalStateException when no activity is attached. Back presses are
 * routed through BackPressImpl wrapping this fragment, so nested child fragments can consume the
 * event.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.base;

import androidx.fragment.app.Fragment;

import br.com.lanlelin.jaya.vagas.datasource.manager.FirebaseAnalyticsManager;
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.IAlert;
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AlertMessages;
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface;
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.customs.alertTermsCollect.AlertTermsCollect;
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.BackPressImpl;
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.OnBackPressListener;
import br.com.lanlelin.jaya.vagas.presentation.utils.Messages;

import java.util.Objects;

public class BaseFragment extends Fragment implements IBaseView, OnBackPressListener {

    public FirebaseAnalyticsManager getFirebaseAnalyticsManager() {
        // Uses requireActivity, so unlike the guarded methods below it throws instead of returning
        // quietly when the fragment is detached.
        return ((BaseActivity) requireActivity()).getFirebaseAnalyticsManager();
    }

    @Override
    public void showAlert(IAlert.View callback, Messages message) {
        // A null activity means the fragment is not attached; the alert is dropped rather than
        // queued.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showAlert(callback, message);
        }
    }

    @Override
    public void showSimpleAlert(IAlert.Generic callback, String title, String message, String positionButton,
                                String negativeButton) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showSimpleAlert(callback, title, message, positionButton, negativeButton);
        }
    }

    @Override
    public void showMessage(String message) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showMessage(message);
        }
    }

    @Override
    public void openAlertMinVersion(String androidMinBuild) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).openAlertMinVersion(androidMinBuild);
        }
    }

    @Override
    public void hideKeyboard() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).hideKeyboard();
        }
    }

    @Override
    public void showOverlayProgressView() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showOverlayProgressView();
        }
    }

    @Override
    public void hideOverlayProgressView() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).hideOverlayProgressView();
        }

    }

    @Override
    public boolean onBackPressed() {
        // Returns whatever BackPressImpl reports: true means the press was consumed inside this
        // fragment's hierarchy.
        return new BackPressImpl(this).onBackPressed();
    }

    @Override
    public void openLoginView() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).openLoginView();
        }
    }

    @Override
    public void showErrorAlert(BaseAlertInterface.Error listener, AlertMessages message, Boolean type) {
        ((BaseActivity) requireActivity()).showErrorAlert(listener, message, type);
    }

    @Override
    public void showErrorAlert(BaseAlertInterface.Error listener, AlertMessages message) {
        // The two-argument form always passes true as the type flag.
        showErrorAlert(listener, message, true);
    }

    @Override
    public void showTermsAlert() {
        // The lambda runs on the UI thread; the Thread object only serves as its Runnable. Child
        // fragments are used so the terms alert belongs to this fragment.
        requireActivity().runOnUiThread(
                new Thread(
                        () -> {
                            new AlertTermsCollect().callAlertTerms(Objects.requireNonNull(getActivity()), getChildFragmentManager());
                        }
                )
        );
    }
}
