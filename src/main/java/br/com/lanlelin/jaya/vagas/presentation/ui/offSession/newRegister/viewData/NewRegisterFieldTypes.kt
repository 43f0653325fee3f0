package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.viewData

/**
 * Form keys are these constant names via toString, so renaming one changes its key.
 */
enum class NewRegisterFieldTypes {
    COUNTRIES,
    DOC_TYPES,
    DOC_NUMBER,
    REFUGEE_CHECKBOX,
    REFUGEE_COMBO_BOX,
    IDIOM,
    LOCAL,
    EMAIL,
    PASSWORD,
    TERMS_APPLY
}
