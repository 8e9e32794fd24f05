/*
 * Declares a no-argument callback signalled through onComplete.
 */
package app.budget.callbacks

interface VoidCallback{
    fun onComplete()
}
