package com.elvotec.topay.wallet;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import io.jafka.jeos.EosApiFactory;
import io.jafka.jeos.LocalApi;

import org.bitcoinj.core.Address;
import org.bitcoinj.core.Coin;
import org.bitcoinj.core.DumpedPrivateKey;
import org.bitcoinj.core.ECKey;
import org.bitcoinj.core.InsufficientMoneyException;
import org.bitcoinj.core.NetworkParameters;
import org.bitcoinj.core.Sha256Hash;
import org.bitcoinj.core.Transaction;
import org.bitcoinj.core.TransactionInput;
import org.bitcoinj.core.TransactionOutPoint;
import org.bitcoinj.core.TransactionOutput;
import org.bitcoinj.core.Utils;
import org.bitcoinj.core.VarInt;
import org.bitcoinj.crypto.ChildNumber;
import org.bitcoinj.crypto.DeterministicKey;
import org.bitcoinj.crypto.HDKeyDerivation;
import org.bitcoinj.crypto.MnemonicCode;
import org.bitcoinj.crypto.TransactionSignature;
import org.bitcoinj.params.MainNetParams;
import org.bitcoinj.script.Script;
import org.bitcoinj.script.ScriptBuilder;
import org.bitcoinj.script.ScriptOpCodes;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.WalletFile;
import org.web3j.crypto.WalletUtils;
import org.web3j.protocol.ObjectMapperFactory;
import org.web3j.utils.Numeric;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 钱包管理：助记词/私钥/keystore 生成各币种的地址和私钥，BTC/BCH/USDT 交易签名，收款二维码。
 * Keys follow BIP39 (12 English words, empty passphrase) and BIP44; BTC, BCH and USDT use
 * legacy P2PKH addresses on the main network.
 */
public class WalletManager {

    private static final NetworkParameters PARAMS = MainNetParams.get();

    // BIP44 路径 m/44'/coin'/0'/0/0
    private static final int COIN_BTC = 0;
    private static final int COIN_BCH = 145;
    private static final int COIN_ETH = 60;
    private static final int COIN_EOS = 194;

    // 导入方式  1助记词 2私钥 3keystore
    private static final int IMPORT_MNEMONIC = 1;
    private static final int IMPORT_PRIVATE_KEY = 2;
    private static final int IMPORT_KEYSTORE = 3;

    // 粉尘输出 (satoshi): USDT 的收款输出，以及找零的下限
    private static final long DUST = 546;
    // BCH 签名类型 SIGHASH_ALL | SIGHASH_FORKID
    private static final int SIGHASH_ALL_FORKID = 0x41;
    // Omni Layer: "omni" 标记, USDT 的 property id
    private static final byte[] OMNI_MARKER = {0x6f, 0x6d, 0x6e, 0x69};
    private static final int OMNI_PROPERTY_USDT = 31;

    private static final int QR_SIZE = 400;

    private static final LocalApi EOS_LOCAL_API = EosApiFactory.createLocalApi();

    /**
     * 创建或导入钱包。
     *
     * WalletNewModel passes (forgetwords, password, cType, defaultName), which WalletNewPresenter
     * fills with (value, password, importType, currencyType).
     *
     * @param secret     the mnemonic, private key or keystore JSON of an import ("" for a new wallet)
     * @param password   钱包密码 (ETH keystore 的密码)
     * @param importType 1助记词 2私钥 3keystore (only for an import)
     * @param coinType   "" 新建钱包 (生成助记词, 全部币种); BTC/BCH/ETH/EOS 导入该币种
     * @return one map per currency (keys type, name, address, privateKey, keystore, erc20Address;
     * rootkey on the first); an empty list when the secret does not parse
     */
    public static List<Map<String, String>> createWallet(String secret, String password, int importType, String coinType) {
        List<Map<String, String>> list = new ArrayList<>();
        String mnemonic = "";
        try {
            if (TextUtils.isEmpty(coinType)) {
                // 新建：随机 128 位熵 -> 12 个助记词
                byte[] entropy = new byte[16];
                new SecureRandom().nextBytes(entropy);
                mnemonic = TextUtils.join(" ", MnemonicCode.INSTANCE.toMnemonic(entropy));
                DeterministicKey master = masterKey(mnemonic);
                ECKey btc = derive(master, COIN_BTC);
                list.add(bitcoinCurrency("BTC", btc));
                list.add(bitcoinCurrency("BCH", derive(master, COIN_BCH)));
                list.add(bitcoinCurrency("USDT", btc));
                list.add(ethCurrency(ECKeyPair.create(derive(master, COIN_ETH).getPrivKeyBytes()), password, null));
                list.add(eosCurrency(derive(master, COIN_EOS).getPrivKeyBytes()));
            } else {
                String value = secret == null ? "" : secret.trim();
                if (importType == IMPORT_MNEMONIC) {
                    mnemonic = TextUtils.join(" ", value.split("\\s+"));
                    list.addAll(importMnemonic(coinType, mnemonic, password));
                } else if (importType == IMPORT_PRIVATE_KEY) {
                    list.addAll(importPrivateKey(coinType, value, password));
                } else if (importType == IMPORT_KEYSTORE && "ETH".equals(coinType)) {
                    WalletFile walletFile = ObjectMapperFactory.getObjectMapper().readValue(value, WalletFile.class);
                    ECKeyPair keyPair = org.web3j.crypto.Wallet.decrypt(password, walletFile);
                    list.add(ethCurrency(keyPair, password, value));
                }
            }
        } catch (Exception e) {
            // 助记词/私钥/keystore 无法解析或密码错误：返回空列表
            e.printStackTrace();
            list.clear();
        }
        if (!list.isEmpty()) {
            list.get(0).put("rootkey", mnemonic);
        }
        return list;
    }

    private static List<Map<String, String>> importMnemonic(String coinType, String mnemonic, String password) throws Exception {
        DeterministicKey master = masterKey(mnemonic);
        List<Map<String, String>> list = new ArrayList<>();
        switch (coinType) {
            case "BTC":
                ECKey btc = derive(master, COIN_BTC);
                list.add(bitcoinCurrency("BTC", btc));
                list.add(bitcoinCurrency("USDT", btc));
                break;
            case "BCH":
                list.add(bitcoinCurrency("BCH", derive(master, COIN_BCH)));
                break;
            case "ETH":
                list.add(ethCurrency(ECKeyPair.create(derive(master, COIN_ETH).getPrivKeyBytes()), password, null));
                break;
            case "EOS":
                list.add(eosCurrency(derive(master, COIN_EOS).getPrivKeyBytes()));
                break;
            default:
                break;
        }
        return list;
    }

    private static List<Map<String, String>> importPrivateKey(String coinType, String privateKey, String password) throws Exception {
        List<Map<String, String>> list = new ArrayList<>();
        switch (coinType) {
            case "BTC":
                ECKey btc = DumpedPrivateKey.fromBase58(PARAMS, privateKey).getKey();
                list.add(bitcoinCurrency("BTC", btc));
                list.add(bitcoinCurrency("USDT", btc));
                break;
            case "BCH":
                list.add(bitcoinCurrency("BCH", DumpedPrivateKey.fromBase58(PARAMS, privateKey).getKey()));
                break;
            case "ETH":
                // hex, with or without 0x
                if (WalletUtils.isValidPrivateKey(privateKey)) {
                    list.add(ethCurrency(ECKeyPair.create(Numeric.toBigInt(privateKey)), password, null));
                }
                break;
            case "EOS":
                list.add(eosCurrency(DumpedPrivateKey.fromBase58(PARAMS, privateKey).getKey().getPrivKeyBytes()));
                break;
            default:
                break;
        }
        return list;
    }

    /**
     * BIP39 种子 (空密码短语) -> BIP32 主私钥. A mnemonic whose words or checksum are wrong throws.
     */
    private static DeterministicKey masterKey(String mnemonic) throws Exception {
        List<String> words = Arrays.asList(mnemonic.split(" "));
        MnemonicCode.INSTANCE.check(words);
        return HDKeyDerivation.createMasterPrivateKey(MnemonicCode.toSeed(words, ""));
    }

    /**
     * m/44'/coin'/0'/0/0
     */
    private static DeterministicKey derive(DeterministicKey master, int coin) {
        DeterministicKey key = HDKeyDerivation.deriveChildKey(master, new ChildNumber(44, true));
        key = HDKeyDerivation.deriveChildKey(key, new ChildNumber(coin, true));
        key = HDKeyDerivation.deriveChildKey(key, new ChildNumber(0, true));
        key = HDKeyDerivation.deriveChildKey(key, ChildNumber.ZERO);
        return HDKeyDerivation.deriveChildKey(key, ChildNumber.ZERO);
    }

    private static Map<String, String> currency(String type, String address, String privateKey, String keystore) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("name", type);
        map.put("address", address);
        map.put("privateKey", privateKey);
        map.put("keystore", keystore);
        map.put("erc20Address", "");
        return map;
    }

    /**
     * BTC/BCH/USDT: P2PKH 地址 + WIF 私钥
     */
    private static Map<String, String> bitcoinCurrency(String type, ECKey key) {
        return currency(type, key.toAddress(PARAMS).toBase58(), key.getPrivateKeyAsWiF(PARAMS), "");
    }

    /**
     * ETH: 0x 地址 (lowercase, as explorers report from/to), hex 私钥, keystore JSON.
     * An imported keystore is kept as given; otherwise a new one is made with the wallet password.
     */
    private static Map<String, String> ethCurrency(ECKeyPair keyPair, String password, String keystore) throws Exception {
        if (keystore == null) {
            keystore = ObjectMapperFactory.getObjectMapper()
                    .writeValueAsString(org.web3j.crypto.Wallet.createLight(password, keyPair));
        }
        return currency("ETH", Credentials.create(keyPair).getAddress(),
                Numeric.toHexStringNoPrefixZeroPadded(keyPair.getPrivateKey(), 64), keystore);
    }

    /**
     * EOS: 地址为 EOS 公钥, 私钥为 WIF (uncompressed form, "5...")
     */
    private static Map<String, String> eosCurrency(byte[] privateKey) {
        String wif = ECKey.fromPrivate(privateKey, false).getPrivateKeyAsWiF(PARAMS);
        return currency("EOS", EOS_LOCAL_API.toPublicKey(wif), wif, "");
    }

    /**
     * 收款二维码
     */
    public static Drawable getQRcode(String content) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        return new BitmapDrawable(Resources.getSystem(), bitmap);
    }

    /**
     * 创建并签名交易 (BTC / BCH / USDT)。
     * Spends the unspent outputs in the given order until they cover the payment and the fee;
     * the change goes back to the sender's address (change below the dust limit is left to the fee).
     * BTC: SIGHASH_ALL. BCH: SIGHASH_ALL|FORKID over the BIP143 digest. USDT: Omni simple send
     * of property 31 from the BTC address: change, OP_RETURN payload, then 546 sat to the receiver
     * as the last output (Omni takes the last output as the reference address).
     *
     * @param coinName   BTC, BCH or USDT
     * @param unspents   the sender's unspent outputs (BTC outputs for USDT)
     * @param privateKey WIF of the sender
     * @param toAddress  P2PKH address of the receiver
     * @param amount     amount in 1e-8 units (satoshi; for USDT 1e-8 USDT)
     * @param fee        fee in satoshi
     * @return the signed transaction as hex
     * @throws InsufficientMoneyException when the outputs do not cover amount and fee
     */
    public static String signTransaction(String coinName, List<UnSpentBTC> unspents, String privateKey,
                                         String toAddress, long amount, long fee)
            throws IOException, InsufficientMoneyException {
        ECKey key = DumpedPrivateKey.fromBase58(PARAMS, privateKey).getKey();
        Address from = key.toAddress(PARAMS);
        Address to = Address.fromBase58(PARAMS, toAddress);
        boolean isUsdt = "USDT".equals(coinName);
        // 需要的聪数: USDT 只向收款方转一个粉尘输出
        long needed = (isUsdt ? DUST : amount) + fee;

        Transaction tx = new Transaction(PARAMS);
        List<UnSpentBTC> spent = new ArrayList<>();
        long total = 0;
        if (unspents != null) {
            for (UnSpentBTC unspent : unspents) {
                if (total >= needed) {
                    break;
                }
                TransactionOutPoint outPoint = new TransactionOutPoint(PARAMS, unspent.getVout(),
                        Sha256Hash.wrap(unspent.getTxid()));
                tx.addInput(new TransactionInput(PARAMS, tx, new byte[0], outPoint, Coin.valueOf(unspent.getSatoshis())));
                spent.add(unspent);
                total += unspent.getSatoshis();
            }
        }
        if (total < needed) {
            throw new InsufficientMoneyException(Coin.valueOf(needed - total),
                    "unspent " + total + " < " + needed);
        }

        long change = total - needed;
        if (isUsdt) {
            if (change >= DUST) {
                tx.addOutput(Coin.valueOf(change), from);
            }
            tx.addOutput(Coin.ZERO, omniSimpleSend(amount));
            tx.addOutput(Coin.valueOf(DUST), to);
        } else {
            tx.addOutput(Coin.valueOf(amount), to);
            if (change >= DUST) {
                tx.addOutput(Coin.valueOf(change), from);
            }
        }

        boolean isBch = "BCH".equals(coinName);
        for (int i = 0; i < spent.size(); i++) {
            byte[] scriptPubKey = Utils.HEX.decode(spent.get(i).getScriptPubKey());
            TransactionSignature signature;
            if (isBch) {
                Sha256Hash hash = forkIdSigHash(tx, i, scriptPubKey, spent.get(i).getSatoshis(), SIGHASH_ALL_FORKID);
                ECKey.ECDSASignature sig = key.sign(hash);
                signature = new TransactionSignature(sig.r, sig.s, SIGHASH_ALL_FORKID);
            } else {
                Sha256Hash hash = tx.hashForSignature(i, scriptPubKey, Transaction.SigHash.ALL, false);
                signature = new TransactionSignature(key.sign(hash), Transaction.SigHash.ALL, false);
            }
            tx.getInput(i).setScriptSig(ScriptBuilder.createInputScript(signature, key));
        }
        return Utils.HEX.encode(tx.bitcoinSerialize());
    }

    /**
     * OP_RETURN "omni" + version 0 + type 0 (simple send) + property 31 + amount (8 bytes, big-endian)
     */
    private static Script omniSimpleSend(long amount) {
        byte[] payload = ByteBuffer.allocate(20)
                .put(OMNI_MARKER)
                .putShort((short) 0)
                .putShort((short) 0)
                .putInt(OMNI_PROPERTY_USDT)
                .putLong(amount)
                .array();
        return new ScriptBuilder().op(ScriptOpCodes.OP_RETURN).data(payload).build();
    }

    /**
     * BIP143 签名摘要 (Bitcoin Cash, SIGHASH_FORKID); bitcoinj 0.14.7 has none.
     * Written for SIGHASH_ALL: every input and output is committed to.
     */
    private static Sha256Hash forkIdSigHash(Transaction tx, int inputIndex, byte[] scriptCode, long value, int sigHashType)
            throws IOException {
        ByteArrayOutputStream prevouts = new ByteArrayOutputStream();
        ByteArrayOutputStream sequences = new ByteArrayOutputStream();
        for (TransactionInput input : tx.getInputs()) {
            prevouts.write(input.getOutpoint().bitcoinSerialize());
            Utils.uint32ToByteStreamLE(input.getSequenceNumber(), sequences);
        }
        ByteArrayOutputStream outputs = new ByteArrayOutputStream();
        for (TransactionOutput output : tx.getOutputs()) {
            outputs.write(output.bitcoinSerialize());
        }
        TransactionInput input = tx.getInput(inputIndex);
        ByteArrayOutputStream preimage = new ByteArrayOutputStream();
        Utils.uint32ToByteStreamLE(tx.getVersion(), preimage);
        preimage.write(Sha256Hash.hashTwice(prevouts.toByteArray()));
        preimage.write(Sha256Hash.hashTwice(sequences.toByteArray()));
        preimage.write(input.getOutpoint().bitcoinSerialize());
        preimage.write(new VarInt(scriptCode.length).encode());
        preimage.write(scriptCode);
        Utils.uint64ToByteStreamLE(BigInteger.valueOf(value), preimage);
        Utils.uint32ToByteStreamLE(input.getSequenceNumber(), preimage);
        preimage.write(Sha256Hash.hashTwice(outputs.toByteArray()));
        Utils.uint32ToByteStreamLE(tx.getLockTime(), preimage);
        Utils.uint32ToByteStreamLE(sigHashType, preimage);
        return Sha256Hash.twiceOf(preimage.toByteArray());
    }
}
