/*
 * Wraps the app's greenDAO database. The constructor opens the writable database named by DB_NAME,
 * builds one session, and stores that session and every table DAO in static fields; each method
 * then reads or writes one table through those fields. newInstance must run before any other
 * method, because every method dereferences the static DAOs. The user table is kept at one row,
 * and several lookups act only when exactly one row matches. Bulk inserts and delete-alls are
 * queued as greenDAO async transactions, while user, travel-note and single search-history writes
 * run at once on the caller's thread.
 */
package cn.com.calbedor.travel.model.db;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.com.calbedor.travel.utils.lib.greendao.MyDevOpenHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.QueryBuilder;

public class TravelDBHelper {

    /**
     * 操作数据库的对象
     */
    public static TravelDBHelper instance;

    /**
     * 操作数据库的会话
     */
    public static DaoSession mDaoSession;

    /**
     * 用户信息
     */
    public static UserDao mUserDao;

    /**
     * 城市编号
     */
    public static AreaDao mAreaDao;

    /**
     * 省份
     */
    public static ProvinceDao mProvinceDao;

    /**
     * 城市
     */
    public static CityDao mCityDao;

    /**
     * 游记
     */
    public static SNoteDao mSNoteDao;

    /**
     * 搜索历史
     */
    public static SearchHistoryDao mSearchHistoryDao;

    /**
     * 主题类型
     */
    public static ThemeTypeDao mThemeTypeDao;

    /**
     * 主题
     */
    public static ThemeDao mThemeDao;

    /**
     * DaoMaster
     */
    public static DaoMaster mDaoMaster;

    /**
     * 读取或创建数据库的名称
     */
    public static final String DB_NAME = "TRAVEL_DB";

    /**
     * Writes every static field, so building a second helper swaps the shared session and DAOs
     * that all instances and every direct reader of those fields see.
     */
    public TravelDBHelper(Context context){
        /**
         * 初始化数据库
         */
        MyDevOpenHelper helper = new MyDevOpenHelper(context, DB_NAME, null);
        // getWritableDatabase is called here, so the database is opened when the helper is built
        // rather than on the first query.
        mDaoMaster = new DaoMaster(helper.getWritableDatabase());
        // One session serves every DAO below, so all of them share its entity cache and database
        // connection.
        mDaoSession = mDaoMaster.newSession();
        /**
         * 初始化对象
         */
        mUserDao = mDaoSession.getUserDao();
        mAreaDao = mDaoSession.getAreaDao();
        mProvinceDao = mDaoSession.getProvinceDao();
        mCityDao = mDaoSession.getCityDao();

        mSNoteDao = mDaoSession.getSNoteDao();

        mSearchHistoryDao = mDaoSession.getSearchHistoryDao();

        mThemeTypeDao = mDaoSession.getThemeTypeDao();
        mThemeDao = mDaoSession.getThemeDao();
    }

    /**
     * Lazily builds the single helper with double-checked locking. The context is used only on the
     * first call; later calls return the same instance and ignore their argument.
     */
    public static TravelDBHelper newInstance(Context context){
        if(instance == null){
            synchronized (TravelDBHelper.class) {
                if (instance == null){
                    instance = new TravelDBHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * 检测用户是否存在
     * @return
     */
    public boolean isUserExit(){
        List<User> users = mUserDao.loadAll();
        // True as soon as any row exists, whatever its contents.
        if(users.size() == 0) {
            return false;
        }else {
            return true;
        }
    }

    /**
     * 创建用户
     * @param user
     */
    public void createUser(User user){
        // Clearing first keeps the table at one row, which queryUser and updateUser rely on when
        // they require exactly one match.
        deleteUser();
        mUserDao.insert(user);
    }

    /**
     * 删除用户
     */
    public void deleteUser(){
        // Runs synchronously, unlike the queued delete-alls further down.
        mUserDao.deleteAll();
    }

    /**
     * 更新用户信息
     * @param newUser
     */
    public void updateUser(User newUser){

        if(newUser != null) {
            QueryBuilder<User> qb = mUserDao.queryBuilder();
            // The stored row is found by newUser's id. With zero rows, or more than one, nothing
            // is written.
            List<User> userList = qb.where(UserDao.Properties.Id.eq(newUser.getId())).list();
            if(userList != null && userList.size() == 1) {
                User user = userList.get(0);
                // A null or empty token, mobile number or register date keeps the stored one, and so
                // does a count of 0: the profile screens send no counts. The profile fields below are
                // overwritten even when newUser holds null or 0.
                if(!TextUtils.isEmpty(newUser.getToken())){
                    user.setToken(newUser.getToken());
                }
                if(!TextUtils.isEmpty(newUser.getMobileNum())){
                    user.setMobileNum(newUser.getMobileNum());
                }
                if(!TextUtils.isEmpty(newUser.getRegistDate())){
                    user.setRegistDate(newUser.getRegistDate());
                }
                if(newUser.getFansCount() != 0){
                    user.setFansCount(newUser.getFansCount());
                }
                if(newUser.getLikeCount() != 0){
                    user.setLikeCount(newUser.getLikeCount());
                }
                user.setUserName(newUser.getUserName());

                user.setBirthYear(newUser.getBirthYear());
                user.setBirthMonth(newUser.getBirthMonth());
                user.setBirthDay(newUser.getBirthDay());

                user.setGender(newUser.getGender());

                user.setLocation(newUser.getLocation());
                user.setSignature(newUser.getSignature());

                user.setAvatar(newUser.getAvatar());

                // uId is not copied, so the stored one stays.
                if(newUser.getTravelCount() != 0){
                    user.setTravelCount(newUser.getTravelCount());
                }
                // The loaded entity is written back, so any field not set above keeps its stored
                // value.
                mUserDao.insertOrReplace(user);
            }
        }
    }

    /**
     * 查询用户
     */
    public User queryUser(){
        // Falls back to a new empty User, never null. With no row, or more than one, callers get
        // id 0, null strings and zero counts.
        User mUser = new User();
        List<User> userList = mUserDao.loadAll();
        if(userList != null && userList.size() == 1){
            mUser =  userList.get(0);
        }
        return mUser;
    }

    /**
     * 判断城市编码数据库是否存在
     * @return
     */
    public boolean isCityDBExit(){
        // Only the area table is checked, so initLocalData also skips provinces and cities
        // whenever any area row exists.
        List<Area> areaList = mAreaDao.queryBuilder().list();
        if(areaList.size() == 0) {
            return false;
        }else{
            return true;
        }
    }

    /** 初始化本地数据 */
    public void initLocalData(Context context) {
        // Areas, provinces, cities, theme types and themes ship as json arrays in assets. Each group
        // is loaded only while its table is still empty, and all its files are read before any
        // insert is queued.
        try {
            if (!isCityDBExit()) {
                // Each anonymous TypeToken keeps the full generic list type, which Gson needs to
                // build Area objects rather than plain maps.
                List<Area> areaList = readAssetList(context, "areas.json", new TypeToken<List<Area>>(){}.getType());
                List<Province> provinceList = readAssetList(context, "provinces.json", new TypeToken<List<Province>>(){}.getType());
                List<City> cityList = readAssetList(context, "cities.json", new TypeToken<List<City>>(){}.getType());
                // These calls only queue the inserts, so the tables may still be empty when this
                // method returns.
                createArea(areaList);
                createProvince(provinceList);
                createCity(cityList);
            }
            if (!isThemeTypeExit()) {
                List<ThemeType> themeTypeList = readAssetList(context, "theme_types.json", new TypeToken<List<ThemeType>>(){}.getType());
                List<Theme> themeList = readAssetList(context, "themes.json", new TypeToken<List<Theme>>(){}.getType());
                createThemeType(themeTypeList);
                createTheme(themeList);
            }
        } catch (IOException e) {
            // Only an unreadable asset is caught here. A failure in the first group also skips the
            // theme group, because the exception leaves the try block. Malformed json throws
            // Gson's unchecked exceptions past this method.
            Log.e("TravelDBHelper", "initLocalData failed", e);
        }
    }

    /**
     * 读取assets中的json数组
     */
    private <T> List<T> readAssetList(Context context, String name, Type type) throws IOException {
        // The asset is decoded as UTF-8 explicitly, so parsing does not depend on the default
        // charset.
        InputStreamReader reader = new InputStreamReader(context.getAssets().open(name), "UTF-8");
        try {
            // Gson returns null for an empty file, and the create methods treat null as nothing to
            // insert.
            return new Gson().fromJson(reader, type);
        } finally {
            // Closing in finally also releases the asset stream when parsing throws.
            reader.close();
        }
    }

    /**
     * 插入城市编码
     * @param areaList
     */
    public void createArea(final List<Area> areaList){
        // A null or empty list returns before any async session is started.
        if(areaList == null || areaList.size() == 0){
            return;
        }
        AsyncSession asyncSession = mAreaDao.getSession().startAsyncSession();
        // runInTx queues one transaction on greenDAO's async thread and returns at once. If one
        // insert fails, the whole batch rolls back. The returned AsyncOperation is not kept, so
        // callers cannot wait for it.
        asyncSession.runInTx(new Runnable()
        {
            @Override
            public void run()
            {
                for(Area area:areaList) {
                    // This is a plain insert, not insertOrReplace, so rows are added rather than
                    // merged.
                    mAreaDao.insert(area);
                }
            }
        });
    }

    /**
     * 查询所有城市编码
     * @return
     */
    public List<Area> loadAllArea() {
        List<Area> cts = new ArrayList<Area>();
        cts = mAreaDao.queryBuilder().list();
        return cts;
    }

    /**
     * 删除所有城市编码
     */
    public void deleteAllArea(){
        AsyncSession asyncSession = mAreaDao.getSession().startAsyncSession();
        // This is queued like the inserts, so rows may still be present right after this method
        // returns.
        asyncSession.runInTx(new Runnable()
        {
            @Override
            public void run()
            {
                mAreaDao.deleteAll();
            }
        });
    }

    /**
     * 插入省份
     * @param provinceList
     */
    public void createProvince(final List<Province> provinceList){
        if(provinceList == null || provinceList.size() == 0){
            return;
        }
        AsyncSession asyncSession = mProvinceDao.getSession().startAsyncSession();
        // Follows the same queued single-transaction pattern as createArea.
        asyncSession.runInTx(new Runnable()
        {
            @Override
            public void run()
            {
                for(Province province:provinceList) {
                    mProvinceDao.insert(province);
                }
            }
        });
    }

    /**
     * 查询所有省份
     * @return
     */
    public List<Province> loadAllProvince() {
        List<Province> ctys = new ArrayList<Province>();
        ctys = mProvinceDao.queryBuilder().list();
        return ctys;
    }

    /**
     * 删除所有省份
     */
    public void deleteAllProvince(){
        AsyncSession asyncSession = mProvinceDao.getSession().startAsyncSession();
        asyncSession.runInTx(new Runnable()
        {
            @Override
            public void run()
            {
                mProvinceDao.deleteAll();
            }
        });
    }

    /**
     * 按区域编码查询省份
     * @return
     */
    public List<Province> queryProvince(String name) {
        List<Province> ctys = new ArrayList<Province>();
        // The argument is matched exactly against AreaCode.
        ctys = mProvinceDao.queryBuilder().where(ProvinceDao.Properties.AreaCode.eq(name)).list();
        return ctys;
    }

    /**
     * 插入城市
     * @param cityList
     */
    public void createCity(final List<City> cityList){
        if(cityList == null || cityList.size() == 0){
            return;
        }
        AsyncSession asyncSession = mCityDao.getSession().startAsyncSession();
        // Follows the same queued single-transaction pattern as createArea.
        asyncSession.runInTx(new Runnable()
        {
            @Override
            public void run()
            {
                for(City city:cityList) {
                    mCityDao.insert(city);
                }
            }
        });
    }

    /**
     * 查询所有城市
     * @return
     */
    public List<City> loadAllCity() {
        List<City> ctys = new ArrayList<City>();
        ctys = mCityDao.queryBuilder().list();
        return ctys;
    }

    /**
     * 删除所有城市
     */
    public void deleteAllCity(){
        AsyncSession asyncSession = mCityDao.getSession().startAsyncSession();
        asyncSession.runInTx(new Runnable()
        {
            @Override
            public void run()
            {
                mCityDao.deleteAll();
            }
        });
    }

    /**
     * 查询省份城市
     * @param name
     * @return
     */
    public List<City> queryProvinceCity(String name){
        List<City> cts = new ArrayList<City>();
        // This is an exact match on Provincename, so the name must be spelled as it is stored.
        cts = mCityDao.queryBuilder().where(CityDao.Properties.Provincename.eq(name)).list();
        return cts;
    }

    /**
     * 查询城市
     * @param name
     * @return
     */
    public List<City> queryCity(String name){
        List<City> cts = new ArrayList<City>();
        // Substring match: a name of "an" finds every city whose name contains "an". A % or _ in
        // the input acts as a wildcard, and a null name becomes the text "null".
        cts = mCityDao.queryBuilder().where(CityDao.Properties.Cityname.like("%"+name+"%")).list();
        return cts;
    }

    /**
     * 游记创建模块
     */

    /**
     * 检测数据库中存不存在主题类型
     * @return
     */
    public boolean isThemeTypeExit() {
        List<ThemeType> themeTypeList = mThemeTypeDao.queryBuilder().list();
        // Unlike the other existence checks, this one also guards against a null list.
        if (themeTypeList != null && themeTypeList.size() != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 创建主题类型
     * @param themeTypeList
     */
    public void createThemeType(final List<ThemeType> themeTypeList) {
        if (themeTypeList != null && themeTypeList.size() != 0) {
            AsyncSession asyncSession = mThemeTypeDao.getSession().startAsyncSession();
            // Theme types are inserted through the same queued transaction as createArea.
            asyncSession.runInTx(new Runnable() {
                @Override
                public void run() {
                    for (ThemeType themeType : themeTypeList) {
                        mThemeTypeDao.insert(themeType);
                    }
                }
            });
        }
    }

    /**
     * 删除所有主题类型
     */
    public void deleteAllThemeType() {

        AsyncSession asyncSession = mThemeTypeDao.getSession().startAsyncSession();
        asyncSession.runInTx(new Runnable() {
            @Override
            public void run() {
                mThemeTypeDao.deleteAll();
            }
        });
    }

    /**
     * 查询所有主题类型
     */
    public List<ThemeType> loadAllThemeType() {
        List<ThemeType> themeTypeList = mThemeTypeDao.queryBuilder().list();
        return themeTypeList;
    }

    /**
     * 创建主题
     * @param themeList
     */
    public void createTheme(final List<Theme> themeList) {
        if (themeList != null && themeList.size() != 0) {
            AsyncSession asyncSession = mThemeDao.getSession().startAsyncSession();
            // Themes are inserted through the same queued transaction as createArea.
            asyncSession.runInTx(new Runnable() {
                @Override
                public void run() {
                    for (Theme theme : themeList) {
                        mThemeDao.insert(theme);
                    }
                }
            });
        }
    }

    /**
     * 删除所有主题
     */
    public void deleteAllTheme() {

        AsyncSession asyncSession = mThemeDao.getSession().startAsyncSession();
        asyncSession.runInTx(new Runnable() {
            @Override
            public void run() {
                mThemeDao.deleteAll();
            }
        });
    }

    /**
     * 查询所有主题
     */
    public List<Theme> loadAllTheme() {
        List<Theme> themeList = mThemeDao.queryBuilder().list();
        return themeList;
    }


    /**
     * 通过主题类型名称查询主题
     * @param themeTypeName
     * @return
     */
    public List<Theme> queryThemeByThemeType(String themeTypeName){
        // This is an exact match on the theme type name; the list is empty when nothing matches.
        List<Theme> themeTypeList = mThemeDao.queryBuilder().where(ThemeDao.Properties.ThemeTypeName.eq(themeTypeName)).list();
        return themeTypeList;
    }


    /**
     * 通过主题名称查询主题
     * @param themeName
     * @return
     */
    public Theme queryThemeByThemeName(String themeName){
        Theme theme = null;
        if(!TextUtils.isEmpty(themeName)){
            // LIKE with no wildcard added matches the whole name, but SQLite compares ASCII
            // letters without regard to case, and a % or _ in themeName still acts as a wildcard.
            // The first match wins.
            List<Theme> themeList = mThemeDao.queryBuilder().where(ThemeDao.Properties.ThemeName.like(themeName)).list();
            if(themeList != null && themeList.size() > 0){
                theme = themeList.get(0);
            }
        }
        return theme;
    }


    /**游记基本信息*/
    /**
     * 创建游记
     * @param sNote
     */
    public void createSNote(SNote sNote) {
        if (sNote != null) {
            // The note is inserted through the session on the caller's thread, unlike the queued
            // bulk inserts.
            mSNoteDao.getSession().insert(sNote);
        }
    }

    /**
     * 查询游记
     */
    public SNote querySNote(String tId) {
        SNote sNote = null;
        if(!TextUtils.isEmpty(tId)){
            List<SNote> sNoteList = new ArrayList<>();
            sNoteList = mSNoteDao.queryBuilder().where(SNoteDao.Properties.TId.eq(tId)).list();
            // Null unless exactly one row has this tId.
            if (sNoteList != null && sNoteList.size() == 1) {
                sNote = sNoteList.get(0);
            }
        }
        return sNote;
    }

    /**
     * 查询游记列表
     */
    public List<SNote> querySNoteList() {
        List<SNote> sNoteList = new ArrayList<>();
        sNoteList = mSNoteDao.queryBuilder().list();
        return sNoteList;
    }

    /**
     * 更新游记
     * @param tId
     * @param stampInfo
     */
    public void updateSNote(String tId,String stampInfo){
        // Both values must be non-empty, or nothing happens.
        if(!TextUtils.isEmpty(tId) && !TextUtils.isEmpty(stampInfo)){
            SNote sNote = null;
            SNote newSNote = new SNote();
            List<SNote> sNoteList = new ArrayList<>();
            sNoteList = mSNoteDao.queryBuilder().where(SNoteDao.Properties.TId.eq(tId)).list();
            // With one or more matches, only the first row gets the new stamp. With none, a note
            // holding just tId and stampInfo is created.
            if(sNoteList != null && sNoteList.size() > 0){
                sNote = sNoteList.get(0);
                sNote.setTId(tId);
                sNote.setStampInfo(stampInfo);
                mSNoteDao.insertOrReplace(sNote);
            }else {
                newSNote.setTId(tId);
                newSNote.setStampInfo(stampInfo);
                createSNote(newSNote);
            }
        }
    }

    /**
     * 删除游记
     */
    public void deleteSNote(String tId) {
        if(!TextUtils.isEmpty(tId)) {
            SNote sNote = new SNote();
            List<SNote> sNoteList = new ArrayList<>();
            sNoteList = mSNoteDao.queryBuilder().where(SNoteDao.Properties.TId.eq(tId)).list();
            // Deletes only when exactly one row has this tId; with several matches every row is
            // left in place.
            if (sNoteList != null && sNoteList.size() == 1) {
                sNote = sNoteList.get(0);
                mSNoteDao.delete(sNote);
            }
        }
    }

    /**
     * 检测搜索历史是否存在
     * @return
     */
    public boolean isSearchHistoryExit(){
        List<SearchHistory> searchHistoryList = mSearchHistoryDao.queryBuilder().list();
        if(searchHistoryList.size() == 0) {
            return false;
        }else{
            return true;
        }
    }

    /******************************历史搜索****************************************/
    /**
     * 查询所有搜索历史
     * @return
     */
    public List<SearchHistory> loadAllSearchHistory() {
        List<SearchHistory> ctys = new ArrayList<SearchHistory>();
        // Newest searches come first, by descending TimeStamp.
        ctys = mSearchHistoryDao.queryBuilder().orderDesc(SearchHistoryDao.Properties.TimeStamp).list();
        return ctys;
    }

    /**
     * 添加搜索关键词
     */
    private void createSearchHistory(SearchHistory searchHistory){
        mSearchHistoryDao.insert(searchHistory);
    }

    /**
     * 更新搜索关键词
     */
    public void updateSearchHistory(SearchHistory newSearchHistory){
        if(newSearchHistory != null){
            SearchHistory searchHistory = null;
            List<SearchHistory> searchHistoryList = new ArrayList<>();
            // An existing keyword only has its timestamp refreshed, which moves it to the top of
            // loadAllSearchHistory. For example, searching the same word twice leaves one row
            // carrying the later time.
            searchHistoryList = mSearchHistoryDao.queryBuilder().where(SearchHistoryDao.Properties.Keyword.eq(newSearchHistory.getKeyword())).list();
            if(searchHistoryList != null && searchHistoryList.size() > 0){
                searchHistory = searchHistoryList.get(0);
                searchHistory.setTimeStamp(newSearchHistory.getTimeStamp());
                mSearchHistoryDao.insertOrReplace(searchHistory);
            }else {
                createSearchHistory(newSearchHistory);
            }
        }
    }

    /**
     * 删除搜索关键词
     */
    private void deleteSearchHistory(SearchHistory search) {
        if(search != null) {
            List<SearchHistory> searchHistoryList = mSearchHistoryDao.queryBuilder()
                    .where(SearchHistoryDao.Properties.Keyword.eq(search.getKeyword())).list();
            if (searchHistoryList != null && searchHistoryList.size() > 0) {
                // The passed entity is handed to delete, so its own key, not that of the row
                // found, decides which row goes.
                mSearchHistoryDao.delete(search);
            }
        }
    }

    /**
     * 删除所有搜索关键词
     */
    public void deleteAllSearchHistory(){
        AsyncSession asyncSession = mSearchHistoryDao.getSession().startAsyncSession();
        // Queued like the other delete-alls, so rows may remain until the async thread runs it.
        asyncSession.runInTx(new Runnable()
        {
            @Override
            public void run()
            {
                mSearchHistoryDao.deleteAll();
            }
        });
    }
}
