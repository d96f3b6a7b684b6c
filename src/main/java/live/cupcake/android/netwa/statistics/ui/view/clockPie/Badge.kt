/*
 * Time label whose angle is shifted 90 degrees, modulo 360.
 */
package live.cupcake.android.netwa.statistics.ui.view.clockPie

data class Badge(
    var angle: Float,
    val time: String
) {
    init {
        angle = (angle + 90) % 360
    }
}
