package leadstatus.listener

interface ItemActionListener {
    fun actionPair(id: String, status: String)
    fun actionTriple(id: String, status: String, orderNo: String)
}
