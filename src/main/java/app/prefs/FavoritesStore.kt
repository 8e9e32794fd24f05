/*
 * Contract for the three favorite and hidden-item maps that FavoritesPrefs persists.
 */
package app.prefs

import co.evnero.bosscompany.helper.enums.FavoritesFeature

interface FavoritesStore {
    var favMenus: HashMap<String, List<FavoritesFeature>>?
    var hiddenIncome: HashMap<String, List<String>>?
    var hiddenExpense: HashMap<String, List<String>>?
}
