// Stand-in for the AndroidX data-binding runtime (not served), written from the generated code's calls.
package androidx.databinding;

/** Holder of instance binding adapters; the app declares none, so the bindings get null. */
public interface DataBindingComponent {
}
