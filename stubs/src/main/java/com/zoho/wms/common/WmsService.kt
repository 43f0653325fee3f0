/*
 * Stand-in for com.zoho.wms.common.WmsService of the push messaging client (not served): the push
 * service a connection is for (e.g. "IM").
 */
package com.zoho.wms.common

class WmsService(val name: String)
