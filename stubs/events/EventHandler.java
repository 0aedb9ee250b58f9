// Stand-in for the font-loading callback owner that TaskRunner's unused font branch (case 0) names; compiles only.
package events;

import compat.Holder;

public class EventHandler {
    public Holder callbackHolder;
}
