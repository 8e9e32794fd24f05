/*
 * Carries the generic type List<Employee> so Gson can decode employee lists from JSON.
 */
package co.evnero.bosscompany.module.crm.leadlist.filter

import co.evnero.bosscompany.data.response.Employee

import com.google.gson.reflect.TypeToken

class EmployeeListTypeToken : TypeToken<List<Employee>>()
