/*
 * Maps EOSAccountEntity objects to rows of one SQLite table with eighteen columns, and back.
 * Properties fixes each field's position, type and column name, and createTable builds the
 * matching schema. On writes the two bindValues overloads copy fields into 1-based statement
 * parameters. On reads readEntity and readKey pull the same fields from 0-based cursor columns
 * starting at a given offset. A null id lets SQLite assign the key on insert, and
 * updateKeyAfterInsert writes that key back onto the entity. Dates travel as epoch milliseconds in
 * INTEGER columns.
 */
package com.elvotec.topay.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elvotec.topay.bean.EOSAccountEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "EOSACCOUNT_ENTITY".
*/
public class EOSAccountEntityDao extends AbstractDao<EOSAccountEntity, Long> {

    /**
     * Table name also used in the literal SQL of createTable and dropTable; a rename has to change
     * all three.
     */
    public static final String TABLENAME = "EOSACCOUNT_ENTITY";

    /**
     * Properties of entity EOSAccountEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column's position: it equals the cursor offset read
         * in readEntity and is one less than the statement index bound in bindValues. The id field
         * is the primary key and is stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Current = new Property(1, int.class, "current", false, "CURRENT");
        public final static Property EosPrivKey = new Property(2, String.class, "eosPrivKey", false, "EOS_PRIV_KEY");
        public final static Property EosPublicKey = new Property(3, String.class, "eosPublicKey", false, "EOS_PUBLIC_KEY");
        public final static Property AccountName = new Property(4, String.class, "accountName", false, "ACCOUNT_NAME");
        public final static Property Privileged = new Property(5, String.class, "privileged", false, "PRIVILEGED");
        /**
         * The three Date properties are kept as INTEGER columns holding milliseconds since the
         * epoch, so queries on them compare numbers.
         */
        public final static Property Created = new Property(6, java.util.Date.class, "created", false, "CREATED");
        public final static Property LastCodeUpdate = new Property(7, java.util.Date.class, "lastCodeUpdate", false, "LAST_CODE_UPDATE");
        public final static Property LastBalanceUpdate = new Property(8, java.util.Date.class, "lastBalanceUpdate", false, "LAST_BALANCE_UPDATE");
        public final static Property Balance = new Property(9, double.class, "balance", false, "BALANCE");
        public final static Property Diya = new Property(10, double.class, "diya", false, "DIYA");
        public final static Property RamUsage = new Property(11, double.class, "ramUsage", false, "RAM_USAGE");
        public final static Property RamAvailable = new Property(12, double.class, "ramAvailable", false, "RAM_AVAILABLE");
        public final static Property CpuUsage = new Property(13, double.class, "cpuUsage", false, "CPU_USAGE");
        public final static Property CpuAvailable = new Property(14, double.class, "cpuAvailable", false, "CPU_AVAILABLE");
        public final static Property NetUsage = new Property(15, double.class, "netUsage", false, "NET_USAGE");
        public final static Property NetAvailable = new Property(16, double.class, "netAvailable", false, "NET_AVAILABLE");
        public final static Property Unstake = new Property(17, double.class, "unstake", false, "UNSTAKE");
    }


    /**
     * Builds the DAO without a session; the second constructor is the one DaoSession uses.
     */
    public EOSAccountEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Ties the DAO to a session, which supplies the identity scope held in the given config.
     */
    public EOSAccountEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields (current and the ten doubles) are NOT NULL, while object fields may be
        // NULL. "_id" is INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases SQLite's rowid,
        // and a deleted highest id can be handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"EOSACCOUNT_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CURRENT\" INTEGER NOT NULL ," + // 1: current
                "\"EOS_PRIV_KEY\" TEXT," + // 2: eosPrivKey
                "\"EOS_PUBLIC_KEY\" TEXT," + // 3: eosPublicKey
                "\"ACCOUNT_NAME\" TEXT," + // 4: accountName
                "\"PRIVILEGED\" TEXT," + // 5: privileged
                "\"CREATED\" INTEGER," + // 6: created
                "\"LAST_CODE_UPDATE\" INTEGER," + // 7: lastCodeUpdate
                "\"LAST_BALANCE_UPDATE\" INTEGER," + // 8: lastBalanceUpdate
                "\"BALANCE\" REAL NOT NULL ," + // 9: balance
                "\"DIYA\" REAL NOT NULL ," + // 10: diya
                "\"RAM_USAGE\" REAL NOT NULL ," + // 11: ramUsage
                "\"RAM_AVAILABLE\" REAL NOT NULL ," + // 12: ramAvailable
                "\"CPU_USAGE\" REAL NOT NULL ," + // 13: cpuUsage
                "\"CPU_AVAILABLE\" REAL NOT NULL ," + // 14: cpuAvailable
                "\"NET_USAGE\" REAL NOT NULL ," + // 15: netUsage
                "\"NET_AVAILABLE\" REAL NOT NULL ," + // 16: netAvailable
                "\"UNSTAKE\" REAL NOT NULL );"); // 17: unstake
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent does nothing instead of failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EOSACCOUNT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EOSAccountEntity entity) {
        // The statement object is reused across entities, so old bindings are cleared first; any
        // parameter left unbound below then goes in as SQL NULL rather than the previous entity's
        // value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, and SQLite then assigns the next rowid on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Statement indices are the property position plus one, so current at position 1 binds to
        // index 2.
        stmt.bindLong(2, entity.getCurrent());
 
        String eosPrivKey = entity.getEosPrivKey();
        if (eosPrivKey != null) {
            stmt.bindString(3, eosPrivKey);
        }
 
        String eosPublicKey = entity.getEosPublicKey();
        if (eosPublicKey != null) {
            stmt.bindString(4, eosPublicKey);
        }
 
        String accountName = entity.getAccountName();
        if (accountName != null) {
            stmt.bindString(5, accountName);
        }
 
        String privileged = entity.getPrivileged();
        if (privileged != null) {
            stmt.bindString(6, privileged);
        }
 
        // A Date is bound as its epoch milliseconds; for example a Date of 1500 ms binds 1500 at
        // index 7, and readEntity rebuilds it with new Date(1500). A null Date stays NULL.
        java.util.Date created = entity.getCreated();
        if (created != null) {
            stmt.bindLong(7, created.getTime());
        }
 
        java.util.Date lastCodeUpdate = entity.getLastCodeUpdate();
        if (lastCodeUpdate != null) {
            stmt.bindLong(8, lastCodeUpdate.getTime());
        }
 
        java.util.Date lastBalanceUpdate = entity.getLastBalanceUpdate();
        if (lastBalanceUpdate != null) {
            stmt.bindLong(9, lastBalanceUpdate.getTime());
        }
        // The doubles are primitives and are always bound, which matches their NOT NULL columns.
        stmt.bindDouble(10, entity.getBalance());
        stmt.bindDouble(11, entity.getDiya());
        stmt.bindDouble(12, entity.getRamUsage());
        stmt.bindDouble(13, entity.getRamAvailable());
        stmt.bindDouble(14, entity.getCpuUsage());
        stmt.bindDouble(15, entity.getCpuAvailable());
        stmt.bindDouble(16, entity.getNetUsage());
        stmt.bindDouble(17, entity.getNetAvailable());
        stmt.bindDouble(18, entity.getUnstake());
    }

    /**
     * Same binding as the DatabaseStatement overload, for the platform statement type; both must
     * stay in the same order and null handling, or rows written through one path would read back
     * differently.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EOSAccountEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCurrent());
 
        String eosPrivKey = entity.getEosPrivKey();
        if (eosPrivKey != null) {
            stmt.bindString(3, eosPrivKey);
        }
 
        String eosPublicKey = entity.getEosPublicKey();
        if (eosPublicKey != null) {
            stmt.bindString(4, eosPublicKey);
        }
 
        String accountName = entity.getAccountName();
        if (accountName != null) {
            stmt.bindString(5, accountName);
        }
 
        String privileged = entity.getPrivileged();
        if (privileged != null) {
            stmt.bindString(6, privileged);
        }
 
        java.util.Date created = entity.getCreated();
        if (created != null) {
            stmt.bindLong(7, created.getTime());
        }
 
        java.util.Date lastCodeUpdate = entity.getLastCodeUpdate();
        if (lastCodeUpdate != null) {
            stmt.bindLong(8, lastCodeUpdate.getTime());
        }
 
        java.util.Date lastBalanceUpdate = entity.getLastBalanceUpdate();
        if (lastBalanceUpdate != null) {
            stmt.bindLong(9, lastBalanceUpdate.getTime());
        }
        stmt.bindDouble(10, entity.getBalance());
        stmt.bindDouble(11, entity.getDiya());
        stmt.bindDouble(12, entity.getRamUsage());
        stmt.bindDouble(13, entity.getRamAvailable());
        stmt.bindDouble(14, entity.getCpuUsage());
        stmt.bindDouble(15, entity.getCpuAvailable());
        stmt.bindDouble(16, entity.getNetUsage());
        stmt.bindDouble(17, entity.getNetAvailable());
        stmt.bindDouble(18, entity.getUnstake());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 past the offset; a NULL "_id" yields null instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EOSAccountEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from one cursor row, reading column offset+n for property n. With
        // offset 3, for example, id comes from column 3 and unstake from column 20, which lets
        // rows that carry other columns first be read. Nullable columns are checked with isNull;
        // NOT NULL columns are read directly.
        EOSAccountEntity entity = new EOSAccountEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // current
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // eosPrivKey
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // eosPublicKey
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // accountName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // privileged
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // created
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // lastCodeUpdate
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)), // lastBalanceUpdate
            cursor.getDouble(offset + 9), // balance
            cursor.getDouble(offset + 10), // diya
            cursor.getDouble(offset + 11), // ramUsage
            cursor.getDouble(offset + 12), // ramAvailable
            cursor.getDouble(offset + 13), // cpuUsage
            cursor.getDouble(offset + 14), // cpuAvailable
            cursor.getDouble(offset + 15), // netUsage
            cursor.getDouble(offset + 16), // netAvailable
            cursor.getDouble(offset + 17) // unstake
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EOSAccountEntity entity, int offset) {
        // Fills an existing entity with the same column mapping as the constructor-based
        // readEntity, so one object can be refreshed from the database without creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCurrent(cursor.getInt(offset + 1));
        entity.setEosPrivKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEosPublicKey(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAccountName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPrivileged(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreated(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setLastCodeUpdate(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setLastBalanceUpdate(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
        entity.setBalance(cursor.getDouble(offset + 9));
        entity.setDiya(cursor.getDouble(offset + 10));
        entity.setRamUsage(cursor.getDouble(offset + 11));
        entity.setRamAvailable(cursor.getDouble(offset + 12));
        entity.setCpuUsage(cursor.getDouble(offset + 13));
        entity.setCpuAvailable(cursor.getDouble(offset + 14));
        entity.setNetUsage(cursor.getDouble(offset + 15));
        entity.setNetAvailable(cursor.getDouble(offset + 16));
        entity.setUnstake(cursor.getDouble(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(EOSAccountEntity entity, long rowId) {
        // Copies the rowid SQLite assigned on insert into the entity, so a later update or delete
        // of that object targets the new row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EOSAccountEntity entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(EOSAccountEntity entity) {
        // Expects a non-null entity; a null id means the entity has not been stored yet or was
        // built without a key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the in-place readEntity overload to be used to refresh entities.
        return true;
    }
    
}
