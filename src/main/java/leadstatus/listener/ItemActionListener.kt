/*
 * Declares two callbacks: one takes an id and a status, the other an old code, a name and a color.
 */
package leadstatus.listener

interface ItemActionListener {
    fun actionPair(id: String, status: String)
    fun actionTriple(oldCode: String, name: String, color: String)
}
