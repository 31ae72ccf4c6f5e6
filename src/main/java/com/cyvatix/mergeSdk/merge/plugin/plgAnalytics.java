/*
 * Singleton front for analytics events: init fetches the IAnalytics plugin from PluginFactory, and
 * each event method then logs its name and passes its arguments unchanged to that plugin. Until
 * init has run and obtained a plugin, analyticsPlugin is null and each event method returns
 * silently. Events sent before that point are lost rather than queued.
 */
package com.cyvatix.mergeSdk.merge.plugin;

import com.cyvatix.mergeSdk.merge.IAnalytics;
import com.cyvatix.mergeSdk.merge.PluginFactory;
import com.cyvatix.mergeSdk.merge.log.LogUtil;

/**统计插件*/
public class plgAnalytics {
    /**
     * Built on the first getInstance call and reused afterwards.
     */
    private static plgAnalytics instance;
    /**
     * Null until init, and stays null if PluginFactory returns no plugin.
     */
    private IAnalytics analyticsPlugin;

    private plgAnalytics(){}

    public static plgAnalytics getInstance(){
        if(instance == null){
            instance = new plgAnalytics();
        }
        return instance;
    }

    public void init() {
        // Calling init again replaces the plugin with whatever PluginFactory returns at that time.
        analyticsPlugin = (IAnalytics) PluginFactory.getInstance().initPlugin(IAnalytics.PLUGIN_TYPE);
        LogUtil.d("init plgAnalytics");
    }

    public void startLevel(String levelId){
        // Same guard in every event method: without a plugin the call is a no-op, with no log line
        // or error.
        if(analyticsPlugin == null){
            return;
        }
        LogUtil.d("plgAnalytics startLevel");
        analyticsPlugin.startLevel(levelId);
    }

    public void failLevel(String levelId){
        if(analyticsPlugin == null){
            return;
        }
        LogUtil.d("plgAnalytics failLevel");
        analyticsPlugin.failLevel(levelId);
    }

    public void finishLevel(String levelId){
        if(analyticsPlugin == null){
            return;
        }
        LogUtil.d("plgAnalytics finishLevel");
        analyticsPlugin.finishLevel(levelId);
    }

    public void startTask(String taskId,String taskName){
        if(analyticsPlugin == null){
            return;
        }
        LogUtil.d("plgAnalytics startTask");
        analyticsPlugin.startTask(taskId,taskName);
    }

    public void failTask(String taskId){
        if(analyticsPlugin == null){
            return;
        }
        LogUtil.d("plgAnalytics failTask");
        analyticsPlugin.failTask(taskId);
    }

    public void finishTask(String taskId){
        if(analyticsPlugin == null){
            return;
        }
        LogUtil.d("plgAnalytics finishTask");
        analyticsPlugin.finishTask(taskId);
    }

    /**
     * cash and source go through as given; no conversion or validation happens here.
     */
    public void pay(double cash, int source){
        if(analyticsPlugin == null){
            return;
        }
        LogUtil.d("plgAnalytics pay");
        analyticsPlugin.pay(cash,source);
    }

    /**
     * itemNumber and itemCount are forwarded in the same order to the plugin's buy.
     */
    public void buy(String itemId, int itemNumber,double itemCount){
        if(analyticsPlugin == null){
            return;
        }
        LogUtil.d("plgAnalytics buy");
        analyticsPlugin.buy(itemId, itemNumber,itemCount);
    }

    public void use(String item, int itemNumber,double itemCount){
        if(analyticsPlugin == null){
            return;
        }
        LogUtil.d("plgAnalytics use");
        analyticsPlugin.use(item, itemNumber,itemCount);
    }

    /**
     * bonus adds a source code to the same item fields used by buy and use.
     */
    public void bonus(String item, int itemNumber,double itemCount,int source){
        if(analyticsPlugin == null){
            return;
        }
        LogUtil.d("plgAnalytics bonus");
        analyticsPlugin.bonus(item, itemNumber,itemCount,source);
    }

    public void login(String accountId){
        if(analyticsPlugin == null){
            return;
        }
        LogUtil.d("plgAnalytics login");
        analyticsPlugin.login(accountId);
    }

    public void logout(){
        if(analyticsPlugin == null){
            return;
        }
        LogUtil.d("plgAnalytics logout");
        analyticsPlugin.logout();
    }

    /**
     * level is forwarded as an int with no range check.
     */
    public void levelup(int level){
        if(analyticsPlugin == null){
            return;
        }
        LogUtil.d("plgAnalytics levelup");
        analyticsPlugin.levelup(level);
    }
}
