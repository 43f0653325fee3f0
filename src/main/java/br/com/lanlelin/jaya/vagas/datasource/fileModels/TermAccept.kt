package br.com.lanlelin.jaya.vagas.datasource.fileModels

/**
 * Kept in Persistence under "termAccept": whether the terms dialog was shown and accepted, when
 * the terms were first accepted, and whether the acceptance reached the server.
 */
class TermAccept(var firstTermsCollectWasAccepted: Boolean, var firstTermAcceptedDate: String?) {
    var firstTermsCollectWasShowed: Boolean = firstTermsCollectWasAccepted
    var firstTermsAcceptedSuccessfulSent: Boolean = false

    /**
     * An acceptance the server already holds: shown, accepted and sent.
     */
    fun setFirstTermsAccepted(accepted: Boolean) {
        firstTermsCollectWasShowed = accepted
        firstTermsCollectWasAccepted = accepted
        firstTermsAcceptedSuccessfulSent = accepted
    }
}
