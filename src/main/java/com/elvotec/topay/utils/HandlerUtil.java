/*
 * Holds one shared Handler bound to the Looper of the thread that first loads this class; its
 * handleMessage adds nothing beyond the base class.
 */
package com.elvotec.topay.utils;

import android.os.Handler;
import android.os.Message;

public class HandlerUtil {

    public static Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

}
