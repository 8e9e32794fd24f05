/*
 * A Gson type token for reading a JSON array into a typed List<TaskAdditionalEmployee>.
 */
package app.task.ui

import co.evnero.bosscompany.data.response.TaskAdditionalEmployee
import com.google.gson.reflect.TypeToken

class AdditionalEmployeeListType : TypeToken<List<TaskAdditionalEmployee>>()
