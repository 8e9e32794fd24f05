// Stand-in for TakuSemba Spotlight 1.x (not served here): the shape of a target's spot.
package com.takusemba.spotlight.shape

interface Shape
