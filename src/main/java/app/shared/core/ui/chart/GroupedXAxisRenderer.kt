package app.shared.core.ui.chart

import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

/** The x-axis renderer of the growth chart: period labels under each group of bars (labels may hold a line break). */
class GroupedXAxisRenderer(viewPortHandler: ViewPortHandler, xAxis: XAxis, transformer: Transformer) :
    XAxisRenderer(viewPortHandler, xAxis, transformer)
