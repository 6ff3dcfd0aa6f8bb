package com.elvotec.topay.bean;

/**
 * EOS 转账记录，由 Gson 解析：{"data":{"transactions":[...]}}。
 * Each row has the same shape as in EOSResTradesResult (its TransactionsBean); for a transfer the
 * data JSON holds from, to, quantity and memo.
 */
public class EOSTradesResult extends EOSResTradesResult {
}
