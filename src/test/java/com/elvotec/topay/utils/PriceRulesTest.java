/*
 * Checks two price rules against the ledger for coins identified by numeric id: which legal
 * currency JsonUtil.savePriceData keeps and stores, and when CommonModel.getCurrencyPrice falls
 * back to the cached row. Prices for coin 1027 are fetched through CommonModel.Network, stored
 * with type ETH, and compared with the ledger within 1e-9.
 */
package com.elvotec.topay.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.elvotec.topay.TestSupport;
import com.elvotec.topay.application.MyApplication;
import com.elvotec.topay.bean.CurrencyPriceEntity;
import com.elvotec.topay.contract.model.CommonModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Ledger;
import standin.StandIn;

/** The price rules the price jobs rest on: which quote JsonUtil.savePriceData keeps, and the cache of CommonModel.getCurrencyPrice. */
@RunWith(RobolectricTestRunner.class)
public class PriceRulesTest {

    private static Ledger sLedger;

    @BeforeClass
    public static void standIn() {
        TestSupport.standIn();
        sLedger = StandIn.ensureStarted().getLedger();
    }

    /**
     * Sets the preferred currency, fetches coin 1027 quoted in convert, and returns what
     * savePriceData kept from the first response.
     */
    private static CurrencyPriceEntity save(String preferred, String convert) {
        Utils.setPreferLegalCurrency(RuntimeEnvironment.getApplication(), preferred);
        return JsonUtil.savePriceData(CommonModel.Network.getPrice(1027, convert).blockingFirst());
    }

    private static void assertPrice(String currency, CurrencyPriceEntity entity) {
        assertEquals(currency, entity.getLegalCurrency());
        // The kept price must be the ledger's price in the expected currency, and the stored row
        // at key 1027 must carry the same currency.
        assertEquals(sLedger.price(sLedger.coin(1027), currency), entity.getPrice(), 1e-9);
        CurrencyPriceEntity stored = MyApplication.getInstances().getDaoSession().getCurrencyPriceEntityDao().load(1027L);
        assertEquals(currency, stored.getLegalCurrency());
        assertEquals("ETH", stored.getType());
    }

    @Test
    public void savePriceDataKeepsCnyOnlyWhenPreferredAndQuoted() {
        // Only the first case has CNY both preferred and quoted; the other two keep USD whichever
        // side asked for CNY.
        assertPrice("CNY", save("CNY", "CNY"));
        assertPrice("USD", save("USD", "CNY"));
        assertPrice("USD", save("CNY", "USD"));
    }

    @Test
    public void getCurrencyPriceFallsBackToTheCachedPriceOfTheSameCurrency() {
        // 424242: a coin the price service does not know (HTTP 404)
        MyApplication.getInstances().getDaoSession().getCurrencyPriceEntityDao()
                .insert(new CurrencyPriceEntity(424242, "XYZ", 2.5, "USD", 0.1, 1));
        assertEquals(2.5, CommonModel.getCurrencyPrice(424242, "USD").blockingFirst().getPrice(), 0);
        // With no network price and only a USD row cached, a CNY request completes empty, so
        // blockingFirst returns the given default null.
        assertNull(CommonModel.getCurrencyPrice(424242, "CNY").blockingFirst(null));

        // a known coin: the network price replaces the cached one
        MyApplication.getInstances().getDaoSession().getCurrencyPriceEntityDao()
                .insertOrReplace(new CurrencyPriceEntity(1, "BTC", 1.0, "USD", 0, 1));
        // The cached 1.0 must not come back; the ledger's price for coin 1 is expected instead.
        assertEquals(sLedger.price(sLedger.coin(1), "USD"), CommonModel.getCurrencyPrice(1, "USD").blockingFirst().getPrice(), 1e-9);
    }
}
