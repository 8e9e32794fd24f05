// Stand-in for TakuSemba Spotlight 1.x (not served here): one stop of a tour.
package com.takusemba.spotlight.target

import android.view.View
import com.takusemba.spotlight.shape.Shape

interface Target {
    val point: View?
    val shape: Shape?
    val overlay: View?
}
