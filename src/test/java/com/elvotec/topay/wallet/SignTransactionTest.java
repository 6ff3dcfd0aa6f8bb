/*
 * Calls WalletManager.signTransaction for BTC, USDT and BCH with unspent outputs locked to a fresh
 * key, parses the returned hex with bitcoinj, and checks the outputs, the input selection, refusal
 * of short funds and the signatures. The sign helper builds the unspent JSON and fixes the fee
 * argument at 2000, while outputs renders a transaction as value and destination pairs so a whole
 * transaction compares as one string. BCH signatures are checked through the private
 * forkIdSigHash, reached by reflection.
 */
package com.elvotec.topay.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.elvotec.topay.utils.JsonUtil;

import org.bitcoinj.core.ECKey;
import org.bitcoinj.core.InsufficientMoneyException;
import org.bitcoinj.core.Sha256Hash;
import org.bitcoinj.core.Transaction;
import org.bitcoinj.core.TransactionOutput;
import org.bitcoinj.core.Utils;
import org.bitcoinj.params.MainNetParams;
import org.bitcoinj.script.Script;
import org.bitcoinj.script.ScriptBuilder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.Arrays;

/** WalletManager.signTransaction per coin. */
@RunWith(RobolectricTestRunner.class)
public class SignTransactionTest {

    private static final MainNetParams PARAMS = MainNetParams.get();
    /**
     * Receiver address every signed transaction pays to.
     */
    private static final String TO = "1Grsvzpfet2aRwDRWiNaNsyM2MDLRyvhbg";

    /**
     * A new random key per test instance; mLock is its pay-to-address script, used both as each
     * unspent output's script and to recognise change.
     */
    private final ECKey mKey = new ECKey();
    private final Script mLock = ScriptBuilder.createOutputScript(mKey.toAddress(PARAMS));

    /** Signed over unspent outputs of the key with these values, as the unspent list gives them. */
    private Transaction sign(String coin, long amount, long... satoshis) throws Exception {
        // Each entry starts with a comma and substring(1) drops the first one, so at least one
        // value must be given or the substring call throws.
        String json = "";
        for (int i = 0; i < satoshis.length; i++) {
            // Each output gets a distinct txid, the SHA-256 of the single byte i, and vout i; the
            // single quotes are turned into double quotes before parsing.
            json += String.format(",{'txid':'%s','vout':%d,'scriptPubKey':'%s','satoshis':%d}",
                    Sha256Hash.of(new byte[]{(byte) i}), i, Utils.HEX.encode(mLock.getProgram()), satoshis[i]);
        }
        // The last argument is the fee, 2000 in every case, which the expected change amounts
        // below bear out.
        String raw = WalletManager.signTransaction(coin, JsonUtil.getData(("[" + json.substring(1) + "]").replace('\'', '"')),
                mKey.getPrivateKeyAsWiF(PARAMS), TO, amount, 2000);
        return new Transaction(PARAMS, Utils.HEX.decode(raw));
    }

    private String outputs(Transaction tx) {
        String text = "";
        for (TransactionOutput output : tx.getOutputs()) {
            Script script = output.getScriptPubKey();
            // Writes the OP_RETURN payload as hex, the key's own script as "change", and any other
            // script as its address.
            text += " " + output.getValue().value + (script.isOpReturn() ? " " + Utils.HEX.encode(script.getChunks().get(1).data)
                    : script.equals(mLock) ? " change" : " " + script.getToAddress(PARAMS));
        }
        return text.trim();
    }

    @Test
    public void btcPaysTheAmountWithChangeAndSignsEachInput() throws Exception {
        Transaction tx = sign("BTC", 60000, 30000, 50000);
        // 30000 + 50000 = 80000 in, and 80000 − 60000 − 2000 leaves 18000 in change.
        assertEquals("60000 " + TO + " 18000 change", outputs(tx));
        // correctlySpends throws if an input's script does not spend mLock, so returning normally
        // is the check.
        for (int i = 0; i < 2; i++) tx.getInput(i).getScriptSig().correctlySpends(tx, i, mLock, Script.ALL_VERIFY_FLAGS);
        // change below the dust limit is left to the fee; outputs not needed are not spent
        tx = sign("BTC", 60000, 62500, 50000);
        assertEquals(1, tx.getInputs().size());
        assertEquals("60000 " + TO, outputs(tx));
    }

    @Test
    public void unspentThatDoNotCoverAmountAndFeeAreRefused() {
        // 30000 + 20000 = 50000 is below 49000 + 2000 = 51000.
        assertThrows(InsufficientMoneyException.class, () -> sign("BTC", 49000, 30000, 20000));
        // USDT needs the receiver's dust output and the fee in BTC
        assertThrows(InsufficientMoneyException.class, () -> sign("USDT", 100000000, 2500));
    }

    @Test
    public void usdtIsAnOmniSimpleSendOfTheAmount() throws Exception {
        // The 10000 input pays 546 to the receiver and 2000 in fee, leaving 10000 − 546 − 2000 =
        // 7454 in change.
        Transaction tx = sign("USDT", 1250000000L, 10000);
        // "omni", version 0, simple send, property 31, 12.5 USDT; the receiver is the last output
        assertEquals("7454 change 0 6f6d6e69" + "0000" + "0000" + "0000001f" + "000000004a817c80 546 " + TO, outputs(tx));
        tx.getInput(0).getScriptSig().correctlySpends(tx, 0, mLock, Script.ALL_VERIFY_FLAGS);
    }

    @Test
    public void bchSignatureVerifiesAgainstTheBip143Digest() throws Exception {
        // The method is private and static, so it is opened and invoked with a null receiver; its
        // arguments are the transaction, input index, script code, spent value and hash type.
        Method bip143 = WalletManager.class.getDeclaredMethod("forkIdSigHash", Transaction.class, int.class, byte[].class, long.class, int.class);
        bip143.setAccessible(true);
        // the digest is BIP143's: its example "native P2WPKH", input 1, SIGHASH_ALL
        Transaction example = new Transaction(PARAMS, Utils.HEX.decode("0100000002fff7f7881a8099afa6940d42d1e7f6362bec38171ea3edf433541db4e4ad969f"
                + "0000000000eeffffffef51e1b804cc89d182d279655c3aa89e815b1b309fe287d9b2b55d57b90ec68a0100000000ffffffff02202cb206"
                + "000000001976a9148280b37df378db99f66f85c95a783a76ac7a6d5988ac9093510d000000001976a9143bde42dbee7e4dbe6a21b2d50c"
                + "e2f0167faa815988ac11000000"));
        assertEquals("c37af31116d1b27caf68aae9e3ac82f1477929014d5b917657d0eb49478cb670", bip143.invoke(null, example, 1,
                Utils.HEX.decode("76a9141d0f172a0ecb48aee1be1f2687d2963ae33f71a188ac"), 600000000L, 1).toString());

        Transaction tx = sign("BCH", 60000, 30000, 50000);
        for (int i = 0; i < 2; i++) {
            byte[] signature = tx.getInput(i).getScriptSig().getChunks().get(0).data;
            // 0x41 is SIGHASH_ALL with the fork-id bit set, appended after the DER signature.
            assertEquals(0x41, signature[signature.length - 1]);
            // Each input's digest uses the value it spends, 30000 or 50000, which holds only if
            // the inputs keep the unspent list's order.
            Sha256Hash digest = (Sha256Hash) bip143.invoke(null, tx, i, mLock.getProgram(), i == 0 ? 30000L : 50000L, 0x41);
            assertTrue(mKey.verify(digest, ECKey.ECDSASignature.decodeFromDER(Arrays.copyOf(signature, signature.length - 1))));
        }
    }
}
