/*
 * Maps each supported job search option to the query parameter name it uses.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

enum class JobRequestQueryFields(val value: String) {
    PAGE("pagina"),
    ORDER("ordenacao"),
    INPUT("texto"),
    LOCAL("localizacao"),
    IS_PCD("exclusiva_pcd"),
    IS_PET("programa_estagio_trainee")
}
