package ads.signals;

/** The ads SDK's process-wide state, created once on first use. */
public final class AdSdk {
    private static AppState appState;

    private AdSdk() {
    }

    public static synchronized void ensureInitialized() {
        if (appState == null) {
            appState = new AppState();
        }
    }

    public static synchronized AppState getAppState() {
        ensureInitialized();
        return appState;
    }

    public static final class AppState {
        private final Settings settings = new Settings();

        /** The app settings. */
        public Settings getSettings() {
            return settings;
        }
    }

    public static final class Settings {
        private volatile String settingsJson;

        /** Keeps the app settings JSON that the server sent. */
        public void setSettingsJson(String settingsJson) {
            this.settingsJson = settingsJson;
        }

        public String getSettingsJson() {
            return settingsJson;
        }
    }
}
