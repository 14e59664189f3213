// Stand-in for the Amazon APS SDK (not served here): the init configuration; a type only.
package com.amazon.aps.ads.model;

public class ApsInitConfig {
}
