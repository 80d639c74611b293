package androidx.databinding;

/**
 * The component handed to the bindings. The app's layouts use no instance binding adapters, so it
 * declares no getters.
 */
public interface DataBindingComponent {
}
