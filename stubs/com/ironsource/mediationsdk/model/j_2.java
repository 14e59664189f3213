// Stand-in for an obfuscated ironSource SDK internal (not served here): a placement's settings; a type only.
package com.ironsource.mediationsdk.model;

public class j_2 {
}
