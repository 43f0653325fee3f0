/*
 * Enumerates application-status steps, each with a key string, a title, a description, and on and
 * off icon ids taken from Constants.
 */
package br.com.lanlelin.jaya.vagas.domain.responseModels

import br.com.lanlelin.jaya.vagas.presentation.utils.Constants

/**
 * EventStatus parcels these constants by name, so renaming one changes what valueOf can read back.
 */
enum class EventStatusType(
    val nameId: String,
    val statusName: String,
    val statusDescription: String,
    val statusIconOnId: Int,
    val statusIconOffId: Int
) {
    /**
     * Fallback entry: every text is empty and both icon ids are zero.
     */
    NOT_FOUND("", "", "", 0, 0),
    PUBLISHED(
        "vaga_publicada",
        "Anúncio publicado",
        "A empresa está aceitando candidaturas para esta vaga.",
        Constants.PUBLISHED_VACANCY_ICON_ON,
        Constants.PUBLISHED_VACANCY_ICON_OFF
    ),
    CONFIRMED(
        "curriculo_recebido",
        "Candidatura confirmada",
        "Seu currículo foi encaminhado para a empresa.",
        Constants.CONFIRMED_CURRICULUM_ICON_ON,
        Constants.CONFIRMED_CURRICULUM_ICON_OFF
    ),
    VISUALIZED(
        "curriculo_visualizado",
        "Currículo visualizado",
        "A empresa abriu o seu currículo. O contato dependerá da análise do recrutador.",
        Constants.CURRICULUM_VISUALIZED_ICON_ON,
        Constants.CURRICULUM_VISUALIZED_ICON_OFF
    ),
    CLOSED(
        "vaga_encerrada",
        "Vaga fechada",
        "A empresa informou que não está mais selecionando para esta vaga.",
        Constants.VACANCY_CLOSED_ICON_ON,
        Constants.VACANCY_CLOSED_ICON_OFF
    ),
    FINISHED(
        "vaga_expirada",
        "Anúncio encerrado",
        "A empresa não aceita mais candidaturas para esta vaga.",
        Constants.VACANCY_FINISHED_ICON_ON,
        Constants.VACANCY_FINISHED_ICON_OFF
    )
}
