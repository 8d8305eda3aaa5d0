/*
 * Maps the ordinal of each GeneratedMessageLite.MethodToInvoke constant to a fixed case number
 * from 1 to 7. The table is filled once, in the static initializer, so a switch can run on these
 * fixed numbers rather than on ordinals that depend on the runtime enum. Any slot that is not
 * assigned stays 0.
 */
package app.datastore;

import androidx.datastore.preferences.protobuf.GeneratedMessageLite;

public abstract class ProtobufMessageSwitch {
    // Case number for each MethodToInvoke ordinal
    public static final int[] METHOD_CASES = new int[GeneratedMessageLite.MethodToInvoke.values().length];

    static {
        // Each assignment sits in its own try block. If a constant is missing from the runtime
        // enum, the NoSuchFieldError is ignored and only that slot stays 0, while the rest are
        // still filled.
        try {
            METHOD_CASES[GeneratedMessageLite.MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            METHOD_CASES[GeneratedMessageLite.MethodToInvoke.NEW_BUILDER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            METHOD_CASES[GeneratedMessageLite.MethodToInvoke.BUILD_MESSAGE_INFO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            METHOD_CASES[GeneratedMessageLite.MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            METHOD_CASES[GeneratedMessageLite.MethodToInvoke.GET_PARSER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            METHOD_CASES[GeneratedMessageLite.MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            METHOD_CASES[GeneratedMessageLite.MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
    }
}
