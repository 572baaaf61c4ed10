// Stand-in for Firebase Remote Config (not served). No server: values come from the defaults XML
// (<defaultsMap><entry><key/><value/></entry>...), and every fetch reports failure.
package unnamed;

import android.content.res.XmlResourceParser;

import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class RemoteConfig {
    private static RemoteConfig instance;
    private final Map<String, String> values = new HashMap<>();

    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    public void setConfigSettings(RemoteConfigSettings settings) {
        // no server: no fetch interval or developer mode to apply
    }

    public void setDefaults(int xmlRes) {
        Map<String, String> parsed = new HashMap<>();
        try (XmlResourceParser parser = FirebaseApp.getInstance().getApplicationContext().getResources().getXml(xmlRes)) {
            String tag = null, key = null, value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    value = parser.getText().trim();
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                    if ("entry".equals(parser.getName()) && key != null) {
                        parsed.put(key, value == null ? "" : value);
                        key = value = null;
                    }
                }
            }
        } catch (IOException | org.xmlpull.v1.XmlPullParserException e) {
            // Bad XML throws here, whereas Firebase's defaults parser logs the error instead of
            // throwing.
            throw new IllegalArgumentException("bad remote config defaults", e);
        }
        synchronized (values) {
            values.putAll(parsed);
        }
    }

    public Fetch fetch(long cacheExpirationSeconds) {
        return new Fetch(new IOException("no remote config server"));
    }

    /** Nothing is ever fetched, so there is nothing to activate. */
    public boolean activateFetched() {
        return false;
    }

    /** The key's value as a long; 0 when absent or not a number. */
    public long getLong(String key) {
        try {
            return Long.parseLong(value(key));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public boolean getBoolean(String key) {
        // Only "true" in any case counts as true here, whereas Firebase Remote Config also reads
        // "1", "yes" or "on" as true.
        return Boolean.parseBoolean(value(key));
    }

    private String value(String key) {
        synchronized (values) {
            return values.get(key);
        }
    }

    /** A finished fetch that failed: only failure listeners are called. */
    public static class Fetch {
        private final Exception error;

        Fetch(Exception error) {
            this.error = error;
        }

        public Fetch addSuccessListener(SuccessListener<Void> listener) {
            return this;
        }

        public Fetch addFailureListener(FailureListener listener) {
            // This calls the listener at once on the calling thread, whereas a Firebase Task calls
            // it later on the main thread.
            listener.onFailure(error);
            return this;
        }
    }
}
