package com.obnonor.videolibrary.ui.gallery.fragment;

import unnamed.Lz;
import unnamed.TE;
import unnamed.Tz;
import unnamed.mS;
import unnamed.uz;

/**
 *  @Descripcion
 *
 *               Adapta una función {@link uz} para usarla como observador {@link mS}.
 *
 */
public final class CallbackWrapper implements mS, Tz {
    public final uz function;
    public CallbackWrapper(uz uz) {
        TE.f(uz, "function");
        this.function = uz;
    }
    @Override
    public final Lz a() {
        return function;
    }
    @Override
    public final void d(Object obj) {
        function.b(obj);
    }
    /**
     * Two wrappers are equal when their wrapped functions are equal, so the same function counts
     * as one observer; hashCode follows the same rule.
     */
    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof mS) || !(obj instanceof Tz)) {
            return false;
        }
        return TE.a(a(), ((Tz) obj).a());
    }
    @Override
    public final int hashCode() {
        return a().hashCode();
    }
}
