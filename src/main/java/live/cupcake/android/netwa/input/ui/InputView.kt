package live.cupcake.android.netwa.input.ui

import live.cupcake.android.netwa.input.model.InputConfig

/**
 * The input screen as its layout sees it.
 */
interface InputView {
    var inputConfig: InputConfig

    fun onOkClicked(input: String)
}
