// Stand-in for an obfuscated InMobi SDK internal (not served here): a request status; a type only.
package com.inmobi.media;

public class db {
}
