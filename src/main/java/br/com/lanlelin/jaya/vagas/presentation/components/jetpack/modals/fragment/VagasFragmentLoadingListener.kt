/*
 * Declares a single no-argument callback signalling that a fragment finished loading.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.modals.fragment

interface VagasFragmentLoadingListener {
    fun onFragmentLoaded()
}
