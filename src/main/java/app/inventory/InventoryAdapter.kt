/*
 * Binds a list of inventory records to RecyclerView rows that show the name, the ID, the first
 * image and a status line, and connects each row to an InventoryActionListener. A row tap goes
 * through ItemClickListener to viewDetail. The more icon goes through MoreMenuClickListener to a
 * popup whose items call the listener's other methods. The status line is chosen from the record's
 * log status number; the loaned and given states name the employee in bold and give the date.
 */
package app.inventory

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.api.contextColor
import app.network.api.formatDateLong
import app.network.api.getPresenter
import app.inventory.listener.InventoryActionListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Inventory

class InventoryAdapter(
    val context: Context,
    val inventories: List<Inventory>,
    val listener: InventoryActionListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Each child view is looked up once, when the holder is created; the !! makes a missing ID
     * fail at creation rather than at bind time.
     */
    class InventoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText: TextView = itemView.findViewById<TextView>(R.id.a_nameTv)!!
        val imageView: ImageView = itemView.findViewById<ImageView>(R.id.inventoryIv)!!
        val idText: TextView = itemView.findViewById<TextView>(R.id.idTv)!!
        val statusText: TextView = itemView.findViewById<TextView>(R.id.statusTv)!!
        val moreImageView: ImageView = itemView.findViewById<ImageView>(R.id.moreIv)!!
        val rowLayout: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.inventoryRl)!!
    }

    override fun getItemCount(): Int {
        return inventories.size
    }

    override fun onBindViewHolder(p0: RecyclerView.ViewHolder, p1: Int) {
        // The cast holds because onCreateViewHolder returns only InventoryViewHolder instances,
        // whatever the view type.
        p0 as InventoryViewHolder
        val inventory = inventories[p1]

        p0.nameText.text = inventory.inventoryName
        p0.idText.text = inventory.inventoryID

        // An empty image list shows the no-image drawable. Otherwise only the first image is
        // loaded, with the same drawable passed as the placeholder.
        if (inventory.inventoryImages!!.isEmpty()) {
            p0.imageView.setImageResource(R.drawable.bosspintar_noimage)
        } else {
            getPresenter(context)
                .load(inventory.inventoryImages!![0].fullMediaPath)
                .placeholder(R.drawable.bosspintar_noimage).into(p0.imageView)
        }

        // Status numbers are compared as strings. 1, 5 and any unknown value show available in
        // green; 2 shows loaned and 3 shows given, both in the primary color; 4 shows void in the
        // warning color.
        when (inventory.inventoryLog!!.inventoryStatusNo) {
            "1" -> {
                p0.statusText.text = context.getString(R.string.available)
                // isAllCaps and the color are set in every branch because a recycled holder keeps
                // the previous row's styling.
                p0.statusText.isAllCaps = false
                p0.statusText.setTextColor(context.contextColor(R.color.colorGreen))
            }
            "2" -> {
                val text0 = context.getString(R.string.loaned_to)
                val spaceText = " "
                val text1 = inventory.inventoryLog!!.employeeName
                val text2 = context.getString(R.string.on)
                val text3 = inventory.inventoryLog!!.date!!.formatDateLong()
                val text =
                    text0 + spaceText + text1 + spaceText + text2 + spaceText + text3

                // The employee name is shown in bold
                val str = SpannableString(text)
                // The bold span starts one past the label, skipping the space, and ends after the
                // name. For example, a 9-character label and a 4-character name give a span from
                // 10 to 14, end exclusive, which covers only the name.
                str.setSpan(
                    StyleSpan(Typeface.BOLD),
                    context.resources.getString(R.string.loaned_to).length + 1,
                    context.resources.getString(R.string.loaned_to).length + 1 + (inventory.inventoryLog?.employeeName
                        ?: "").length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                p0.statusText.text = str
                p0.statusText.isAllCaps = false
                p0.statusText.setTextColor(context.contextColor(R.color.colorPrimary))
            }
            "3" -> {
                val text0 = context.getString(R.string.given_to)
                val spaceText = " "
                val text1 = inventory.inventoryLog!!.employeeName
                val text2 = context.getString(R.string.on)
                val text3 = inventory.inventoryLog!!.date!!.formatDateLong()
                val text =
                    text0 + spaceText + text1 + spaceText + text2 + spaceText + text3

                // The employee name is shown in bold
                val str = SpannableString(text)
                // The same span rule as the loaned case applies, measured from the given-to label.
                str.setSpan(
                    StyleSpan(Typeface.BOLD),
                    context.resources.getString(R.string.given_to).length + 1,
                    context.resources.getString(R.string.given_to).length + 1 +
                            (inventory.inventoryLog?.employeeName?.length ?: 0),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                p0.statusText.text = str
                p0.statusText.isAllCaps = false
                p0.statusText.setTextColor(context.contextColor(R.color.colorPrimary))
            }
            "4" -> {
                p0.statusText.text = context.getString(R.string.void_text)
                p0.statusText.isAllCaps = false
                p0.statusText.setTextColor(context.contextColor(R.color.colorWarning))
            }
            "5" -> {
                p0.statusText.text = context.getString(R.string.available)
                p0.statusText.isAllCaps = false
                p0.statusText.setTextColor(context.contextColor(R.color.colorGreen))
            }
            else -> {
                p0.statusText.text = context.getString(R.string.available)
                p0.statusText.isAllCaps = false
                p0.statusText.setTextColor(context.contextColor(R.color.colorGreen))
            }
        }

        // New click listeners are set on every bind, so a recycled row acts on the inventory it
        // now shows and not on the earlier one.
        p0.rowLayout.setOnClickListener(
            ItemClickListener(
                this,
                inventory
            )
        )
        p0.moreImageView.setOnClickListener(
            MoreMenuClickListener(
                this,
                inventory
            )
        )
    }

    override fun onCreateViewHolder(p0: ViewGroup, p1: Int): RecyclerView.ViewHolder {
        // The row is inflated with the parent for its layout params but not attached, since
        // RecyclerView attaches rows itself.
        val view = LayoutInflater.from(p0.context).inflate(R.layout.layout_inventory, p0, false)
        return InventoryViewHolder(view)
    }
}
