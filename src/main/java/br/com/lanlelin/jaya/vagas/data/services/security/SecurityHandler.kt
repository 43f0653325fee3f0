/*
 * Groups the app's security checks: tapjacking detection from touch events, root detection through
 * RootBeer, USB-debugging and emulator detection, and screenshot blocking. Each check first asks
 * isDebugSecDisabled. When that returns true, the check skips its probe and gives the permissive
 * answer: false, isAnDevice, or no window flag. isViewObscured chains isOverlayDetected into
 * callOverlayAlert, so a caller only has to forward its touch events.
 */
package br.com.lanlelin.jaya.vagas.data.services.security

import android.app.Activity
import android.content.Context
import android.provider.Settings
import android.view.MotionEvent
import android.view.WindowManager

import androidx.fragment.app.FragmentActivity

import br.com.lanlelin.jaya.vagas.data.services.security.deviceDetector.DeviceDetectionAsyncTask
import br.com.lanlelin.jaya.vagas.data.services.security.emulatorDetector.EmulatorDetectorHandler
import br.com.lanlelin.jaya.vagas.data.services.security.emulatorDetector.EmulatorDetectorListener
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AlertMessages
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AppVagasAlert
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface

import com.scottyab.rootbeer.RootBeer

object SecurityHandler {

    fun isViewObscured(activity: FragmentActivity, event: MotionEvent?, listener: BaseAlertInterface): Boolean {
        if(isDebugSecDisabled()) return false
        val overlayDetected = isOverlayDetected(event)
        if(overlayDetected) callOverlayAlert(activity, listener)
        return overlayDetected
    }

    fun isOverlayDetected(event: MotionEvent?): Boolean {
        if(isDebugSecDisabled()) return false
        // The infix and binds tighter than ==, so the flags are masked first. The result is true
        // only when the system marked this window as covered by another window during the touch,
        // and a null event throws.
        return event!!.flags and MotionEvent.FLAG_WINDOW_IS_OBSCURED == MotionEvent.FLAG_WINDOW_IS_OBSCURED
    }

    fun callOverlayAlert(activity: FragmentActivity, listener: BaseAlertInterface) {
        // Posts to the UI thread because fragment dialogs must be shown there, and callers may run
        // on another thread.
        activity.runOnUiThread{
            AppVagasAlert(
                callback = listener,
                message = AlertMessages.TAP_JACKING_DETECTED,
                hasCloseButton = true
            ).show(activity.supportFragmentManager, "Dialog")
        }
    }

    fun collectDeviceData(context: Context) {
        DeviceDetectionAsyncTask(context)
    }

    fun deviceIsRooted(context: Context): Boolean {
        if(isDebugSecDisabled()) return false
        return RootBeer(context).isRooted
    }

    fun isUSBDebuggingIsEnabled(context: Context): Boolean {
        if(isDebugSecDisabled()) return false
        // The default of 0 makes a missing setting count as off, and only the value 1 counts as
        // on.
        return Settings.Secure.getInt(context.contentResolver, Settings.Global.ADB_ENABLED, 0) == 1
    }

    fun checkIfAppIsRunningOnAnEmulator(listener: EmulatorDetectorListener) {
        if(isDebugSecDisabled()) {
            listener.isAnDevice()
            return
        }

        if(EmulatorDetectorHandler.isAnEmulator()) {
            listener.isAnEmulator()
        } else {
            listener.isAnDevice()
        }
    }

    fun protectAgainstScreenshot(activity: Activity) {
        // Passing FLAG_SECURE as its own mask sets just that bit and keeps the window's other
        // flags.
        if(!isDebugSecDisabled()) activity.window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
    }

    fun isDebugSecDisabled(): Boolean {
        return false
    }
}
