package am.gg.main.picker

import am.quanoza.main.R
import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.country.CountryAdapter
import country.CountryItem
import java.util.Locale

/**
 * The country field of the phone inputs: shows the chosen country's dial code and opens the
 * country list on tap. Armenia is chosen until the user picks another country.
 */
class CountryCodePicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private val countries = listOf("AM" to "+374", "RU" to "+7", "GE" to "+995", "US" to "+1", "FR" to "+33", "GB" to "+44")
        .map { (code, dialCode) -> CountryItem(Locale("", code).displayCountry, dialCode, code, null) }
    private var selected = countries.first()
    private var onItemClick: ((CountryItem) -> Unit)? = null

    init {
        text = selected.phoneCode
        setOnClickListener { showCountries() }
    }

    fun getDialCode(): String = selected.phoneCode.orEmpty()

    fun getPhoneCode(): String? = selected.phoneCode

    fun setPhoneCode(phoneCode: String) {
        countries.firstOrNull { it.phoneCode == phoneCode }?.let { select(it) }
    }

    /** The chosen region in brackets, e.g. "[AM]": callers drop the first and last character. */
    fun getPhoneMask(): String = "[${selected.codeName}]"

    fun getFullNumber(): String = getPhoneMask()

    fun setOnItemClick(listener: (CountryItem) -> Unit) {
        onItemClick = listener
    }

    private fun select(item: CountryItem) {
        selected = item
        text = item.phoneCode
    }

    private fun showCountries() {
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        val dialog = AlertDialog.Builder(context).setView(list).create()
        list.adapter = CountryAdapter(selected.codeName.orEmpty(), { item ->
            dialog.dismiss()
            select(item)
            onItemClick?.invoke(item)
        }, R.color.card_item_background, R.color.primary_text).apply { submitList(countries) }
        dialog.show()
    }
}
