// Stand-in for an obfuscated Vungle SDK internal (not served here): an advertisement; X is its "incentivised" flag.
package com.vungle.warren.model;

public class c_2 {
    public boolean X;
}
