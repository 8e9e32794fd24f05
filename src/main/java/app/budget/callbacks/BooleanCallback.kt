/*
 * Declares a callback that receives a single Boolean result.
 */
package app.budget.callbacks

interface BooleanCallback{
    fun onResult(result: Boolean)
}
