/*
 * Holds one greenDAO DAO for each of eight entity types (Area, City, Province, SearchHistory,
 * SNote, Theme, ThemeType, User) over a single Database. The constructor takes the shared
 * DaoConfig for each DAO class from the map, clones it so this session gets its own identity
 * scope, builds the DAO on that copy, and registers it under its entity class. Generic
 * AbstractDaoSession operations then look up the DAO by the entity's class, while clear() empties
 * every identity scope this session owns.
 */
package cn.com.calbedor.travel.model.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig areaDaoConfig;
    private final DaoConfig cityDaoConfig;
    private final DaoConfig provinceDaoConfig;
    private final DaoConfig searchHistoryDaoConfig;
    private final DaoConfig sNoteDaoConfig;
    private final DaoConfig themeDaoConfig;
    private final DaoConfig themeTypeDaoConfig;
    private final DaoConfig userDaoConfig;

    private final AreaDao areaDao;
    private final CityDao cityDao;
    private final ProvinceDao provinceDao;
    private final SearchHistoryDao searchHistoryDao;
    private final SNoteDao sNoteDao;
    private final ThemeDao themeDao;
    private final ThemeTypeDao themeTypeDao;
    private final UserDao userDao;

    /**
     * daoConfigMap needs an entry for each of the eight DAO classes; a missing one makes get
     * return null, and the clone call then throws NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, 
            DaoConfig>daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope created next out of the map's template, so sessions
        // built from the same map do not share cached entities; type decides which kind of scope
        // is created, or none at all.
        areaDaoConfig = daoConfigMap.get(AreaDao.class).clone();
        areaDaoConfig.initIdentityScope(type);

        cityDaoConfig = daoConfigMap.get(CityDao.class).clone();
        cityDaoConfig.initIdentityScope(type);

        provinceDaoConfig = daoConfigMap.get(ProvinceDao.class).clone();
        provinceDaoConfig.initIdentityScope(type);

        searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryDaoConfig.initIdentityScope(type);

        sNoteDaoConfig = daoConfigMap.get(SNoteDao.class).clone();
        sNoteDaoConfig.initIdentityScope(type);

        themeDaoConfig = daoConfigMap.get(ThemeDao.class).clone();
        themeDaoConfig.initIdentityScope(type);

        themeTypeDaoConfig = daoConfigMap.get(ThemeTypeDao.class).clone();
        themeTypeDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        // Each DAO is built on its session-local config and is handed this session.
        areaDao = new AreaDao(areaDaoConfig, this);
        cityDao = new CityDao(cityDaoConfig, this);
        provinceDao = new ProvinceDao(provinceDaoConfig, this);
        searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);
        sNoteDao = new SNoteDao(sNoteDaoConfig, this);
        themeDao = new ThemeDao(themeDaoConfig, this);
        themeTypeDao = new ThemeTypeDao(themeTypeDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);

        // Registration maps each entity class to its DAO, which AbstractDaoSession uses for
        // methods such as insert or delete that take only an entity.
        registerDao(Area.class, areaDao);
        registerDao(City.class, cityDao);
        registerDao(Province.class, provinceDao);
        registerDao(SearchHistory.class, searchHistoryDao);
        registerDao(SNote.class, sNoteDao);
        registerDao(Theme.class, themeDao);
        registerDao(ThemeType.class, themeTypeDao);
        registerDao(User.class, userDao);
    }
    
    /**
     * Drops cached entity instances in all eight scopes, so later loads build fresh objects from
     * the database; the DAOs themselves stay usable.
     */
    public void clear() {
        areaDaoConfig.clearIdentityScope();
        cityDaoConfig.clearIdentityScope();
        provinceDaoConfig.clearIdentityScope();
        searchHistoryDaoConfig.clearIdentityScope();
        sNoteDaoConfig.clearIdentityScope();
        themeDaoConfig.clearIdentityScope();
        themeTypeDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
    }

    public AreaDao getAreaDao() {
        return areaDao;
    }

    public CityDao getCityDao() {
        return cityDao;
    }

    public ProvinceDao getProvinceDao() {
        return provinceDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

    public SNoteDao getSNoteDao() {
        return sNoteDao;
    }

    public ThemeDao getThemeDao() {
        return themeDao;
    }

    public ThemeTypeDao getThemeTypeDao() {
        return themeTypeDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

}
