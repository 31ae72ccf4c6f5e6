/*
 * Keeps a map from plugin type number to class name, which loadPluginInfo fills from an XML asset,
 * and builds plugins from that map by reflection. loadPluginInfo must run first, because it also
 * stores the Context that initPlugin casts to Activity and passes to each plugin's constructor.
 * The class also returns developer parameters from a properties asset and the manifest's
 * application meta-data. The instance is shared, so a later loadPluginInfo call replaces both the
 * map and the stored Context.
 */
package com.cyvatix.mergeSdk.merge;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Xml;

import com.cyvatix.mergeSdk.merge.log.LogUtil;
import com.cyvatix.mergeSdk.merge.param.SDKParams;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

/**
 * 插件工厂：读取 assets 下的插件列表（plugin_config.xml）和开发者参数（developer_config.properties），
 * 按插件类型创建已配置的插件实例。
 */
public class PluginFactory {

    private static final String PLUGIN_CONFIG_FILE = "plugin_config.xml";
    private static final String DEVELOPER_CONFIG_FILE = "developer_config.properties";

    private static PluginFactory instance;

    /** 插件类型 -> 插件类名 */
    private Map<Integer, String> supportedPlugins = new HashMap<Integer, String>();
    private Context context;

    private PluginFactory() {
    }

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    /**
     * 读取插件列表，格式：&lt;plugins&gt;&lt;plugin name="类名" type="类型"/&gt;&lt;/plugins&gt;
     */
    public void loadPluginInfo(Context context) {
        this.context = context;
        // Cleared before reading, so a missing or empty asset leaves no plugins, and every
        // initPlugin call then returns null.
        supportedPlugins.clear();
        String xml = SDKTools.getAssetConfigs(context, PLUGIN_CONFIG_FILE);
        if (TextUtils.isEmpty(xml)) {
            LogUtil.e("no " + PLUGIN_CONFIG_FILE + " in assets, default plugins are used");
            return;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            int event = parser.getEventType();
            // Walks every parser event. Only plugin start tags that have both attributes non-empty
            // are used; all other events are skipped.
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && "plugin".equals(parser.getName())) {
                    String name = parser.getAttributeValue(null, "name");
                    String type = parser.getAttributeValue(null, "type");
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(type)) {
                        // Both values are trimmed, and a repeated type overwrites the earlier
                        // class. A type that is not an integer throws NumberFormatException, which
                        // the catch below handles, so parsing stops but the entries read so far
                        // are kept.
                        supportedPlugins.put(Integer.parseInt(type.trim()), name.trim());
                        LogUtil.d("plugin type " + type + ": " + name);
                    }
                }
                event = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开发者参数，文件缺失时为空参数
     */
    public SDKParams getSDKParams(Context context) {
        return new SDKParams(SDKTools.getAssetPropConfig(context, DEVELOPER_CONFIG_FILE));
    }

    /**
     * AndroidManifest 中 application 的 meta-data，没有时为空 Bundle
     */
    public Bundle getMetaData(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Returns the meta-data Bundle when present. A package that cannot be found, or one
            // with no meta-data, gives a new empty Bundle instead.
            if (appInfo.metaData != null) {
                return appInfo.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new Bundle();
    }

    /**
     * 创建该类型已配置的插件（构造参数为 Activity），未配置或创建失败返回 null
     */
    public Object initPlugin(int type) {
        String name = supportedPlugins.get(type);
        if (TextUtils.isEmpty(name)) {
            LogUtil.d("no plugin configured for type " + type);
            return null;
        }
        try {
            Class<?> cls = Class.forName(name);
            // The class needs a constructor that takes one Activity. If the stored context is not
            // an Activity, or the class or constructor is missing, the exception is caught and
            // null is returned.
            return cls.getDeclaredConstructor(Activity.class).newInstance((Activity) context);
        } catch (Exception e) {
            LogUtil.e("init plugin " + name + " failed: " + e);
            e.printStackTrace();
        }
        return null;
    }
}
