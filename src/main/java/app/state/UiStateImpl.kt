/*
 * Empty implementation of the UiState marker interface that holds no state.
 */
package app.state

class UiStateImpl : UiState
