// Stand-in for OkHttp's HttpUrl under an obfuscated name.
package m6;

public class a_2 {
    private final String url;

    public a_2(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return url;
    }
}
