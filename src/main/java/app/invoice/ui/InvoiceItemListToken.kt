/*
 * Captures List<SourceRef> as a Gson type for parsing typed lists.
 */
package app.invoice.ui

import app.news.dto.SourceRef
import com.google.gson.reflect.TypeToken

class InvoiceItemListToken : TypeToken<List<SourceRef>>()
