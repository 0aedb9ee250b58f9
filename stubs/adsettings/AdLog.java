// Stand-in for the ad SDK's logger that TaskRunner's unused settings loader names; compiles only.
package adsettings;

public class AdLog {
    public static void logError(String message, Throwable error) {
    }
}
