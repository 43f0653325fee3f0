/*
 * Holds a category id and link, and reports whether a non-empty link arrived for a category that
 * is expected to have one.
 */
package br.com.lanlelin.jaya.vagas.data.services.marketingcloud

data class SfmcCategory (
    var id: String = "", 
    var link: String = "") {
        
    fun linkIsExpectedAndReceived(): Boolean {
        return (this.link.count() > 0) && linkIsExpected(this.id)
    }

    private fun linkIsExpected(id: String): Boolean {
        // The first entry whose id matches decides the result, and an unknown id returns false.
        for (categories in SfmcCategories.values()) {
            if(categories.id == id) {
                return categories.expectLink
            }
        }
        return false
    }
}
