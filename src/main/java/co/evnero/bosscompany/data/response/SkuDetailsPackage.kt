package co.evnero.bosscompany.data.response

import com.android.billingclient.api.SkuDetails
import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * A package's price as Play gives it (or the server's price when Play has none), with Play's
 * SkuDetails, passed between screens as JSON in an Intent extra.
 */
class SkuDetailsPackage(
    var price: String?,
    var packageProductId: String?,
    var priceCurrency: String?,
    @JsonAdapter(SkuDetailsJson::class)
    var skuDetails: SkuDetails?
) {
    val priceCurrencyCode: String?
        get() = priceCurrency

    /** SkuDetails travels as the JSON that Play gave it. */
    class SkuDetailsJson : TypeAdapter<SkuDetails>() {
        override fun write(out: JsonWriter, value: SkuDetails?) {
            if (value == null) out.nullValue() else out.value(value.originalJson)
        }

        override fun read(reader: JsonReader): SkuDetails? {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                return null
            }
            return SkuDetails(reader.nextString())
        }
    }
}
