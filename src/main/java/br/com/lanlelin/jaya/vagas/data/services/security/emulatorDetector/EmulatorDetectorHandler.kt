package br.com.lanlelin.jaya.vagas.data.services.security.emulatorDetector

import android.os.Build

/**
 * Tells an emulator by the build fields the known emulator images report (generic fingerprints
 * and devices, SDK models and products, the goldfish and ranchu boards, Genymotion).
 */
object EmulatorDetectorHandler {
    fun isAnEmulator(): Boolean =
        Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown") ||
            Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") ||
            Build.MODEL.contains("Android SDK built for") || Build.MANUFACTURER.contains("Genymotion") ||
            (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) ||
            Build.PRODUCT == "google_sdk" || Build.PRODUCT.startsWith("sdk_gphone") ||
            Build.HARDWARE == "goldfish" || Build.HARDWARE == "ranchu"
}
