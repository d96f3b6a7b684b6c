/*
 * Shows an error dialog for a Throwable passed in the intent. It logs the error with Timber and
 * formats it with ErrorReporter. The support button copies the formatted text to the clipboard,
 * opens the support link and finishes. The OK button only finishes. createIntent is the way to
 * build the intent, because it adds the extra this activity reads.
 */
package live.cupcake.android.netwa.core.infrastructure.exception

import android.content.Context
import android.content.Intent
import android.content.Intent.ACTION_VIEW
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import io.whats.log.R
import live.cupcake.android.utils.DispatcherProvider
import live.cupcake.android.utils.ErrorReporter
import live.cupcake.android.utils.extension.copyToClipBoard
import org.koin.android.ext.android.get
import org.koin.core.qualifier.named
import kotlin.LazyThreadSafetyMode.NONE

/**
 * An activity that shows a dialog for the error passed in its intent
 */
class ErrorActivity : AppCompatActivity() {

    private val dispatchers: DispatcherProvider by lazy(NONE) {
        get<DispatcherProvider>()
    }
    private val errorFormatter: ErrorReporter by lazy(NONE) {
        get<ErrorReporter>()
    }
    private val supportLink: String by lazy(NONE) {
        get<String>(qualifier = named(SUPPORT_LINK_QUALIFIER))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, R.color.white)))
        // With no extra, the cast of null throws, so the activity must be started through
        // createIntent.
        val throwable: Throwable = intent.extras?.getSerializable(THROWABLE_EXTRA) as Throwable
        timber.log.Timber.e(throwable)
        val formatted: String = errorFormatter.format(throwable)
        AlertDialog.Builder(this).apply {
            setTitle(R.string.error_title)
            setMessage(getString(R.string.error_message, formatted))
            // The text is copied before the link opens, so it can be pasted on the support page.
            setPositiveButton(R.string.error_support) { _, _ ->
                val clipboardMessage: String = getString(R.string.exception_alert_clipboard_message)
                this@ErrorActivity.copyToClipBoard(
                    formatted,
                    clipboardMessage,
                    dispatchers.main()
                )
                Intent(ACTION_VIEW).apply {
                    data = Uri.parse(supportLink)
                }.also { startActivity(it) }
                finish()
            }
            setNegativeButton(R.string.ok) { _, _ -> finish() }
            // The dialog can't be dismissed by back or an outside tap, so only a button ends the
            // activity.
            setCancelable(false)
        }.create().show()
    }

    companion object {
        private const val THROWABLE_EXTRA = "throwable"
        private const val SUPPORT_LINK_QUALIFIER = "support_link_qualifier"

        fun createIntent(context: Context, throwable: Throwable): Intent =
            Intent(context, ErrorActivity::class.java).apply {
                // NEW_TASK lets the activity start from a context that is not an activity.
                addFlags(FLAG_ACTIVITY_NEW_TASK)
                // Throwable is Serializable, so the whole exception, including its cause chain,
                // goes into the extras.
                putExtra(THROWABLE_EXTRA, throwable)
            }
    }
}
