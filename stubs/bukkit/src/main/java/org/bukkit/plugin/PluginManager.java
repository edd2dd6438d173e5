/* Stand-in for Bukkit's plug-in manager: loads plug-ins through their plugin.yml, answers permission defaults, and calls the registered event handlers by priority. */
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final List<Map.Entry<Method, Listener>> handlers = new ArrayList<>();

	/**
	 * Loads each jar or folder as a plug-in. They share one class loader, as plug-ins see each other's
	 * classes; plugin.yml and config.yml are read from the plug-in's own jar or folder alone.
	 */
	public void loadPlugins(File dataRoot, File... files) throws Exception {
		URL[] urls = new URL[files.length];
		for (int i = 0; i < files.length; i++)
			urls[i] = files[i].toURI().toURL();
		ClassLoader classes = new URLClassLoader(urls, getClass().getClassLoader());
		for (URL url : urls) {
			URLClassLoader own = new URLClassLoader(new URL[] { url }, null);
			Map<String, Object> description;
			try (InputStream in = own.findResource("plugin.yml").openStream()) {
				description = new Yaml().load(in);
			}
			JavaPlugin plugin = (JavaPlugin) classes.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
			plugin.init(description, new File(dataRoot, (String) description.get("name")), own.findResource("config.yml"));
			plugins.add(plugin);
		}
	}

	/** Enables every plug-in, each after the plug-ins it softdepends on. */
	public void enablePlugins() {
		for (JavaPlugin plugin : plugins)
			enable(plugin);
	}

	private void enable(JavaPlugin plugin) {
		if (plugin.isEnabled())
			return;
		Object softdepend = plugin.getDescription().get("softdepend");
		if (softdepend instanceof List)
			for (Object name : (List<?>) softdepend)
				if (getPlugin(name.toString()) != null)
					enable(getPlugin(name.toString()));
		System.out.println("Enabling " + plugin.getName());
		plugin.setEnabled(true);
	}

	public void disablePlugins() {
		for (int i = plugins.size() - 1; i >= 0; i--)
			plugins.get(i).setEnabled(false);
	}

	public List<JavaPlugin> getPlugins() {
		return plugins;
	}

	public JavaPlugin getPlugin(String name) {
		for (JavaPlugin plugin : plugins)
			if (plugin.getName().equals(name))
				return plugin;
		return null;
	}

	public boolean isPluginEnabled(String name) {
		JavaPlugin plugin = getPlugin(name);
		return plugin != null && plugin.isEnabled();
	}

	/** The default that a plug-in's plugin.yml declares (true, false, op, not op); an undeclared permission is for ops only. */
	public boolean hasPermission(boolean op, String permission) {
		for (JavaPlugin plugin : plugins) {
			Map<?, ?> permissions = (Map<?, ?>) plugin.getDescription().get("permissions");
			if (permissions != null && permissions.get(permission) instanceof Map) {
				String value = String.valueOf(((Map<?, ?>) permissions.get(permission)).get("default")).toLowerCase();
				return value.equals("true") || value.equals("op") && op || value.equals("not op") && !op;
			}
		}
		return op;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1)
				handlers.add(new SimpleEntry<>(method, listener));
	}

	/** Runs the handlers of this event's class from LOWEST to MONITOR; a handler's exception is printed. */
	public void callEvent(Event event) {
		for (EventPriority priority : EventPriority.values())
			for (Map.Entry<Method, Listener> handler : new ArrayList<>(handlers)) {
				Method method = handler.getKey();
				if (method.getAnnotation(EventHandler.class).priority() != priority || !method.getParameterTypes()[0].isInstance(event))
					continue;
				try {
					method.invoke(handler.getValue(), event);
				} catch (InvocationTargetException e) {
					e.getCause().printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
	}
}
