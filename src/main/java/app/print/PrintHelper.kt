package app.print

import android.app.Activity
import android.content.Context
import android.print.PrintAttributes

/** Print settings for the activity's prints. */
class PrintHelper(val activity: Activity) {
    companion object {
        /** Letter paper where it is the norm (US, Canada), A4 elsewhere. */
        fun mediaSize(context: Context): PrintAttributes.MediaSize {
            val country = context.resources.configuration.locales[0].country
            return if (country == "US" || country == "CA") PrintAttributes.MediaSize.NA_LETTER else PrintAttributes.MediaSize.ISO_A4
        }
    }
}
