// Stand-in for the callback holder that TaskRunner's unused font and ad branches (cases 0, 10) name; compiles only.
package compat;

public class Holder {
    public Object helper;
    public Object viewRef;
}
