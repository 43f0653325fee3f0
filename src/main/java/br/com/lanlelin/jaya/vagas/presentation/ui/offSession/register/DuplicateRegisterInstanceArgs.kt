/*
 * Bundle keys that the fragment's factory methods write and its onCreateView reads.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.register

enum class DuplicateRegisterInstanceArgs(val value: String) {
    IS_CURRICULUM("isCurriculum"),
    DOCUMENT("document")
}
