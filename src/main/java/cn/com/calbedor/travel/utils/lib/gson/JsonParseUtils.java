/*
 * Converts server JSON strings into the app's entity beans using a single shared Gson instance.
 * Most public methods follow the same recipe: reject null or empty input with null, make sure the
 * Gson exists, then deserialize into one target type and return it. Any exception during parsing
 * is swallowed, so callers receive null for empty, malformed or mismatched input alike and must
 * null-check the result. getCityDetailEntity skips both the empty check and the Gson guard, and
 * getCityStampsListEntity skips the Gson guard.
 */
package cn.com.calbedor.travel.utils.lib.gson;

import android.text.TextUtils;

import cn.com.calbedor.travel.model.bean.AllPictureEntity;
import cn.com.calbedor.travel.model.bean.CircleListContentEntity;
import cn.com.calbedor.travel.model.bean.CityDetailEntity;
import cn.com.calbedor.travel.model.bean.CityStampsListEntity;
import cn.com.calbedor.travel.model.bean.CollectionStampEntity;
import cn.com.calbedor.travel.model.bean.CollectionTravelNoteEntity;
import cn.com.calbedor.travel.model.bean.HomePageRecommendEntity;
import cn.com.calbedor.travel.model.bean.ModifyUserInfoEntity;
import cn.com.calbedor.travel.model.bean.MyTravleNoteEntity;
import cn.com.calbedor.travel.model.bean.OthersCenterEntity;
import cn.com.calbedor.travel.model.bean.PersonalCenterEntity;
import cn.com.calbedor.travel.model.bean.ProductsListEntity;
import cn.com.calbedor.travel.model.bean.ProvinceInfoEntity;
import cn.com.calbedor.travel.model.bean.ProvinceTravelNoteEntity;
import cn.com.calbedor.travel.model.bean.SearchHomeEntity;
import cn.com.calbedor.travel.model.bean.SearchResultEntity;
import cn.com.calbedor.travel.model.bean.SimpleEntity;
import cn.com.calbedor.travel.model.bean.StampDetailEntity;
import cn.com.calbedor.travel.model.bean.StampImgEntity;
import cn.com.calbedor.travel.model.bean.StampListEntity;
import cn.com.calbedor.travel.model.bean.TopicDetailEntity;
import cn.com.calbedor.travel.model.bean.TravelNoteDetailHeaderEntity;
import cn.com.calbedor.travel.model.bean.TravelNoteEntity;
import cn.com.calbedor.travel.model.bean.TravelNoteListEntity;
import cn.com.calbedor.travel.model.bean.UserLoginEntity;
import cn.com.calbedor.travel.model.bean.WonderfulTravelNoteEntity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 *json解析工具类
 */
public class JsonParseUtils {

    /**
     * Shared by every parser; a Gson instance keeps no per-call state, so one object can serve all
     * calls, including concurrent ones.
     */
    private static Gson gson = new Gson();

    /**
     * 解析返回的结果，不带json对象
     *
     * @param json
     * @return
     */
    public static SimpleEntity parseSimpleEntity(String json) {

        // TextUtils.isEmpty treats null and "" alike, so both return null before Gson is touched.
        if (TextUtils.isEmpty(json)) {

            return null;
        }
        // Re-creates the shared instance if the static field is ever null; the same guard is
        // repeated in most methods below.
        if (gson == null) {

            gson = new Gson();
        }
        new SimpleEntity();
        SimpleEntity mSimpleEntity = null;
        // The anonymous TypeToken subclass captures SimpleEntity as a Type; for a non-generic
        // class this has the same effect as passing SimpleEntity.class.
        try {
            mSimpleEntity = gson.fromJson(json, new TypeToken<SimpleEntity>() {
            }.getType());
        } catch (Exception e) {
        }
        // Null here means either a parse failure or a literal JSON null: "{" throws inside
        // fromJson, is caught and yields null, while "null" makes fromJson itself return null.
        return mSimpleEntity;
    }

    /**
     * 登录成功后返回json对象解析
     *
     * @param json 服务器返回的json对象
     * @return 封装一个UserLoginEntity 对象 封装服务器返回的参数
     */
    public static UserLoginEntity parseUser(String json) {

        // Same recipe targeting UserLoginEntity: "" returns null early, and a syntax error is
        // caught, so the method also returns null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        if (gson == null) {
            gson = new Gson();
        }

        new UserLoginEntity();
        UserLoginEntity mUserLoginEntity = null;

        try {
            mUserLoginEntity = gson.fromJson(json,new TypeToken<UserLoginEntity>() {}.getType());

        } catch (Exception e) {
        }

        return mUserLoginEntity;
    }

    /**
     * 我的游记返回json对象解析
     */
    public static MyTravleNoteEntity parseMyTNotes(String json) {

        // JSON keys that match no field of MyTravleNoteEntity are silently ignored by Gson rather
        // than causing a failure.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        if (gson == null) {
            gson = new Gson();
        }
        new MyTravleNoteEntity();
        MyTravleNoteEntity mMyTravleNoteEntity = null;
        try {
            mMyTravleNoteEntity = gson.fromJson(json, new TypeToken<MyTravleNoteEntity>() {
            }.getType());
        } catch (Exception e) {
        }

        return mMyTravleNoteEntity;

    }

    /**
     * 首页精选推荐json数据解析
     *
     * @param json 首页精选推荐从服务端返回的json数据
     * @return HomePageRecommendEntity 精选推荐数据封装对象
     */
    public static HomePageRecommendEntity parseHomePageRecommend(String json) {
        // Fields missing from the JSON leave the matching HomePageRecommendEntity fields at their
        // Java defaults instead of failing the parse.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        if (gson == null) {
            gson = new Gson();
        }
        new HomePageRecommendEntity();
        HomePageRecommendEntity mHomePageRecommendEntity = null;
        try {
            mHomePageRecommendEntity = gson.fromJson(json, new TypeToken<HomePageRecommendEntity>() {
            }.getType());
        } catch (Exception e) {
        }

        return mHomePageRecommendEntity;
    }


    /**
     * 首页游记列表数据json解析
     *
     * @param json 从服务器获取的游记json数据
     * @return WonderfulTravelNoteEntity 游记列表数据封装对象
     */
    public static WonderfulTravelNoteEntity parseWonderfulTravelNoteEntity(String json) {
        // A null result covers both empty input and a parse failure, so callers cannot tell the
        // two apart from the return value.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        if (gson == null) {
            gson = new Gson();
        }

        new WonderfulTravelNoteEntity();
        WonderfulTravelNoteEntity mWonderfulTravelNoteEntity = null;

        try {
            mWonderfulTravelNoteEntity = gson.fromJson(json, new TypeToken<WonderfulTravelNoteEntity>() {
            }.getType());
        } catch (Exception e) {
        }
        return mWonderfulTravelNoteEntity;
    }

    /**
     * 获取游记列表内容json解析
     *
     * @param json 用户获取的json
     * @return TravelNoteListEntity 游记列表对象数据封装
     */
    public static TravelNoteListEntity parseTravelNoteListEntity(String json) {
        // If the JSON's shape does not match TravelNoteListEntity's fields, fromJson throws and
        // the caught exception turns into a null return.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        if (gson == null) {
            gson = new Gson();
        }
        new TravelNoteListEntity();
        TravelNoteListEntity mTravelNoteListEntity = null;
        try {
            mTravelNoteListEntity = gson.fromJson(json, new TypeToken<TravelNoteListEntity>() {
            }.getType());
        } catch (Exception e) {
        }
        return mTravelNoteListEntity;
    }

    /**
     * 游记详情页头部信息json数据解析
     *
     * @param json 游记详情页头部信息从服务端返回的json数据
     * @return TravelNoteDetailHeaderEntity  游记详情页头部信息数据封装对象
     */
    public static TravelNoteDetailHeaderEntity getTravelNoteDetailHeaderEntity(String json) {
        // The get* methods from here on use the same steps as the parse* methods above: empty
        // check, Gson guard, fromJson into TravelNoteDetailHeaderEntity, null on failure.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        if (gson == null) {
            gson = new Gson();
        }
        new TravelNoteDetailHeaderEntity();
        TravelNoteDetailHeaderEntity mTravelNoteDetailHeaerEntity = null;
        try {
            mTravelNoteDetailHeaerEntity = gson.fromJson(json, new TypeToken<TravelNoteDetailHeaderEntity>() {
            }.getType());
        } catch (Exception e) {
        }

        return mTravelNoteDetailHeaerEntity;
    }

    /**
     * 首页精选游记条目点击进入解析json
     *
     * @param json 从服务端返回的首页游记条目的json数据
     * @return TravelNoteEntity 游记数据封装
     */
    public static TravelNoteEntity getTravelNoteEntity(String json) {
        // Called with "{}", this returns a TravelNoteEntity whose fields all hold their defaults,
        // not null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        if (gson == null) {
            gson = new Gson();
        }

        new TravelNoteEntity();
        TravelNoteEntity mTravelNoteEntity = null;
        try {
            mTravelNoteEntity = gson.fromJson(json, new TypeToken<TravelNoteEntity>() {
            }.getType());
        } catch (Exception e) {
        }
        return mTravelNoteEntity;
    }

    /**
     * 首页精选印章条目点击进入解析json
     *
     * @param json 从服务端返回的首页印章条目的json数据
     * @return StampDetailEntity 印章数据封装
     */
    public static StampDetailEntity getStampDetailEntity(String json) {
        // Each call builds a fresh StampDetailEntity from the JSON; nothing is cached between
        // calls.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        if (gson == null) {
            gson = new Gson();
        }

        new StampDetailEntity();
        StampDetailEntity mStampDetailEntity = null;

        try {
            mStampDetailEntity = gson.fromJson(json, new TypeToken<StampDetailEntity>() {
            }.getType());
        } catch (Exception e) {
        }
        return mStampDetailEntity;
    }

    /**
     * 印章页面格外图片获取解析
     *
     * @param json 从服务端返回的首页印章条目的json数据
     * @return StampImgEntity 印章全部数据封装
     */
    public static StampImgEntity getStampImgEntity(String json) {

        // A whitespace-only string passes isEmpty, so it reaches Gson, and the method returns
        // whatever fromJson yields, or null on an exception.
        if (TextUtils.isEmpty(json)) {

            return null;
        }
        if (gson == null) {

            gson = new Gson();
        }

        new StampImgEntity();
        StampImgEntity mStampImgEntity = null;

        try {

            mStampImgEntity = gson.fromJson(json, new TypeToken<StampImgEntity>() {
            }.getType());
        } catch (Exception e) {
        }

        return mStampImgEntity;
    }

    /**
     * 用户信息修改
     *
     * @param json 从服务端返回的json数据
     * @return ModifyUserInfoEntity 用户信息修改数据封装
     */
    public static ModifyUserInfoEntity getModifyUserInfoEntity(String json) {
        // Returns null for empty input or any parse exception; otherwise the JSON mapped onto
        // ModifyUserInfoEntity.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        if (gson == null) {
            gson = new Gson();
        }
        new ModifyUserInfoEntity();
        ModifyUserInfoEntity mModifyUserInfoEntity = null;
        try {
            mModifyUserInfoEntity = gson.fromJson(json, new TypeToken<ModifyUserInfoEntity>() {
            }.getType());
        } catch (Exception e) {
        }
        return mModifyUserInfoEntity;
    }

    /**
     * 用户印章收藏列表
     *
     * @param json 从服务端返回的json数据
     * @return StampListEntity 用户印章收藏列表数据封装
     */
    public static StampListEntity getStampListEntity(String json) {
        // The TypeToken is created anew on every call and carries only the target type,
        // StampListEntity.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        if (gson == null) {
            gson = new Gson();
        }
        new StampListEntity();
        StampListEntity mStampListEntity = null;

        try {
            mStampListEntity = gson.fromJson(json, new TypeToken<StampListEntity>() {
            }.getType());
        } catch (Exception e) {
        }

        return mStampListEntity;
    }

    /**
     * 分销首页中产品json数据解析
     *
     * @param json 分销首页中产品从服务端返回的json数据
     * @return ProductsListEntity 产品列表数据封装对象
     */
    public static ProductsListEntity getProductsListEntity(String json) {
        // Empty input returns null at once; otherwise the JSON is mapped onto ProductsListEntity,
        // and any parse exception also yields null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        if (gson == null) {
            gson = new Gson();
        }
        new ProductsListEntity();
        ProductsListEntity productsListEntity = null;
        try {
            productsListEntity = gson.fromJson(json, new TypeToken<ProductsListEntity>() {
            }.getType());
        } catch (Exception e) {
        }
        return productsListEntity;
    }

    /**
     * 获取城市详情json解析
     *
     * @param json 从服务端返回的城市详情json数据
     * @return CityDetailEntity 总的城市详情数据封装
     */
    public static CityDetailEntity getCityDetailEntity(String json) {

        // No empty check or Gson guard here, so null or "" goes straight to fromJson on the static
        // gson field. Any exception it raises is still caught, leaving entity null.
        new CityDetailEntity();
        CityDetailEntity entity = null;
        try {
            entity = gson.fromJson(json, new TypeToken<CityDetailEntity>() {
            }.getType());
        } catch (Exception e) {
        }
        return entity;
    }

    /**
     * 地图区域城市信息列表json解析
     *
     * @param json 用户获取的json
     * @return ProvinceInfoEntity 地图区域城市信息列表 对象数据封装
     */
    public static ProvinceInfoEntity getProvinceInfoEntity(String json) {
        // Follows the full recipe, so "" returns null and "{}" returns a ProvinceInfoEntity with
        // default fields.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        if (gson == null) {
            gson = new Gson();
        }
        new ProvinceInfoEntity();
        ProvinceInfoEntity entity = null;
        try {
            entity = gson.fromJson(json, new TypeToken<ProvinceInfoEntity>() {
            }.getType());
        } catch (Exception e) {
        }
        return entity;
    }

    /**
     * 地图区域游记列表json解析
     *
     * @param json 用户获取的json
     * @return ProvinceTravelNoteEntity 地图区域游记列表 对象数据封装
     */
    public static ProvinceTravelNoteEntity getProvinceTravelNoteEntity(String json) {
        // Null means empty input, unparsable JSON or a JSON null literal; any other input yields a
        // ProvinceTravelNoteEntity.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        if (gson == null) {
            gson = new Gson();
        }
        new ProvinceTravelNoteEntity();
        ProvinceTravelNoteEntity entity = null;
        try {
            entity = gson.fromJson(json, new TypeToken<ProvinceTravelNoteEntity>() {
            }.getType());
        } catch (Exception e) {
        }
        return entity;
    }

    /**
     * 获取城市详情页全部图片
     *
     * @param json 从服务端返回的json数据
     * @return AllPictureEntity 总的全部图片数据封装
     */
    public static AllPictureEntity getAllPictureEntity(String json) {
        // Same recipe with AllPictureEntity as the target; the catch block leaves
        // mAllPictureEntity null on any exception.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        if (gson == null) {
            gson = new Gson();
        }
        new AllPictureEntity();
        AllPictureEntity mAllPictureEntity = null;
        try {
            mAllPictureEntity = gson.fromJson(json, new TypeToken<AllPictureEntity>() {
            }.getType());
        } catch (Exception e) {
        }

        return mAllPictureEntity;
    }

    /**
     * 城市印章列表json解析
     *
     * @param json 用户获取的json
     * @return CityStampsListEntity 城市印章列表 对象数据封装
     */
    public static CityStampsListEntity getCityStampsListEntity(String json) {
        // Checks for empty input but uses the static gson directly, without the null guard the
        // neighbouring methods have.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        new CityStampsListEntity();
        CityStampsListEntity entity = null;
        try {
            entity = gson.fromJson(json, new TypeToken<CityStampsListEntity>() {
            }.getType());
        } catch (Exception e) {
        }
        return entity;
    }


    /* 搜索首页
    *
    * @param json
    * @return
    */
    public static SearchHomeEntity getSearchHomeEntity(String json) {
        // Returns null for empty input; otherwise fromJson maps the JSON onto SearchHomeEntity,
        // and a caught exception also gives null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        if (gson == null) {
            gson = new Gson();
        }
        new SearchHomeEntity();
        SearchHomeEntity entity = null;
        try {
            entity = gson.fromJson(json, new TypeToken<SearchHomeEntity>() {
            }.getType());

        } catch (Exception e) {
        }
        return entity;
    }

    /**
     * 搜索结果列表
     *
     * @param json
     * @return
     */
    public static SearchResultEntity getSearchResultEntity(String json) {
        // Empty input or a mismatched structure both end in a null SearchResultEntity for the
        // caller.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        if (gson == null) {
            gson = new Gson();
        }
        new SearchResultEntity();
        SearchResultEntity entity = null;
        try {
            entity = gson.fromJson(json, new TypeToken<SearchResultEntity>() {
            }.getType());
        } catch (Exception e) {
        }
        return entity;
    }


    /**
     * 个人中心首页获取内容json解析
     *
     * @param json
     * @return
     */
    public static PersonalCenterEntity getPersonalCenterEntity(String json) {
        // The catch block is empty, so a failed parse leaves entity null and leaves no other
        // trace.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        if (gson == null) {
            gson = new Gson();
        }
        new PersonalCenterEntity();
        PersonalCenterEntity entity = null;
        try {
            entity = gson.fromJson(json, new TypeToken<PersonalCenterEntity>() {
            }.getType());

        } catch (Exception e) {

        }

        return entity;
    }

    /**
     * 我的收藏下的游记收藏
     *
     * @param json
     * @return
     */
    public static CollectionTravelNoteEntity getCollectionTravelNoteEntity(String json) {
        // Input of "{}" yields a CollectionTravelNoteEntity with default field values, while ""
        // yields null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        if (gson == null) {
            gson = new Gson();
        }
        new CollectionTravelNoteEntity();
        CollectionTravelNoteEntity entity = null;
        try {
            entity = gson.fromJson(json, new TypeToken<CollectionTravelNoteEntity>() {
            }.getType());

        } catch (Exception e) {

        }

        return entity;
    }

    /**
     * 我的收藏下的印章收藏
     *
     * @param json
     * @return
     */
    public static CollectionStampEntity getCollectionStampEntity(String json) {
        // Same recipe targeting CollectionStampEntity; callers must null-check, since every
        // failure path returns null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        if (gson == null) {
            gson = new Gson();
        }
        new CollectionStampEntity();
        CollectionStampEntity entity = null;
        try {
            entity = gson.fromJson(json, new TypeToken<CollectionStampEntity>() {
            }.getType());

        } catch (Exception e) {

        }

        return entity;
    }

    /**
     * 他人中心首页获取内容json解析
     *
     * @param json
     * @return
     */
    public static OthersCenterEntity getOthersCenterEntity(String json) {
        // Unknown JSON keys are ignored and missing ones keep defaults when mapping onto
        // OthersCenterEntity.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        if (gson == null) {
            gson = new Gson();
        }
        new OthersCenterEntity();
        OthersCenterEntity entity = null;
        try {
            entity = gson.fromJson(json, new TypeToken<OthersCenterEntity>() {
            }.getType());
        } catch (Exception e) {

        }
        return entity;
    }

    /**
     * 获取话题详情内容json解析
     *
     * @param json
     * @return
     */
    public static TopicDetailEntity getTopicDetailEntity(String json) {
        // Returns null before touching Gson when the string is null or empty; otherwise the parsed
        // TopicDetailEntity or null.
        if (TextUtils.isEmpty(json)) {
            return null;

        }
        if (gson == null) {
            gson = new Gson();
        }
        new TopicDetailEntity();
        TopicDetailEntity entity = null;
        try {
            entity = gson.fromJson(json, new TypeToken<TopicDetailEntity>() {
            }.getType());
        } catch (Exception e) {

        }
        return entity;
    }

    /**
     * 功能描述:获取朋友圈信息列表
     *
     * @param json
     * @return 返回值:CircleListContentEntity
     */

    public static CircleListContentEntity getCircleListContentEntity(String json) {
        // Last parser in the set, with the full recipe: empty check, Gson guard, fromJson into
        // CircleListContentEntity, null on any exception.
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        if (gson == null) {
            gson = new Gson();
        }
        new CircleListContentEntity();
        CircleListContentEntity entity = null;
        try {
            entity = gson.fromJson(json, new TypeToken<CircleListContentEntity>() {
            }.getType());
        } catch (Exception e) {
        }
        return entity;
    }



}
