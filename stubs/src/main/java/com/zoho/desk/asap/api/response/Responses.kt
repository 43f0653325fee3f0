// Stand-in for the help-desk portal API's response types (not served by any registry); also the
// records of res/raw/zd_portal_data.json (read with Gson: every field has a default).
package com.zoho.desk.asap.api.response

data class KBArticle(
    val id: String = "",
    val permalink: String = "",
    val locale: String = "",
    val title: String? = null,
    val answer: String? = null,
    val categoryId: String? = null,
    val rootCategoryId: String? = null,
    val categoryName: String? = null,
    val tags: List<String> = emptyList(),
    val author: ASAPUser? = null,
    val createdTime: String? = null,
    val modifiedTime: String? = null,
    val webUrl: String? = null,
    val likeCount: Int = 0,
    val dislikeCount: Int = 0,
    val attachments: List<ASAPAttachment> = emptyList()
)

class KBArticlesList(val data: List<KBArticle>? = null)

class KBCategory(val id: String = "", val permalink: String = "", val name: String = "", val parentId: String? = null)

class ASAPAttachment(val id: String = "", val name: String = "", val size: String = "", val href: String? = null)

class ASAPAttachmentsList(val data: List<ASAPAttachment>? = null)

class ASAPLabel(val name: String? = null)

class ASAPUser(val id: String = "", val name: String? = null, val photoURL: String? = null, val label: ASAPLabel? = null)

class ASAPUsersList(val data: List<ASAPUser>? = null)

class ASAPCommunityUser(val id: String = "", val name: String? = null, val joiningTime: String? = null, val followersCount: Int = 0)

class Layout(val id: String = "", val layoutName: String? = null, val layoutDesc: String? = null, val photoURL: String? = null)

class LayoutsList(val data: List<Layout>? = null)

class ASAPDepartment(
    val id: String? = null,
    val name: String? = null,
    val nameInCustomerPortal: String? = null,
    val description: String? = null,
    val logoUrl: String? = null,
    val layouts: List<Layout> = emptyList()
)

class ASAPDepartmentsList(val data: List<ASAPDepartment>? = null)
