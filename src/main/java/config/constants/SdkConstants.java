/*
 * Shared boxed Integer constants, to be compared with equals rather than ==.
 */
package config.constants;

public abstract class SdkConstants {
    public static final Integer RETRY_LIMIT = 15;
    public static final Integer TIMEOUT = 300;
    public static final Integer SDK_VERSION_CODE = 95168501;
}
