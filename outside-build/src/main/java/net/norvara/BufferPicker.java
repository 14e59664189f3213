/*
 * Its q override answers every pick with PickResult.NO_RESULT, ignores the arguments, and prints
 * as BUFFER_PICKER.
 */
package net.norvara;

import com.appodeal.ads.r3_2;

import rpc.PickResult;

import rpcimpl.PickArgs;

public final class BufferPicker extends r3_2 {
  @Override
  public PickResult q(PickArgs args) {
    return PickResult.NO_RESULT;
  }

  @Override
  public String toString() {
    return "BUFFER_PICKER";
  }
}
