package co.evnero.bosscompany.module.invoice

import app.news.dto.SourceRef
import j4.k.c.a0.a as TypeToken

/**
 * The subclass keeps the List<SourceRef> type argument available at runtime for deserialization.
 */
class ItemListTypeToken : TypeToken<List<SourceRef>>()
