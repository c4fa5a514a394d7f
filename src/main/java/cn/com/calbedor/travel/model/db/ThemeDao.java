/*
 * Stores Theme objects in the four-column THEME table and rebuilds them from query results for
 * greenDAO. Writing goes through bindValues, which fills statement slots 1 to 4 from the entity's
 * getters. Reading goes through readKey and the two readEntity methods, which take columns offset
 * to offset + 3. The Properties ordinals, the createTable column list, the bind indices (ordinal +
 * 1) and the cursor offsets (offset + ordinal) must all change together. A null id is left for
 * SQLite to fill, and updateKeyAfterInsert stores the result back on the entity.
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
 * DAO for table "THEME".
 */
public class ThemeDao extends AbstractDao<Theme, Long> {

    public static final String TABLENAME = "THEME";

    /**
     * Properties of entity Theme.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the "_id" column name are shared by every method below, and QueryBuilder
         * conditions refer to columns through these constants.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ThemeName = new Property(1, String.class, "themeName", false, "THEME_NAME");
        public final static Property ThemeCode = new Property(2, String.class, "themeCode", false, "THEME_CODE");
        /**
         * The theme type is held as a plain name string, with no foreign key to THEME_TYPE.
         */
        public final static Property ThemeTypeName = new Property(3, String.class, "themeTypeName", false, "THEME_TYPE_NAME");
    }

    public ThemeDao(DaoConfig config) {
        super(config);
    }

    public ThemeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must follow the Properties ordinals, because the read methods address
        // columns by position rather than by name.
        db.execSQL("CREATE TABLE " + constraint + "\"THEME\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"THEME_NAME\" TEXT," + // 1: themeName
                "\"THEME_CODE\" TEXT," + // 2: themeCode
                "\"THEME_TYPE_NAME\" TEXT);"); // 3: themeTypeName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"THEME\"";
        db.execSQL(sql);
    }

    /**
     * Invoked for each insert or update with the entity to write.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Theme entity) {
        // Clearing first matters because greenDAO reuses prepared statements: any field that is
        // null below would otherwise inherit the last entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A Theme built with a null id gets its key from SQLite on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String themeName = entity.getThemeName();
        if (themeName != null) {
            stmt.bindString(2, themeName);
        }

        String themeCode = entity.getThemeCode();
        if (themeCode != null) {
            stmt.bindString(3, themeCode);
        }

        // Bound last at index 4, which is Properties ordinal 3 plus one.
        String themeTypeName = entity.getThemeTypeName();
        if (themeTypeName != null) {
            stmt.bindString(4, themeTypeName);
        }
    }

    /**
     * Mirror of the overload above for Android's SQLiteStatement; any change to one must be made
     * to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Theme entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String themeName = entity.getThemeName();
        if (themeName != null) {
            stmt.bindString(2, themeName);
        }

        String themeCode = entity.getThemeCode();
        if (themeCode != null) {
            stmt.bindString(3, themeCode);
        }

        String themeTypeName = entity.getThemeTypeName();
        if (themeTypeName != null) {
            stmt.bindString(4, themeTypeName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, used when greenDAO needs the id without building the whole
        // entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Theme readEntity(Cursor cursor, int offset) {
        // Worked example: with offset 0 the fields come from columns 0 to 3; with offset 4 they
        // come from columns 4 to 7.
        Theme entity = new Theme( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // themeName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // themeCode
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // themeTypeName
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Theme entity, int offset) {
        // Overwrites every field of the given entity, including setting null where a column is
        // NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setThemeName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setThemeCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setThemeTypeName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(Theme entity, long rowId) {
        // Called after an insert so the object in memory carries the id its row received.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Theme entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Theme entity) {
        // Decides between update and insert in save(); a Theme with a null id is treated as new.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true means update() may be called for Theme entities.
        return true;
    }

}
