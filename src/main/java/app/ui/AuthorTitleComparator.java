/*
 * Orders AuthorItem objects alphabetically by author name, ignoring case; any other element type
 * makes the casts throw ClassCastException.
 */
package app.ui;

import app.model.AuthorItem;

import java.util.Comparator;

public final class AuthorTitleComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        AuthorItem authorItem = (AuthorItem) obj;
        AuthorItem authorItem2 = (AuthorItem) obj2;
        return authorItem.authorName.compareToIgnoreCase(authorItem2.authorName);
    }
}
