/*
 * Builds a context whose resources resolve in one language: wrap copies the base configuration,
 * sets the locale on the copy and wraps the context derived from it.
 */
package unnamed

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import java.util.Locale

/**
 * A context whose resources are read in the given language.
 */
class VagasContextWrapper(base: Context) : ContextWrapper(base) {

    companion object {
        fun wrap(context: Context, language: String): ContextWrapper {
            // Copying first leaves the base context's own configuration unchanged by setLocale.
            val configuration = Configuration(context.resources.configuration)
            configuration.setLocale(Locale(language))
            return VagasContextWrapper(context.createConfigurationContext(configuration))
        }
    }
}
