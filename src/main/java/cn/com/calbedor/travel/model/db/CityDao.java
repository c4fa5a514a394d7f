/*
 * Maps City objects to and from the CITY table for greenDAO. The static methods manage the table
 * itself, and bindValues fills insert and update statements from a City. readEntity and readKey
 * rebuild objects from cursor rows, and updateKeyAfterInsert copies the assigned row id into the
 * object. All of them depend on one column order: _id, CITYNAME, CITYCODE, PROVINCENAME.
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
 * DAO for table "CITY".
 */
public class CityDao extends AbstractDao<City, Long> {

    public static final String TABLENAME = "CITY";

    /**
     * Properties of entity City.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 3 give each column's position relative to the cursor offset in
         * readEntity, and only Id is flagged as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Cityname = new Property(1, String.class, "cityname", false, "CITYNAME");
        public final static Property Citycode = new Property(2, String.class, "citycode", false, "CITYCODE");
        public final static Property Provincename = new Property(3, String.class, "provincename", false, "PROVINCENAME");
    }

    public CityDao(DaoConfig config) {
        super(config);
    }

    public CityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Without IF NOT EXISTS this statement fails when CITY already exists. The three text
        // columns have no constraints, so they accept NULL and duplicates.
        db.execSQL("CREATE TABLE " + constraint + "\"CITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CITYNAME\" TEXT," + // 1: cityname
                "\"CITYCODE\" TEXT," + // 2: citycode
                "\"PROVINCENAME\" TEXT);"); // 3: provincename
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, City entity) {
        // Clearing comes first because a null field is skipped below, and a value left over from
        // an earlier entity would otherwise be written in its place.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, and SQLite then assigns the next row id to the
        // INTEGER PRIMARY KEY column.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String cityname = entity.getCityname();
        if (cityname != null) {
            stmt.bindString(2, cityname);
        }

        String citycode = entity.getCitycode();
        if (citycode != null) {
            stmt.bindString(3, citycode);
        }

        String provincename = entity.getProvincename();
        if (provincename != null) {
            // provincename binds to parameter 4 but is read at cursor offset + 3, because
            // statement parameters count from 1 and cursor columns from 0.
            stmt.bindString(4, provincename);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, City entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String cityname = entity.getCityname();
        if (cityname != null) {
            stmt.bindString(2, cityname);
        }

        String citycode = entity.getCitycode();
        if (citycode != null) {
            stmt.bindString(3, citycode);
        }

        String provincename = entity.getProvincename();
        if (provincename != null) {
            stmt.bindString(4, provincename);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public City readEntity(Cursor cursor, int offset) {
        // Each NULL column becomes a null field, so a row with only an id yields a City whose
        // three strings are all null.
        City entity = new City( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cityname
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // citycode
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // provincename
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, City entity, int offset) {
        // Refills an existing City in place instead of allocating a new one, and uses the same
        // offsets as the constructor-based overload above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCityname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCitycode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProvincename(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(City entity, long rowId) {
        // Writes the SQLite row id into the entity, so the object is keyed and can be updated or
        // deleted afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(City entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(City entity) {
        // A City with a null id counts as unsaved, which lets greenDAO choose an insert rather
        // than an update for it.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that City has setters, so it may write the row id back and
        // refill existing objects.
        return true;
    }

}
