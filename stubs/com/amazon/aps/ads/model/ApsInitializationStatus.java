// Stand-in for the Amazon APS SDK (not served here): the init status; a type only.
package com.amazon.aps.ads.model;

public class ApsInitializationStatus {
}
