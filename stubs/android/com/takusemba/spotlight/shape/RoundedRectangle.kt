// Stand-in for TakuSemba Spotlight 1.x (not served here): the rounded shape around a target.
package com.takusemba.spotlight.shape

class RoundedRectangle(val height: Float, val width: Float, val radius: Float) : Shape
