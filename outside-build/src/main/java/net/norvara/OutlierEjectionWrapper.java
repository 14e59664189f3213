/*
 * Stores an ejection config together with an algorithm type number.
 */
package net.norvara;

import com.google.common.base.Preconditions;

public final class OutlierEjectionWrapper implements EjectionAlgorithm {
  public final int type;
  public final EjectionConfig config;

  public OutlierEjectionWrapper(EjectionConfig config, int type) {
    this.type = type;
    // Any type other than 1 stores the config without checks, null included; for type 1 a null
    // config throws NullPointerException and a missing section throws IllegalArgumentException.
    if (type != 1) {
      this.config = config;
      return;
    }
    // Type 1 requires a success rate ejection config.
    Preconditions.checkArgument(config.successRateEjection != null, "success rate ejection config is null");
    this.config = config;
  }

}
