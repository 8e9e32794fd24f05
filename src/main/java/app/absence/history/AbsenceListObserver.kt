package app.absence.history

import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Absence
import co.evnero.bosscompany.module.history.absence.AbsenceHistoryActivity

import app.core.main.common.util.CommonUtils
import app.core.main.common.util.Resource
import app.absence.history.adapter.AbsenceAdapter

import i4.b.c.j
import i4.q.p

class AbsenceListObserver<T>(private val activity: AbsenceHistoryActivity): p<T> {
    override fun onChanged(t: T) {
        val resource = t as Resource<List<Absence>>?
        CommonUtils.setGone(activity.findViewById<RelativeLayout>(R.id.loadingRl))
        (activity.findViewById<SwipeRefreshLayout>(R.id.absenceSrl)).isRefreshing = false

        if (resource != null) {
            if (resource.errorMessage != null) {
                // Show the request error in a cancelable dialog with a close button
                val builder = j.a(activity)
                val params = builder.a
                params.e = activity.getString(R.string.request_error)
                params.g = resource.errorMessage!!
                params.n = true
                builder.j(activity.getString(R.string.close), null)
                builder.a().show()
            } else {
                activity.absenceList = resource.data!!

                when {
                    activity.absenceList.isNullOrEmpty() -> {
                        activity.findViewById<RecyclerView>(R.id.absenceHistoryRv).visibility = View.GONE
                        activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility = View.VISIBLE
                    }
                    else -> {
                        activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility = View.GONE
                        activity.findViewById<RecyclerView>(R.id.absenceHistoryRv).visibility = View.VISIBLE
                        activity.findViewById<RecyclerView>(R.id.absenceHistoryRv)
                            .adapter = AbsenceAdapter(activity, activity.absenceList, AbsenceDetailListener(activity))
                    }
                }
            }
        }
    }
}
