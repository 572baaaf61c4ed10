// Stand-in for the old ads SDK's ad request (not served); `ale.a` is its builder. No ad network
// exists here, so a request carries nothing.
package unnamed;

public class ale {

    public static class a {
        /** Adds a test device: there is no network to tell. */
        public a b(String deviceId) {
            return this;
        }

        /** Builds the request. */
        public ale a() {
            return new ale();
        }
    }
}
