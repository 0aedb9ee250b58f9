package app.core;

/**
 * One row of the authors table, shown in the author-info dialog. The two numbers the caller passes
 * are not used.
 */
public final class AuthorInfo {
    public final String name;
    public final String info;
    public final String summary;

    public AuthorInfo(String name, String info, String summary, int unused, int unused2) {
        this.name = name;
        this.info = info;
        this.summary = summary;
    }
}
