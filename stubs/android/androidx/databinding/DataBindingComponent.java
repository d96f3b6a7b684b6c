/* Stand-in for the AndroidX data binding runtime (not served here): the component bindings receive. */
package androidx.databinding;

public interface DataBindingComponent {
}
