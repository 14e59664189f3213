/*
 * Fails every pick with the one stored status, whatever the arguments; PendingLoadBalancer
 * installs it to report a name-resolution error.
 */
package net.norvara;

import com.appodeal.ads.r3_2;
import com.google.common.base.MoreObjects;

import rpc.PickResult;
import rpc.Status;

import rpcimpl.PickArgs;

public final class ErrorPicker extends r3_2 {
  public final Status error;

  public ErrorPicker(Status error) {
    this.error = error;
  }

  @Override
  public PickResult q(PickArgs args) {
    return PickResult.withError(error);
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(ErrorPicker.class).add("error", error).toString();
  }
}
