package com.dranenia

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

/** Launches MainActivity in Robolectric, its host, and prints what it did. */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        println("MainActivity resumed and started: " + Shadows.shadowOf(activity).nextStartedActivity)
    }
}
