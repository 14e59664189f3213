// Stand-in for an obfuscated Vungle SDK internal (not served here): the crash-log file callback.
package m5;

import java.io.File;

public interface c_2 {
    void b(File file, int count);
}
