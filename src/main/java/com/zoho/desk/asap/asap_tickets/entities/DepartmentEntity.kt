package com.zoho.desk.asap.asap_tickets.entities

/** A department a ticket can be raised in; formsCount is how many ticket layouts it offers. */
class DepartmentEntity(
    val id: String?,
    val name: String?,
    val displayName: String?,
    val description: String?,
    val formsCount: Int?,
    val logoUrl: String?
)
