package tracking

import android.app.Activity
import org.matomo.sdk.TrackMe
import org.matomo.sdk.Tracker

/**
 * Reports a page view: bind the page's activity, name the page, report it to a tracker.
 */
class PageTracker private constructor() {
    private var path: String? = null
    private var title: String? = null

    fun bind(activity: Activity): PageTracker = apply { path = "/" + activity.javaClass.simpleName }

    fun page(title: String): PageTracker = apply { this.title = title }

    fun report(tracker: Tracker) {
        tracker.track(TrackMe().set("url", path).set("action_name", title))
    }

    companion object {
        /** A new page view to fill in. */
        fun getInstance(): PageTracker = PageTracker()
    }
}
