/*
 * Declares a final class with no fields or methods.
 */
package live.cupcake.android.netwa.statistics.ui.filter.toggle;

public final class ToggleStateMap {

}
