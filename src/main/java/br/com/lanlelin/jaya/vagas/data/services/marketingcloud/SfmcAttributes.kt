/*
 * Attribute keys that MarketingCloudManager writes to the Marketing Cloud contact profile.
 */
package br.com.lanlelin.jaya.vagas.data.services.marketingcloud

enum class SfmcAttributes(val key: String) {
    CUSTOMER_ID("customerId"),
    EMAIL_ADDRESS("emailAddress"),
    FIRST_NAME("firstName"),
    LAST_NAME("lastName")
}
