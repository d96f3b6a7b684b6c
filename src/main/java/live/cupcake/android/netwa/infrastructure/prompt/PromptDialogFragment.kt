/*
 * Shows a prompt dialog built from navigation arguments: a required title, an optional scrolling
 * message, an optional uncached image and an optional button label. Each way of closing it reports
 * a result to the shared ErrorViewModel. Tapping OK reports SUBMITTED and cancelling reports
 * CANCELLED. onStart then resizes the window of the dialog that onCreateDialog built.
 */
package live.cupcake.android.netwa.infrastructure.prompt

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import io.whats.log.R
import live.cupcake.android.netwa.databinding.PromptBinding
import live.cupcake.android.netwa.ui.viewmodel.ErrorViewModel
import live.cupcake.android.netwa.ui.viewmodel.PromptResult
import live.cupcake.android.utils.GlideUtils
import live.cupcake.android.utils.extension.hide
import live.cupcake.android.utils.extension.show
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class PromptDialogFragment : DialogFragment() {

	/**
	 * This is scoped to the hosting activity, so the code that opened the prompt can observe the
	 * same instance for the result.
	 */
	private val viewModel: ErrorViewModel by sharedViewModel()

	override fun onStart() {

		super.onStart()

		// The width comes from the prompt_width dimension and the height wraps the content. The
		// edited attributes are assigned back so that the window applies them.
		dialog?.window?.attributes?.run {
			width = resources.getDimensionPixelSize(R.dimen.prompt_width)
			height = ViewGroup.LayoutParams.WRAP_CONTENT

			dialog?.window?.attributes = this
		}

	}

	override fun onCancel(dialog: DialogInterface) {

		super.onCancel(dialog)

		viewModel.reportError(PromptResult.CANCELLED)

	}

	private val args by navArgs<PromptDialogFragmentArgs>()

	private lateinit var binding: PromptBinding

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

		binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.prompt, null, false)

		binding.message.movementMethod = ScrollingMovementMethod()

		// dismiss does not go through onCancel, so a tap reports only SUBMITTED, never CANCELLED
		// as well.
		binding.ok.setOnClickListener {

			dismiss()

			viewModel.reportError(PromptResult.SUBMITTED)

		}

		binding.title.text = args.title

		// Without a message, the view keeps whatever visibility the layout gives it.
		args.message?.run {

			binding.message.text = this

			binding.message.show()

		}

		if (args.image == null) {

			binding.image.hide()

		} else {

			// Images are loaded uncached, neither in memory nor on disk
			GlideUtils.getRequestManager(binding.root)?.load(args.image?.value)?.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE).skipMemoryCache(true))?.into(binding.image)

		}

		// Without a button argument, OK keeps the label from the layout.
		args.button?.run {

			binding.ok.text = this

		}

		return with(AlertDialog.Builder(requireActivity(), R.style.PromptDialogFragment)) {

			setView(binding.root)

			create().apply {

				// A transparent window background lets only the inflated layout's own background
				// show.
				window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

			}

		}

	}

	/**
	 * Adds the fragment under the given tag with a plain commit.
	 */
	override fun show(manager: FragmentManager, tag: String?) {

		manager.beginTransaction()?.apply {

			add(this@PromptDialogFragment, tag)

			commit()

		}

	}

}
