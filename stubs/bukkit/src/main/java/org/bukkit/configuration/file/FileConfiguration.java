/* Stand-in for Bukkit's YAML configuration, through SnakeYAML: dotted paths into nested sections, with defaults to fall back on. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> root;
	private final FileConfiguration defaults;

	private FileConfiguration(Map<String, Object> root, FileConfiguration defaults) {
		this.root = root == null ? new LinkedHashMap<>() : root;
		this.defaults = defaults;
	}

	/** The file's values (none where it is missing), with the YAML at defaults, if any, as defaults. */
	public static FileConfiguration load(File file, URL defaults) {
		try {
			FileConfiguration defaultConfig = null;
			if (defaults != null)
				try (InputStream in = defaults.openStream()) {
					defaultConfig = new FileConfiguration(new Yaml().load(in), null);
				}
			if (!file.exists())
				return new FileConfiguration(null, defaultConfig);
			try (InputStream in = Files.newInputStream(file.toPath())) {
				return new FileConfiguration(new Yaml().load(in), defaultConfig);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void save(File file) {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try {
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), new Yaml(options).dump(root).getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Stands for the options object: copyDefaults is called on it. */
	public FileConfiguration options() {
		return this;
	}

	/** With true, every default that the file lacks is copied in, so that a save writes it. */
	public FileConfiguration copyDefaults(boolean value) {
		if (value && defaults != null)
			copyMissing(defaults.root, root);
		return this;
	}

	@SuppressWarnings("unchecked")
	private static void copyMissing(Map<String, Object> from, Map<String, Object> to) {
		for (Map.Entry<String, Object> e : from.entrySet()) {
			Object own = to.get(e.getKey());
			if (own == null)
				to.put(e.getKey(), e.getValue() instanceof Map ? copyOf((Map<String, Object>) e.getValue()) : e.getValue());
			else if (own instanceof Map && e.getValue() instanceof Map)
				copyMissing((Map<String, Object>) e.getValue(), (Map<String, Object>) own);
		}
	}

	private static Map<String, Object> copyOf(Map<String, Object> section) {
		Map<String, Object> copy = new LinkedHashMap<>();
		copyMissing(section, copy);
		return copy;
	}

	public Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	public String getString(String path, String def) {
		Object value = get(path);
		return value == null ? def : value.toString();
	}

	public int getInt(String path, int def) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : def;
	}

	/**
	 * Every element is kept as its String.valueOf text, where Bukkit's getStringList keeps only
	 * strings and primitive wrappers.
	 */
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		Object value = get(path);
		if (value instanceof List)
			for (Object o : (List<?>) value)
				list.add(String.valueOf(o));
		return list;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<String, Object> section = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(section.get(keys[i]) instanceof Map))
				section.put(keys[i], new LinkedHashMap<String, Object>());
			section = (Map<String, Object>) section.get(keys[i]);
		}
		// A null value is stored under the key here, so getValues lists it and save writes it;
		// Bukkit's set removes the key instead.
		section.put(keys[keys.length - 1], value);
	}

	/** Every key by its dotted path; deep also lists the keys inside sections, beside the sections themselves. */
	public Map<String, Object> getValues(boolean deep) {
		Map<String, Object> values = new LinkedHashMap<>();
		flatten("", root, deep, values);
		return values;
	}

	private static void flatten(String prefix, Map<?, ?> section, boolean deep, Map<String, Object> values) {
		for (Map.Entry<?, ?> e : section.entrySet()) {
			values.put(prefix + e.getKey(), e.getValue());
			if (deep && e.getValue() instanceof Map)
				flatten(prefix + e.getKey() + ".", (Map<?, ?>) e.getValue(), true, values);
		}
	}
}
