/*
 * Passed to observers when a prompt dialog closes.
 */
package live.cupcake.android.netwa.ui.viewmodel

/**
 * How a prompt dialog was closed: with its button, or cancelled by back or an outside tap.
 */
enum class PromptResult {
    SUBMITTED,
    CANCELLED
}
