// Stand-in for an obfuscated Vungle SDK internal (not served here): an MRAID ad presenter; n its web view, h its placement, l the repository, i the report record. The SDK's own work is not rebuilt.
package z5;

import com.vungle.warren.error.VungleException;
import com.vungle.warren.model.p_2;
import s5.z_2;

public class e_2 {
    public final b.WebClient n = new b.WebClient();
    public final Placement h = new Placement();
    public final z_2 l = new z_2();
    public p_2 i;
    public Object t;

    public static class Placement {
        public String k() {
            return "";
        }
    }

    public void n(VungleException error) {
    }
}
