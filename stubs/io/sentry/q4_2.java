// Stand-in for an obfuscated Sentry internal (the real io.sentry jar has no such name): a hub holder; a type only.
package io.sentry;

public class q4_2 {
}
