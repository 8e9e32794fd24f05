/*
 * Gson TypeToken for List<Position> that keeps the element type despite erasure.
 */
package app.news.detail

import co.evnero.bosscompany.data.response.Position
import com.google.gson.reflect.TypeToken

class PositionListType : TypeToken<List<Position>>()
