// Stand-in for the view callback type that TaskRunner's unused case 13 names; compiles only.
package layout;

public interface ViewCallback {
}
