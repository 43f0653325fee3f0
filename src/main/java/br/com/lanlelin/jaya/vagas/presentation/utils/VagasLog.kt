/*
 * Gives the app one logging entry point. Each public level method passes its message and format
 * arguments to a private dispatcher. The dispatcher runs only in debug builds and picks the
 * matching Timber call by an enum level.
 */
package br.com.lanlelin.jaya.vagas.presentation.utils

import br.com.lanlelin.jaya.vagas.BuildConfig
import timber.log.Timber

object VagasLog {

    private const val LOG_TAG = "VagasLog"
    @Suppress("MemberVisibilityCanBePrivate")
    private val getTimber get() = Timber.tag(LOG_TAG)


    fun i(message: String, vararg args: Any?) {
        callVagasLog(VagasLogType.INFO, message, *args)
    }

    fun e(message: String, vararg args: Any?) {
        callVagasLog(VagasLogType.ERROR, message, *args)
    }

    fun e(t: Throwable) {
        callVagasLog(t)
    }

    fun d(message: String, vararg args: Any?) {
        callVagasLog(VagasLogType.DEBUG, message, *args)
    }

    fun v(message: String, vararg args: Any?) {
        callVagasLog(VagasLogType.VERBOSE, message, *args)
    }

    // Only logs in debug builds
    private fun callVagasLog(type: VagasLogType, message: String, vararg args: Any?) {
        if (BuildConfig.DEBUG) {
            getTimber.run {
                when (type) {
                    VagasLogType.INFO -> {
                        i(message, *args)
                    }
                    VagasLogType.ERROR -> {
                        e(message, *args)
                    }
                    VagasLogType.DEBUG -> {
                        d(message, *args)
                    }
                    VagasLogType.VERBOSE -> {
                        v(message, *args)
                    }
                }
            }
        }
    }

    /**
     * The throwable overload does not log through Timber. In debug builds it prints the stack
     * trace with printStackTrace, and in release builds it outputs nothing.
     */
    private fun callVagasLog(t: Throwable) {
        if (BuildConfig.DEBUG) {
            getTimber.run {
                t.printStackTrace()
            }
        }
    }


    private enum class VagasLogType {
        INFO,
        ERROR,
        DEBUG,
        VERBOSE
    }
}
