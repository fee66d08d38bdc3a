/*
 * Null-safe emptiness check: null and "" both count as empty.
 */
package tsou.lib.util;

/**
 * Small helpers.
 */
public class HelpClass {
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
