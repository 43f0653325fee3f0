// Stand-in for the help-desk portal API's error (not served by any registry).
package com.zoho.desk.asap.api

class ZDPortalException(val errorCode: Int, val errorMsg: String?) : Exception(errorMsg)
