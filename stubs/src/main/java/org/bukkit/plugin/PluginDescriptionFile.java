/* Stand-in for the Bukkit 1.7 API, which no reachable registry serves: only what Papotronics calls, written from its callers. */
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** What a plugin.yml says. */
public class PluginDescriptionFile {
	private final Map<String, Object> yaml;

	public PluginDescriptionFile(InputStream in) { yaml = new Yaml().load(in); }

	public String getName() { return String.valueOf(yaml.get("name")); }
	public String getMain() { return String.valueOf(yaml.get("main")); }
	public String getVersion() { return String.valueOf(yaml.get("version")); }
	public String getWebsite() { return (String) yaml.get("website"); }

	/** Each command's settings (usage, aliases) by its name. */
	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands() {
		Object commands = yaml.get("commands");
		return commands instanceof Map ? (Map<String, Map<String, Object>>) commands : Collections.emptyMap();
	}
}
