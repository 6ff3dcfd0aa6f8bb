/*
 * Stores TokensAllEntity objects in a three-column SQLite table and reads them back. The key is
 * the billid field in the "_id" column, and id is a separate plain integer column, not the key.
 * The bindValues overloads write fields to 1-based statement parameters, readEntity reads them
 * from 0-based cursor columns after an offset, and updateKeyAfterInsert copies the generated key
 * onto the entity after insert.
 */
package com.elvotec.topay.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elvotec.topay.bean.TokensAllEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TOKENS_ALL_ENTITY".
*/
public class TokensAllEntityDao extends AbstractDao<TokensAllEntity, Long> {

    public static final String TABLENAME = "TOKENS_ALL_ENTITY";

    /**
     * Properties of entity TokensAllEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key property is billid (position 0, column "_id"), while Id at position 1 maps to
         * the plain "ID" column; queries by key must use Billid.
         */
        public final static Property Billid = new Property(0, Long.class, "billid", true, "_id");
        public final static Property Id = new Property(1, int.class, "id", false, "ID");
        public final static Property Symbol = new Property(2, String.class, "symbol", false, "SYMBOL");
    }


    public TokensAllEntityDao(DaoConfig config) {
        super(config);
    }
    
    public TokensAllEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite never reuse a key, even after the highest row is deleted;
        // symbol is the only column that may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TOKENS_ALL_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: billid
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"SYMBOL\" TEXT);"); // 2: symbol
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TOKENS_ALL_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TokensAllEntity entity) {
        // Clears old bindings on the reused statement, so a null symbol becomes SQL NULL rather
        // than the previous entity's symbol.
        stmt.clearBindings();
 
        // A null billid leaves parameter 1 as NULL, so SQLite generates the key on insert.
        Long billid = entity.getBillid();
        if (billid != null) {
            stmt.bindLong(1, billid);
        }
        // The int id is always bound, matching its NOT NULL column.
        stmt.bindLong(2, entity.getId());
 
        String symbol = entity.getSymbol();
        if (symbol != null) {
            stmt.bindString(3, symbol);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for the platform statement type; both must keep the
     * same indices.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TokensAllEntity entity) {
        stmt.clearBindings();
 
        Long billid = entity.getBillid();
        if (billid != null) {
            stmt.bindLong(1, billid);
        }
        stmt.bindLong(2, entity.getId());
 
        String symbol = entity.getSymbol();
        if (symbol != null) {
            stmt.bindString(3, symbol);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TokensAllEntity readEntity(Cursor cursor, int offset) {
        // Reads billid, id and symbol from columns offset, offset+1 and offset+2; with offset 0
        // those are the table's own three columns.
        TokensAllEntity entity = new TokensAllEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // billid
            cursor.getInt(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // symbol
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TokensAllEntity entity, int offset) {
        // Refreshes an existing entity with the same mapping as the constructor-based readEntity.
        entity.setBillid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setSymbol(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TokensAllEntity entity, long rowId) {
        // Stores the generated rowid in billid, not in id, since billid is the key column.
        entity.setBillid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TokensAllEntity entity) {
        if(entity != null) {
            return entity.getBillid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TokensAllEntity entity) {
        // Expects a non-null entity; an entity whose billid is null has no stored row yet.
        return entity.getBillid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
