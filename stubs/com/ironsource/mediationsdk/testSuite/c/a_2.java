// Stand-in for an obfuscated ironSource SDK internal (not served here): the test-suite JS bridge.
package com.ironsource.mediationsdk.testSuite.c;

public class a_2 {
    public void onUIReady() {
    }
}
