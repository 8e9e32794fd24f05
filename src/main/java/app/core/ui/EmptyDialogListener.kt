package app.core.ui

/**listener for dialog without action**/
class EmptyDialogListener:DialogListener {
    override fun onConfirmed() {
        //no action
    }
}
