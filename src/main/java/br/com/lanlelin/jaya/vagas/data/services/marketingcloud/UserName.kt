/*
 * Splits a trimmed full name at its first space into first and last names. A name with no inner
 * space becomes firstName whole.
 */
package br.com.lanlelin.jaya.vagas.data.services.marketingcloud

class UserName(fullName: String) {

    var firstName = ""
    var lastName = ""

    private var roleName = ""
    private var firstSpace: Int = 0

    init {
        roleName = fullName.trim()
        firstSpace = firstSpaceValue()
        // For example, "  Ana Maria Souza " gives "Ana" and "Maria Souza", while "Ana" leaves
        // lastName empty.
        firstName = if( isAValidName() ) roleName.substring(0, firstSpace) else roleName
        lastName = if( isAValidName() ){roleName.substring(firstSpace).trim()} else {""}

    }

    private fun firstSpaceValue(): Int {
        return if( roleName.isEmpty() ){ 0 } else { roleName.indexOf(char = ' ', ignoreCase = false) }
    }

    private fun isAValidName(): Boolean {
        return (firstSpace > 0 )
    }
}
