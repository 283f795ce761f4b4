package com.elvolio.xianying

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BuildSmokeTest {
    @Test
    fun applicationStarts() {
        assertTrue(RuntimeEnvironment.getApplication() is ElvolioApplication)
    }
}
