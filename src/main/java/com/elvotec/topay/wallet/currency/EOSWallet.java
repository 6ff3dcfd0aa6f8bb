package com.elvotec.topay.wallet.currency;

import client.domain.response.chain.account.Account;

import java.util.List;

/**
 * EOS 钱包操作 (账号查询, 转账, RAM / CPU / NET 资源). None of these may throw checked
 * exceptions: callers run them inside RxUtils.Work lambdas and treat a throw as failure.
 * TODO: skeleton, the bodies are written later.
 */
public class EOSWallet {

    /**
     * @return the EOS balance of the account, in EOS
     */
    public static double getBalance(String accountName) {
        throw new UnsupportedOperationException("EOSWallet.getBalance");
    }

    /**
     * @return the names of the accounts controlled by the public key; may be null or empty
     */
    public static List<String> getAccountByPublicKey(String publicKey) {
        throw new UnsupportedOperationException("EOSWallet.getAccountByPublicKey");
    }

    /**
     * @return the account, or null when it does not exist
     */
    public static Account getAccount(String accountName) {
        throw new UnsupportedOperationException("EOSWallet.getAccount");
    }

    /**
     * @param key the EOS private key
     * @return the memo shown for an account-creation deposit
     */
    public static String getMemo(String key, String accountName) {
        throw new UnsupportedOperationException("EOSWallet.getMemo");
    }

    /**
     * A normal return is success, a throw is failure.
     */
    public static String sendEOS(String privKey, String fromAccount, String toAccount, double amount, String memo) {
        throw new UnsupportedOperationException("EOSWallet.sendEOS");
    }

    /**
     * @return non-empty on success
     */
    public static String buyRAM(String privKey, String payer, String receiver, double eosAmount) {
        throw new UnsupportedOperationException("EOSWallet.buyRAM");
    }

    /**
     * @return non-empty on success
     */
    public static String sellRAM(String privKey, String account, long bytes) {
        throw new UnsupportedOperationException("EOSWallet.sellRAM");
    }

    /**
     * @return non-empty on success
     */
    public static String buyCpuNet(String privKey, String from, String receiver, double cpuEos, double netEos) {
        throw new UnsupportedOperationException("EOSWallet.buyCpuNet");
    }

    /**
     * @return non-empty on success
     */
    public static String sellCpuNet(String privKey, String from, String receiver, double cpuEos, double netEos) {
        throw new UnsupportedOperationException("EOSWallet.sellCpuNet");
    }
}
