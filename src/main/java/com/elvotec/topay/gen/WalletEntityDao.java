package com.elvotec.topay.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elvotec.topay.bean.WalletEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "WALLET_ENTITY".
*/
public class WalletEntityDao extends AbstractDao<WalletEntity, Long> {

    public static final String TABLENAME = "WALLET_ENTITY";

    /**
     * Properties of entity WalletEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key billid is stored in "_id". Raw SQL elsewhere queries "current = ?", so
         * that column must stay CURRENT. order and currency are computed and not stored.
         */
        public final static Property Billid = new Property(0, Long.class, "billid", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Password = new Property(2, String.class, "password", false, "PASSWORD");
        public final static Property RootKey = new Property(3, String.class, "rootKey", false, "ROOT_KEY");
        public final static Property Current = new Property(4, int.class, "current", false, "CURRENT");
        public final static Property CreateType = new Property(5, int.class, "createType", false, "CREATE_TYPE");
        public final static Property CreateTime = new Property(6, String.class, "createTime", false, "CREATE_TIME");
        public final static Property EosOnly = new Property(7, boolean.class, "eosOnly", false, "EOS_ONLY");
    }


    public WalletEntityDao(DaoConfig config) {
        super(config);
    }
    
    public WalletEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT means SQLite never reuses a billid, so currencies left with the w_billid
        // of a deleted wallet never attach to a new one. booleans are stored as 0/1.
        db.execSQL("CREATE TABLE " + constraint + "\"WALLET_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: billid
                "\"NAME\" TEXT," + // 1: name
                "\"PASSWORD\" TEXT," + // 2: password
                "\"ROOT_KEY\" TEXT," + // 3: rootKey
                "\"CURRENT\" INTEGER NOT NULL ," + // 4: current
                "\"CREATE_TYPE\" INTEGER NOT NULL ," + // 5: createType
                "\"CREATE_TIME\" TEXT," + // 6: createTime
                "\"EOS_ONLY\" INTEGER NOT NULL );"); // 7: eosOnly
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WALLET_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Bind indices are 1-based, one above the Property ordinal. clearBindings() makes a skipped
     * null field go in as NULL instead of the previous entity's value.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, WalletEntity entity) {
        stmt.clearBindings();
 
        Long billid = entity.getBillid();
        if (billid != null) {
            stmt.bindLong(1, billid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(3, password);
        }
 
        String rootKey = entity.getRootKey();
        if (rootKey != null) {
            stmt.bindString(4, rootKey);
        }
        stmt.bindLong(5, entity.getCurrent());
        stmt.bindLong(6, entity.getCreateType());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(7, createTime);
        }
        stmt.bindLong(8, entity.isEosOnly() ? 1L: 0L);
    }

    /**
     * This overload must bind the same values at the same indices as the DatabaseStatement one
     * above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WalletEntity entity) {
        stmt.clearBindings();
 
        Long billid = entity.getBillid();
        if (billid != null) {
            stmt.bindLong(1, billid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(3, password);
        }
 
        String rootKey = entity.getRootKey();
        if (rootKey != null) {
            stmt.bindString(4, rootKey);
        }
        stmt.bindLong(5, entity.getCurrent());
        stmt.bindLong(6, entity.getCreateType());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(7, createTime);
        }
        stmt.bindLong(8, entity.isEosOnly() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WalletEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the WalletEntity constructor order.
        WalletEntity entity = new WalletEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // billid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // password
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // rootKey
            cursor.getInt(offset + 4), // current
            cursor.getInt(offset + 5), // createType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // createTime
            cursor.getShort(offset + 7) != 0 // eosOnly
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WalletEntity entity, int offset) {
        entity.setBillid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPassword(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRootKey(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCurrent(cursor.getInt(offset + 4));
        entity.setCreateType(cursor.getInt(offset + 5));
        entity.setCreateTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEosOnly(cursor.getShort(offset + 7) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(WalletEntity entity, long rowId) {
        entity.setBillid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WalletEntity entity) {
        if(entity != null) {
            return entity.getBillid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(WalletEntity entity) {
        return entity.getBillid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
