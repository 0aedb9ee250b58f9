package app.model;

/**
 * One row of the conceptsfactscategory table.
 */
public final class Category {
    public final int id;
    public final String name;
    public final String summary;

    public Category(int id, String name, String summary) {
        this.id = id;
        this.name = name;
        this.summary = summary;
    }
}
