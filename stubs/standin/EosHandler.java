/*
 * Routes /eos/ requests. History GETs list actions from the chain's log, and other paths parse a
 * JSON body and answer as node calls, reading account fields under the chain's lock.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import org.bitcoinj.core.Utils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the EOS node and explorer over the ledger's {@link EosChain}. Node calls are POSTs of a JSON
 * body as nodeos takes them, under /eos/v1/: chain/get_info, chain/get_block {block_num_or_id},
 * chain/get_account {account_name}, chain/get_currency_balance {code, account, symbol},
 * history/get_key_accounts {public_key}, chain/push_transaction {signatures, compression, packed_trx};
 * errors as nodeos: 500 {"code","message","error":{"what"}}, "unknown key.." for an unknown account.
 * Explorer: GET /eos/history/transfers|resources?account=&page= gives
 * {"data":{"transactions":[{name, data (the action data as JSON text), hash, trx_timestamp}]}}.
 */
public class EosHandler extends BaseHandler {

    public static final String PATH = "/eos/";

    public EosHandler(Ledger ledger) {
        super(ledger);
    }

    @Override
    protected void serve(HttpExchange exchange) throws IOException {
        String rest = pathAfter(exchange, PATH);
        EosChain chain = mLedger.eos();
        if (rest.startsWith("history/")) {
            Map<String, String> params = query(exchange);
            JsonArray list = new JsonArray();
            for (EosChain.Action action : chain.actions(param(params, "account"), rest.equals("history/transfers"),
                    (int) longParam(params, "page"))) {
                JsonObject item = new JsonObject();
                item.addProperty("name", action.name);
                item.addProperty("data", action.data.toString());
                item.addProperty("hash", action.txid);
                item.addProperty("trx_timestamp", EosChain.time(action.time));
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("transactions", list);
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            sendJson(exchange, 200, answer);
            return;
        }
        JsonElement parsed = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JsonObject body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        JsonObject answer = new JsonObject();
        long head = chain.headBlockNum();
        switch (rest) {
            case "v1/chain/get_info":
                answer.addProperty("chain_id", chain.chainId());
                answer.addProperty("head_block_num", head);
                answer.addProperty("head_block_id", Utils.HEX.encode(chain.blockId(head)));
                answer.addProperty("head_block_time", EosChain.time(chain.blockTime(head)));
                // The last irreversible block is always 325 behind the head, whereas on a node the
                // gap follows block production and finality.
                answer.addProperty("last_irreversible_block_num", head - 325);
                answer.addProperty("last_irreversible_block_id", Utils.HEX.encode(chain.blockId(head - 325)));
                break;
            case "v1/chain/get_block":
                long num = body.get("block_num_or_id").getAsLong();
                byte[] id = chain.blockId(num);
                // Only these four fields are returned, while nodeos also gives the producer,
                // previous block id, transactions and more.
                answer.addProperty("id", Utils.HEX.encode(id));
                answer.addProperty("block_num", num);
                answer.addProperty("timestamp", EosChain.time(chain.blockTime(num)));
                answer.addProperty("ref_block_prefix", Utils.readUint32(id, 8));
                break;
            case "v1/chain/get_account":
                account(chain, body.get("account_name").getAsString(), head, answer);
                break;
            case "v1/chain/get_currency_balance":
                JsonArray balances = new JsonArray();
                EosChain.Account holder = chain.account(body.get("account").getAsString());
                // The symbol in the request is ignored and the EOS balance always given, unlike
                // nodeos, which filters the balances by symbol.
                if (holder != null && "eosio.token".equals(body.get("code").getAsString())) {
                    synchronized (chain) {
                        balances.add(EosChain.format(holder.balance));
                    }
                }
                sendJson(exchange, 200, balances);
                return;
            case "v1/history/get_key_accounts":
                JsonArray names = new JsonArray();
                chain.accountsOf(body.get("public_key").getAsString()).forEach(names::add);
                answer.add("account_names", names);
                break;
            case "v1/chain/push_transaction":
                List<String> signatures = new ArrayList<>();
                body.getAsJsonArray("signatures").forEach(s -> signatures.add(s.getAsString()));
                String txid = chain.push(Utils.HEX.decode(body.get("packed_trx").getAsString()), signatures);
                JsonObject processed = new JsonObject();
                processed.addProperty("id", txid);
                answer.addProperty("transaction_id", txid);
                answer.add("processed", processed);
                break;
            default:
                throw new HttpError(404, "not found: " + exchange.getRequestURI().getPath());
        }
        sendJson(exchange, 200, answer);
    }

    private static void account(EosChain chain, String name, long head, JsonObject answer) {
        EosChain.Account a = chain.account(name);
        if (a == null) {
            throw new HttpError(500, "unknown key (eosio::chain::name): " + name);
        }
        synchronized (chain) {
            answer.addProperty("account_name", a.name);
            answer.addProperty("head_block_num", head);
            // Every account, eosio too, reports not privileged and no code update, whereas eosio
            // is privileged on a real chain.
            answer.addProperty("privileged", false);
            answer.addProperty("last_code_update", "1970-01-01T00:00:00.000");
            answer.addProperty("created", EosChain.time(a.created));
            answer.addProperty("core_liquid_balance", EosChain.format(a.balance));
            answer.addProperty("ram_quota", a.ramQuota);
            answer.addProperty("net_weight", a.netWeight);
            answer.addProperty("cpu_weight", a.cpuWeight);
            answer.add("net_limit", limit(a.netUsed, a.netWeight * EosChain.NET_BYTES_PER_UNIT));
            answer.add("cpu_limit", limit(a.cpuUsed, a.cpuWeight * EosChain.CPU_US_PER_UNIT));
            answer.addProperty("ram_usage", a.ramUsage);
            JsonElement refund = JsonNull.INSTANCE;
            if (a.refundNet + a.refundCpu > 0) {
                JsonObject request = new JsonObject();
                request.addProperty("owner", a.name);
                request.addProperty("request_time", EosChain.time(a.refundTime));
                request.addProperty("net_amount", EosChain.format(a.refundNet));
                request.addProperty("cpu_amount", EosChain.format(a.refundCpu));
                refund = request;
            }
            answer.add("refund_request", refund);
        }
    }

    private static JsonObject limit(long used, long max) {
        JsonObject limit = new JsonObject();
        limit.addProperty("used", used);
        limit.addProperty("available", Math.max(max - used, 0));
        limit.addProperty("max", max);
        return limit;
    }

    @Override
    protected void sendError(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("what", message);
        JsonObject body = new JsonObject();
        body.addProperty("code", status);
        body.addProperty("message", status == 404 ? "Not Found" : "Internal Service Error");
        body.add("error", error);
        sendJson(exchange, status, body);
    }
}
