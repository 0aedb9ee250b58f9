// Stand-in for the ad SDK's API-level helper that TaskRunner's unused ad branches name; compiles only.
package compatapi;

import android.content.Context;
import android.security.NetworkSecurityPolicy;
import android.webkit.CookieManager;

public class ApiHelper {
    public static void checkCleartextPolicy(NetworkSecurityPolicy policy) {
    }

    public CookieManager getCookieManager(Context context) {
        return null;
    }
}
