package live.cupcake.android.netwa.statistics.ui.view.loop

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker
import java.text.SimpleDateFormat
import live.cupcake.android.netwa.statistics.domain.model.TimePoint

/**
 * The date wheel: one row per time point, labelled as TimePoint.formatDate gives it.
 */
class LoopView(context: Context, attrs: AttributeSet?) : NumberPicker(context, attrs) {
    private var values: List<TimePoint> = emptyList()
    private var format = SimpleDateFormat()

    /** The index of the row in the middle of the wheel. */
    val selectedItem: Int get() = value

    fun setValues(values: List<TimePoint>, format: SimpleDateFormat) {
        this.values = values
        this.format = format
        resetValues()
    }

    /** Labels the rows again, so that "Today" and "Yesterday" follow the date. */
    fun resetValues() {
        displayedValues = null
        minValue = 0
        maxValue = maxOf(values.size - 1, 0)
        if (values.isNotEmpty()) displayedValues = values.map { it.formatDate(context, format) }.toTypedArray()
        wrapSelectorWheel = false
    }

    /** A position outside the rows goes to the nearest row. */
    fun setCurrentPosition(position: Int) {
        value = position
    }

    fun setOnItemChangedListener(listener: OnItemChangedListener) =
        setOnValueChangedListener { _, _, index -> listener.onItemChanged(index) }

    fun interface OnItemChangedListener {
        fun onItemChanged(index: Int)
    }
}
