/*
 * Wraps a root view in a data binding that has no variables, no observed fields and no bindings to
 * run.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout nav_header_main, which has no variables. */
public class NavHeaderMainBinding extends ViewDataBinding {

    public NavHeaderMainBinding(DataBindingComponent bindingComponent, View root) {
        // Zero is the number of observed local fields, which is why onFieldChange never reports a
        // change.
        super(bindingComponent, root, 0);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells the caller that no variable id is accepted.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
