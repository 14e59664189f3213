// Stand-in for an obfuscated Vungle SDK internal (not served here): the log file store; d renames a file.
package m5;

import java.io.File;

public class j_2 {
    public boolean d(File file, String newName) {
        return file.renameTo(new File(file.getParentFile(), newName));
    }
}
