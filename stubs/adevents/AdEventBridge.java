// Stand-in for the ad SDK's event bridge that TaskRunner's unused ad branch (case 8) names; compiles only.
package adevents;

public class AdEventBridge {
    public Object listener;
}
