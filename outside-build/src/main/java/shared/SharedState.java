/*
 * Static state for the whole process: a tag equal to the simple class name, a raw HashMap of
 * entries, and the logger read from LoggerProvider when the class loads.
 */
package shared;

import io.sentry.hints.j_2;
import logging.LoggerProvider;

import java.util.HashMap;

public abstract class SharedState {
	public static final String tag = SharedState.class.getSimpleName();
	public static final HashMap entries = new HashMap<>();
	public static final j_2 logger = LoggerProvider.logger;
}
