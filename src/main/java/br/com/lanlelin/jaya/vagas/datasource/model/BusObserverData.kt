/*
 * Pairs an ObserverTypes tag with a payload of any type, which may be null.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

data class BusObserverData(val type: ObserverTypes, val data: Any?)
