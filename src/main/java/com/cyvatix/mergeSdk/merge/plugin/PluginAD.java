/*
 * Drives a channel ad SDK that is located only at runtime, by class name, through reflection. init
 * fetches the IAd plugin from PluginFactory and then calls initADSDK, which creates the SDK with
 * its no-argument constructor and calls initialize with a dynamic proxy for the init callback.
 * onShowReWardVideo repeats that pattern for showRewardedVideoAd, creating a fresh SDK object each
 * time. It passes a proxy whose handler forwards each callback to the adListener field. Because
 * the handler reads that shared field when a callback arrives, a later show call redirects
 * callbacks still pending from an earlier one.
 */
package com.cyvatix.mergeSdk.merge.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.cyvatix.mergeSdk.merge.PluginFactory;
import com.cyvatix.mergeSdk.merge.log.LogUtil;
import com.cyvatix.mergeSdk.merge.plugin.impl.IAd;
import com.cyvatix.mergeSdk.merge.plugin.impl.ad.CommonVideoAdCallback;
import com.cyvatix.sdk.inner.log.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**广告插件*/
public class PluginAD {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static PluginAD instance;
    private IAd pluginAD;
    /**
     * Set on each show call and read by AdRewardVideoCallBackListenerImpl at callback time.
     */
    private CommonVideoAdCallback adListener;
    //初始化回调
    private static String channelADInitName ="com.hg6kw.ad.platform.interfaces.HgAdInitCallback";
    //视频回调
    private static String channelADSDKCallBackName ="com.hg6kw.ad.platform.interfaces.HgRewardedVideoAdCallback";
    //广告类
    private static String channelAdSDKName ="com.hg6kw.ad.platform.Hg6kwChannelAdSDK";

    private PluginAD(){}

    public static PluginAD getInstance(){
        if(instance == null){
            instance = new PluginAD();
        }
        return instance;
    }

    /**
     * Reflection failures inside initADSDK are printed, not thrown, so init returns normally even
     * when the channel SDK class is absent.
     */
    public void init(final Context context) {
        pluginAD = (IAd) PluginFactory.getInstance().initPlugin(IAd.PLUGIN_TYPE);
        initADSDK(context);
        LogUtil.d("init plgAnalytics");
    }

    /**
     * 展示激励视频广告
     */
    public void onShowReWardVideo(Context context,String srcId,
                                  final CommonVideoAdCallback listener){
        // Stored before the SDK is called, so callbacks fired during the invoke already find the
        // listener.
        this.adListener = listener;
        try {
            //读取广告类
            Class<?> sdkClass = Class.forName(channelAdSDKName);
            //读取回调广告类
            Class<?> mAdCallBackClass = Class.forName(channelADSDKCallBackName);
            //还原广告类
            Object obj = sdkClass.newInstance();
            LogUtil.e("onShowReWardVideo current channleAdSDK class is "+sdkClass);
            LogUtil.e("onShowReWardVideo current channleAdSDKCallBack class is "+mAdCallBackClass);
            //事件返回接口
            Object proxyInstance = Proxy.newProxyInstance(mAdCallBackClass.getClassLoader(),
                    new Class[]{mAdCallBackClass},
                    new AdRewardVideoCallBackListenerImpl());
            //反射开始
            Method[] methods = sdkClass.getMethods();

            // The scan over public methods only checks the name. Each match then looks up the
            // exact (Context, callback) overload with getDeclaredMethod, which searches this class
            // alone, so an inherited method raises NoSuchMethodException. If nothing matches,
            // nothing is invoked and the listener hears nothing.
            for(Method md :methods){
                LogUtil.e(md.getName());
                if(md.getName().equals("showRewardedVideoAd")){
                    Method mdInit = sdkClass.getDeclaredMethod("showRewardedVideoAd",Context.class,mAdCallBackClass);
                    // Lets invoke succeed even when the declared method is not public.
                    mdInit.setAccessible(true);
                    mdInit.invoke(obj,context,proxyInstance);
                }
            }
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException | InstantiationException e) {
            e.printStackTrace();
            // For InvocationTargetException, the cause holds the exception the SDK itself threw.
            if (e.getCause() != null) {
                e.getCause().printStackTrace();
            }
            // Every caught reflection failure reaches the caller as code -1 with the exception
            // text.
            listener.onError(-1, e.toString());
        }
    }

    /**
     * 初始化广告SDK
     */
    public void initADSDK(Context context){
        // Same reflection steps as the show path, but with the init callback interface and
        // AdCallBackListenerImpl; failures are only printed, and no callback reports them.
        try {
            //读取广告类
            Class<?> sdkClass = Class.forName(channelAdSDKName);
            //读取回调广告类
            Class<?> mAdCallBackClass = Class.forName(channelADInitName);
            LogUtil.e("initADSDK current channleAdSDK class is "+sdkClass);
            LogUtil.e("initADSDK current channleAdSDKCallBack class is "+mAdCallBackClass);
            //还原广告类
            Object obj = sdkClass.newInstance();
            //事件返回接口
            Object proxyInstance = Proxy.newProxyInstance(mAdCallBackClass.getClassLoader(),
                    new Class[]{mAdCallBackClass},
                    new AdCallBackListenerImpl());
            //反射开始
            Method[] methods = sdkClass.getMethods();
            for(Method md :methods){
                LogUtil.e(md.getName());
                if(md.getName().equals("initialize")){
                    Method mdInit = sdkClass.getDeclaredMethod("initialize",Context.class,mAdCallBackClass);
                    mdInit.setAccessible(true);
                    mdInit.invoke(obj,context,proxyInstance);
                }
            }
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException | InstantiationException e) {
            e.printStackTrace();
        }
    }


    // 广告回调接口动态管理类
    class AdRewardVideoCallBackListenerImpl implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] objects) throws Throwable {
            // Callbacks are matched by name only, and the proxy delivers an int argument boxed as
            // Integer, so onAdFailedToLoad(3, "no fill") becomes adListener.onAdFailedToLoad(3,
            // "no fill").
            if (TextUtils.equals(method.getName(), "onAdFailedToLoad")) {
                //广告加载失败
                Integer code = (Integer) objects[0];
                String msg = (String) objects[1];
                adListener.onAdFailedToLoad(code, msg);
                return null;
            } else if (TextUtils.equals(method.getName(), "onAdOpened")) {
                //广告已显示回调
                Log.e("onAdOpened>>>>>");
                adListener.onAdOpened();
                return null;
            }  else if (TextUtils.equals(method.getName(), "onAdClicked")) {
                //广告已被点击回调
                Log.e("onAdClicked>>>>>");
                adListener.onAdClicked();
                return null;
            } else if (TextUtils.equals(method.getName(), "onAdClosed")) {
                //广告已被关闭时调用
                Log.e("onAdClosed>>>>>");
                adListener.onAdClosed();
                return null;
            } else if (TextUtils.equals(method.getName(), "onAdRewarded")) {
                //广告完整观看时，用户达到获取奖励的条件时回调
                Log.e("onAdRewarded>>>>>");
                adListener.onAdRewarded();
                return null;
            } else if (TextUtils.equals(method.getName(), "onError")) {
                //在加载和显示时出现任何错误时都会被调用
                Log.e("onError>>>>>");
                // Same positional unpacking as onAdFailedToLoad: the first argument is the code
                // and the second is the message.
                Integer code = (Integer) objects[0];
                String msg = (String) objects[1];
                adListener.onError(code, msg);
                return null;
            }
            // Any other method name returns the proxy itself; for a void callback the proxy
            // ignores that value.
            return proxy;
        }
    }

    // 初始化回调接口动态管理类
    class AdCallBackListenerImpl implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Init results are only logged; nothing is forwarded to callers of init.
            if (TextUtils.equals(method.getName(), "onSuccess")) {
                //初始化成功后调用
                Log.e("onSuccess>>>>>");
                return null;
            } else if (TextUtils.equals(method.getName(), "onFailure")) {
                //初始化失败后调用
                Log.e("onFailure>>>>>");
                return null;
            }
            return proxy;
        }
    }
}
