/*
 * Stand-in for com.zoho.desk.image.ZDGradientDrawable of the help-desk image library (not
 * served): the platform renderer builds view backgrounds on it; a GradientDrawable does that.
 */
package com.zoho.desk.image

import android.graphics.drawable.GradientDrawable

open class ZDGradientDrawable : GradientDrawable()
