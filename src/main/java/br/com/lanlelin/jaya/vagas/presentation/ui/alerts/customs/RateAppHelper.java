/*
 * Builds and shows the in-app rating dialog through the shared RateDialog singleton. configRateApp
 * must run before the dialog is built, because it installs the text configuration and the button
 * callbacks; startRateApp runs both steps in that order. Confirming starts the store review flow,
 * while refusing or cancelling only tears down the configuration. showRateDialog separately
 * chooses the candidate or the standard variant of the "if needed" display.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.alerts.customs;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import br.com.lanlelin.jaya.vagas.R;
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BaseActivity;

public class RateAppHelper {

    /**
     * Installs a fresh Config on the singleton, replacing any earlier one. The activity must be a
     * BaseActivity, because the confirm callback casts it to one.
     */
    public static void configRateApp(Activity activity) {
        RateDialog.Config config = new RateDialog.Config(5, 5);
        config.setTitle(R.string.rate_app_title);
        config.setMessage(R.string.rate_app_message);

        config.setConfirmButtonText(R.string.rate_app_yes);
        config.setRecuseButtonText(R.string.rate_app_no);
        config.setCancelButtonText(R.string.rate_app_cancel);
        RateDialog.INSTANCE.init(config);
        RateDialog.INSTANCE.setCallback(new RateDialog.Callback() {
            @Override
            public void onConfirmClicked() {
                BaseActivity.Companion.startReviewFlow((BaseActivity) activity);
            }

            @Override
            public void onRecuseClicked() {
                config.onDestroy();
            }

            @Override
            public void onCancelClicked() {
                config.onDestroy();
            }
        });
    }

    public static void startRateApp(Activity activity) {
        // Configuring first ensures that the built dialog uses these texts and callbacks rather
        // than whatever was left on the singleton.
        configRateApp(activity);
        RateDialog.INSTANCE.buildRateDialog(activity);
    }

    public static void showRateDialog(Context context, boolean isCandidate, ViewGroup viewGroup) {
        // The flag only chooses which RateDialog check runs; both use the same alert style and
        // parent view group.
        if (isCandidate) {
            RateDialog.INSTANCE.showRateDialogCandidateIfNeeded(context, R.style.RateAlertDialogStyle, viewGroup);
        } else {
            RateDialog.INSTANCE.showRateDialogIfNeeded(context, R.style.RateAlertDialogStyle, viewGroup);
        }
    }
}
