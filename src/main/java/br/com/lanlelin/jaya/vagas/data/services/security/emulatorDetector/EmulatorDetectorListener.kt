/*
 * Callbacks for reporting an emulator or a real device verdict.
 */
package br.com.lanlelin.jaya.vagas.data.services.security.emulatorDetector

interface EmulatorDetectorListener {
    fun isAnEmulator()
    fun isAnDevice()
}
