package androidx.databinding;

/**
 * The binding component type (normally generated into the app). The app's binding adapters are
 * all static, so it declares no getters.
 */
public interface DataBindingComponent {
}
