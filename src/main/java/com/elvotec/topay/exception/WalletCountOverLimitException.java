package com.elvotec.topay.exception;

/**
 * 钱包数量超过上限（Constant.MAX_WALLET_COUNT）时抛出。
 * Unchecked, because WalletNewModel.insWallet throws it without a throws clause; the screens
 * test for it with instanceof in onError.
 */
public class WalletCountOverLimitException extends RuntimeException {

    public WalletCountOverLimitException() {
        super("wallet count over limit");
    }
}
