// Stand-in for TakuSemba's Spotlight 1.x (not served here): the members the project calls.
package com.takusemba.spotlight.shape

/** The highlighted area's shape around a target: a rectangle with rounded corners. */
class RoundedRectangle(val height: Float, val width: Float, val radius: Float)
