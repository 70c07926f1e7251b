package com.garvonor.user.fywl.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Live screens, keyed by getLocalClassName(). BaseActivity registers each screen in onCreate and
 * removes it in onDestroy; other screens close one by its key.
 */
public class ActivityManager {
    private static ActivityManager instance;
    /**
     * Two live instances of one class share a key, so each key holds a list.
     */
    private Map<String, List<Activity>> activitys = new LinkedHashMap<>();

    public static ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void putActivity(String key, Activity activity) {
        List<Activity> list = activitys.get(key);
        if (list == null) {
            list = new ArrayList<>();
            activitys.put(key, list);
        }
        list.add(activity);
    }

    /**
     * From a screen's own onDestroy this only forgets that destroyed screen. From anywhere else it
     * finishes every screen under the key.
     */
    public void removeActivity(String key) {
        List<Activity> list = activitys.get(key);
        if (list == null) {
            return;
        }
        boolean destroyed = false;
        Iterator<Activity> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isDestroyed()) {
                iterator.remove();
                destroyed = true;
            }
        }
        if (!destroyed) {
            for (Activity activity : list) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
            list.clear();
        }
        if (list.isEmpty()) {
            activitys.remove(key);
        }
    }

    public int size() {
        int size = 0;
        for (List<Activity> list : activitys.values()) {
            size += list.size();
        }
        return size;
    }

    public void closeAllActivity() {
        for (List<Activity> list : activitys.values()) {
            for (Activity activity : list) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
        activitys.clear();
    }
}
