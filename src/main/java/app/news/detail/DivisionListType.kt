/*
 * Gson TypeToken for List<Division> that keeps the element type despite erasure.
 */
package app.news.detail

import co.evnero.bosscompany.data.response.Division
import com.google.gson.reflect.TypeToken

class DivisionListType : TypeToken<List<Division>>()
