/*
 * The three display states that TransactionUtil collapses backend status strings into.
 */
package com.elvotec.topay.utils;

public enum TrasnactionState {
    CONFIRMING,
    SUCCESS,
    FAILED
}
