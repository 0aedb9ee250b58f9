// Stand-in for the value consumer type that TaskRunner's unused case 2 names; compiles only.
package function;

public interface ValueConsumer {
}
