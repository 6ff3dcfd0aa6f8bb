/*
 * Maps TokensERCEntity objects to the TOKENS_ERCENTITY SQLite table for greenDAO. createTable and
 * dropTable manage the table, bindValues copies an entity into an insert or update statement, and
 * the two readEntity methods build or refill an entity from a cursor row. The key methods tie
 * billid to the row id, and updateKeyAfterInsert writes the generated id back after an insert. The
 * column order in createTable, the Property ordinals, the bind indices and the cursor offsets must
 * all match, so changing one means changing all four.
 */
package com.elvotec.topay.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elvotec.topay.bean.TokensERCEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TOKENS_ERCENTITY".
*/
public class TokensERCEntityDao extends AbstractDao<TokensERCEntity, Long> {

    public static final String TABLENAME = "TOKENS_ERCENTITY";

    /**
     * Properties of entity TokensERCEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key is billid, stored in "_id". The field named id is the int icon id, column
         * "ID", not the key. ADDRESS is the token's contract address.
         */
        public final static Property Billid = new Property(0, Long.class, "billid", true, "_id");
        public final static Property Id = new Property(1, int.class, "id", false, "ID");
        public final static Property Symbol = new Property(2, String.class, "symbol", false, "SYMBOL");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Address = new Property(4, String.class, "address", false, "ADDRESS");
        public final static Property Decimals = new Property(5, int.class, "decimals", false, "DECIMALS");
    }


    public TokensERCEntityDao(DaoConfig config) {
        super(config);
    }
    
    public TokensERCEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing if the table already exists; with
        // false, calling it on an existing table makes SQLite fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is AUTOINCREMENT, so a row inserted without a key gets a fresh id; ID and DECIMALS
        // are NOT NULL because they come from primitive ints, which are 0 when never set.
        db.execSQL("CREATE TABLE " + constraint + "\"TOKENS_ERCENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: billid
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"SYMBOL\" TEXT," + // 2: symbol
                "\"NAME\" TEXT," + // 3: name
                "\"ADDRESS\" TEXT," + // 4: address
                "\"DECIMALS\" INTEGER NOT NULL );"); // 5: decimals
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TOKENS_ERCENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Bind indices are 1-based, one above the Property ordinal. clearBindings() makes a skipped
     * null field go in as NULL instead of the previous entity's value.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TokensERCEntity entity) {
        stmt.clearBindings();
 
        Long billid = entity.getBillid();
        // A null billid leaves parameter 1 unbound (NULL), so SQLite assigns the next row id; a
        // set billid targets that exact row.
        if (billid != null) {
            stmt.bindLong(1, billid);
        }
        // The primitive int icon id is widened to long and always bound, so it needs no null
        // check.
        stmt.bindLong(2, entity.getId());
 
        String symbol = entity.getSymbol();
        if (symbol != null) {
            stmt.bindString(3, symbol);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(5, address);
        }
        // decimals is always bound, so a token built with the no-arg constructor and never given
        // decimals is stored as 0.
        stmt.bindLong(6, entity.getDecimals());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TokensERCEntity entity) {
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
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(5, address);
        }
        stmt.bindLong(6, entity.getDecimals());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets this read work when the entity's columns start partway into a wider cursor;
        // a NULL key comes back as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TokensERCEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the TokensERCEntity constructor order.
        TokensERCEntity entity = new TokensERCEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // billid
            cursor.getInt(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // symbol
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // address
            cursor.getInt(offset + 5) // decimals
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TokensERCEntity entity, int offset) {
        // Refills an existing instance in place, using the same offsets and null checks as the
        // constructor path above, so both reads stay consistent.
        entity.setBillid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setSymbol(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAddress(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDecimals(cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TokensERCEntity entity, long rowId) {
        // rowId is the id SQLite gave the new row; storing it in billid lets later updates and
        // deletes of this object find that row, e.g. the first insert into an empty table gets 1.
        entity.setBillid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TokensERCEntity entity) {
        if(entity != null) {
            return entity.getBillid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TokensERCEntity entity) {
        // A null billid means the entity has no row yet; unlike getKey, this dereferences entity
        // and so needs a non-null argument.
        return entity.getBillid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to update existing rows and refresh entities through the
        // setters used in readEntity.
        return true;
    }
    
}
