/*
 * Turns JSON response bodies into app entities and saves some of them. The generic helpers share
 * one Gson instance, and most of them catch parse errors and return null or an empty list. The
 * coin-specific code walks org.json trees instead. Balance updates pick a BTC/BCH, ETH/ERC20 or
 * USDT reader from the first entity's type, change the given entities in place, and only then save
 * the whole list through the application's DAO session. Those readers throw RuntimeException on
 * bad JSON, and that skips the save. Trade parsers also branch on type and mark each TradeEntity
 * as incoming or outgoing relative to the wallet address.
 */
package com.elvotec.topay.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import com.elvotec.topay.application.MyApplication;
import com.elvotec.topay.bean.BtcTradeBean;
import com.elvotec.topay.bean.CurrencyEntity;
import com.elvotec.topay.bean.CurrencyPriceBean;
import com.elvotec.topay.bean.CurrencyPriceEntity;
import com.elvotec.topay.bean.InformationEntity;
import com.elvotec.topay.bean.TokensERCEntity;
import com.elvotec.topay.bean.TradeEntity;
import com.elvotec.topay.contract.model.CommonModel;
import com.elvotec.topay.wallet.UnSpentBTC;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    /**
     * Default Gson settings, shared by every Gson-based helper here; a Gson instance can be used
     * from several threads at once.
     */
    private static final Gson GSON = new GsonBuilder()
            .create();

    /**
     * Malformed JSON and type mismatches both give null, so callers cannot tell bad input from a
     * JSON null.
     */
    public static <T> T json2object(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Converts by going through a JSON tree, so map keys must match the field names Gson uses for
     * clazz; any failure gives null.
     */
    public static <T> T map2object(Map map, Class<T> clazz) {
        try {
            JsonElement jsonElement = GSON.toJsonTree(map);
            return GSON.fromJson(jsonElement, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The empty list is returned only when Gson throws; a null or empty json string makes Gson
     * return null without throwing, so that case yields null.
     */
    public static <T> List<T> json2List(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        try {
            // getParameterized builds List<clazz> at runtime, because a bare Class carries no
            // element type and Gson would otherwise fill the list with generic maps.
            return GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (Exception e) {
            return list;
        }
    }


    /**
     * For generic targets given as an anonymous TypeToken subclass, as getData does; failures give
     * null.
     */
    public static <T> T json2object(String json, TypeToken<T> clazz) {
        try {
            return GSON.fromJson(json, clazz.getType());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Takes a ready Type such as the one bbTrade gets from TypeToken.getType(); failures give
     * null.
     */
    public static <T> T json2object(String json, Type clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Unlike the readers above, this does not catch serialization exceptions, so they reach the
     * caller.
     */
    public static String object2json(Object t) {
        return GSON.toJson(t);
    }


    /**
     * 处理 货币信息和价格
     *
     * @param responseBody
     * @return
     */
    public static CurrencyPriceEntity savePriceData(String responseBody) {
        // A fresh entity, so the stored row gets no values from an earlier record.
        CurrencyPriceEntity priceEntity = new CurrencyPriceEntity();
        return savePriceData(priceEntity, responseBody);
    }


    /**
     * Fills priceEntity from the response's "data" object and upserts it. If "data" is missing,
     * unparsable or has no quotes, the entity comes back untouched and is not saved. Exceptions
     * are logged and the entity is returned as far as it was filled.
     */
    public static CurrencyPriceEntity savePriceData(CurrencyPriceEntity priceEntity, String responseBody) {
        try {
            CurrencyPriceBean priceDataObject;
            JSONObject jsonObject = new JSONObject(responseBody);
            // optString gives "" when "data" is absent; Gson turns "" into null, which leads to
            // the early return below.
            String data = jsonObject.optString("data");

            priceDataObject = json2object(data, CurrencyPriceBean.class);
            if (priceDataObject == null || priceDataObject.getQuotes() == null) {
                return priceEntity;
            }
            priceEntity.setId(priceDataObject.getId());
            priceEntity.setType(priceDataObject.getSymbol());
            // CNY is used only when it is the preferred legal currency and a CNY quote exists;
            // otherwise USD is used. If USD is missing too, price, currency and percent keep their
            // old values, but the timestamp is still set and the row is still saved.
            if ("CNY".equals(Utils.getPreferLegalCurrency(MyApplication.getInstances()))
                    && priceDataObject.getQuotes().getCNY() != null) {
                priceEntity.setPrice(priceDataObject.getQuotes().getCNY().getPrice());
                priceEntity.setLegalCurrency("CNY");
                priceEntity.setPercent(priceDataObject.getQuotes().getCNY().getPercent_change_1h());
            } else if (priceDataObject.getQuotes().getUSD() != null) {
                priceEntity.setPrice(priceDataObject.getQuotes().getUSD().getPrice());
                priceEntity.setLegalCurrency("USD");
                priceEntity.setPercent(priceDataObject.getQuotes().getUSD().getPercent_change_1h());
            }
            // The row records when it was fetched, in milliseconds, and not any time taken from
            // the response.
            priceEntity.setLastUpdated(System.currentTimeMillis());
            // Replaces any stored row with the same key, so repeated fetches do not pile up rows.
            MyApplication.getInstances().getDaoSession().getCurrencyPriceEntityDao()
                    .insertOrReplace(priceEntity);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return priceEntity;
    }


    /**
     * Puts the entity in a one-element list so the list version's dispatch and batch save apply,
     * then returns the same object after it has been changed. An ETH entity updated this way gets
     * no tokens, because the token sublist is empty.
     */
    public static CurrencyEntity updateCurrencyBalance(CurrencyEntity currencyEntity, String responseBody) {

        List<CurrencyEntity> list = new ArrayList<>();
        list.add(currencyEntity);
        updateCurrencyBalance(list, responseBody);
        return currencyEntity;
    }

    /**
     * Makes one new CurrencyEntity, based on currencyEntity, for each entry under "tokens" whose
     * symbol has a local ERC token record; symbols with no record are skipped. A JSONException
     * ends the loop and returns what was collected so far.
     */
    public static List<CurrencyEntity> parseErc20Currencies(CurrencyEntity currencyEntity, String balance) {
        //新型json解析 有tokens  先要解析json  再根据表格比对  添加
        List<CurrencyEntity> currencyEntities = new ArrayList<>();
        try {
            JSONObject tokenObj = new JSONObject(balance);
            JSONObject tokens = tokenObj.getJSONObject("tokens");
            Iterator<String> keys = tokens.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject token = tokens.getJSONObject(key);
                //表格查询成币种信息
                TokensERCEntity tokensERCEntity = CommonModel.Local.getErcEntityBySymbol(token.optString("symbol")).blockingFirst(null);
                if (tokensERCEntity != null) {
                    LogUtil.d("add erc : " + tokensERCEntity.getSymbol());
                    currencyEntities.add(tokensERCEntity.toCurrencyEntity(currencyEntity));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
        return currencyEntities;
    }

    /**
     * Only the first entity decides which reader runs. For BTC, BCH and USDT only that entity is
     * updated, but the whole list is still saved. ETH takes the rest of the list as its tokens,
     * and ERC20 matches every entry by contract. A reader's RuntimeException propagates and skips
     * the save.
     */
    public static List<CurrencyEntity> updateCurrencyBalance(List<CurrencyEntity> currencies, String responseBody) {
        if (CollectionUtils.isBlank(currencies)) {
            return currencies;
        }
        CurrencyEntity cPrime = currencies.get(0);
        switch (cPrime.getType()) {
            case "BTC":
                updateBtcBalance(responseBody, cPrime);
                break;
            case "ETH":
                // subList is a view of entries 1 and onward; with a single ETH entity it is empty,
                // so only the ETH balance changes.
                updateEthBalance(responseBody, cPrime, currencies.subList(1, currencies.size()));
                break;
            case "ERC20":
                // Passing null makes updateEthBalance skip the top-level "balance" field; its null
                // return value is ignored here.
                updateEthBalance(responseBody, null, currencies);
                break;
            case "USDT":
                updateUsdtBalance(responseBody, cPrime);
                break;
            case "BCH":
                updateBtcBalance(responseBody, cPrime);
                break;
            default:
                break;
        }


        // Saves every entity in one transaction after they have been changed; types outside the
        // switch are saved unchanged.
        MyApplication.getInstances().getDaoSession().getCurrencyEntityDao()
                .saveInTx(currencies);
        return currencies;
    }


    /**
     * 处理余额
     * @param responseBody
     * @param currencyEntity
     * @return
     */
    public static CurrencyEntity updateBtcBalance(String responseBody, CurrencyEntity currencyEntity) {
        try {
            JSONObject json = new JSONObject(responseBody);
            // A missing or non-numeric "balanceSat" throws here before anything is set, so the
            // entity stays as it was and the caller gets the RuntimeException below.
            currencyEntity.setBalance(json.getLong("balanceSat"));
            currencyEntity.setLastUpdate(System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
            throw new RuntimeException("updateBtcBalance failed!");
        }
        return currencyEntity;
    }

    public static CurrencyEntity updateUsdtBalance(String responseBody, CurrencyEntity currencyEntity) {
        long balance;
        JSONObject json;
        JSONObject addressInfo;
        try {
            json = new JSONObject(responseBody);
            // The response is keyed by wallet address. A missing key throws, while a JSON null
            // reads as the string "null" and leaves the entity untouched.
            if(!json.getString(currencyEntity.getAddress()).equals("null")){
                addressInfo = new JSONObject(json.getString(currencyEntity.getAddress()));
                JSONArray balances = addressInfo.getJSONArray("balance");
                // Only the first balance entry is read; an empty array makes this null, and the
                // next line then throws NullPointerException, which is not caught here.
                JSONObject balanceSpecified = (JSONObject) balances.opt(0);
                balance = balanceSpecified.getLong("value");
                currencyEntity.setBalance(balance);
                currencyEntity.setLastUpdate(System.currentTimeMillis());
            }

        } catch (JSONException e) {
            e.printStackTrace();
            throw new RuntimeException("updateUsdtBalance failed!");
        }

        return currencyEntity;

    }


    /**
     * When ethEntity is non-null, its balance is set from "balance" through ConvertUtil.rideE.
     * Then each "balances" entry is matched to an erc20s entity by contract address and given a
     * balance scaled by that entity's decimals. Returns ethEntity, which is null on the ERC20
     * path. Any exception becomes a RuntimeException.
     */
    public static CurrencyEntity updateEthBalance(String responseBody, CurrencyEntity ethEntity, List<CurrencyEntity> erc20s) {
        try {
            JSONObject jsonObject = new JSONObject(responseBody);
            if (ethEntity != null) {
                ethEntity.setBalance(ConvertUtil.rideE(jsonObject.getString("balance")));
                ethEntity.setLastUpdate(System.currentTimeMillis());
            }

            // If "balances" is absent, optString gives "" and new JSONArray("") throws. The ETH
            // balance may already have been changed at that point, but the caller's save is
            // skipped.
            JSONArray balances = new JSONArray(jsonObject.optString("balances"));
            if(balances.length()==0){
                return ethEntity;
            }
            for (int i = 0; i < balances.length(); i++) {
                JSONObject object = balances.getJSONObject(i);
                // Matches on a null-safe, case-sensitive comparison of contract addresses; entries
                // with no matching token are ignored.
                final CurrencyEntity entity = CollectionUtils.findByPredicate(erc20s,
                        o -> TextUtils.equals(object.optString("contract"), o.getErc20Address()));
                if (entity != null) {
                    double balance = object.getDouble("balance");
                    // new BigDecimal(double) keeps the double's exact binary value, so 0.1 becomes
                    // 0.1000000000000000055…, and that value is what gets scaled.
                    BigDecimal data = new BigDecimal(balance);
                    entity.setBalance(ConvertUtil.decimal10Power(data, entity.getDecimals()));
                    entity.setLastUpdate(System.currentTimeMillis());
                }
            }
            return ethEntity;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("updateEthBalance failed!");
        }
    }

    /**
     * 读取返回的 err_no，解析失败时返回 1
     * @param responseBody
     * @return
     */
    public static int getState(String responseBody) {
        // getInt accepts a number or a numeric string; anything else ends up as 1, the same value
        // a server error code of 1 would give.
        int status;
        try {
            JSONObject json = new JSONObject(responseBody);
            status = json.getInt("err_no");
        } catch (JSONException e) {
            e.printStackTrace();
            return 1;
        }
        return status;
    }

    /**
     * Maps a top-level JSON array to UnSpentBTC objects; malformed input gives null, not an empty
     * list.
     */
    public static List<UnSpentBTC> getData(String responseBody) {

        return json2object(responseBody, new TypeToken<List<UnSpentBTC>>() {
        });
    }

    /**
     * ETH and ERC20 share ethTrade, and BTC and BCH share bbTrade. A JSONException from any parser
     * is logged and gives an empty list; unknown types also give an empty list.
     */
    public static List<TradeEntity> getTradeData(String responseBody, CurrencyEntity currencyEntity) {
        List list = new ArrayList();
        try {
            switch (currencyEntity.getType()) {
                case "ETH":
                    list = ethTrade(responseBody, currencyEntity.getAddress());
                    break;
                case "ERC20":
                    list = ethTrade(responseBody, currencyEntity.getAddress());
                    break;
                case "USDT":
                    list = usdtTrade(responseBody, currencyEntity.getAddress());
                    break;
                case "BTC":
                    list = bbTrade(responseBody, currencyEntity.getAddress());
                    break;
                case "BCH":
                    list = bbTrade(responseBody, currencyEntity.getAddress());
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    //eth
    public static List<TradeEntity> ethTrade(String responseBody, String address) throws JSONException {
        // Missing "result" turns into "", which makes new JSONArray throw; getTradeData then
        // returns an empty list.
        List<TradeEntity> tradeEntityInfos = new ArrayList<>();
        JSONObject jsonObject = new JSONObject(responseBody);
        JSONArray trade = new JSONArray(jsonObject.optString("result"));
        for (int i = 0; i < trade.length(); i++) {
            JSONObject tradeSpecified = (JSONObject) trade.opt(i);
            TradeEntity tradeEntity = new TradeEntity();
            tradeEntity.setTimestamp(tradeSpecified.getLong("timeStamp"));
            tradeEntity.setBlockNumber(tradeSpecified.getString("blockNumber"));
            tradeEntity.setNonce(tradeSpecified.getString("nonce"));
            // The fee is the raw gasUsed count; gas price is not applied.
            tradeEntity.setFee(tradeSpecified.getLong("gasUsed"));
            tradeEntity.setConfirmations(tradeSpecified.getString("confirmations"));
            tradeEntity.setId(tradeSpecified.getString("hash"));

            // Token transfers carry tokenDecimal; plain ETH transfers are scaled with 18 decimals.
            if (tradeSpecified.has("tokenDecimal")) {
                BigDecimal data = new BigDecimal(tradeSpecified.getString("value"));
                tradeEntity.setAmount(ConvertUtil.decimal10Power(data,tradeSpecified.getInt("tokenDecimal")));
            } else {
                BigDecimal data = new BigDecimal(tradeSpecified.getString("value"));
                tradeEntity.setAmount(ConvertUtil.decimal10Power(data,18));
            }
            // Case-sensitive: if the wallet address is stored in a different letter case than
            // "from", an outgoing transfer is counted as incoming.
            if (address.equals(tradeSpecified.getString("from"))) {
                tradeEntity.setIncome(false);
                tradeEntity.setAddress(tradeSpecified.getString("to"));
            } else {
                tradeEntity.setAddress(tradeSpecified.getString("from"));
                tradeEntity.setIncome(true);
            }
            tradeEntityInfos.add(tradeEntity);
        }

        return tradeEntityInfos;
    }

    //usdt
    public static List<TradeEntity> usdtTrade(String responseBody, String address) throws JSONException {
        List<TradeEntity> tradeEntityInfos = new ArrayList<>();
        JSONObject jsonObject = new JSONObject(responseBody);
        // A missing "transactions" key throws and gives an empty list upstream; a JSON null reads
        // as "null" and also gives an empty list.
        if(!jsonObject.getString("transactions").equals("null")){
            JSONArray trade = jsonObject.getJSONArray("transactions");
            for (int i = 0; i < trade.length(); i++) {
                JSONObject tradeSpecified = (JSONObject) trade.opt(i);
                TradeEntity tradeEntity = new TradeEntity();
                tradeEntity.setId(tradeSpecified.getString("txid"));
                // Amount arrives as a decimal string. For example, "1.5" is stored below as 1.5 ×
                // Constant.DEFAULT_CONVERT_LONG.
                Double amount = Double.parseDouble(tradeSpecified.getString("amount"));

                // When the wallet is the reference (receiving) address the transfer is incoming
                // and the counterparty is the sender; otherwise it is outgoing to the reference
                // address.
                if (address.equals(tradeSpecified.getString("referenceaddress"))) {
                    tradeEntity.setAddress(tradeSpecified.getString("sendingaddress"));
                    tradeEntity.setIncome(true);
                } else {
                    tradeEntity.setAddress(tradeSpecified.getString("referenceaddress"));
                    tradeEntity.setIncome(false);
                }
                tradeEntity.setAmount(amount * Constant.DEFAULT_CONVERT_LONG);
                tradeEntityInfos.add(tradeEntity);
            }
        }

        return tradeEntityInfos;
    }

    //btc

    public static List<TradeEntity> bbTrade(String responseBody, String address) throws JSONException {
        List<TradeEntity> tradeEntityInfos = new ArrayList<>();
        JSONObject jsonObject = new JSONObject(responseBody);
        String txs = jsonObject.optString("txs");

        // Missing "txs" gives "", so Gson returns null and the method returns an empty list.
        List<BtcTradeBean> btcTradeBeans = JsonUtil.json2object(txs, new TypeToken<List<BtcTradeBean>>() {
        }.getType());

        if (btcTradeBeans != null && btcTradeBeans.size() > 0) {
            for (int j = 0; j < btcTradeBeans.size(); j++) {
                BtcTradeBean btcTradeBean = btcTradeBeans.get(j);
                if (btcTradeBean != null) {
                    TradeEntity tradeEntity = new TradeEntity();
                    tradeEntity.setId(btcTradeBean.getTxid());

                    // totalFrom adds up this wallet's inputs. The first input from another address
                    // becomes the counterparty.
                    double totalFrom = 0;
                    List<BtcTradeBean.VinBean> vins = btcTradeBean.getVin();
                    if (vins != null && vins.size() > 0) {
                        for (BtcTradeBean.VinBean vin : vins) {
                            if (TextUtils.equals(address, vin.getAddr())) {
                                totalFrom += vin.getValue();
                            } else {
                                if (TextUtils.isEmpty(tradeEntity.getAddress())) {
                                    tradeEntity.setAddress(vin.getAddr());
                                }
                            }
                        }
                    }

                    // totalTo adds up outputs paying this wallet, including change. Outputs can
                    // set the counterparty only when no input already did, which is the outgoing
                    // case.
                    double totalTo = 0;
                    List<BtcTradeBean.VoutBean> vouts = btcTradeBean.getVout();
                    if (vouts != null && vouts.size() > 0) {
                        for (BtcTradeBean.VoutBean vout : vouts) {
                            if (vout.getScriptPubKey() != null && vout.getScriptPubKey().getAddresses() != null) {
                                for (String outAddress : vout.getScriptPubKey().getAddresses()) {
                                    if (TextUtils.equals(outAddress, address)) {
                                        totalTo += vout.getValue();
                                    } else {
                                        if (TextUtils.isEmpty(tradeEntity.getAddress())) {
                                            tradeEntity.setAddress(outAddress);
                                        }
                                    }
                                }
                            }

                        }
                    }
                    // Net change for the wallet. For example, inputs of 0.5, change of 0.3 and a
                    // fee of 0.01 give -0.2, then -0.19 after the fee is added back, so the
                    // recorded outgoing amount leaves the fee out. Receiving 0.4 with no inputs
                    // gives +0.4.
                    double result = totalTo - totalFrom;
                    if (result < 0) {
                        result = result + btcTradeBean.getFees();
                    }
                    // A net of exactly zero counts as outgoing with amount 0.
                    tradeEntity.setIncome(result > 0 ? true : false);
                    tradeEntity.setAmount(Math.abs(result) * Constant.DEFAULT_CONVERT_LONG);
                    tradeEntityInfos.add(tradeEntity);
                }
            }
        }
        return tradeEntityInfos;
    }


    //解析交易详情  根据不同币种  添加日期时间  以及fee
    public static Map<String, String> getTradeDeatilsData(String responseBody, String type, String id) {
        // Returns string values under block_time, fee and confirmations, plus nonce for ETH/ERC20.
        // USDT keeps fee as the server string, ETH uses gasUsed, and every other type is read as a
        // BtcTradeBean with fee rounded by decimalScale to 8 places. A JSONException partway
        // through returns whatever keys were already put.
        Map map = new HashMap();
        try {
            JSONObject jsonObject = new JSONObject(responseBody);
            Log.e("getTradeDeatilsData", type);
            if (type.equals("USDT")) {
                map.put("block_time", GetDateUtil.getData(jsonObject.getLong("blocktime")+""));
                map.put("fee", jsonObject.getString("fee"));
                map.put("confirmations", jsonObject.getLong("confirmations")+"");
                return map;
            } else if (type.equals("ETH") || type.equals("ERC20")) {
                map.put("block_time", GetDateUtil.getData(jsonObject.getLong("timestamp")+""));
                map.put("fee", jsonObject.getLong("gasUsed")+"");
                map.put("nonce", jsonObject.getLong("nonce")+"");
                map.put("confirmations", jsonObject.getLong("confirmations")+"");
                return map;
            } else {
                // Gson failure gives null here, and the empty map is returned.
                BtcTradeBean btcTradeBean = json2object(responseBody, BtcTradeBean.class);
                if (btcTradeBean != null) {
                    map.put("block_time", GetDateUtil.getData(btcTradeBean.getTime()+""));
                    map.put("fee",  ConvertUtil.decimalScale(btcTradeBean.getFees(),8)+"");
                    map.put("confirmations", btcTradeBean.getConfirmations()+"");
                    return map;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }


    //获取行业资讯列表
    public static List<InformationEntity> getInformationData(String responseBody) {
        // "data" holds an object; a JSON null reads as "null" and gives an empty list. An error
        // partway through keeps the articles parsed before it.
        List<InformationEntity> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(responseBody);
            if(!jsonObject.getString("data").equals("null")){
                // Re-parsing the string form of "data" gives the same object that getJSONObject
                // would return.
                JSONObject info = new JSONObject(jsonObject.getString("data"));
                JSONArray articleList = info.getJSONArray("articleList");
                for (int i = 0; i < articleList.length(); i++) {
                    JSONObject articleInfo = (JSONObject) articleList.opt(i);
                    InformationEntity informationEntity = new InformationEntity();
                    informationEntity.setContent(articleInfo.getString("abstract"));
                    informationEntity.setTitle(articleInfo.getString("title"));
                    informationEntity.setUrl(articleInfo.getString("articleUrl"));
                    informationEntity.setTime(articleInfo.getLong("time"));
                    list.add(informationEntity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 从 assets 读取 json 文本
     * @param context
     * @param fileName
     * @return
     */
    public static String getJson(Context context, String fileName) {

        // Reads an asset file as UTF-8. On IOException, whatever was read so far is returned,
        // possibly "".
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName),"utf-8"));
            String line;
            while ((line = bf.readLine()) != null) {
                // readLine drops line breaks, so lines are joined directly; this is harmless for
                // JSON, where line breaks are only whitespace between tokens.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

}
