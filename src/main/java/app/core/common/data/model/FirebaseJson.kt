package app.core.common.data.model

/** The JSON of a push message's custom_notification entry. */
data class FirebaseJson(val body: String? = null)
