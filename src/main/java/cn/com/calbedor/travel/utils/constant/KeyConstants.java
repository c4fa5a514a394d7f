/*
 * Collects the shared names and codes that other parts of the app read: String fields act as keys
 * under which values are stored or sent, or as fixed text flags, and int fields act as type flags,
 * action flags and request or result codes. Nothing here holds state or has methods. Every field
 * is static final with a literal value, so each is a compile-time constant that the compiler
 * copies into every class that reads it. A changed value therefore reaches that class only after
 * it is recompiled too. Several groups reuse the same small numbers, so a value has meaning only
 * within the group it was read for.
 */
package cn.com.calbedor.travel.utils.constant;

/**
 * 全局参数
 * 
 */
public class KeyConstants {

	// 参数
	public static final String KEY_MOBILENUM = "mobileNum";
	public static final String KEY_SCROLL = "scroll";
	public static final String KEY_PRODUCT_ID = "productId";
	public static final String KEY_VERFY_CODE = "verCode";
	public static final String KEY_PASSWD = "password";
	public static final String KEY_UUID = "uuid";
	public static final String KEY_LOCATION = "location";
	public static final String KEY_UID = "uId";
	public static final String KEY_CID = "cId";
	public static final String KEY_SID = "sId";
	public static final String KEY_TID = "tId";
	public static final String KEY_TITLE = "title";
	public static final String KEY_CONTENT = "content";
	/**
	 * The same text "actionType" is also the value of KEY_OBJ_ACTION_TYPE, so both keys name one
	 * entry: writing both into one map keeps only the value written last.
	 */
	public static final String KEY_ACTION_TYPE = "actionType";
	public static final String KEY_TYPE = "type";
	public static final String KEY_BIRTH_YEAR = "birthYear";
	public static final String KEY_BIRTH_MONTH = "birthMonth";
	public static final String KEY_BIRTH_DAY = "birthDay";
	public static final String KEY_AVATAR = "avatar";
	public static final String KEY_GENDER = "gender";
	public static final String KEY_SIGNATURE = "signature";
	public static final String KEY_USER_NAME = "userName";
	/**
	 * A key matches only when its text is identical on the reading side, so this underscore
	 * spelling must be kept as it is even though the keys around it are camelCase.
	 */
	public static final String KEY_MODIFY_TYPE = "modify_type";
	public static final String KEY_PROVINCE_ID = "provinceId";
	public static final String KEY_CITYID = "cityId";
	public static final String KEY_PROVINCE = "province";
	public static final String KEY_THEMEID = "themeId";
	public static final String KEY_SORTCODE = "sortCode";
	public static final String KEY_SORTTYPE = "sortType";
	public static final String KEY_PAGEINDEX = "pageIndex";
	public static final String KEY_PAGESIZE = "pageSize";
	public static final String KEY_SORT = "sort";
	public static final String KEY_KEYWORD = "keyword";
	public static final String KEY_RESULT = "result";
	public static final String KEY_TOPIC_ID = "topicId";
	public static final String KEY_CIRCLE_ID = "circleId";
	public static final String KEY_CIRCLE_NAME = "circleName";

	// 其他
	public final static String KEY_ACTION = "action";
	public final static String KEY_POSITION = "position";
	public final static String PARAMS = "params";
	public final static String KEY_BUNDLE = "bundle";
	public final static String COVER_INFO = "coverInfo";
	public final static String KEY_TOKEN = "token";
	public static final String KEY_FILTER_INDEX = "key_filter_index";
	public static final String KEY_FILTER_TYPE = "key_filter_type";
	public static final String KEY_FILTER_FROM = "key_filter_from";
	public static final String IMG_CHECKED_KEY = "imageEntityListCheck";
	public static final String IMG_KEY = "imageEntityList";
	public static final String IMG_MAX_KEY = "imageCheckMax";
	public static final String IMG_UP_URL = "upImageUrl";
	public static final String TAG_SELECT = "tagSelect";
	public static final String IMG_FROM = "imageFrom";
	public static final String IMG_INDEX_KEY = "imageIndex";
	public static final String IMG_PREVIEW_SHOW = "previewShow";
	public static final String STAMP_TAG = "stampTag";
	public static final String STAMP_REVISE_DATA = "stamp_revise_data";
	public static final String IS_MORE_SIZE = "isMoreSize";
	public static final String KEY_IMAGE_FROM_AVATAR = "from_avatar";
	/**
	 * Plain int counts sit beside the String keys here; IMG_SINGLE (1) and IMG_MAX_SIZE (25) are
	 * the other image counts in this class.
	 */
	public static final int IMG_NINE = 9;
	/**
	 * These join/exit flags are Strings holding "1" and "0", not ints. Match them with equals
	 * rather than ==, and they cannot share a switch with int flags such as ACTION_TYPE_COLLECT.
	 */
	public static final String TYPE_JOIN = "1";
	public static final String TYPE_EXIT = "0";
	/**
	 * The login, register and password-change flags are the distinct Strings "0", "1" and "2",
	 * compared as text. For example, "1".equals(type) selects register.
	 */
	public static final String KEY_TYPE_LOGIN = "0";
	public static final String KEY_TYPE_REGISTER = "1";
	public static final String KEY_TYPE_MODIFY_PASSWD = "2";
	public final static String KEY_SHOW_GUIDE = "key_show_guide";
	public static final String KEY_START_TYPE = "key_start_type";
	public static final String KEY_TEXT_TYPE = "key_text_type";

	// 类型
	public final static String IMG_ISCLOSE = "isClose";
	public final static int IMG_SINGLE = 1;
	public final static String KEY_JOIN = "join";
	/**
	 * Holds the String "1", while CIRCLE_TYPE_FROM_CIRCLE_HOME holds the int 1. Moving between the
	 * two needs parsing or formatting, not a cast.
	 */
	public final static String SOURCE_CIRCLE_HOME = "1";

	// 圈子来源：微致（0），圈子首页（1），圈子（2）
	public final static int CIRCLE_TYPE_FROM_TRAVEL_NOTE = 0;
	public final static int CIRCLE_TYPE_FROM_CIRCLE_HOME = 1;
	public final static int CIRCLE_TYPE_FROM_CIRCLE = 2;

	/**
	 * The FROM_TYPE_* values below run opposite to the CIRCLE_TYPE_FROM_* group above. A 0 read
	 * under this key means FROM_TYPE_CIRCLE, but the same 0 in the circle group means
	 * CIRCLE_TYPE_FROM_TRAVEL_NOTE.
	 */
	public final static String SNOTE_FROM_TYPE = "snote_from_type";
	public static final int FROM_TYPE_CIRCLE = 0;
	public static final int FROM_TYPE_TRAVEL_NOTE = 1;

	// 专题类型及来源
	public final static String TOPIC_TYPE = "topic_type";
	/**
	 * The key text is just "source", so it matches any other entry stored under that same plain
	 * word.
	 */
	public final static String TOPIC_SOURCE = "source";

	// 线路相关类型
	public final static int PRODUCT_TYPE_TRAFFIC = 7;
	/**
	 * The product types are not contiguous: 5, 6 and 7, then 20 to 25. A range test such as 5 <= t
	 * <= 25 would also accept the unlisted 8 to 19, so compare against the listed values instead.
	 */
	public final static int PRODUCT_TYPE_ABSTRACT = 6;
	public final static int PRODUCT_TYPE_ALL_CITY = 5;
	public final static int PRODUCT_TYPE_VIEWPOINT = 20;
	public final static int PRODUCT_TYPE_FOOD = 21;
	public final static int PRODUCT_TYPE_HOTEL = 22;
	public final static int PRODUCT_TYPE_SHOPPING = 23;
	public final static int PRODUCT_TYPE_NIGHT = 24;
	public final static int PRODUCT_TYPE_HIGH = 25;

	// 当前定位城市
	public final static String KEY_CURRENT_CITY = "current_city";
	public final static String KEY_DESTINATION_CITY = "destination_city";
	public final static String KEY_CITY_NAME = "key_city_name";
	public final static String KEY_HAS_TNOTE = "has_tnote";
	public static final String KEY_CITY_DATA = "city";
	public final static String KEY_DESTINATION_LATLNG = "destination_latlng";
	public final static String KEY_DESTINATION_DATA = "destination";
	public final static String KEY_THEME_DATA = "theme";
	public final static String KEY_TRAVEL_NOTES_COUNT = "key_travel_notes_count";
	public final static String KEY_DEFAULT_DES = "default";
	public final static String KEY_HOMEPAGE_INDEX = "key_homepage_index";
	public final static String KEY_HOMEPAGE_THEME = "homepage_theme";
	/**
	 * The four homepage values run 1 to 4 in order, so a value stays in the group exactly when it
	 * lies between ONE and FOUR.
	 */
	public static final int KEY_HOMEPAGE_ONE = 1;
	public static final int KEY_HOMEPAGE_TWO = 2;
	public static final int KEY_HOMEPAGE_THREE = 3;
	public static final int KEY_HOMEPAGE_FOUR = 4;
	/**
	 * This group and the next seven fields use each of 1 to 8 exactly once (1, 2, 3, 5, 4, 7, 6,
	 * 8), though not in declaration order. A new member needs 9 or more to stay distinct within
	 * the group.
	 */
	public static final int KEY_LOGIN = 1;

	public static final int KEY_CITY = 2;

	public static final int KEY_DESTINATION = 3;
	public static final int KEY_COLLECTION = 5;
	public static final int KEY_USER_INFO = 4;
	public static final int KEY_DRAFT = 7;
	public static final int KEY_SETTING = 6;
	public static final int KEY_CHECK_MOBILE_NUMBER = 8;

	public static final String ACTION_USER_LOGIN = "action_user_login";

	// 他人个人中心
	public final static String KEY_OTHERS_ID = "key_others_id";
	// JS 传递的数据
	public static final String KEY_JS_DATA = "key_js_data";
	// WebView 地址
	public static final String KEY_WEBVIEW_URL = "key_webview_url";

	// 收藏操作：0 取消收藏，1 添加收藏
	public static final int ACTION_TYPE_UNCOLLECT = 0;
	/**
	 * Collect, follow and the OBJ_TYPE_ATTENTION pair all use 1 to turn the action on and 0 to
	 * turn it off. A caller can therefore pass a boolean converted as on ? 1 : 0.
	 */
	public static final int ACTION_TYPE_COLLECT = 1;

	// 关注操作：0 取消关注，1 关注
	public static final int CANCEL_FOLLOW = 0;
	public static final int IS_FOLLOW = 1;

	// 修改类型标示

	public static final int MODIFY_TYPE_AVATAR = 1;
	/**
	 * Modify types 1 to 6 are each used once. They are separate from MODIFY_USER_NAME and its
	 * neighbours (65360 to 65362), so the two sets never compare equal.
	 */
	public static final int MODIFY_TYPE_USER_NAME = 2;
	public static final int MODIFY_TYPE_GENDER = 3;
	public static final int MODIFY_TYPE_LOCATION = 4;
	public static final int MODIFY_TYPE_BIRTH = 5;
	public static final int MODIFY_TYPE_SIGNATURE = 6;
	// 点评类型
	public final static String KEY_COMMENT_TYPE = "key_comment_type";

	// 评论相关的跳转
	public static final String KEY_COMMENT_JUMP_TYPE = "comment_jump_type";
	public static final String KEY_COMMENT_JUMP_ID = "comment_jump_id";

	// 微致最新推荐最新游记的标志位
	public static final int TYPE_WONDERFUL = 0;
	public static final int TYPE_LASTEST = 1;
	public static final int CASE_FILTER_CITY = 1;
	public static final int CASE_FILTER_THEME = 2;
	public static final int CASE_FILTER_ALL = 3;
	/**
	 * Shares the value 3 with CASE_FILTER_ALL. A switch cannot list both as case labels, since
	 * javac rejects duplicate case constants, and a received 3 cannot tell them apart.
	 */
	public static final int CASE_FILTER_BY_CITY = 3;
	/**
	 * Equals CASE_FILTER_CITY and CASE_FILTER_FROM_WONDERFUL (all 1), while
	 * CASE_UPDATE_USER_LOCATION equals CASE_FILTER_THEME (2). Each only makes sense in the context
	 * that reads it.
	 */
	public static final int CASE_SELECT_DEPARTURE = 1;
	public static final int CASE_SELECT_PRODUCT = 4;
	public static final int CASE_SEARCH = 5;
	public static final int CASE_FILTER_FROM_LASTEST = 2;
	public static final int CASE_FILTER_FROM_WONDERFUL = 1;
	public static final int CASE_UPDATE_USER_LOCATION = 2;
	public static final int TYPE_IS_NOT_WONDERFUL = 0;
	public static final int TYPE_IS_WONDERFUL = 1;
	// 接口相关的变量标志
	public static final int REQUEST_SUCC = 0;
	/**
	 * Success is 0 and failure is 999. A returned code that is neither matches no constant here,
	 * so a check for == REQUEST_SUCC treats it as not successful.
	 */
	public static final int REQUEST_FAIL = 999;
	// 网络请求结果
	public static final int NET_SUCCESS = 65312;
	/**
	 * These three network results are consecutive (65312 to 65314) and lie in the same high block
	 * as the request and result codes further down. All of those values are distinct from one
	 * another.
	 */
	public static final int NET_FAIL = 65313;
	public static final int SHOW_CONTINUE = 65314;
	// 跳转传递判断
	public final static int TYPE_START_HOMEPAGE = 1;
	public final static int TYPE_START_OTHERPAGE = 2;
	public static final int TYPE_LAW_AGREEMENT = 3;
	/**
	 * TYPE_USER_AGREEMENT equals TYPE_START_HOMEPAGE (both 1), so a single int cannot carry both
	 * meanings in one field.
	 */
	public static final int TYPE_USER_AGREEMENT = 1;

	public static final int MODIFY_USER_NAME = 65360;
	public static final int MODIFY_SIGNATURE = 65361;
	public static final int MODIFY_LOCATION = 65362;
	// 编辑和评论 区分
	public final static int TYPE_SEND_COMMENT = 1;
	/**
	 * Send is 1 and edit is 2 for both comments and topics. The number tells send from edit, but
	 * the caller must know separately whether the object is a comment or a topic.
	 */
	public final static int TYPE_SEND_TOPIC = 1;
	public final static int TYPE_EDIT_COMMENT = 2;
	public final static int TYPE_EDIT_TOPIC = 2;
	// 评论点赞，点踩
	public static final int OBJ_TYPE_COMMENTID = 1;
	/**
	 * Differs from KEY_OBJ_TYPE_INTRODUCT ("objtype") only in letter case. String keys are
	 * case-sensitive, so the two are separate entries.
	 */
	public static final String KEY_OBJ_TYPE = "objType";
	public static final String KEY_OBJ_ACTION_TYPE = "actionType";
	public static final String KEY_OBJ_ID = "objId";
	public static final String KEY_OBJ_IDS = "objIds";
	public static final String KEY_OTHER_ID = "otherId";
	public static final int TYPE_LIKE_COMMENT = 3;
	public static final int TYPE_STEP_COMMENT = 4;
	/**
	 * 功能及喜欢的标示
	 */
	public static final int TYPE_FUNCTION = 2;
	public static final int TYPE_LIKE = 1;
	public static final int TYPE_NOT_LIKE = 0;
	// 微致和点印
	public static final int TYPE_TNOTE = 0;
	public static final int TYPE_SNOTE = 1;
	// 评论和点赞 表示
	public static final int OBJ_TYPE_TID = 0;
	public static final int OBJ_TYPE_SID = 1;
	public static final int OBJ_TYPE_CID = 2;
	public static final int OBJ_TYPE_BECOLLECTID = 3;
	public static final int OBJ_TYPE_TOPICID = 4;
	/**
	 * In this block the notify and like ids reuse 0 and 2, which OBJ_TYPE_TID and OBJ_TYPE_CID
	 * also hold. The attention pair reuses 1 and 0.
	 */
	public static final int OBJ_TYPE_NOTIFYID = 0;
	public static final int OBJ_TYPE_LIKEID = 2;
	public static final int OBJ_TYPE_ATTENTION = 1;
	public static final int OBJ_TYPE_CANCEL_ATTENTION = 0;
	public static final String KEY_OBJ_NAME = "objName";
	public static final String KEY_OTHERCIRCLE_ID = "othercircleId";
	
	// 国内出发地
	public final static int DES_TYPE_CITY = 1;
	// 省份列表
	public final static int DES_TYPE_PROVINCE = 2;
	// 线路
	public final static int DES_TYPE_PRODUCT = 0;
	public static final int COLLECTION_TRAVEL_NOTE = 0;
	public static final int COLLECTION_STAMP = 1;
	public final static int OBJ_TYPE_PRODUCT_DETAIL = 0;
	public final static int OBJ_TYPE_CITY_DETAIL = 1;
	public final static int OBJ_TYPE_ACTIVITY = 2;
	public final static int ALL_PIC_FROM_PRODUCT = 10;
	public final static int ALL_PIC_FROM_CITY = 11;

	public static final int OBJ_TYPE_PRODUCTID = 3;
	public static final int OBJ_TYPE_CIRCLE = 4;
	/**
	 * OBJ_TYPE_CIRCLE, OBJ_TYPE_TOPIC and OBJ_TYPE_TOPICID are all 4, and OBJ_TYPE_PRODUCTID
	 * equals OBJ_TYPE_BECOLLECTID (3). OBJ_TYPE_PROVINCE and OBJ_TYPE_CITY reuse 10 and 11 from
	 * the ALL_PIC_FROM_* pair.
	 */
	public static final int OBJ_TYPE_TOPIC = 4;
	public static final int OBJ_TYPE_CITY = 11;
	public static final int OBJ_TYPE_PROVINCE = 10;
	public static final int OBJ_DETAIL_TYPE_READ = 0;
	public static final int OBJ_DETAIL_TYPE_INTRODUCTION = 1;
	public static final int OBJ_DETAIL_TYPE_TRAFFIC = 2;
	public static final String KEY_RED_TRAVEL_ID = "red_travel_id";
	public static final String KEY_OBJ_TYPE_INTRODUCT = "objtype";
	public static final String KEY_DETAIL_TYPE = "detailType";

	public final static String KEY_COMMENT_COUNT = "commentCount";
	public final static String KEY_COLLECTION_COUNT = "modify_type";
	public final static String KEY_TRACKS_COUNT = "footprintCount";
	public final static String KEY_SIGN_CODE = "sign_code";
	public static final String TIP_STAMP_DETAIL = "stamp_detail_from";
	/**
	 * Create, continue and revise are the consecutive codes 65298 to 65300, just below the
	 * create-trip codes at 65303.
	 */
	public static final int STAMP_CREATE = 65298;
	public static final int STAMP_CONTINUE = 65299;
	public static final int STAMP_REVISE = 65300;
	public static final String WORDS = "words";
	public final static String IS_STAMP_SAVE = "isStampSave";
	public static final String STAMP_SID_LIST = "sId_list";

	// 图片裁剪的传递
	public static final int IMG_CLIP_REQUEST = 65281;
	/**
	 * Most request/result pairs follow the pattern result = request + 1: 65281 gives 65282, 65283
	 * gives 65284, and 65303 gives 65304. The image-select pair (65319, 65394) does not, so a
	 * result code cannot be computed from its request code.
	 */
	public static final int IMG_CLIP_RESPORT = 65282;
	// 图片预览
	public static final int IMG_PREVIEW_REQUEST = 65283;
	public static final int IMG_PREVIEW_RESPORT = 65284;
	// 标签的传递
	public static final int TAG_REQUEST = 65285;
	public static final int TAG_RESPORT = 65286;

	// 图片说明的传递
	public static final int IMG_NOTE_REQUEST = 65287;
	public static final int IMG_NOTE_RESPORT = 65288;

	// 图片最大数量
	public static final int IMG_MAX_SIZE = 25;

	// 图片选择
	public static final int IMG_SELECT_REQUEST = 65319;
	public static final int IMG_SELECT_RESPORT = 65394;
	// 创建页面发表时返回结果集

	public static final int CREATE_TRIP_REQUEST = 65303;

	public static final int CREATE_TRIP_RESPORT = 65304;
	public static final String TRIP_CACHE = "tripCache";

	// 退出时缓存游记

	public static final int TRIP_CACHE_RESPORT = 65305;
	/**
	 * A separate key from TRIP_CACHE, so values stored under the two never overwrite each other.
	 */
	public static final String TRIP_CACHE_SELF = "tripCacheSelf";
	// id
	public static final String TRIP_ID = "tripId";

	// 点印列表

	public static final String TRIP_DATA = "trip_data";

	/**
	 * This id is the String "-1", not the int -1. Match it with equals on the id text.
	 */
	public final static String TRAVEL_DRAFT_ID = "-1";
	
}
