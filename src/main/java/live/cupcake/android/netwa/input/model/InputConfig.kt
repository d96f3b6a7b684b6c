package live.cupcake.android.netwa.input.model

/**
 * What the input screen shows: its title, the field's hint and its keyboard (an InputType).
 */
data class InputConfig(val title: String, val hint: String, val inputType: Int)
