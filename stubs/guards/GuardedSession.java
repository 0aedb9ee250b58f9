// Stand-in for the ad SDK session type that TaskRunner's unused case 12 names; compiles only.
package guards;

public class GuardedSession {
}
