package events

/**
 * Posted sticky when a purchase has just switched ads off; the premium screen then restarts the
 * app.
 */
class RestartAfterPurchaseEvent
