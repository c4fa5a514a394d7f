/*
 * Maps User objects to the sixteen-column USER table for greenDAO. Unlike the other tables here,
 * the key and the five int fields are primitives. They are always bound, read without a null
 * check, and stored in NOT NULL columns, while the String fields stay optional and become NULL
 * when null. Properties ordinal n equals cursor column offset + n and bind index n + 1 throughout
 * createTable, both bindValues overloads and both readEntity methods, so adding or moving a field
 * means changing all of them in step.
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
 * DAO for table "USER".
 */
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * long.class rather than Long: an entity always carries an id, which is why readKey and
         * bindValues skip the null check and hasKey cannot answer.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Token = new Property(1, String.class, "token", false, "TOKEN");
        /**
         * int fields like this one map to INTEGER NOT NULL columns and have no null state in the
         * entity.
         */
        public final static Property UId = new Property(2, int.class, "uId", false, "U_ID");
        public final static Property MobileNum = new Property(3, String.class, "mobileNum", false, "MOBILE_NUM");
        public final static Property UserName = new Property(4, String.class, "userName", false, "USER_NAME");
        public final static Property Avatar = new Property(5, String.class, "avatar", false, "AVATAR");
        public final static Property Gender = new Property(6, int.class, "gender", false, "GENDER");
        public final static Property Location = new Property(7, String.class, "location", false, "LOCATION");
        public final static Property BirthYear = new Property(8, String.class, "birthYear", false, "BIRTH_YEAR");
        public final static Property BirthMonth = new Property(9, String.class, "birthMonth", false, "BIRTH_MONTH");
        public final static Property BirthDay = new Property(10, String.class, "birthDay", false, "BIRTH_DAY");
        public final static Property RegistDate = new Property(11, String.class, "registDate", false, "REGIST_DATE");
        public final static Property Signature = new Property(12, String.class, "signature", false, "SIGNATURE");
        public final static Property TravelCount = new Property(13, int.class, "travelCount", false, "TRAVEL_COUNT");
        public final static Property FansCount = new Property(14, int.class, "fansCount", false, "FANS_COUNT");
        /**
         * Last ordinal, 15, so a full row spans cursor columns offset to offset + 15 and bind
         * slots 1 to 16.
         */
        public final static Property LikeCount = new Property(15, int.class, "likeCount", false, "LIKE_COUNT");
    }

    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is NOT NULL as well as the primary key, and because bindValues always binds it, an
        // insert stores the entity's own id rather than letting SQLite choose one.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"TOKEN\" TEXT," + // 1: token
                "\"U_ID\" INTEGER NOT NULL," + // 2: uId
                "\"MOBILE_NUM\" TEXT," + // 3: mobileNum
                "\"USER_NAME\" TEXT," + // 4: userName
                "\"AVATAR\" TEXT," + // 5: avatar
                "\"GENDER\" INTEGER NOT NULL," + // 6: gender
                "\"LOCATION\" TEXT," + // 7: location
                "\"BIRTH_YEAR\" TEXT," + // 8: birthYear
                "\"BIRTH_MONTH\" TEXT," + // 9: birthMonth
                "\"BIRTH_DAY\" TEXT," + // 10: birthDay
                "\"REGIST_DATE\" TEXT," + // 11: registDate
                "\"SIGNATURE\" TEXT," + // 12: signature
                "\"TRAVEL_COUNT\" INTEGER NOT NULL," + // 13: travelCount
                "\"FANS_COUNT\" INTEGER NOT NULL," + // 14: fansCount
                "\"LIKE_COUNT\" INTEGER NOT NULL);"); // 15: likeCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Clearing resets all slots to NULL, so the String fields skipped below when null are
        // written as NULL rather than a previous entity's value.
        stmt.clearBindings();

        // Always bound; a plain insert of a second entity with an id already in the table fails on
        // the primary key.
        stmt.bindLong(1, entity.getId());

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(2, token);
        }

        // The int is widened to long for bindLong, and there is no null case to skip.
        stmt.bindLong(3, entity.getUId());

        String mobileNum = entity.getMobileNum();
        if (mobileNum != null) {
            stmt.bindString(4, mobileNum);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(5, userName);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }

        // Gender is stored as an integer code; its meaning is not set in this class.
        stmt.bindLong(7, entity.getGender());

        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(8, location);
        }

        String birthYear = entity.getBirthYear();
        if (birthYear != null) {
            stmt.bindString(9, birthYear);
        }

        String birthMonth = entity.getBirthMonth();
        if (birthMonth != null) {
            stmt.bindString(10, birthMonth);
        }

        String birthDay = entity.getBirthDay();
        if (birthDay != null) {
            stmt.bindString(11, birthDay);
        }

        String registDate = entity.getRegistDate();
        if (registDate != null) {
            stmt.bindString(12, registDate);
        }

        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(13, signature);
        }

        // The three counters take the last slots, 14 to 16, matching ordinals 13 to 15.
        stmt.bindLong(14, entity.getTravelCount());

        stmt.bindLong(15, entity.getFansCount());

        stmt.bindLong(16, entity.getLikeCount());
    }

    /**
     * Binding for Android's SQLiteStatement; it must stay identical to the DatabaseStatement
     * overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        stmt.clearBindings();

        stmt.bindLong(1, entity.getId());

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(2, token);
        }

        stmt.bindLong(3, entity.getUId());

        String mobileNum = entity.getMobileNum();
        if (mobileNum != null) {
            stmt.bindString(4, mobileNum);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(5, userName);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }

        stmt.bindLong(7, entity.getGender());

        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(8, location);
        }

        String birthYear = entity.getBirthYear();
        if (birthYear != null) {
            stmt.bindString(9, birthYear);
        }

        String birthMonth = entity.getBirthMonth();
        if (birthMonth != null) {
            stmt.bindString(10, birthMonth);
        }

        String birthDay = entity.getBirthDay();
        if (birthDay != null) {
            stmt.bindString(11, birthDay);
        }

        String registDate = entity.getRegistDate();
        if (registDate != null) {
            stmt.bindString(12, registDate);
        }

        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(13, signature);
        }

        stmt.bindLong(14, entity.getTravelCount());

        stmt.bindLong(15, entity.getFansCount());

        stmt.bindLong(16, entity.getLikeCount());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull check here because the _id column is NOT NULL.
        return cursor.getLong(offset + 0);
    }

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Worked example: with offset 0 likeCount is column 15; with offset 2 every index shifts
        // by two and likeCount is column 17.
        User entity = new User( //
                cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // token
                cursor.getInt(offset + 2), // uId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mobileNum
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userName
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // avatar
                cursor.getInt(offset + 6), // gender
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // location
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // birthYear
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // birthMonth
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // birthDay
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // registDate
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // signature
                cursor.getInt(offset + 13), // travelCount
                cursor.getInt(offset + 14), // fansCount
                cursor.getInt(offset + 15) // likeCount
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Refills an existing User in place, with the same column mapping as the constructor call
        // above.
        entity.setId(cursor.getLong(offset + 0));
        entity.setToken(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUId(cursor.getInt(offset + 2));
        entity.setMobileNum(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAvatar(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGender(cursor.getInt(offset + 6));
        entity.setLocation(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBirthYear(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBirthMonth(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBirthDay(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRegistDate(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSignature(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTravelCount(cursor.getInt(offset + 13));
        entity.setFansCount(cursor.getInt(offset + 14));
        entity.setLikeCount(cursor.getInt(offset + 15));
    }

    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // Since the id is always bound, the rowId reported by SQLite is the id the entity already
        // had.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(User entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        // The id is a primitive, so there is no unset state to test for. Calls that rely on
        // hasKey, such as save(), throw here, so use insert, insertOrReplace or update for User.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows update() for User entities.
        return true;
    }

}
