package android.databinding;

/**
 * What the data binding compiler generates for this app: no binding adapters need instances, so
 * the component declares nothing.
 */
public interface DataBindingComponent {
}
