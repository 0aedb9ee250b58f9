package app.model;

/**
 * One row of the quotes table as the lists use it. favorite holds "1" for a favorite, and isAuthor
 * holds "1" for an author-info row.
 */
public final class FavoriteRequest {
    public final int id;
    public final String quote;
    public final String author;
    public String favorite;
    public final String isAuthor;

    public FavoriteRequest(int id, String quote, String author, String favorite, String isAuthor) {
        this.id = id;
        this.quote = quote;
        this.author = author;
        this.favorite = favorite;
        this.isAuthor = isAuthor;
    }
}
