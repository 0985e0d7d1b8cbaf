package ads.client;

/** The client environment, set up once before signals are built. */
public final class ClientEnvironment {
    private static volatile boolean initialized;

    private ClientEnvironment() {
    }

    public static void ensureInitialized() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
