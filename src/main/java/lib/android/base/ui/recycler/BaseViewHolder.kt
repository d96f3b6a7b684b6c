package lib.android.base.ui.recycler

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import live.cupcake.android.BR

/**
 * A row over its binding: the listener goes to the layout's viewModel variable, the item to its
 * model variable.
 */
abstract class BaseViewHolder<Item, Listener, B : ViewDataBinding>(val viewBinding: B) :
    RecyclerView.ViewHolder(viewBinding.root) {

    open fun bind(item: Item, listener: Listener) {
        viewBinding.setVariable(BR.viewModel, listener)
        viewBinding.setVariable(MODEL, item)
        viewBinding.executePendingBindings()
    }

    open fun unbind() {}

    private companion object {
        /** The id the binding classes give the model variable. */
        const val MODEL = 2
    }
}
