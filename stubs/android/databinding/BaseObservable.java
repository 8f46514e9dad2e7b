// Stand-in for the data binding runtime: keeps the callbacks and tells them of a change.
package android.databinding;

import java.util.ArrayList;
import java.util.List;

/**
 * No callback removal or per-property notify, unlike the library.
 */
public class BaseObservable implements Observable {
    private final List<OnPropertyChangedCallback> callbacks = new ArrayList<>();

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        callbacks.add(callback);
    }

    public void notifyChange() {
        for (OnPropertyChangedCallback callback : callbacks) {
            callback.onPropertyChanged(this, 0);
        }
    }
}
