// Stand-in for TakuSemba Spotlight 1.x (not served here): told when a tour starts and ends.
package com.takusemba.spotlight

interface OnSpotlightStateChangedListener {
    fun onStarted()
    fun onEnded()
}
