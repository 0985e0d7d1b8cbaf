package ads.client;

import com.google.android.gms.internal.ads.iz;

/** The client flag registry. */
public final class ClientFlags {
    private static final Registry REGISTRY = new Registry();

    private ClientFlags() {
    }

    public static Registry getRegistry() {
        return REGISTRY;
    }

    public static final class Registry {
        /** Answers the flag's current value. */
        public Object get(iz flag) {
            return flag.value;
        }
    }
}
