/*
 * Gson model for a balance and a settlement, each a nullable Int.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

data class Data(
		@SerializedName("balance") val balance: Int? = 0,
		@SerializedName("settlement") val settlement: Int? = 0
)
