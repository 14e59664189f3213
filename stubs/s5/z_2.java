// Stand-in for an obfuscated Vungle SDK internal (not served here): the model repository (q loads, z saves); it holds nothing here.
package s5;

public class z_2 {
    public static final class Loaded {
        private final Object value;

        public Loaded(Object value) {
            this.value = value;
        }

        public Object get() {
            return value;
        }
    }

    public Loaded q(Class<?> type, String id) {
        return new Loaded(null);
    }

    public void z(Object record, Object callback, boolean async) {
    }
}
