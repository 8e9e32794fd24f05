/*
 * Captures the generic List<MaintenanceModule> type so Gson can deserialize the maintenance list
 * JSON into it.
 */
package app.home

import co.evnero.bosscompany.data.response.MaintenanceModule
import com.google.gson.reflect.TypeToken

class MaintenanceListType : TypeToken<List<MaintenanceModule>>() {}
