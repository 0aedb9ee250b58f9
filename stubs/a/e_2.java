// Stand-in for the service type that QuoteDatabase's unused extra constructor names; compiles only.
package a;

public class e_2 {
}
