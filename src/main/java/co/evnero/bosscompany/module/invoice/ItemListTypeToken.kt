/*
 * Gson type token that fixes the type to List<SourceRef>, so the element type survives erasure
 * when deserializing.
 */
package co.evnero.bosscompany.module.invoice

import app.news.dto.SourceRef
import com.google.gson.reflect.TypeToken

class ItemListTypeToken : TypeToken<List<SourceRef>>()
