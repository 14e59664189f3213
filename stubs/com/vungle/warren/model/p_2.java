// Stand-in for an obfuscated Vungle SDK internal (not served here): a report record; g is a flag it stores.
package com.vungle.warren.model;

public class p_2 {
    public boolean g;
}
