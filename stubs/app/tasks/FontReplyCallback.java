// Stand-in for the font-loading reply callback that TaskRunner's unused case 1 names; compiles only.
package app.tasks;

public interface FontReplyCallback {
    void onReply(Object value);
}
