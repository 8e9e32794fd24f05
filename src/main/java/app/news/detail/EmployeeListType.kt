/*
 * Gson TypeToken for List<Employee> that keeps the element type despite erasure.
 */
package app.news.detail

import co.evnero.bosscompany.data.response.Employee
import com.google.gson.reflect.TypeToken

class EmployeeListType : TypeToken<List<Employee>>()
