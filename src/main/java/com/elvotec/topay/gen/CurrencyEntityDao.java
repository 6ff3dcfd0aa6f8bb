/*
 * Maps CurrencyEntity objects to and from rows of CURRENCY_ENTITY for greenDAO. createTable and
 * dropTable manage the table. bindValues writes the twelve fields into an insert or update
 * statement, and readKey and readEntity turn a cursor row back into a key or an entity.
 * updateKeyAfterInsert copies SQLite's new row id into billid. The column order ties all of these
 * together: Property ordinal n is the n-th column in CREATE TABLE, is read at cursor position
 * offset + n and is bound at index n + 1. Object fields may be NULL in the table, while primitive
 * fields have NOT NULL columns and are always bound.
 */
package com.elvotec.topay.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elvotec.topay.bean.CurrencyEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CURRENCY_ENTITY".
*/
public class CurrencyEntityDao extends AbstractDao<CurrencyEntity, Long> {

    /**
     * Must match the table name written into the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "CURRENCY_ENTITY";

    /**
     * Properties of entity CurrencyEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key billid is stored in "_id". W_BILLID holds the billid of the owning
         * WalletEntity; raw SQL elsewhere names the columns w_billid and name.
         */
        public final static Property Billid = new Property(0, Long.class, "billid", true, "_id");
        /**
         * Each Property holds its ordinal, Java type, field name, whether it is the primary key,
         * and its column name. Adding a column means changing the ordinals, the SQL, both
         * bindValues overloads and both readEntity overloads together.
         */
        public final static Property W_billid = new Property(1, Long.class, "w_billid", false, "W_BILLID");
        public final static Property Address = new Property(2, String.class, "address", false, "ADDRESS");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Erc20Address = new Property(5, String.class, "erc20Address", false, "ERC20_ADDRESS");
        public final static Property Keystore = new Property(6, String.class, "keystore", false, "KEYSTORE");
        /**
         * balance and lastUpdate are primitive longs, so they can never be null. Their columns are
         * NOT NULL and are read without an isNull check.
         */
        public final static Property Balance = new Property(7, long.class, "balance", false, "BALANCE");
        public final static Property LastUpdate = new Property(8, long.class, "lastUpdate", false, "LAST_UPDATE");
        public final static Property PrivateKey = new Property(9, String.class, "privateKey", false, "PRIVATE_KEY");
        /**
         * decimals and imageid are ints stored in INTEGER columns. They are written with bindLong,
         * which widens the int, and read back with getInt.
         */
        public final static Property Decimals = new Property(10, int.class, "decimals", false, "DECIMALS");
        public final static Property Imageid = new Property(11, int.class, "imageid", false, "IMAGEID");
    }


    public CurrencyEntityDao(DaoConfig config) {
        super(config);
    }
    
    public CurrencyEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // onCreate passes false, so a table that already exists makes execSQL fail instead of
        // being skipped.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT means SQLite never reuses a billid, even after the highest row is deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"CURRENCY_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: billid
                "\"W_BILLID\" INTEGER," + // 1: w_billid
                "\"ADDRESS\" TEXT," + // 2: address
                "\"TYPE\" TEXT," + // 3: type
                "\"NAME\" TEXT," + // 4: name
                "\"ERC20_ADDRESS\" TEXT," + // 5: erc20Address
                "\"KEYSTORE\" TEXT," + // 6: keystore
                "\"BALANCE\" INTEGER NOT NULL ," + // 7: balance
                "\"LAST_UPDATE\" INTEGER NOT NULL ," + // 8: lastUpdate
                "\"PRIVATE_KEY\" TEXT," + // 9: privateKey
                "\"DECIMALS\" INTEGER NOT NULL ," + // 10: decimals
                "\"IMAGEID\" INTEGER NOT NULL );"); // 11: imageid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there fails. DevOpenHelper passes
        // true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CURRENCY_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Bind indices are 1-based, one above the Property ordinal. clearBindings() makes a skipped
     * null field go in as NULL instead of the previous entity's value.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CurrencyEntity entity) {
        stmt.clearBindings();
 
        Long billid = entity.getBillid();
        if (billid != null) {
            // When billid is null, index 1 stays NULL, so on insert SQLite assigns the next
            // AUTOINCREMENT id. A set billid writes that exact id.
            stmt.bindLong(1, billid);
        }
 
        Long w_billid = entity.getW_billid();
        if (w_billid != null) {
            stmt.bindLong(2, w_billid);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(3, address);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String erc20Address = entity.getErc20Address();
        if (erc20Address != null) {
            stmt.bindString(6, erc20Address);
        }
 
        String keystore = entity.getKeystore();
        if (keystore != null) {
            stmt.bindString(7, keystore);
        }
        // Primitives are bound every time, so a balance of 0 is stored as 0, never as NULL.
        stmt.bindLong(8, entity.getBalance());
        stmt.bindLong(9, entity.getLastUpdate());
 
        String privateKey = entity.getPrivateKey();
        if (privateKey != null) {
            stmt.bindString(10, privateKey);
        }
        // bindLong widens the int, so for example decimals 18 is stored as the INTEGER 18.
        stmt.bindLong(11, entity.getDecimals());
        stmt.bindLong(12, entity.getImageid());
    }

    /**
     * This overload must bind the same values at the same indices as the DatabaseStatement one
     * above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CurrencyEntity entity) {
        stmt.clearBindings();
 
        Long billid = entity.getBillid();
        if (billid != null) {
            stmt.bindLong(1, billid);
        }
 
        Long w_billid = entity.getW_billid();
        if (w_billid != null) {
            stmt.bindLong(2, w_billid);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(3, address);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String erc20Address = entity.getErc20Address();
        if (erc20Address != null) {
            stmt.bindString(6, erc20Address);
        }
 
        String keystore = entity.getKeystore();
        if (keystore != null) {
            stmt.bindString(7, keystore);
        }
        stmt.bindLong(8, entity.getBalance());
        stmt.bindLong(9, entity.getLastUpdate());
 
        String privateKey = entity.getPrivateKey();
        if (privateKey != null) {
            stmt.bindString(10, privateKey);
        }
        stmt.bindLong(11, entity.getDecimals());
        stmt.bindLong(12, entity.getImageid());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, and _id is at offset + 0.
        // A NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CurrencyEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the CurrencyEntity constructor order.
        CurrencyEntity entity = new CurrencyEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // billid
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // w_billid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // address
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // erc20Address
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // keystore
            cursor.getLong(offset + 7), // balance
            cursor.getLong(offset + 8), // lastUpdate
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // privateKey
            cursor.getInt(offset + 10), // decimals
            cursor.getInt(offset + 11) // imageid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CurrencyEntity entity, int offset) {
        // Refills an existing entity in place, using the same column positions as the constructor
        // variant above. Both readEntity overloads have to change together.
        entity.setBillid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setW_billid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setErc20Address(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setKeystore(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // No isNull check is made here, because these columns are NOT NULL in the table.
        entity.setBalance(cursor.getLong(offset + 7));
        entity.setLastUpdate(cursor.getLong(offset + 8));
        entity.setPrivateKey(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDecimals(cursor.getInt(offset + 10));
        entity.setImageid(cursor.getInt(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CurrencyEntity entity, long rowId) {
        // With an INTEGER PRIMARY KEY, rowId is the new _id. Copying it into billid gives the
        // entity its key: for example, the first row in a fresh table gets 1.
        entity.setBillid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CurrencyEntity entity) {
        if(entity != null) {
            // Returns null both for a null entity and for an entity that is not yet saved, whose
            // billid is still null.
            return entity.getBillid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CurrencyEntity entity) {
        // False before the first insert and true afterwards, because updateKeyAfterInsert sets
        // billid. Unlike getKey, it throws on a null entity.
        return entity.getBillid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update statements for CurrencyEntity rows.
        return true;
    }
    
}
