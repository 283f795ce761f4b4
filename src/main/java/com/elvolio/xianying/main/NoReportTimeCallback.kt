package com.elvolio.xianying.main

/** Gives the task float the seconds the small-video tab has counted but not yet reported. */
class NoReportTimeCallback(private val fragment: SmallVideoFragment) : () -> Int {
    override fun invoke(): Int = fragment.getTotalViewTime()
}
