/*
 * Callbacks telling the caller whether loading user data succeeded or failed.
 */
package br.com.lanlelin.jaya.vagas.domain.services

interface UserDataListener {

    fun userDataFailed()
    fun userDataReceived()
}
