package cl.evrilia.evrilia.Helpers

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Gives a context whose resources use a language code ("en", "es", "pt"), as UserPreferences maps
 * the stored language. Without one, the device's default language is used.
 */
object LocaleHelper {

    @JvmStatic
    fun onAttach(context: Context): Context = onAttach(context, Locale.getDefault().language)

    @JvmStatic
    fun onAttach(context: Context, language: String): Context {
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(Locale(language))
        return context.createConfigurationContext(configuration)
    }
}
