// Stand-in for the data binding runtime: base of the hand-written binding classes.
package android.databinding;

import android.view.View;

/**
 * Library also has executePendingBindings; not here.
 */
public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    public abstract boolean setVariable(int variableId, Object value);
}
