package libs;

import java.io.Serializable;
import java.util.Comparator;

/**
 * What the licence screen shows and how, handed to AboutFragment under "data". Fields left null
 * (comparator, listener, style) are not used by this screen.
 */
public class LibsBuilder implements Serializable {
    public String[] resourceFields;
    public boolean sortLibraries;
    public boolean showLicense;
    public boolean showLicenseDialog;
    public boolean showLicensesSection;
    public boolean showVersion;
    public boolean showAboutSection;
    public boolean searchEnabled;
    public boolean animationsEnabled;
    public String aboutTitle;
    public String aboutDescription;
    public String aboutVersion;
    public Integer aboutIcon;
    public String[] includedLibraries;
    public String[] excludedLibraries;
    public transient Comparator<?> libraryComparator;
    public String screenTitle;
    public Integer screenStyle;
    public transient Object libraryListener;
}
