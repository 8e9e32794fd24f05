package app.network.api

/**
 * Holds response data or an error message, passed through [LiveData]s to the UI.
 */
class Resource<out T>(@JvmField val data: T?, @JvmField val message: String? = null) {
    /**
     * Message wins over data. With neither, a fixed text signals an empty body.
     */
    fun getErrorMessage(): String? = when {
        message != null -> message
        data == null -> "Empty response data."
        else -> null
    }

    /** The Java callers' getters of the two fields. */
    fun getData(): T? = data

    fun getMessage(): String? = message

    /** [getErrorMessage] read as a property, as most callers read it. */
    val errorMessage: String?
        @JvmName("errorMessageValue") get() = getErrorMessage()

    /** The failure text, where callers test the error beside the data. */
    val error: String?
        get() = message

    /** Set only on results built with [Loading]. */
    private var loading = false

    /** A pending call is loading; a reply with data and no error a success; anything else an error. */
    val state: ResourceState
        get() = if (loading) ResourceState.LOADING
        else if (getErrorMessage() == null) ResourceState.SUCCESS else ResourceState.ERROR

    /** The results the budget repository passes on. */
    companion object {
        fun <T> Success(data: T) = Resource(data)
        fun <T> Error(message: String) = Resource<T>(null, message)
        fun <T> Loading() = Resource<T>(null).also { it.loading = true }
    }
}

/** The error of a call, read as a property (see [Resource.getErrorMessage]). */
val Resource<*>.errorMessage: String?
    get() = getErrorMessage()

/** Where a budget call stands, read from its [Resource]. */
enum class ResourceState { SUCCESS, ERROR, LOADING }
