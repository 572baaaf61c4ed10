// Stand-in for Firebase Remote Config's settings (not served): no server, so nothing to set.
package unnamed;

public class RemoteConfigSettings {

    public static class Builder {
        /**
         * The flag is ignored here, whereas Firebase uses it to lift fetch throttling.
         */
        public Builder setDeveloperModeEnabled(boolean enabled) {
            return this;
        }

        public RemoteConfigSettings build() {
            return new RemoteConfigSettings();
        }
    }
}
