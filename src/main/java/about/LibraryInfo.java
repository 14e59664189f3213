/*
 * Text fields default to empty strings rather than null, while license stays null until set, so
 * only license needs a null check.
 */
package about;

import java.io.Serializable;

/** One library of the licence screen, as LibraryLoader reads it from the string resources. */
public class LibraryInfo implements Serializable {
    public String id = "";
    public String author = "";
    public String authorWebsite = "";
    public String name = "";
    public String description = "";
    public String version = "";
    public String website = "";
    public String repositoryLink = "";
    public String classPath = "";
    public LicenseInfo license;
}
