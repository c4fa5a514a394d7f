/*
 * Persists ThemeType objects in the THEME_TYPE table for greenDAO, with an optional Long key and
 * two text fields. bindValues turns an entity into statement parameters in slots 1 to 3, and
 * readEntity reads columns offset to offset + 2 back into an object. Both sides rely on the same
 * order that Properties and createTable declare, so reordering a column in one place means
 * reordering it in all of them. When the id is null on insert, SQLite assigns one and
 * updateKeyAfterInsert writes it back.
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
 * DAO for table "THEME_TYPE".
 */
public class ThemeTypeDao extends AbstractDao<ThemeType, Long> {

    public static final String TABLENAME = "THEME_TYPE";

    /**
     * Properties of entity ThemeType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Key property; its ordinal 0 is the first cursor column of this entity and bind slot 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ThemeTypeName = new Property(1, String.class, "themeTypeName", false, "THEME_TYPE_NAME");
        /**
         * Ordinal 2 maps to cursor column offset + 2 and bind slot 3.
         */
        public final static Property ThemeTypeCode = new Property(2, String.class, "themeTypeCode", false, "THEME_TYPE_CODE");
    }

    public ThemeTypeDao(DaoConfig config) {
        super(config);
    }

    public ThemeTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Passing ifNotExists as true lets the call repeat on an existing database without
        // failing.
        db.execSQL("CREATE TABLE " + constraint + "\"THEME_TYPE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"THEME_TYPE_NAME\" TEXT," + // 1: themeTypeName
                "\"THEME_TYPE_CODE\" TEXT);"); // 2: themeTypeCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"THEME_TYPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ThemeType entity) {
        // Parameters left from a previous use of the statement are cleared here, so skipped null
        // fields are written as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // Only a non-null id is bound; leaving it NULL gives the insert a new rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String themeTypeName = entity.getThemeTypeName();
        if (themeTypeName != null) {
            stmt.bindString(2, themeTypeName);
        }

        String themeTypeCode = entity.getThemeTypeCode();
        if (themeTypeCode != null) {
            stmt.bindString(3, themeTypeCode);
        }
    }

    /**
     * Android SQLiteStatement variant of the same binding; it must match the DatabaseStatement
     * overload slot for slot.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ThemeType entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String themeTypeName = entity.getThemeTypeName();
        if (themeTypeName != null) {
            stmt.bindString(2, themeTypeName);
        }

        String themeTypeCode = entity.getThemeTypeCode();
        if (themeTypeCode != null) {
            stmt.bindString(3, themeTypeCode);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the key column is NULL, since the id is a nullable Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ThemeType readEntity(Cursor cursor, int offset) {
        // For offset 2, id is column 2, themeTypeName column 3 and themeTypeCode column 4.
        ThemeType entity = new ThemeType( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // themeTypeName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // themeTypeCode
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ThemeType entity, int offset) {
        // Updates an entity that already exists instead of allocating one, with the same column
        // mapping as above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setThemeTypeName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setThemeTypeCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(ThemeType entity, long rowId) {
        // Stores the id SQLite gave the new row, so this object can be updated or deleted by key
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ThemeType entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ThemeType entity) {
        // save() calls this: a non-null id means update, null means insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update() for ThemeType entities.
        return true;
    }

}
