package com.solrifen.media.movecartoons.view.video

/** A playback speed: the label shown and the rate it stands for. */
data class Speed(val name: String, val speed: Float)
