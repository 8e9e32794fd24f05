/*
 * Binds clocking-request records to rows showing name, log type, date with time zone, remarks, a
 * circular photo and a coloured status. Each bind attaches fresh click listeners holding that
 * row's model, so tapping the photo or the row calls the shared callback for the record now in
 * that recycled holder. The status ID selects the label, colour and icon together.
 */
package app.raldaria.list

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.api.contextColor
import app.network.api.formatDateLong
import app.network.api.getPresenter
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.RaldaRia
import de.hdodenhof.circleimageview.CircleImageView
import com.bumptech.glide.request.RequestOptions

class ClockingHistoryAdapter(val context: Context, val requests: List<RaldaRia>,
                             val listener: RaldaRiaItemCallback) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int { return requests.size }

    class HistoryViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val nameView: TextView = v.findViewById(R.id.a_nameTv)
        val dateView: TextView = v.findViewById(R.id.a_dateTv)
        val mediaView: CircleImageView = v.findViewById(R.id.clockingIv)
        val requestLayout: RelativeLayout = v.findViewById(R.id.raldaRiaLl)
        val remarksView: TextView = v.findViewById(R.id.remarkTv)
        val logTypeView: TextView = v.findViewById(R.id.logTypeTv)
        val statusView: TextView = v.findViewById(R.id.statusTv)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflatedView = LayoutInflater.from(parent.context).inflate(
            R.layout.layout_list_clocking_request_history, parent, false)

        return HistoryViewHolder(inflatedView)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Safe only because onCreateViewHolder always returns a HistoryViewHolder.
        val holderItem = holder as HistoryViewHolder
        val model = requests[position]
        holderItem.nameView.text = model.employeeName

        holderItem.logTypeView.text = model.logTypeName + if (model.isOffline == "")
            "(" + context.getString(R.string.offline) + ")" else ""

        val dateTime = model.dateTime!!
        // Expects a string such as "yyyy-MM-dd HH:mm…": characters 0–9 give the date and 11–15
        // give the hours and minutes. A null dateTime, or one shorter than 16 characters, throws
        // here.
        val dateTimeSplit = arrayOf(dateTime.substring(0, 10), dateTime.substring(11, 16))
        holderItem.dateView.text = formatDateLong(dateTimeSplit[0]) + ", " + dateTimeSplit[1] + " (GMT" + model.timeZone + ")"
        holderItem.remarksView.text = if (model.remarks.isNullOrBlank()) "-" else model.remarks

        val mediaPath = model.fullMediaPath
        // A null or blank path hides the photo, but the load below still runs and sets the
        // placeholder.
        holderItem.mediaView.visibility = if (!mediaPath.isNullOrBlank()) View.VISIBLE else View.GONE

        // Glide circle-crops the image and shows the placeholder until it loads, or when there is
        // no path.
        getPresenter(context).load(model.fullMediaPath)  // load the image
            .apply(RequestOptions.circleCropTransform())
            .placeholder(R.drawable.img_avamale)
            .into(holderItem.mediaView)

        // Set on every bind, because a recycled holder must point at its current model, not the
        // one it showed before.
        holderItem.mediaView.setOnClickListener(ItemMediaClickListener(this, model, holderItem))
        holderItem.requestLayout.setOnClickListener(ItemRequestClickListener(this, model))

        // 1, 2 and 3 map to pending, approved and rejected. Any other ID is shown as its raw text.
        when (model.requestStatusID) {
            "1" -> holderItem.statusView.text = context.getString(R.string.pending)
            "2" -> holderItem.statusView.text = context.getString(R.string.approved)
            "3" -> holderItem.statusView.text = context.getString(R.string.rejected)
            else -> holderItem.statusView.text = model.requestStatusID
        }

        // Unknown IDs get gray, the same colour as pending.
        when (model.requestStatusID) {
            "1" -> holderItem.statusView.setTextColor(contextColor(context, R.color.colorGray))
            "2" -> holderItem.statusView.setTextColor(contextColor(context, R.color.colorGreen))
            "3" -> holderItem.statusView.setTextColor(contextColor(context, R.color.colorRed))
            else -> holderItem.statusView.setTextColor(contextColor(context, R.color.colorGray))
        }

        // The icon is on the left only; 0 leaves the top, right and bottom empty.
        holderItem.statusView.setCompoundDrawablesWithIntrinsicBounds(when (model.requestStatusID) {
            "1" -> R.drawable.ic_gavel
            "2" -> R.drawable.ic_gavel_green
            "3" -> R.drawable.ic_gavel_red
            else -> R.drawable.ic_gavel
        },0,0,0)
    }
}
