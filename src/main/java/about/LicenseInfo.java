/*
 * Every text field defaults to an empty string, so an unset value reads as blank rather than null.
 */
package about;

import java.io.Serializable;

/** One licence of the licence screen, as LibraryLoader reads it from the string resources. */
public class LicenseInfo implements Serializable {
    public String id = "";
    public String name = "";
    public String website = "";
    public String shortDescription = "";
    public String description = "";
}
