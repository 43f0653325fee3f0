// Stand-in for the help-desk SDK's gradient drawable (not served by any registry): a plain GradientDrawable.
package com.zoho.desk.image

import android.graphics.drawable.GradientDrawable

open class ZDGradientDrawable : GradientDrawable()
