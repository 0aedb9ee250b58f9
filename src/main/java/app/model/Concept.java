package app.model;

/**
 * One row of the concepts table; content is in the line markup that ConceptDetailFragment reads.
 */
public final class Concept {
    public final int id;
    public final String title;
    public final String content;
    public final String summary;

    public Concept(int id, String title, String content, String summary) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.summary = summary;
    }
}
