package com.elvotec.topay.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 创建/导入钱包流程中的 Activity 栈，导入成功后一次性关闭这些页面。
 */
public class ActivityCollector {

    private static ActivityCollector sInstance;

    private final Stack<Activity> mActivityStack = new Stack<>();

    private ActivityCollector() {
    }

    public static synchronized ActivityCollector getInstance() {
        if (sInstance == null) {
            sInstance = new ActivityCollector();
        }
        return sInstance;
    }

    /**
     * An activity already in the stack is not added twice.
     */
    public void pushOneActivity(Activity activity) {
        if (!mActivityStack.contains(activity)) {
            mActivityStack.push(activity);
        }
    }

    public void popOneActivity(Activity activity) {
        mActivityStack.remove(activity);
    }

    /**
     * Finishes every pushed activity that is not finishing yet. The stack itself is emptied by
     * clearStack (or by each activity's onDestroy calling popOneActivity).
     */
    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(mActivityStack)) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void clearStack() {
        mActivityStack.clear();
    }
}
