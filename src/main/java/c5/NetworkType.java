/*
 * Six constants name network conditions, from none required through connected, unmetered, not
 * roaming, metered and temporarily unmetered.
 */
package c5;

public enum NetworkType {
	NOT_REQUIRED,
	CONNECTED,
	UNMETERED,
	NOT_ROAMING,
	METERED,
	TEMPORARILY_UNMETERED;
}
