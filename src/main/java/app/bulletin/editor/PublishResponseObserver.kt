package app.bulletin.editor

import android.widget.RelativeLayout
import app.network.api.Resource
import app.network.api.isSuccessfull
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.module.bulletin.BulletinActivity
import i4.b.c.j
import i4.q.p
import j4.r.a.i

class PublishResponseObserver(private val activity: BulletinActivity) : p<Resource<StatusResponse?>> {
    override fun onChanged(t: Resource<StatusResponse?>?) {
        i.b(activity.logTag + " publishBulletinResponse " + activity.stateHolder.toJson(t!!.data))
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        if (t.isSuccessfull(activity)) {
            if (t.data?.error != "") {
                val error = t.data?.error!!
                val builder = j.a(activity)
                builder.a.e = activity.getString(R.string.request_error)
                builder.a.g = error
                builder.a.n = true
                builder.j(activity.getString(R.string.close), null)
                builder.a().show()
            } else {
                activity.isPublished = !activity.isPublished
                BulletinActivity.applyPublishState(activity, activity.isPublished)
            }
        }
    }
}
