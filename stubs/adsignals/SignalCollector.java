// Stand-in for the ad SDK's signal collector that TaskRunner's unused ad branch (case 10) names; compiles only.
package adsignals;

import android.content.Context;
import android.webkit.WebView;

public class SignalCollector {
    public Context context;
    public WebView webView;
}
