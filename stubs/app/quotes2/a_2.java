// Stand-in for the callback type that QuoteDatabase's unused extra constructor names; compiles only.
package app.quotes2;

public class a_2 {
}
