// Stand-in for the data binding runtime: an observable boolean.
package android.databinding;

/**
 * Library adds an initial-value constructor.
 */
public class ObservableBoolean extends BaseObservable {
    private boolean value;

    public boolean get() {
        return value;
    }

    public void set(boolean value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
