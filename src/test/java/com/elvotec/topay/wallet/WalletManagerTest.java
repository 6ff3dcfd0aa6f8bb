/*
 * Checks WalletManager.createWallet by passing in a fixed mnemonic, and the keys derived from it,
 * under different import types and comparing the results with known addresses and keys. Each call
 * returns one map per currency, read by key ("address", "privateKey", "rootkey", "type",
 * "keystore"); an empty list means the secret was rejected. The tests use import type 1 for
 * mnemonics, 2 for private keys and 3 for keystores. An empty secret with an empty coin generates
 * a new wallet. The tests run under Robolectric.
 */
package com.elvotec.topay.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** Key derivation and keystores of WalletManager.createWallet(secret, password, importType, coinType). */
@RunWith(RobolectricTestRunner.class)
public class WalletManagerTest {

    public static final String MNEMONIC = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about";
    public static final String BTC = "1LqBGSKuX5yYUonjxT5qGfpUsXKYYWeabA";
    public static final String ETH = "0x9858effd232b4033e47d90003d41ec34ecaeda94";
    public static final String ETH_KEY = "1ab42cc412b618bdea3a599e3c9bae199ebf030895b039e9db1e30dafb12b727";
    public static final String EOS = "EOS6zpSNY1YoLxNt2VsvJjoDfBueU6xC1M1ERJw1UoekL1NHn8KNA";
    public static final String EOS_WIF = "5K2VtCafACZx6iiN5xyBb67UszFQa6yVLR8UquZU2x6aPmbQnU6";
    static final String PW = "password1";

    /**
     * Always passes PW, so keystores made here open with PW; the wrong-password case calls
     * createWallet directly.
     */
    static List<Map<String, String>> create(String secret, int importType, String coin) {
        return WalletManager.createWallet(secret, PW, importType, coin);
    }

    @Test
    public void eachCoinDerivesItsKnownKeysFromTheMnemonic() {
        // BTC and USDT: WalletNewTest imports them through the screen
        assertEquals("1mW6fDEMjKrDHvLvoEsaeLxSCzZBf3Bfg", create(MNEMONIC, 1, "BCH").get(0).get("address"));
        Map<String, String> eth = create(MNEMONIC, 1, "ETH").get(0);
        assertEquals(ETH, eth.get("address"));
        // The ETH private key comes back as bare hex, while the private-key import below adds a 0x
        // prefix to it.
        assertEquals(ETH_KEY, eth.get("privateKey"));
        List<Map<String, String>> eos = create(MNEMONIC, 1, "EOS");
        // A mnemonic import for EOS yields exactly one entry.
        assertEquals(1, eos.size());
        assertEquals(EOS, eos.get(0).get("address"));
        assertEquals(EOS_WIF, eos.get(0).get("privateKey"));
    }

    @Test
    public void privateKeysGiveTheSameAddressesWithoutMnemonic() {
        // Round trip: the WIF produced by the mnemonic import is fed back in as a type-2 secret.
        String btcWif = create(MNEMONIC, 1, "BTC").get(0).get("privateKey");
        List<Map<String, String>> btc = create(btcWif, 2, "BTC");
        // For this private-key import the known address sits in the second entry, and the first
        // entry carries an empty rootkey because no mnemonic exists.
        assertEquals(BTC, btc.get(1).get("address"));
        assertEquals("", btc.get(0).get("rootkey"));
        String bchWif = create(MNEMONIC, 1, "BCH").get(0).get("privateKey");
        assertEquals("1mW6fDEMjKrDHvLvoEsaeLxSCzZBf3Bfg", create(bchWif, 2, "BCH").get(0).get("address"));
        assertEquals(ETH, create("0x" + ETH_KEY, 2, "ETH").get(0).get("address"));
        assertEquals(EOS, create(EOS_WIF, 2, "EOS").get(0).get("address"));
        // a secret that does not parse yields no currencies
        assertTrue(create(MNEMONIC.replace("about", "abandon"), 1, "BTC").isEmpty());
        assertTrue(create("not-a-key", 2, "EOS").isEmpty());
    }

    @Test
    public void newWalletHoldsEveryCoinAndItsKeystoreOpensOnlyWithThePassword() {
        List<Map<String, String>> all = create("", 1, "");
        StringBuilder types = new StringBuilder();
        for (Map<String, String> m : all) types.append(m.get("type")).append(' ');
        // The order matters: later lines index the list as 1 for BCH and 3 for ETH.
        assertEquals("BTC BCH USDT ETH EOS ", types.toString());
        String mnemonic = all.get(0).get("rootkey");
        assertEquals(12, mnemonic.split(" ").length);
        // Re-importing the returned rootkey reproduces the BCH address, which shows the keys were
        // derived from that mnemonic.
        assertEquals(all.get(1).get("address"), create(mnemonic, 1, "BCH").get(0).get("address"));

        String keystore = all.get(3).get("keystore");
        Map<String, String> opened = create(keystore, 3, "ETH").get(0);
        assertEquals(all.get(3).get("address"), opened.get("address"));
        assertEquals(all.get(3).get("privateKey"), opened.get("privateKey"));
        // The same keystore with another password yields an empty list rather than an exception.
        assertTrue(WalletManager.createWallet(keystore, "password2", 3, "ETH").isEmpty());
    }
}
