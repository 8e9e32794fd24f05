package app.kpi.usetemplate.listener

/**
 * Custom listener object for the function selection callback
 * */
interface FunctionSelectListener {

    /**
     * Receives the kpiTemplateFunctionNo of the tapped row as a string.
     */
    fun onFunctionNoSelected(functionNo: String)

}
