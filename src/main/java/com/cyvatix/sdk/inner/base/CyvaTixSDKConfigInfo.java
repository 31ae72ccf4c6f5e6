/*
 * Stores configuration as string keys and string values in one HashMap and reads them back either
 * as raw text or parsed into boxed numbers and booleans. Both constructors start from an empty
 * map, and the copying constructor sends each entry through put, so a subclass that overrides put
 * also sees the initial entries. The generic get picks its parse type from the runtime class of
 * the default value. The typed getters go through getString and return null when a key is absent.
 */
package com.cyvatix.sdk.inner.base;

import java.util.HashMap;
import java.util.Map;

/**
 * @Title: CyvaTixSDKConfigInfo
 */
public abstract class CyvaTixSDKConfigInfo {

	/**
	 * Keys that map to a null value still count as present for contains.
	 */
	protected Map<String, String> configs;

	public CyvaTixSDKConfigInfo() {
		configs = new HashMap<String, String>();
	}

	/**
	 * A null map leaves configs empty; otherwise every entry is added with put.
	 */
	public CyvaTixSDKConfigInfo(Map<String, String> config) {
		this();
		if (config != null) {
			for (String key : config.keySet()) {
				put(key, config.get(key));
			}
		}
	}

	public boolean contains(String key) {
		return configs.containsKey(key);
	}

	/**
	 * The conversion is chosen by the class of defaultValue: a default of 0 with stored "42"
	 * returns Integer 42. A null default, or a default of any other class such as Boolean, returns
	 * defaultValue even when the key exists. Text that does not parse throws
	 * NumberFormatException.
	 */
	public final <T> T get(String key, final T defaultValue) {
		if (contains(key)) {
			String value = configs.get(key);
			if (defaultValue instanceof String) {
				return (T) value;
			} else if (defaultValue instanceof Integer) {
				return (T) Integer.valueOf(value);
			} else if (defaultValue instanceof Long) {
				return (T) Long.valueOf(value);
			} else if (defaultValue instanceof Float) {
				return (T) Float.valueOf(value);
			} else if (defaultValue instanceof Double) {
				return (T) Double.valueOf(value);
			}
		}
		return defaultValue;
	}

	/**
	 * Absent keys give null, and any text other than "true" in any case gives false rather than an
	 * error.
	 */
	public Boolean getBoolean(String key) {
		String value = getString(key);
		return value == null ? null : Boolean.parseBoolean(value);
	}

	/**
	 * The numeric getters below throw NumberFormatException on text that is not a number, for
	 * example "abc" or "300" for a byte.
	 */
	public Byte getByte(String key) {
		String value = getString(key);
		return value == null ? null : Byte.parseByte(value);
	}

	public Double getDouble(String key) {
		String value = getString(key);
		return value == null ? null : Double.parseDouble(value);
	}

	public Float getFloat(String key) {
		String value = getString(key);
		return value == null ? null : Float.parseFloat(value);
	}

	public Integer getInt(String key) {
		String value = getString(key);
		return value == null ? null : Integer.parseInt(value);
	}

	public Long getLong(String key) {
		String value = getString(key);
		return value == null ? null : Long.parseLong(value);
	}

	public Short getShort(String key) {
		String value = getString(key);
		return value == null ? null : Short.parseShort(value);
	}

	public String getString(String key) {
		if (configs.containsKey(key)) {
			return configs.get(key);
		}
		return null;
	}

	public void put(String key, String value) {
		configs.put(key, value);
	}

	/**
	 * Prints one key=value pair per line, in HashMap iteration order rather than insertion order.
	 */
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		for (String k : configs.keySet()) {
			sb.append(k).append("=").append(configs.get(k)).append("\n");
		}
		return sb.toString();
	}

}
