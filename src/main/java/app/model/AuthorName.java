/*
 * Immutable holder for one author name read from the quotes table.
 */
package app.model;

public final class AuthorName {
    public final String name;

    public AuthorName(String str) {
        this.name = str;
    }
}
