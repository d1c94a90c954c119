/*
 * Runnable that hides the given activity's progress indicator, for delayed posting.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.lms.home

internal class HideProgressRunnable(
        private val activity: LmsHomeActivity
                                  ) : Runnable {
    override fun run() {
        activity.hideProgress()
    }
}
