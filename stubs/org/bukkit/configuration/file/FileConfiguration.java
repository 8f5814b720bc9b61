/* Stand-in for the game server's plug-in API, which no registry here serves: only what Atlas calls. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Values under dotted paths ("worlds.foo.difficulty") over nested sections. */
public abstract class FileConfiguration {
	protected Map<String, Object> root = new LinkedHashMap<>();
	
	/** The section that holds the path's last key, made on the way when create is set; else null where it is missing. */
	@SuppressWarnings("unchecked")
	private Map<String, Object> section(String[] keys, boolean create) {
		Map<String, Object> section = root;
		for(int i = 0; i < keys.length - 1 && section != null; i++) {
			if(create && !(section.get(keys[i]) instanceof Map)) {
				section.put(keys[i], new LinkedHashMap<String, Object>());
			}
			section = section.get(keys[i]) instanceof Map ? (Map<String, Object>) section.get(keys[i]) : null;
		}
		return section;
	}
	
	public Object get(String path) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = section(keys, false);
		return section == null ? null : section.get(keys[keys.length - 1]);
	}
	
	public boolean contains(String path) {
		return get(path) != null;
	}
	
	/** A null value removes the path and everything under it. */
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = section(keys, value != null);
		if(value != null) {
			section.put(keys[keys.length - 1], value);
		}
		else if(section != null) {
			section.remove(keys[keys.length - 1]);
		}
	}
	
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		if(get(path) instanceof List) {
			for(Object value : (List<?>) get(path)) {
				list.add(String.valueOf(value));
			}
		}
		return list;
	}
	
	public abstract void save(File file) throws IOException;
}
