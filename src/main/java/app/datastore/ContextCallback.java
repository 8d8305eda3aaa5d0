/*
 * A singleton one-argument function that takes a Context, fails through the Kotlin null check when
 * it is null, and otherwise always returns an empty list.
 */
package app.datastore;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Collections;

public final class ContextCallback extends Lambda implements Function1 {
    public static final ContextCallback INSTANCE = new ContextCallback(1);

    public ContextCallback(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object p0) {
        Context it = (Context) p0;
        Intrinsics.checkNotNullParameter(it, "");
        // The list from Collections.emptyList is shared and immutable, so callers cannot add to
        // it.
        return Collections.emptyList();
    }
}
