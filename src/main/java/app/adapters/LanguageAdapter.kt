/*
 * This RecyclerView adapter shows a flag, name and radio button for each LanguageItem. The picked
 * state lives in the items' isSelected flags and in EnvMyApplication.selectedLanguage. A tap on a
 * row or on its radio button sets both and rebinds the whole list. The items are changed in place,
 * so the caller's list objects carry the pick too.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.models.LanguageItem
import app.resources2.LayoutIds
import app.resources2.ViewIds
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.EnvMyApplication

/**
 * The app-language list: one language can be picked, and the pick is kept in
 * EnvMyApplication.selectedLanguage. A row shown as picked from the start counts as picked.
 */
class LanguageAdapter(private val context: Context, private val items: List<LanguageItem>) :
    RecyclerView.Adapter<LanguageAdapter.LanguageHolder>() {

    init {
        // Empty when no row starts picked; if several start picked, the first one's code wins,
        // though every such row shows checked until a tap.
        EnvMyApplication.selectedLanguage = items.firstOrNull { it.isSelected }?.langCode ?: ""
    }

    class LanguageHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! calls make the holder throw at creation if the row layout lacks one of these ids.
         */
        val flag: ImageView = view.findViewById<ImageView>(ViewIds.flag_icon)!!
        val name: TextView = view.findViewById<TextView>(ViewIds.language_text)!!
        val check: RadioButton = view.findViewById<RadioButton>(ViewIds.check)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageHolder =
        LanguageHolder(LayoutInflater.from(context).inflate(LayoutIds.itemLanguage, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: LanguageHolder, position: Int) {
        val item = items[position]
        holder.flag.setImageResource(item.flagRes)
        holder.name.text = item.name
        holder.check.isChecked = item.isSelected
        val pick = View.OnClickListener {
            // Every flag is cleared before this one is set, so after any tap exactly one row is
            // picked.
            items.forEach { it.isSelected = false }
            item.isSelected = true
            EnvMyApplication.selectedLanguage = item.langCode
            // Every row is rebound so the old radio button is unchecked as well.
            notifyDataSetChanged()
        }
        holder.itemView.setOnClickListener(pick)
        // The same listener goes on the radio button because it takes its own clicks; without it,
        // tapping the button itself would not record the pick.
        holder.check.setOnClickListener(pick)
    }
}
