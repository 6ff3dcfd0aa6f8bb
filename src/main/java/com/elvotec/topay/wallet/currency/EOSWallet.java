package com.elvotec.topay.wallet.currency;

import client.domain.response.chain.account.Account;

import com.elvotec.topay.net.URLConstant;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.jafka.jeos.convert.Packer;
import io.jafka.jeos.core.common.transaction.PackedTransaction;
import io.jafka.jeos.core.common.transaction.TransactionAction;
import io.jafka.jeos.core.common.transaction.TransactionAuthorization;
import io.jafka.jeos.core.request.chain.json2bin.DelegatebwArg;
import io.jafka.jeos.core.request.chain.json2bin.TransferArg;
import io.jafka.jeos.util.KeyUtil;
import io.jafka.jeos.util.Raw;
import io.jafka.jeos.util.ecc.Hex;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * EOS 钱包操作 (账号查询, 转账, RAM / CPU / NET 资源) over the node at URLConstant.EOS_NODE_URL
 * (/v1/chain/.., /v1/history/..). Transactions are packed and signed locally with jeos and pushed as
 * packed_trx. None of these throw checked exceptions: callers run them inside RxUtils.Work lambdas
 * and treat a throw as failure; a node error throws with the node's message.
 */
public class EOSWallet {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final OkHttpClient sClient = new OkHttpClient();
    private static final Gson sGson = new Gson();
    //交易有效期 (秒)
    private static final int EXPIRE_SECONDS = 120;

    /** @return the EOS balance of the account, in EOS (0 without an EOS balance) */
    public static double getBalance(String accountName) {
        JsonArray balances = post("/v1/chain/get_currency_balance",
                body("code", "eosio.token", "account", accountName, "symbol", "EOS")).getAsJsonArray();
        return balances.size() == 0 ? 0 : Double.parseDouble(balances.get(0).getAsString().split(" ")[0]);
    }

    /** @return the names of the accounts controlled by the public key; may be empty */
    public static List<String> getAccountByPublicKey(String publicKey) {
        List<String> names = new ArrayList<>();
        post("/v1/history/get_key_accounts", body("public_key", publicKey)).getAsJsonObject().getAsJsonArray("account_names")
                .forEach(name -> names.add(name.getAsString()));
        return names;
    }

    /** @return the account, or null when it does not exist */
    public static Account getAccount(String accountName) {
        try {
            return sGson.fromJson(post("/v1/chain/get_account", body("account_name", accountName)), Account.class);
        } catch (IllegalStateException e) {
            // 节点对不存在的账号回答 "unknown key"
            if (String.valueOf(e.getMessage()).startsWith("unknown key")) return null;
            throw e;
        }
    }

    /** @return the memo of an account-creation deposit: "新账号名-公钥" (公钥 of the private key) */
    public static String getMemo(String key, String accountName) {
        return accountName + "-" + KeyUtil.toPublicKey(key);
    }

    /** Each of these signs one action and returns the transaction id; a throw is failure. */
    public static String sendEOS(String privKey, String fromAccount, String toAccount, double amount, String memo) {
        return push(privKey, "eosio.token", "transfer", fromAccount,
                Packer.packTransfer(new TransferArg(fromAccount, toAccount, asset(amount), memo)));
    }

    public static String buyRAM(String privKey, String payer, String receiver, double eosAmount) {
        return push(privKey, "eosio", "buyram", payer,
                new Raw().packName(payer).packName(receiver).packAsset(asset(eosAmount)).toHex());
    }

    public static String sellRAM(String privKey, String account, long bytes) {
        return push(privKey, "eosio", "sellram", account, new Raw().packName(account).packUint64(bytes).toHex());
    }

    /** delegatebw */
    public static String buyCpuNet(String privKey, String from, String receiver, double cpuEos, double netEos) {
        return push(privKey, "eosio", "delegatebw", from,
                Packer.packDelegatebw(new DelegatebwArg(from, receiver, asset(netEos), asset(cpuEos), 0L)));
    }

    /** undelegatebw */
    public static String sellCpuNet(String privKey, String from, String receiver, double cpuEos, double netEos) {
        return push(privKey, "eosio", "undelegatebw", from, new Raw().packName(from).packName(receiver)
                .packAsset(asset(netEos)).packAsset(asset(cpuEos)).toHex());
    }

    /** 1.5 -> "1.5000 EOS" */
    private static String asset(double amount) {
        return String.format(Locale.US, "%.4f EOS", amount);
    }

    /**
     * One action of contract, authorized by actor@active: packed with the TaPoS of the last
     * irreversible block, signed with privKey and pushed.
     */
    private static String push(String privKey, String contract, String action, String actor, String dataHex) {
        JsonObject info = post("/v1/chain/get_info", body()).getAsJsonObject();
        long lib = info.get("last_irreversible_block_num").getAsLong();
        JsonObject block = post("/v1/chain/get_block", body("block_num_or_id", String.valueOf(lib))).getAsJsonObject();

        PackedTransaction tx = new PackedTransaction();
        tx.setExpiration(LocalDateTime.parse(info.get("head_block_time").getAsString()).plusSeconds(EXPIRE_SECONDS));
        tx.setRefBlockNum(lib); // Packer 只取低 16 位
        tx.setRefBlockPrefix(block.get("ref_block_prefix").getAsLong());
        tx.setMaxNetUsageWords(0);
        tx.setMaxCpuUsageMs(0);
        tx.setDelaySec(0);
        tx.setActions(Collections.singletonList(new TransactionAction(contract, action,
                Collections.singletonList(new TransactionAuthorization(actor, "active")), dataHex)));
        // chain id (32 bytes) + 交易
        Raw raw = Packer.packPackedTransaction(info.get("chain_id").getAsString(), tx);
        byte[] trx = Arrays.copyOfRange(raw.bytes(), 32, raw.bytes().length + 1); // + 0x00: 无 transaction_extensions
        // 签名摘要: sha256(chain id + 交易 + 0x00 + 32 字节 0 (无 context free data))
        raw.pack(new byte[33]);
        JsonArray signatures = new JsonArray();
        signatures.add(KeyUtil.signHash(privKey, raw.bytes()));

        JsonObject request = body("compression", "none", "packed_context_free_data", "", "packed_trx", Hex.toHex(trx));
        request.add("signatures", signatures);
        return post("/v1/chain/push_transaction", request).getAsJsonObject().get("transaction_id").getAsString();
    }

    /** {"name": "value", ..} */
    private static JsonObject body(String... namesAndValues) {
        JsonObject body = new JsonObject();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            body.addProperty(namesAndValues[i], namesAndValues[i + 1]);
        }
        return body;
    }

    /**
     * POST of a JSON body to the node; an error answer throws IllegalStateException with the
     * node's error.what.
     */
    private static JsonElement post(String path, JsonObject body) {
        Request request = new Request.Builder().url(URLConstant.EOS_NODE_URL + path)
                .post(RequestBody.create(body.toString(), JSON)).build();
        try (Response response = sClient.newCall(request).execute()) {
            JsonElement answer = JsonParser.parseString(response.body().string());
            if (!response.isSuccessful()) {
                JsonObject error = answer.getAsJsonObject().getAsJsonObject("error");
                throw new IllegalStateException(error != null && error.has("what") ? error.get("what").getAsString() : answer.toString());
            }
            return answer;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
