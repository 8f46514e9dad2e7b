// Stand-in for the data binding runtime: an object whose changes can be watched.
package android.databinding;

/**
 * Library version also has removeOnPropertyChangedCallback.
 */
public interface Observable {
    abstract class OnPropertyChangedCallback {
        public abstract void onPropertyChanged(Observable sender, int propertyId);
    }

    void addOnPropertyChangedCallback(OnPropertyChangedCallback callback);
}
