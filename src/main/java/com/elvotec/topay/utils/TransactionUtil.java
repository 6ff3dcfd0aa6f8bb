/*
 * Maps backend transaction status strings onto three TrasnactionState values and renders each as a
 * coloured Chinese label. The String overload of getTransStatusMessage passes the result of
 * getTransState to the enum overload. That overload picks the text and a colour resource and wraps
 * the whole label in a ForegroundColorSpan through SpannableBuilder.
 */
package com.elvotec.topay.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.style.ForegroundColorSpan;

import com.elvotec.topay.R;

public class TransactionUtil {


    public static TrasnactionState getTransState(String state) {
        // FAILED is the default, so any string not listed, such as "pending", also maps to FAILED.
        // A null state throws NullPointerException because this is a switch on String.
        TrasnactionState transactionState = TrasnactionState.FAILED;
        switch (state) {
            case "waiting":
            case "confirming":
            case "exchanging":
            case "sending":
                transactionState = TrasnactionState.CONFIRMING;
                break;
            case "finished":
                transactionState = TrasnactionState.SUCCESS;
                break;
            case "failed":
            case "refunded":
            case "overdue":
            case "hold":
                transactionState = TrasnactionState.FAILED;
                break;
        }
        return transactionState;
    }

    public static CharSequence getTransStatusMessage(Context context, String nativeState) {
        return getTransStatusMessage(context, getTransState(nativeState));
    }

    public static CharSequence getTransStatusMessage(Context context, TrasnactionState state) {
        String statusMessage = "";
        int color;
        final Resources resources = context.getResources();
        // FAILED shares its branch with default, so color is always assigned before use. A null
        // state throws NullPointerException here.
        switch (state) {
            case SUCCESS:
                statusMessage = "兑换成功";
                color = resources.getColor(R.color.colorTextViewBG7);
                break;
            case CONFIRMING://confirming
                statusMessage = "确认中";
                color = resources.getColor(R.color.colorGray);
                break;
            case FAILED://失败
            default:
                statusMessage = "兑换失败";
                color = resources.getColor(R.color.colorTextViewBG12);
                break;
        }

        // The range from 0 to length colours the whole label, for example all three characters of
        // the confirming text.
        return SpannableBuilder.create(statusMessage, 0, statusMessage.length())
                .span(new ForegroundColorSpan(color)).build();
    }
}
