package androidx.databinding;

/** What the binding compiler generates when no binding adapters need a component: an empty one. */
public interface DataBindingComponent {
}
