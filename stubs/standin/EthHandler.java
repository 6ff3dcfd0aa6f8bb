package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import org.web3j.utils.Numeric;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Ethereum node and explorers (URLConstant.ETH_NODE_URL, ETH_API_URL, ETH_TRADE_INFO_URL,
 * getBalanceUrl("ETH"/"ERC20"), ETH_TRADE_MORE_INFO_URL), over the ledger's {@link EthChain}:
 * <ul>
 * <li>{@code POST /eth/rpc}: JSON-RPC eth_chainId, net_version, eth_gasPrice, eth_getTransactionCount,
 * eth_getBalance, eth_call, eth_sendRawTransaction (a refusal is a JSON-RPC error -32000)</li>
 * <li>{@code GET /eth/addr/<a>}: {"balance": ETH decimal, "balances": [{contract, balance (base units)}] of every
 * token the address has a record of, "tokens": {contract: {symbol}} of those it holds}</li>
 * <li>{@code GET /eth/api?module=account&action=txlist|tokentx&address=&contractaddress=&page=&offset=}: etherscan's
 * {"status","message","result":[..]}, newest first</li>
 * <li>{@code GET /eth/tx/<hash>}: ethplorer's getTxInfo shape (timestamp, gasUsed, nonce, confirmations, ..)</li>
 * <li>{@code GET /explorer/eth/tx/<hash>}: a web page of the transaction</li>
 * </ul>
 */
public class EthHandler extends BaseHandler {

    public static final String PATH = "/eth/";
    public static final String EXPLORER_PATH = "/explorer/eth/tx/";

    public EthHandler(Ledger ledger) {
        super(ledger);
    }

    @Override
    protected void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        EthChain chain = mLedger.ethChain();
        if (path.startsWith(EXPLORER_PATH)) {
            page(exchange, chain, chain.tx(pathAfter(exchange, EXPLORER_PATH)));
        } else if (path.equals(PATH + "rpc")) {
            // Only a single request object is accepted here. A JSON array, which a real node
            // answers as a batch, fails to parse as an object.
            JsonObject request = JsonParser.parseString(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject response = new JsonObject();
            response.addProperty("jsonrpc", "2.0");
            response.add("id", request.get("id"));
            try {
                response.add("result", rpc(chain, request.get("method").getAsString(),
                        request.has("params") ? request.getAsJsonArray("params") : new JsonArray()));
            } catch (EthChain.Refusal e) {
                response.add("error", error(-32000, e.getMessage()));
            } catch (UnsupportedOperationException e) {
                response.add("error", error(-32601, e.getMessage()));
            }
            sendJson(exchange, 200, response);
        } else if (path.startsWith(PATH + "addr/")) {
            sendJson(exchange, 200, address(chain, EthChain.lower(pathAfter(exchange, PATH + "addr/"))));
        } else if (path.equals(PATH + "api")) {
            sendJson(exchange, 200, api(chain, query(exchange)));
        } else if (path.startsWith(PATH + "tx/")) {
            EthChain.Tx tx = chain.tx(pathAfter(exchange, PATH + "tx/"));
            if (tx == null) {
                throw new HttpError(404, "Transaction not found.");
            }
            JsonObject json = new JsonObject();
            json.addProperty("hash", tx.hash);
            json.addProperty("timestamp", tx.time);
            json.addProperty("blockNumber", tx.block);
            json.addProperty("confirmations", chain.confirmations(tx));
            // This is a fixed true, unlike ethplorer, which reports whether the transaction
            // actually succeeded.
            json.addProperty("success", true);
            json.addProperty("from", tx.from);
            json.addProperty("to", tx.to);
            json.addProperty("value", ether(tx.value));
            json.addProperty("input", tx.input);
            json.addProperty("gasLimit", tx.gasLimit);
            json.addProperty("gasUsed", tx.gasUsed);
            json.addProperty("nonce", tx.nonce);
            sendJson(exchange, 200, json);
        } else {
            throw new HttpError(404, "not found: " + path);
        }
    }

    private static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        return error;
    }

    private static JsonElement rpc(EthChain chain, String method, JsonArray params) {
        switch (method) {
            case "eth_chainId":
                return quantity(BigInteger.valueOf(chain.getChainId()));
            case "net_version":
                return new JsonPrimitive(String.valueOf(chain.getChainId()));
            case "eth_gasPrice":
                return quantity(chain.getGasPrice());
            case "eth_getTransactionCount":
                // The block tag in the second parameter is ignored for the transaction count, the
                // balance and eth_call, so "pending" and "latest" give the same answer. A real
                // node answers for the block that was asked for.
                return quantity(BigInteger.valueOf(chain.nonce(params.get(0).getAsString())));
            case "eth_getBalance":
                return quantity(chain.balance(params.get(0).getAsString()));
            case "eth_call": {
                JsonObject call = params.get(0).getAsJsonObject();
                JsonElement data = call.has("data") ? call.get("data") : call.get("input");
                return new JsonPrimitive(chain.call(call.get("to").getAsString(),
                        data == null || data.isJsonNull() ? "" : data.getAsString()));
            }
            case "eth_sendRawTransaction":
                return new JsonPrimitive(chain.sendRawTransaction(params.get(0).getAsString()));
            // Every other method is answered as -32601 here. That includes eth_estimateGas and
            // eth_getTransactionReceipt, which a real node supports.
            default:
                throw new UnsupportedOperationException("the method " + method + " does not exist/is not available");
        }
    }

    private static JsonElement quantity(BigInteger value) {
        return new JsonPrimitive(Numeric.toHexStringWithPrefix(value));
    }

    static String ether(BigInteger wei) {
        return new BigDecimal(wei).movePointLeft(18).stripTrailingZeros().toPlainString();
    }

    private static JsonObject address(EthChain chain, String address) {
        JsonObject json = new JsonObject();
        json.addProperty("address", address);
        json.addProperty("balance", ether(chain.balance(address)));
        JsonArray balances = new JsonArray();
        JsonObject tokens = new JsonObject();
        for (EthChain.Erc20 token : chain.tokens()) {
            BigInteger holding = token.holding(address);
            if (holding == null) {
                continue;
            }
            JsonObject b = new JsonObject();
            b.addProperty("contract", token.address);
            b.addProperty("balance", holding);
            balances.add(b);
            if (holding.signum() > 0) {
                JsonObject info = new JsonObject();
                info.addProperty("symbol", token.symbol);
                tokens.add(token.address, info);
            }
        }
        json.add("balances", balances);
        json.add("tokens", tokens);
        return json;
    }

    private static JsonObject api(EthChain chain, Map<String, String> params) {
        if (!"account".equals(params.get("module"))) {
            throw new HttpError(400, "unknown module " + params.get("module"));
        }
        String action = param(params, "action");
        String address = param(params, "address");
        long page = params.containsKey("page") ? longParam(params, "page") : 1;
        long offset = params.containsKey("offset") ? longParam(params, "offset") : 10000;
        JsonArray result = new JsonArray();
        if ("txlist".equals(action)) {
            List<EthChain.Tx> txs = chain.txs(address);
            for (long i = (page - 1) * offset; i >= 0 && i < Math.min(txs.size(), page * offset); i++) {
                EthChain.Tx tx = txs.get((int) i);
                result.add(item(chain, tx, tx.from, tx.to, tx.value));
            }
        } else if ("tokentx".equals(action)) {
            List<EthChain.Transfer> transfers = chain.transfers(address, params.get("contractaddress"));
            for (long i = (page - 1) * offset; i >= 0 && i < Math.min(transfers.size(), page * offset); i++) {
                EthChain.Transfer t = transfers.get((int) i);
                EthChain.Erc20 token = chain.token(t.contract);
                JsonObject item = item(chain, t.tx, t.from, t.to, t.amount);
                item.addProperty("contractAddress", t.contract);
                item.addProperty("tokenSymbol", token.symbol);
                item.addProperty("tokenDecimal", String.valueOf(token.decimals));
                result.add(item);
            }
        } else {
            throw new HttpError(400, "unknown action " + action);
        }
        JsonObject json = new JsonObject();
        json.addProperty("status", result.size() > 0 ? "1" : "0");
        json.addProperty("message", result.size() > 0 ? "OK" : "No transactions found");
        json.add("result", result);
        return json;
    }

    private static JsonObject item(EthChain chain, EthChain.Tx tx, String from, String to, BigInteger value) {
        JsonObject item = new JsonObject();
        item.addProperty("blockNumber", String.valueOf(tx.block));
        item.addProperty("timeStamp", String.valueOf(tx.time));
        item.addProperty("hash", tx.hash);
        item.addProperty("nonce", String.valueOf(tx.nonce));
        item.addProperty("from", from);
        item.addProperty("to", to);
        item.addProperty("value", value.toString());
        item.addProperty("gas", tx.gasLimit.toString());
        item.addProperty("gasPrice", tx.gasPrice.toString());
        item.addProperty("gasUsed", String.valueOf(tx.gasUsed));
        item.addProperty("input", tx.input);
        // This is a fixed "0", unlike etherscan, which gives "1" for a failed transaction.
        item.addProperty("isError", "0");
        item.addProperty("confirmations", String.valueOf(chain.confirmations(tx)));
        return item;
    }

    private static void page(HttpExchange exchange, EthChain chain, EthChain.Tx tx) throws IOException {
        if (tx == null) {
            sendHtml(exchange, 404, "<!DOCTYPE html>\n<html><body><h1>404</h1><p>no such transaction</p></body></html>\n");
            return;
        }
        StringBuilder rows = new StringBuilder();
        row(rows, "Transaction", tx.hash);
        row(rows, "Block", tx.block + " (" + chain.confirmations(tx) + " confirmations)");
        row(rows, "Time", Instant.ofEpochSecond(tx.time).toString());
        row(rows, "From", tx.from);
        row(rows, "To", tx.to);
        row(rows, "Value", ether(tx.value) + " ETH");
        for (EthChain.Transfer t : tx.transfers) {
            EthChain.Erc20 token = chain.token(t.contract);
            row(rows, "Token transfer", new BigDecimal(t.amount).movePointLeft(token.decimals).toPlainString() + " "
                    + token.symbol + " from " + t.from + " to " + t.to);
        }
        row(rows, "Gas used", tx.gasUsed + " of " + tx.gasLimit);
        row(rows, "Gas price", new BigDecimal(tx.gasPrice).movePointLeft(9).toPlainString() + " Gwei");
        row(rows, "Nonce", String.valueOf(tx.nonce));
        sendHtml(exchange, 200, "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + html(tx.hash)
                + "</title></head>\n<body>\n<h1>ETH transaction</h1>\n<table>\n" + rows + "</table>\n</body></html>\n");
    }

    private static void row(StringBuilder rows, String name, String value) {
        rows.append("<tr><th>").append(html(name)).append("</th><td>").append(html(value)).append("</td></tr>\n");
    }
}
