package com.elvotec.topay.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elvotec.topay.bean.TradeHistoryInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TRADE_HISTORY_INFO".
*/
public class TradeHistoryInfoDao extends AbstractDao<TradeHistoryInfo, Long> {

    public static final String TABLENAME = "TRADE_HISTORY_INFO";

    /**
     * Properties of entity TradeHistoryInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * FROM and TO are SQL keywords; greenDAO always quotes column names, so they work as
         * column names here.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TxId = new Property(1, String.class, "txId", false, "TX_ID");
        public final static Property From = new Property(2, String.class, "from", false, "FROM");
        public final static Property To = new Property(3, String.class, "to", false, "TO");
        public final static Property FromAmount = new Property(4, String.class, "fromAmount", false, "FROM_AMOUNT");
        public final static Property ToAmount = new Property(5, String.class, "toAmount", false, "TO_AMOUNT");
        public final static Property FromAddress = new Property(6, String.class, "fromAddress", false, "FROM_ADDRESS");
        public final static Property ToAddress = new Property(7, String.class, "toAddress", false, "TO_ADDRESS");
        public final static Property Fee = new Property(8, String.class, "fee", false, "FEE");
        public final static Property Timestamp = new Property(9, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property CreateAt = new Property(10, String.class, "createAt", false, "CREATE_AT");
        public final static Property Status = new Property(11, String.class, "status", false, "STATUS");
        public final static Property Type = new Property(12, String.class, "type", false, "TYPE");
    }


    public TradeHistoryInfoDao(DaoConfig config) {
        super(config);
    }
    
    public TradeHistoryInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT means SQLite never reuses an id, even after the highest row is deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"TRADE_HISTORY_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TX_ID\" TEXT," + // 1: txId
                "\"FROM\" TEXT," + // 2: from
                "\"TO\" TEXT," + // 3: to
                "\"FROM_AMOUNT\" TEXT," + // 4: fromAmount
                "\"TO_AMOUNT\" TEXT," + // 5: toAmount
                "\"FROM_ADDRESS\" TEXT," + // 6: fromAddress
                "\"TO_ADDRESS\" TEXT," + // 7: toAddress
                "\"FEE\" TEXT," + // 8: fee
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 9: timestamp
                "\"CREATE_AT\" TEXT," + // 10: createAt
                "\"STATUS\" TEXT," + // 11: status
                "\"TYPE\" TEXT);"); // 12: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRADE_HISTORY_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Bind indices are 1-based, one above the Property ordinal. clearBindings() makes a skipped
     * null field go in as NULL instead of the previous entity's value.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TradeHistoryInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String txId = entity.getTxId();
        if (txId != null) {
            stmt.bindString(2, txId);
        }
 
        String from = entity.getFrom();
        if (from != null) {
            stmt.bindString(3, from);
        }
 
        String to = entity.getTo();
        if (to != null) {
            stmt.bindString(4, to);
        }
 
        String fromAmount = entity.getFromAmount();
        if (fromAmount != null) {
            stmt.bindString(5, fromAmount);
        }
 
        String toAmount = entity.getToAmount();
        if (toAmount != null) {
            stmt.bindString(6, toAmount);
        }
 
        String fromAddress = entity.getFromAddress();
        if (fromAddress != null) {
            stmt.bindString(7, fromAddress);
        }
 
        String toAddress = entity.getToAddress();
        if (toAddress != null) {
            stmt.bindString(8, toAddress);
        }
 
        String fee = entity.getFee();
        if (fee != null) {
            stmt.bindString(9, fee);
        }
        stmt.bindLong(10, entity.getTimestamp());
 
        String createAt = entity.getCreateAt();
        if (createAt != null) {
            stmt.bindString(11, createAt);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(12, status);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(13, type);
        }
    }

    /**
     * This overload must bind the same values at the same indices as the DatabaseStatement one
     * above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TradeHistoryInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String txId = entity.getTxId();
        if (txId != null) {
            stmt.bindString(2, txId);
        }
 
        String from = entity.getFrom();
        if (from != null) {
            stmt.bindString(3, from);
        }
 
        String to = entity.getTo();
        if (to != null) {
            stmt.bindString(4, to);
        }
 
        String fromAmount = entity.getFromAmount();
        if (fromAmount != null) {
            stmt.bindString(5, fromAmount);
        }
 
        String toAmount = entity.getToAmount();
        if (toAmount != null) {
            stmt.bindString(6, toAmount);
        }
 
        String fromAddress = entity.getFromAddress();
        if (fromAddress != null) {
            stmt.bindString(7, fromAddress);
        }
 
        String toAddress = entity.getToAddress();
        if (toAddress != null) {
            stmt.bindString(8, toAddress);
        }
 
        String fee = entity.getFee();
        if (fee != null) {
            stmt.bindString(9, fee);
        }
        stmt.bindLong(10, entity.getTimestamp());
 
        String createAt = entity.getCreateAt();
        if (createAt != null) {
            stmt.bindString(11, createAt);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(12, status);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(13, type);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TradeHistoryInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow the TradeHistoryInfo constructor order.
        TradeHistoryInfo entity = new TradeHistoryInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // txId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // from
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // to
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fromAmount
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // toAmount
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fromAddress
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // toAddress
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // fee
            cursor.getLong(offset + 9), // timestamp
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // createAt
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // status
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TradeHistoryInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTxId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFrom(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFromAmount(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setToAmount(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFromAddress(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setToAddress(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFee(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTimestamp(cursor.getLong(offset + 9));
        entity.setCreateAt(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setStatus(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TradeHistoryInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TradeHistoryInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TradeHistoryInfo entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
