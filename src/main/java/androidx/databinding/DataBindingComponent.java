package androidx.databinding;

/**
 * The component that provides instance binding adapters to the bindings. The app's layouts use
 * none, so it declares no getters.
 */
public interface DataBindingComponent {
}
