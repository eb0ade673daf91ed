// Replacement for the data-binding runtime (not served here), written from the project's callers.
package androidx.databinding;

/** Parameter type of the binding constructors; the project defines no components. */
public interface DataBindingComponent {
}
