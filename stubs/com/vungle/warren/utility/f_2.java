// Stand-in for an obfuscated Vungle SDK internal (not served here): the crash-log write failure callback.
package com.vungle.warren.utility;

public interface f_2 {
    void onFailure();
}
