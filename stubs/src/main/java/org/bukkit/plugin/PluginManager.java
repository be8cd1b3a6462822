/* Stand-in for the Bukkit 1.7 API, which no reachable registry serves: only what Papotronics calls, written from its callers. */
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class PluginManager {
	private final Map<String, Plugin> plugins = new LinkedHashMap<>();
	private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();

	/** Host side: the plug-in becomes known by its name. */
	public void addPlugin(Plugin plugin) { plugins.put(plugin.getDescription().getName(), plugin); }

	public Plugin getPlugin(String name) { return plugins.get(name); }

	/** Registers the listener's public methods marked @EventHandler that take one event. */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) handlers.add(new SimpleEntry<>(listener, method));
		}
	}

	/** Runs the handlers of the event from LOWEST to MONITOR, skipping ignoreCancelled ones once it is cancelled. */
	public void callEvent(Event event) {
		for (EventPriority priority : EventPriority.values()) {
			for (Map.Entry<Listener, Method> handler : handlers) {
				Method method = handler.getValue();
				EventHandler settings = method.getAnnotation(EventHandler.class);
				if (settings.priority() != priority || !method.getParameterTypes()[0].isInstance(event)) continue;
				if (settings.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) continue;
				try {
					method.invoke(handler.getKey(), event);
				} catch (InvocationTargetException e) {
					Bukkit.getLogger().log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to " + method, e.getCause());
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
