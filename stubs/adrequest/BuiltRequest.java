// Stand-in for the ad SDK's built request that TaskRunner's unused ad branch (case 10) names; compiles only.
package adrequest;

import events.AuthorClickListener;

public class BuiltRequest {
    public BuiltRequest(AuthorClickListener builder) {
    }
}
