package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.buttons

/**
 * Enum class to define a common button type that can be reused
 */
enum class VagasButtonType {
    /**
     * Declaration order sets each ordinal; reordering changes ordinal values and comparisons.
     */
    CONFIRM,
    CANCEL,
    CLEAR,
    CLOSE,
    GO_TO
}
