/*
 * Wraps a one-argument Kotlin function as an Observer, so each value delivered to onChanged is
 * passed to the function's invoke. Equality and the hash code come from the wrapped function, so
 * two wrappers around the same function compare equal.
 */
package com.obnonor.videolibrary.ui.gallery.fragment;

import kotlin.Function;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.FunctionAdapter;
import androidx.lifecycle.Observer;
import kotlin.jvm.functions.Function1;

/**
 *  @Descripcion
 *
 *               Adapta una función {@link Function1} para usarla como observador {@link Observer}.
 *
 */
public final class CallbackWrapper implements Observer, FunctionAdapter {
    public final Function1 function;
    public CallbackWrapper(Function1 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }
    @Override
    public final Function getFunctionDelegate() {
        return function;
    }
    @Override
    public final void onChanged(Object obj) {
        // The function's return value is dropped, because onChanged returns nothing.
        function.invoke(obj);
    }
    @Override
    public final boolean equals(Object obj) {
        // Any object that is both an Observer and a FunctionAdapter can be equal, not only a
        // CallbackWrapper, provided its delegate equals this one's.
        if (!(obj instanceof Observer) || !(obj instanceof FunctionAdapter)) {
            return false;
        }
        return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
    }
    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
