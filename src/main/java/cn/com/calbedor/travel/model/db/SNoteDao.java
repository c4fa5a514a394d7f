/*
 * Maps SNote objects to and from the SNOTE table for greenDAO. createTable and dropTable handle
 * the schema, and bindValues writes an entity's fields into a statement. readEntity and readKey
 * read them back from a cursor, and updateKeyAfterInsert gives a newly inserted entity its row id.
 * The columns _id, T_ID and STAMP_INFO keep the same order in every method.
 */
package cn.com.calbedor.travel.model.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SNOTE".
 */
public class SNoteDao extends AbstractDao<SNote, Long> {

    public static final String TABLENAME = "SNOTE";

    /**
     * Properties of entity SNote.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only key property. Ordinals 0 to 2 are the cursor positions after the offset,
         * and tId is stored as a string column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TId = new Property(1, String.class, "tId", false, "T_ID");
        public final static Property StampInfo = new Property(2, String.class, "stampInfo", false, "STAMP_INFO");
    }

    public SNoteDao(DaoConfig config) {
        super(config);
    }

    public SNoteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Both T_ID and STAMP_INFO are unconstrained TEXT, so the table accepts several rows with
        // the same tId.
        db.execSQL("CREATE TABLE " + constraint + "\"SNOTE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"T_ID\" TEXT," + // 1: tId
                "\"STAMP_INFO\" TEXT);"); // 2: stampInfo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SNOTE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SNote entity) {
        // The statement is reused, and null fields are not bound below, so clearing first stops an
        // earlier entity's values from leaking into this row.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Statement index 1 here matches cursor column offset + 0 in readEntity. If id is null
            // it stays unbound, and SQLite gives the row a new id.
            stmt.bindLong(1, id);
        }

        String tId = entity.getTId();
        if (tId != null) {
            stmt.bindString(2, tId);
        }

        String stampInfo = entity.getStampInfo();
        if (stampInfo != null) {
            stmt.bindString(3, stampInfo);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SNote entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String tId = entity.getTId();
        if (tId != null) {
            stmt.bindString(2, tId);
        }

        String stampInfo = entity.getStampInfo();
        if (stampInfo != null) {
            stmt.bindString(3, stampInfo);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SNote readEntity(Cursor cursor, int offset) {
        // Any NULL column yields a null field, so stampInfo can come back null even when tId is
        // present.
        SNote entity = new SNote( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // tId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // stampInfo
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SNote entity, int offset) {
        // Refills an existing SNote in place, replacing all three fields with values from the
        // current row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStampInfo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(SNote entity, long rowId) {
        // Copies the SQLite row id into the entity, so later updates or deletes through this DAO
        // target that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SNote entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SNote entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true means SNote can be changed through its setters, so greenDAO is allowed to write the
        // key back after an insert.
        return true;
    }

}
