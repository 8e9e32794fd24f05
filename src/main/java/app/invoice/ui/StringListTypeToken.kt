/*
 * Gson type token that keeps the full List<String> type for deserialization.
 */
package app.invoice.ui

class StringListTypeToken : com.google.gson.reflect.TypeToken<List<String>>()
