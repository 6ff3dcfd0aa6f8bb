/*
 * Robolectric tests of the EOS wallet rules, run against the services that TestSupport.standIn
 * starts once for the class. They check key and memo derivation from a fixed mnemonic, and that
 * pushes EOSWallet sends and the node refuses surface as IllegalStateException carrying the node's
 * reason. They also check that an account entity keeps its dates through a Parcel, and how
 * CommonModel.getDefaultEOSAccount picks an account. PUB and WIF are the expected results of
 * deriving from MNEMONIC, so they must change together with it.
 */
package com.elvotec.topay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Parcel;

import com.elvotec.topay.application.MyApplication;
import com.elvotec.topay.bean.CurrencyEntity;
import com.elvotec.topay.bean.EOSAccountEntity;
import com.elvotec.topay.contract.model.CommonModel;
import com.elvotec.topay.gen.EOSAccountEntityDao;
import com.elvotec.topay.wallet.WalletManager;
import com.elvotec.topay.wallet.currency.EOSWallet;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.Map;

/** The rules the EOS jobs rest on: keys, memo, refused pushes, the default account. */
@RunWith(RobolectricTestRunner.class)
public class EosRulesTest {

    public static final String MNEMONIC = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about";
    public static final String PUB = "EOS6zpSNY1YoLxNt2VsvJjoDfBueU6xC1M1ERJw1UoekL1NHn8KNA";
    public static final String WIF = "5K2VtCafACZx6iiN5xyBb67UszFQa6yVLR8UquZU2x6aPmbQnU6";

    @BeforeClass
    public static void standIn() {
        TestSupport.standIn();
    }

    @Test
    public void keyPublicKeyAndMemo() {
        // Element 0 of the returned list is the EOS entry; its address is the public key and its
        // privateKey the WIF.
        Map<String, String> eos = WalletManager.createWallet(MNEMONIC, "12345678", 1, "EOS").get(0);
        assertEquals(PUB, eos.get("address"));
        assertEquals(WIF, eos.get("privateKey"));
        // The memo is the account name, a hyphen, and the public key that belongs to the WIF.
        assertEquals("newaccount15-" + PUB, EOSWallet.getMemo(WIF, "newaccount15"));
    }

    @Test
    public void refusedPushesThrowAndUnknownAccountIsNull() {
        // An unknown account gives null rather than an exception.
        assertNull(EOSWallet.getAccount("nosuchacct11"));
        // A private key from another wallet, so a send from walletowner1 signed with it lacks the
        // owner's signature.
        String otherKey = WalletManager.createWallet("", "12345678", 0, "").get(4).get("privateKey");
        assertRefused("does not have signatures", () -> EOSWallet.sendEOS(otherKey, "walletowner1", "eosreceiver1", 0.1, ""));
        // An amount of 1e6 lies above walletowner2's balance.
        assertRefused("overdrawn balance", () -> EOSWallet.sendEOS(WIF, "walletowner2", "eosreceiver1", 1e6, ""));
        assertRefused("does not exist", () -> EOSWallet.buyRAM(WIF, "walletowner2", "nosuchacct11", 0.1));
    }

    @Test
    public void accountEntityKeepsItsDatesThroughAParcel() {
        CurrencyEntity eos = new CurrencyEntity();
        eos.setPrivateKey(WIF);
        eos.setAddress(PUB);
        EOSAccountEntity account = EOSAccountEntity.fromOriginAccount(eos, EOSWallet.getAccount("walletowner1"));
        assertNotNull(account.getCreated());
        Parcel parcel = Parcel.obtain();
        account.writeToParcel(parcel, 0);
        // Rewinds the parcel; without this, createFromParcel would start reading after the written
        // data.
        parcel.setDataPosition(0);
        EOSAccountEntity copy = EOSAccountEntity.CREATOR.createFromParcel(parcel);
        assertEquals(account.getCreated() + " " + account.getLastCodeUpdate(), copy.getCreated() + " " + copy.getLastCodeUpdate());
    }

    /**
     * fail throws an AssertionError, which the IllegalStateException catch does not take, so an
     * accepted push fails the test; a refusal passes only when its message contains the expected
     * reason.
     */
    private static void assertRefused(String why, Runnable push) {
        try {
            push.run();
            fail("accepted");
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(why));
        }
    }

    @Test
    public void defaultAccountIsTheLastCurrentElseTheOldestElseTheFirstFoundByKey() {
        EOSAccountEntityDao dao = MyApplication.getInstances().getDaoSession().getEOSAccountEntityDao();
        CurrencyEntity currency = new CurrencyEntity();
        currency.setAddress("EOS-stored-only");
        // Three accounts under the same key, created on days 1, 2 and 3 after the epoch; only the
        // second one is current.
        stored(dao, "aaaaaaaaaaaa", 1, false);
        EOSAccountEntity b = stored(dao, "bbbbbbbbbbbb", 2, true);
        stored(dao, "cccccccccccc", 3, false);
        assertEquals("bbbbbbbbbbbb", CommonModel.getDefaultEOSAccount(currency).blockingFirst().getAccountName());
        b.setCurrent(false);
        dao.update(b);
        // With none current, the oldest one (day 1) is chosen, and the reload below shows the
        // choice was saved as current.
        EOSAccountEntity chosen = CommonModel.getDefaultEOSAccount(currency).blockingFirst();
        assertEquals("aaaaaaaaaaaa", chosen.getAccountName()); // created first
        assertTrue(dao.load(chosen.getId()).isCurrent());

        currency.setAddress(PUB); // nothing stored: found by key on the node, stored, the first chosen
        assertEquals("walletowner1", CommonModel.getDefaultEOSAccount(currency).blockingFirst().getAccountName());
        // Two rows now exist for PUB, so more than the chosen account was stored.
        assertEquals(2, dao.queryBuilder().where(EOSAccountEntityDao.Properties.EosPublicKey.eq(PUB)).count());
    }

    private static EOSAccountEntity stored(EOSAccountEntityDao dao, String name, int day, boolean current) {
        EOSAccountEntity entity = new EOSAccountEntity();
        entity.setEosPublicKey("EOS-stored-only");
        entity.setAccountName(name);
        // The multiplication is done in long: day 3 gives 259200000 ms, while an int product would
        // overflow from day 25 on.
        entity.setCreated(new Date(day * 86400000L));
        entity.setCurrent(current);
        dao.insert(entity);
        return entity;
    }
}
