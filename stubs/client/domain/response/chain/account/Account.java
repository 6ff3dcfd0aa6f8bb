// Stand-in for the EOS RPC wrapper's account response (client.domain.response.chain.account.Account):
// the answer of an EOS node's /v1/chain/get_account, filled by Gson. Written for this project from
// its callers (bean.EOSAccountEntity, ui.eos.EosCreateActivity, wallet.currency.EOSWallet); only the
// members they use. Field names are the node's JSON keys.
package client.domain.response.chain.account;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Account {

    @SerializedName("account_name")
    private String accountName;
    // The node sends a boolean; Gson reads it into a String ("true"/"false").
    @SerializedName("privileged")
    private String privileged;
    @SerializedName("last_code_update")
    @JsonAdapter(EosDateAdapter.class)
    private Date lastCodeUpdate;
    @SerializedName("created")
    @JsonAdapter(EosDateAdapter.class)
    private Date created;
    // e.g. "12.3456 EOS"; absent when the account holds no EOS.
    @SerializedName("core_liquid_balance")
    private String coreLiquidBalance;
    @SerializedName("ram_quota")
    private long ramQuota;
    @SerializedName("net_weight")
    private long netWeight;
    @SerializedName("cpu_weight")
    private long cpuWeight;
    @SerializedName("net_limit")
    private Limit netLimit;
    @SerializedName("cpu_limit")
    private Limit cpuLimit;
    @SerializedName("ram_usage")
    private long ramUsage;
    // null when nothing is being unstaked.
    @SerializedName("refund_request")
    private RefundRequest refundRequest;

    public String getAccountName() {
        return accountName;
    }

    public String getPrivileged() {
        return privileged;
    }

    public Date getLastCodeUpdate() {
        return lastCodeUpdate;
    }

    public Date getCreated() {
        return created;
    }

    public String getCoreLiquidBalance() {
        return coreLiquidBalance;
    }

    /** RAM bought, in bytes. */
    public long getRamQuota() {
        return ramQuota;
    }

    /** NET stake, in units of 0.0001 EOS. */
    public long getNetWeight() {
        return netWeight;
    }

    /** CPU stake, in units of 0.0001 EOS. */
    public long getCpuWeight() {
        return cpuWeight;
    }

    /** NET in bytes. */
    public Limit getNetLimit() {
        return netLimit;
    }

    /** CPU in microseconds. */
    public Limit getCpuLimit() {
        return cpuLimit;
    }

    /** RAM used, in bytes. */
    public long getRamUsage() {
        return ramUsage;
    }

    /** EOS being unstaked (赎回中): the NET and CPU amounts of the refund request, 0 without one. */
    public double getUnstake() {
        if (refundRequest == null) {
            return 0;
        }
        return assetAmount(refundRequest.netAmount) + assetAmount(refundRequest.cpuAmount);
    }

    /** "1.5000 EOS" -> 1.5; null or empty -> 0. */
    private static double assetAmount(String asset) {
        if (asset == null || asset.trim().isEmpty()) {
            return 0;
        }
        return Double.parseDouble(asset.trim().split(" ")[0]);
    }

    /** net_limit / cpu_limit: {used, available, max}; max is not read. */
    public static class Limit {
        @SerializedName("used")
        private long used;
        @SerializedName("available")
        private long available;

        public long getUsed() {
            return used;
        }

        public long getAvailable() {
            return available;
        }
    }

    /** refund_request: {owner, request_time, net_amount, cpu_amount}; only the amounts are read. */
    static class RefundRequest {
        @SerializedName("net_amount")
        String netAmount; // e.g. "1.0000 EOS"
        @SerializedName("cpu_amount")
        String cpuAmount;
    }

    /**
     * The node's time points: UTC without a zone, "2018-06-09T11:57:49.000" or without the
     * milliseconds.
     */
    public static class EosDateAdapter extends TypeAdapter<Date> {
        private static final String FORMAT_MILLIS = "yyyy-MM-dd'T'HH:mm:ss.SSS";
        private static final String FORMAT_SECONDS = "yyyy-MM-dd'T'HH:mm:ss";

        private static SimpleDateFormat format(String pattern) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format;
        }

        @Override
        public void write(JsonWriter out, Date value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(format(FORMAT_MILLIS).format(value));
            }
        }

        @Override
        public Date read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            String text = in.nextString();
            try {
                return format(text.contains(".") ? FORMAT_MILLIS : FORMAT_SECONDS).parse(text);
            } catch (ParseException e) {
                throw new IOException("Bad EOS time point: " + text, e);
            }
        }
    }
}
