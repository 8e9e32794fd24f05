/*
 * Marker interface with no members, implemented by UiStateImpl.
 */
package app.state

interface UiState
