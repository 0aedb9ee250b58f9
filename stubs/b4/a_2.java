// Stand-in for the value type that QuoteDatabase's unused no-argument constructor and buildSyncRequest name; compiles only.
package b4;

public class a_2 {
    public static a_2 b;
}
