package cl.evrilia.evrilia.Utils

import android.content.SearchRecentSuggestionsProvider

/**
 * Keeps the recent DNI searches of the crew screen, offered back as search suggestions.
 */
class DNISuggestionProvider : SearchRecentSuggestionsProvider() {
    init {
        setupSuggestions(AUTHORITY, MODE)
    }

    companion object {
        const val AUTHORITY = "cl.evrilia.evrilia.Utils.DNISuggestionProvider"
        const val MODE: Int = DATABASE_MODE_QUERIES
    }
}
