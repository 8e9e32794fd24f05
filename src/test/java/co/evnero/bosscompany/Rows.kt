package co.evnero.bosscompany

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Lays a list out on a phone-sized screen (1080 wide, [height] high), so that its rows exist. */
fun RecyclerView.laidOut(height: Int = 1920) = apply {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, height)
}

/** The list's row [position], laid out. */
fun RecyclerView.row(position: Int): View = laidOut().findViewHolderForAdapterPosition(position)!!.itemView

fun RecyclerView.tapRow(position: Int) = row(position).performClick()
