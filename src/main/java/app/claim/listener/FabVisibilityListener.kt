package app.claim.listener

/** Told whether the add button should show (the list scrolled up) or hide. */
interface FabVisibilityListener {
    fun onVisibilityChanged(isVisible: Boolean)
}
