/* Stand-in for the Bukkit 1.7 API, which no reachable registry serves: only what Papotronics calls, written from its callers. */
package org.bukkit.util;

import java.io.File;

/** A server-list icon loaded from an image file; it prints as that file's path. */
public class CachedServerIcon {
	private final File file;

	public CachedServerIcon(File file) { this.file = file; }

	@Override
	public String toString() { return file.getPath(); }
}
