/*
 * Persists three string-keyed maps as JSON text in a private shared-preferences file of their own,
 * separate from the file SharedPrefsStore uses. Each property read fetches the stored string and
 * parses it with Gson, using a TypeToken that keeps the generic element types. Each write
 * serializes the whole map and replaces the stored string. A read always returns a freshly parsed
 * map, so changes made to it persist only once the map is assigned back to the property.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import co.evnero.bosscompany.helper.enums.FavoritesFeature
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class FavoritesPrefs(context: Context) : FavoritesStore {
    companion object {
        private const val PREFS_KEY = "co.evnero.bosscompany.SharedPrefPersist.FiveFour"
        private const val FAV_MENUS_KEY = "favMenus"
        private const val HIDDEN_INCOME_KEY = "hiddenIncome"
        private const val HIDDEN_EXPENSE_KEY = "hiddenExpense"
    }

    /**
     * Application context, so holding this object does not keep an activity alive.
     */
    private val appContext = context.applicationContext
    private val gson = Gson()

    private fun getPrefs(): SharedPreferences {
        return appContext.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE)
    }

    private fun readPref(key: String): String? {
        return getPrefs().getString(key, null)
    }

    private fun writePref(key: String, value: String?) {
        getPrefs().edit().putString(key, value).apply()
    }

    override var favMenus: HashMap<String, List<FavoritesFeature>>?
        get() = gson.fromJson(readPref(FAV_MENUS_KEY), FavMenusMapType().type)
        set(value) = writePref(FAV_MENUS_KEY, gson.toJson(value))

    override var hiddenIncome: HashMap<String, List<String>>?
        get() = gson.fromJson(readPref(HIDDEN_INCOME_KEY), HiddenIncomeMapType().type)
        set(value) = writePref(HIDDEN_INCOME_KEY, gson.toJson(value))

    override var hiddenExpense: HashMap<String, List<String>>?
        get() = gson.fromJson(readPref(HIDDEN_EXPENSE_KEY), HiddenExpenseMapType().type)
        set(value) = writePref(HIDDEN_EXPENSE_KEY, gson.toJson(value))

    private class FavMenusMapType : TypeToken<HashMap<String, List<FavoritesFeature>>>()
    private class HiddenIncomeMapType : TypeToken<HashMap<String, List<String>>>()
    private class HiddenExpenseMapType : TypeToken<HashMap<String, List<String>>>()
}
