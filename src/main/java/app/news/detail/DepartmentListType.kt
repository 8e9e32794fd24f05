/*
 * Gson TypeToken for List<Department> that keeps the element type despite erasure.
 */
package app.news.detail

import co.evnero.bosscompany.data.response.Department
import com.google.gson.reflect.TypeToken

class DepartmentListType : TypeToken<List<Department>>()
