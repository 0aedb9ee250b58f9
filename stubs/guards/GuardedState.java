// Stand-in for the ad SDK state type that TaskRunner's unused case 11 names; compiles only.
package guards;

public class GuardedState {
}
