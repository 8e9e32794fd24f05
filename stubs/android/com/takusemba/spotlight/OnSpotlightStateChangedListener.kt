// Stand-in for TakuSemba's Spotlight 1.x (not served here): the members the project calls.
package com.takusemba.spotlight

interface OnSpotlightStateChangedListener {
    fun onStarted()
    fun onEnded()
}
