/*
 * Sort options pairing an API id with a display name and a mutable position.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

enum class OrderType(val orderId: String, val orderName: String, var orderPosition: Int) {
    ORDER_RELEVANT("mais_relevantes", "Mais relevantes", 0),
    ORDER_NEWS("mais_recentes", "Mais recentes", 1)
}
