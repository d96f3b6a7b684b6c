/*
 * An empty listener type that the child interval adapter and view holders are typed on.
 */
package live.cupcake.android.netwa.statistics.ui.interval.adapter

interface ChildIntervalBindings
