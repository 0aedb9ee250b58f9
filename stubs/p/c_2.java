// Stand-in for the client type that QuoteDatabase's unused buildSyncRequest names; compiles only.
package p;

public class c_2 {
}
