package f.a.a.b.d.listener

interface ActionListener {
    fun onAction()
}
