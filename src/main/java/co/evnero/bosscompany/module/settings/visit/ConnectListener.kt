/*
 * Socket.IO connect listener that only prints a line once connected.
 */
package co.evnero.bosscompany.module.settings.visit

import io.socket.emitter.Emitter

object ConnectListener : Emitter.Listener {
    override fun call(vararg args: Any?) {
        println("boss boss connected")
    }
}
