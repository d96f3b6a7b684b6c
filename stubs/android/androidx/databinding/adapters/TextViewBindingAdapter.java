/* Stand-in for the AndroidX data binding adapters (not served here): the text adapter bindings call. */
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    /** Sets the text unless it is already the same, so the cursor and selection stay. */
    public static void setText(TextView view, CharSequence text) {
        // Unlike the library, text that differs only in its spans is skipped.
        if (!TextUtils.equals(view.getText(), text)) {
            view.setText(text);
        }
    }
}
