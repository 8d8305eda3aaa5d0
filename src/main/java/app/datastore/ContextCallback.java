package app.datastore;

import android.content.Context;

import functions.Function1;

import runtime.Intrinsics;
import runtime.Lambda;

import types.Unit;

public final class ContextCallback extends Lambda implements Function1 {
    public static final ContextCallback INSTANCE = new ContextCallback(1);

    public ContextCallback(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object p0) {
        Context it = (Context) p0;
        Intrinsics.checkNotNullParameter(it, "");
        return Unit.INSTANCE;
    }
}
