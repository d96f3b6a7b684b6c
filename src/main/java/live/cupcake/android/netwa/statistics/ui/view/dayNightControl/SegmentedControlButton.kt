package live.cupcake.android.netwa.statistics.ui.view.dayNightControl

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton

/**
 * One segment of a SegmentedControl; checking it unchecks the others.
 */
class SegmentedControlButton(context: Context, attrs: AttributeSet?) : AppCompatRadioButton(context, attrs)
