package app.models

/**
 * One row of the app-language list: its position, name, flag drawable, whether it is picked, and
 * the locale code it stands for.
 */
data class LanguageItem(
    val index: Int,
    val name: String,
    val flagRes: Int,
    var isSelected: Boolean,
    val langCode: String
)
