package androidx.databinding;

/**
 * Holds the binding adapters that are instance methods. The app's binding adapters are all static,
 * so this component has no members.
 */
public interface DataBindingComponent {
}
