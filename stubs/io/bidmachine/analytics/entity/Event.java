// Stand-in for the BidMachine SDK (not served here): an analytics event; a type only.
package io.bidmachine.analytics.entity;

public class Event {
}
