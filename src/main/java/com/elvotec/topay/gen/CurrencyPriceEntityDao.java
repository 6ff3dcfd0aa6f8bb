package com.elvotec.topay.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elvotec.topay.bean.CurrencyPriceEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CURRENCY_PRICE_ENTITY".
*/
public class CurrencyPriceEntityDao extends AbstractDao<CurrencyPriceEntity, Long> {

    public static final String TABLENAME = "CURRENCY_PRICE_ENTITY";

    /**
     * Properties of entity CurrencyPriceEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is the coin id itself (a primitive long, stored in "_id"), so insertOrReplace
         * keeps one price row per coin.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property Price = new Property(2, double.class, "price", false, "PRICE");
        public final static Property LegalCurrency = new Property(3, String.class, "legalCurrency", false, "LEGAL_CURRENCY");
        public final static Property Percent = new Property(4, double.class, "percent", false, "PERCENT");
        public final static Property LastUpdated = new Property(5, long.class, "lastUpdated", false, "LAST_UPDATED");
    }


    public CurrencyPriceEntityDao(DaoConfig config) {
        super(config);
    }
    
    public CurrencyPriceEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key is supplied by the caller (the coin id), so it is NOT NULL and has no
        // AUTOINCREMENT.
        db.execSQL("CREATE TABLE " + constraint + "\"CURRENCY_PRICE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"TYPE\" TEXT," + // 1: type
                "\"PRICE\" REAL NOT NULL ," + // 2: price
                "\"LEGAL_CURRENCY\" TEXT," + // 3: legalCurrency
                "\"PERCENT\" REAL NOT NULL ," + // 4: percent
                "\"LAST_UPDATED\" INTEGER NOT NULL );"); // 5: lastUpdated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CURRENCY_PRICE_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Bind indices are 1-based, one above the Property ordinal. clearBindings() makes a skipped
     * null field go in as NULL instead of the previous entity's value.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CurrencyPriceEntity entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
        stmt.bindDouble(3, entity.getPrice());
 
        String legalCurrency = entity.getLegalCurrency();
        if (legalCurrency != null) {
            stmt.bindString(4, legalCurrency);
        }
        stmt.bindDouble(5, entity.getPercent());
        stmt.bindLong(6, entity.getLastUpdated());
    }

    /**
     * This overload must bind the same values at the same indices as the DatabaseStatement one
     * above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CurrencyPriceEntity entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
        stmt.bindDouble(3, entity.getPrice());
 
        String legalCurrency = entity.getLegalCurrency();
        if (legalCurrency != null) {
            stmt.bindString(4, legalCurrency);
        }
        stmt.bindDouble(5, entity.getPercent());
        stmt.bindLong(6, entity.getLastUpdated());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CurrencyPriceEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the CurrencyPriceEntity constructor order.
        CurrencyPriceEntity entity = new CurrencyPriceEntity( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
            cursor.getDouble(offset + 2), // price
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // legalCurrency
            cursor.getDouble(offset + 4), // percent
            cursor.getLong(offset + 5) // lastUpdated
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CurrencyPriceEntity entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPrice(cursor.getDouble(offset + 2));
        entity.setLegalCurrency(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPercent(cursor.getDouble(offset + 4));
        entity.setLastUpdated(cursor.getLong(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CurrencyPriceEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CurrencyPriceEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CurrencyPriceEntity entity) {
        // A primitive key is never null, so whether it is set cannot be told.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
