/*
 * HTTP verbs that RequestsRules entries attach to their routes.
 */
package br.com.lanlelin.jaya.network.api

enum class RequestTypes {
    GET, POST, DELETE, PATH
}
