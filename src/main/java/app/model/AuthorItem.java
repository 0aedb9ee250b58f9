/*
 * Immutable pair of a drawable resource id and an author's display name.
 */
package app.model;

public final class AuthorItem {
    public final int imageResId;
    public final String authorName;

    public AuthorItem(int i, String str) {
        this.imageResId = i;
        this.authorName = str;
    }
}
