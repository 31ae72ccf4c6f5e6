/*
 * Keeps configuration as string keys mapped to string values and converts a value only when it is
 * read. Each typed getter reads through getString and parses the text, and a missing key gives
 * null, except in getInt. Both string forms walk the map in HashMap order, which is unspecified.
 */
package com.cyvatix.mergeSdk.merge.param;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 负责存放业务参数配置的类。
 */
public class SDKParams {

    // 存放key-value对的容器
    private Map<String, String> configs = new HashMap<String, String>();

    public SDKParams() {
    }

    /**
     * Copies each entry of defaultConfig through put; a null map leaves this object empty.
     */
    public SDKParams(Map<String, String> defaultConfig) {
        this();

        if (defaultConfig != null) {
            Iterator<String> iterator = defaultConfig.keySet().iterator();

            while (iterator.hasNext()) {
                String key = iterator.next();
                this.put(key, defaultConfig.get(key));
            }
        }
    }

    /**
     * 检查是否有某个key，true代表有，否则反之。
     */
    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    /**
     * 插入一个key-value对。
     */
    public void put(String key, String value) {
        this.configs.put(key, value);
    }

    /**
     * 根据key获取value，如果不存在，会返回null。
     */
    public String getString(String key) {
        // A key stored with a null value also yields null, so it cannot be told apart from a
        // missing key.
        if (configs.containsKey(key)) {
            return configs.get(key);
        }

        return null;
    }

    /**
     * 获取Int值，如果没有则抛出NullPointerException。
     */
    public int getInt(String key) {
        String strVal = this.getString(key);

        // The conditional has type Integer, so a missing key yields null, and unboxing that to int
        // throws NullPointerException; text such as "12a" throws NumberFormatException.
        return strVal == null ? null : Integer.parseInt(strVal);
    }

    /**
     * 获取Float值，如果没有则返回null。
     */
    public Float getFloat(String key) {
        String strVal = this.getString(key);

        if (strVal == null) {
            return null;
        }

        // Unparseable text throws NumberFormatException here and in the other numeric getters.
        return Float.parseFloat(strVal);
    }

    /**
     * 获取Double值，如果没有则返回null。
     */
    public Double getDouble(String key) {
        String strVal = this.getString(key);

        if (strVal == null) {
            return null;
        }

        return Double.parseDouble(strVal);
    }

    /**
     * 获取Long值，如果没有则返回null。
     */
    public Long getLong(String key) {
        String strVal = this.getString(key);

        if (strVal == null) {
            return null;
        }

        return Long.parseLong(strVal);
    }

    /**
     * 获取Boolean值，如果没有则返回null。
     */
    public Boolean getBoolean(String key) {
        String strVal = this.getString(key);

        if (strVal == null) {
            return null;
        }

        // Only "true", ignoring case, gives true; "1" or "yes" give false, never an error.
        return Boolean.parseBoolean(strVal);
    }

    /**
     * 获取Short值，如果没有则返回null。
     */
    public Short getShort(String key) {
        String strVal = this.getString(key);

        if (strVal == null) {
            return null;
        }

        // Out-of-range text such as "40000" throws NumberFormatException.
        return Short.parseShort(strVal);
    }

    /**
     * 获取Byte值，如果没有则返回null。
     */
    public Byte getByte(String key) {
        String strVal = this.getString(key);

        if (strVal == null) {
            return null;
        }

        return Byte.parseByte(strVal);
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();

        // Each entry becomes key=value followed by a newline; an empty map gives an empty string.
        for (String key : configs.keySet()) {
            result.append(key);
            result.append("=");
            result.append(configs.get(key));
            result.append("\n");
        }

        return result.toString();
    }

    public String toJSONString() {
        StringBuilder result = new StringBuilder();
        result.append("{");

        String split = "";

        // split is empty only before the first entry, so there is no leading comma; keys stay
        // unquoted and values unescaped, e.g. a=1 and b=x give {a:"1",b:"x"}, and an empty map
        // gives {}.
        for (String key : configs.keySet()) {
            result.append(split);
            result.append(key);
            result.append(":\"");
            result.append(configs.get(key));
            result.append("\"");
            split = ",";
        }

        result.append("}");

        return result.toString();
    }
}
