/*
 * Builds the full endpoint URLs for the app's backend services as static Strings. Each URL is a
 * service domain from one of the private get*Domain methods plus a path that begins with "/". Each
 * method picks, by the isOnline flag, either a fixed test domain or an online domain built from a
 * host read once from the travel.api.host system property. All values are computed once, in
 * declaration order, when the class initializes, so the online domain fields must stay above the
 * URL fields that read them. The stamp and topic web-detail URLs end in a query key, so callers
 * append the id, and nothing here encodes it.
 */
package cn.com.calbedor.travel.utils.constant;

/**
 * 网络地址
 * 
 */
public class UrlConstants {
	/**
	 * Each domain is scheme, host and port with no trailing slash, because every path below starts
	 * with "/". These are string literals, so they are compile-time constants that are usable no
	 * matter where they sit in the class.
	 */
	private static final String DOMAIN_USER_TEST = "http://10.168.99.140:8480";
	private static final String DOMAIN_COMMENT_TEST = "http://10.168.99.140:8481";
	private static final String DOMAIN_MESSAGE_TEST = "http://10.168.99.140:8482";
	private static final String DOMAIN_PRODUCT_TEST = "http://10.168.99.140:8483";
	private static final String DOMAIN_CIRCLE_TEST = "http://10.168.99.140:8484";
	private static final String DOMAIN_UTILS_TEST = "http://10.168.99.140:8485";
	private static final String DOMAIN_WEB_TEST = "http://10.168.99.140:8080";

	// 线上接口主机，可由系统属性 travel.api.host 改指到本机
	private static final String HOST_ONLINE = System.getProperty("travel.api.host", "api.travel-app.example");

	private static final String DOMAIN_USER_ONLINE = "http://" + HOST_ONLINE + ":8480";
	private static final String DOMAIN_COMMENT_ONLINE = "http://" + HOST_ONLINE + ":8481";
	private static final String DOMAIN_MESSAGE_ONLINE = "http://" + HOST_ONLINE + ":8482";
	private static final String DOMAIN_PRODUCT_ONLINE = "http://" + HOST_ONLINE + ":8483";
	private static final String DOMAIN_CIRCLE_ONLINE = "http://" + HOST_ONLINE + ":8484";
	private static final String DOMAIN_UTILS_ONLINE = "http://" + HOST_ONLINE + ":8485";
	/**
	 * The web service uses a different port online than in the test set, while the six service
	 * ports 8480 to 8485 match in both sets.
	 */
	private static final String DOMAIN_WEB_ONLINE = "http://" + HOST_ONLINE + ":8486";

	// 是否是线上环境
	public static final boolean isOnline = true;

	/**
	 * The first URL field. Its getWebDomain() call reads DOMAIN_WEB_ONLINE, which already holds
	 * its value only because it is declared above. A domain field moved below here would still be
	 * null at this point, and the URL would become "null/travel/journey/myorhis".
	 */
	public static final String URL_MY_CIRCLE = getWebDomain()
			+ "/travel/journey/myorhis";
	
	// 查看其他用户个人中心信息
	public static final String URL_CHECK_OTHER_USER_CENTER = getUserDomain()
			+ "/personal/otherpersonalcenterinfo";

	// 修改密码
	public static final String URL_MODIFY_PASSWD = getUserDomain()
			+ "/user/modifyuserpwd";

	// 修改用户信息
	public static final String URL_MODIFY_USERINFO = getUserDomain()
			+ "/user/modifyuserbasicinfo";

	// 查看用户个人中心信息
	public static final String URL_CHECK_MY_USER_CENTER = getUserDomain()
			+ "/personal/mypersonalcenterinfo";
	
	/**
	 * Built on the same user domain and /personal path as the personal-center URLs above.
	 * Switching the user domain moves all of them together.
	 */
	public static final String URL_NO_LOGIN_USER_CENTER = getUserDomain()
			+ "/personal/noLoginPersonalCenterInfo";

	// 注册账号页面
	public static final String URL_REGISTER_ACCOUNT = getUserDomain()
			+ "/user/registeraccount";

	// 获取手机验证码
	public static final String URL_GET_VERIFY_CODE = getUserDomain()
			+ "/user/verification/sendMessageVervificationCode";

	// 密码登录
	public static final String URL_SIGNIN_WITH_PASSWORD = getUserDomain()
			+ "/login/accountLogin";

	// 验证码登录
	public static final String URL_SIGNIN_WITH_VERIFICATION_CODE = getUserDomain()
			+ "/login/phoneLogin";

	// 用户消息中心
	public static final String URL_USER_NOTICE_CENTER = getMessageDomain()
			+ "/user/messageIndex";

	// 用户系统消息中心
	public static final String URL_USER_SYSTEM_NOTICE_CENTER = getMessageDomain()
			+ "/notice/list";

	// 发表点评
	public static final String URL_PUBLISH_COMMENT = getCommentDomain()
			+ "/publishcomment";

	// 修改点评
	public static final String URL_MODIFY_COMMENT = getCommentDomain()
			+ "/modifycomment";

	// 获取评论列表
	public static final String URL_COMMENT_LIST = getCommentDomain()
			+ "/commentlist";

	// 最新评论列表
	public static final String URL_RECEIVE_COMMENT_LIST = getCommentDomain()
			+ "/receivedcomment";

	// 最新点赞列表
	public static final String URL_RECEIVE_LIKES_LIST = getCommentDomain()
			+ "/like/getreceivedlike";

	// 获取我的收藏
	public static final String URL_MY_COLLECTION = getWebDomain()
			+ "/favorite/zyj/getfavoritelistbyuserid";

	// 获取被收藏
	public static final String URL_BE_COLLECTION = getWebDomain()
			+ "/favorite/zyj/getbefavoritelistbyuserid";

	// 获取我的微致
	public static final String URL_MY_TNOTE = getWebDomain()
			+ "/travel/basic/my_list";

	// 获取我的评论列表
	public static final String URL_MY_COMMENT_LIST = getCommentDomain()
			+ "/mycommentlist";

	// 标记消息已读
	public static final String URL_IS_READ = getMessageDomain()
			+ "/notice/set_read";

	// 获取微致信息
	public static final String URL_TNOTE_INFO = getWebDomain()
			+ "/travel/basic/detail";

	// 获得微致全部图片
	public static final String URL_SNOTE_ALL_PHOTO = getWebDomain()
			+ "/travel/basic/journey/pic";

	// 首页推荐
	public static final String URL_HOMEPAGE_RECOMMEND_INFO = getWebDomain()
			+ "/index/zyj/getindexpagemaindata";

	// 首页，最新点评、最新微致
	public static final String URL_TNOTE_LIST = getWebDomain()
			+ "/index/zyj/getindexpagelistdata";

	// 发送意见反馈
	public static final String URL_SEND_RECOMMEND = getWebDomain()
			+ "/feedback/zyj/savefeedback";

	// 收藏
	public static final String URL_COLLECTION = getWebDomain()
			+ "/favorite/zyj/operatefavoritebyuserid";

	// 喜欢
	public static final String URL_LIKE = getCommentDomain() + "/like/addLike";

	// 不喜欢
	public static final String URL_STEP = getCommentDomain()
			+ "/like/addunlike";

	// 上传图片
	public static final String URL_UPLOAD_PICTURE = getWebDomain()
			+ "/app/upload/zyjuploadpic";

	// 修改点印
	public static final String URL_MODIFY_SNOTE = getWebDomain()
			+ "/travelnote/zyj/modify";
	/**
	 * Still built on the web domain like the note URLs around it, but under a different path
	 * prefix. Only the domain part follows isOnline.
	 */
	public static final String URL_MODIFY_COVER = getWebDomain()
			+ "/tripnote/app/v3/modifycover";

	// 发表微致
	public static final String URL_PUBLISH_TNOTE = getWebDomain()
			+ "/travelnote/zyj/publish";

	// 继续添加点印
	public static final String URL_CONTINUE_SNOTE = getWebDomain()
			+ "/travelnote/zyj/continueWrite";

	// 查询当前点印的内容
	public static final String URL_SNOTE_INFO = getWebDomain()
			+ "/travelnote/zyj/getStampInfo";

	// 推荐列表
	public static final String URL_RECOMMEND_LIST = getWebDomain()
			+ "/index/zyj/getrecommendlistdata";

	// 微致获取线路
	public static final String URL_TNOTE_ROUTE = getWebDomain()
			+ "/travel/basic/all/route";

	// 微致编辑获得点印
	public static final String URL_TNOTE_GET_SNOTE = getWebDomain()
			+ "/travel/basic/journey_list";

	// 获取微致列表
	public static final String URL_TRAVEL_NOTE_LIST = getWebDomain()
			+ "/index/zyj/getneworwonderfullistdata";

	// 敏感词检测
	public static final String URL_CHECK_SENSITIVE_WORDS = getUtilsDomain()
			+ "/checkSensitive";

	// 点印web详情
	public static final String URL_STAMP_DETAIL = getWebDomain()
			+ "/zyjdetails/toStampInfo?sId=";

	// 注册时检测手机号
	public static final String URL_CHECK_MOBILE_NUMBER = getUserDomain()
			+ "/user/verification/checkexist";
	// 点印经过筛选查询得到的点印列表
	public static final String URL_STAMP_LIST = getWebDomain()
			+ "/search/screen/stamp";

	// 热门搜索词条的请求
	public static final String URL_SEARCH_HOT = getWebDomain()
			+ "/search/screen/hot";

	// 搜索结果
	public static final String URL_SEARCH_RESULT = getWebDomain()
			+ "/search/screen/result";

	// 圈子发表专题

	public static final String URL_PUBLISH_TOPIC = getWebDomain()
			+ "/circle/publish";

	// 编辑活动和专题
	public static final String URL_EDIT_TOPIC = getWebDomain()
			+ "/circle/modify";

	// 圈子列表
	public static final String URL_CIRCLE_LIST = getWebDomain()
			+ "/circle/getcircleindexjourneylist";
	// 圈子详情
	public static final String URL_CIRCLE_INFO = getWebDomain()
			+ "/circle/getcircleindexdetail";

	// 专题web详情
	public static final String URL_TOPIC_DETAIL = getWebDomain()
			+ "/zyjdetails/toTopicInfo?topicId=";

	// 参加或者退出圈子

	public static final String URL_JOIN_OR_EXIT_CIRCLE = getWebDomain()
			+ "/circle/user/joinorexit";

	// 获取其他圈子接口
	public static final String URL_GET_CIRCLE_DETAILS = getWebDomain()
			+ "/circle/getsocircledetails";
	// 往期航神列表
	public static final String URL_PAST_STAR_LIST = getWebDomain()
			+ "/column/paststar/list";

	// 关注或取消关注航神
	public static final String URL_FOLLOW_STAR = getWebDomain()
			+ "/column/paststar/follow";

	// 他人的收藏

	public static final String URL_OTHERS_COLLECTION = getWebDomain()
			+ "/favorite/zyj/gethefavoritelistbyuserid";

	// 他人的游记
	public static final String URL_OTHERS_TNOTE = getWebDomain()
			+ "/travel/basic/his_list";

	// 关注列表
	public static final String URL_ATTENTION_LIST = getUserDomain()
			+ "/personal/attentionlist";

	// 关注或取消关注
	public static final String URL_ATTENTION = getUserDomain()
			+ "/personal/attention";

	// 获取线路详情
	public static final String URL_PRODUCT_DETAILS = getProductDomain()
			+ "/productDetail/getproductdetailsbyid";

	// 获取线路相关游记列表
	public static final String URL_PRODUCT_DETAILS_TRAVEL = getProductDomain()
			+ "/relevant/journeys";

	// 想去，去过
	public static final String URL_PRODUCT_DETAILS_WANT = getProductDomain()
			+ "/product/user/wantorwent";

	// 用户足迹
	public static final String URL_MY_FOOTPRINT = getProductDomain()
			+ "/product/user/getfootprint";

	// 城市简介--基本信息
	public static final String URL_CITY_BASIC_INFO = getProductDomain()
			+ "/cityinfo/getcitybaseinfo";

	// 城市简介--点印相关游记
	public static final String URL_RELATED_STAMP_LIST = getProductDomain()
			+ "/relevant/journeys";

	// 城市简介想去、去过
	public static final String URL_WANT_TO_GO = getProductDomain()
			+ "/product/user/wantorwent";

	// 获取城市全部图片
	public static final String URL_ALL_PICTURE = getProductDomain()
			+ "/cityinfo/all/pic";

	// 省份简介的基本信息
	public static final String URL_PROVINCE_PROFILE = getProductDomain()
			+ "/productDetail/getcityproductinfolist";

	// 获取省份简介线路列表
	public static final String URL_PRODUCT_LIST = getProductDomain()
			+ "/productDetail/getcityproductdetailslist";

	// 获取省份线路详情
	public static final String URL_PRODUCT_DETAIL = getProductDomain()
			+ "/productDetail/getproductdetailsbyid";

	/**
	 * Built on the product domain with its own path. URL_PRODUCT_DETAILS and URL_PRODUCT_DETAIL
	 * above resolve to one identical string, as do URL_PRODUCT_DETAILS_WANT and URL_WANT_TO_GO,
	 * and URL_PRODUCT_DETAILS_TRAVEL and URL_RELATED_STAMP_LIST.
	 */
	public static final String URL_PRODUCT_PROFILE = getProductDomain()
			+ "/productDetail/productDetails";

	// 省份目的地界面详情页
	public static final String URL_PROVINCE_DETAIL = getProductDomain()
			+ "/cityinfo/getProvinceDetailInfo";

	// 省份目的地界面详情微致列表
	public static final String URL_PROVINCE_TRAVEL_NOTE_LIST = getProductDomain()
			+ "/cityinfo/travel_list";

	// 所有城市
	public static final String URL_PROVINCE_ALL_CITY = getProductDomain()
			+ "/productDetail/getproductcitiesbyproviceid";

	// URL ROOT
	private static String getUserDomain() {
		// isOnline is a constant literal, so this choice is fixed at compile time; switching
		// environments means editing the flag and rebuilding. With the flag true, this returns the
		// online user domain built from the host property.
		return isOnline ? DOMAIN_USER_ONLINE : DOMAIN_USER_TEST;
	}

	private static String getCommentDomain() {
		// Same selection for the comment service. Every comment, like and unlike URL follows it.
		return isOnline ? DOMAIN_COMMENT_ONLINE : DOMAIN_COMMENT_TEST;
	}

	private static String getMessageDomain() {
		// Same selection for the message service, used by the notice URLs.
		return isOnline ? DOMAIN_MESSAGE_ONLINE : DOMAIN_MESSAGE_TEST;
	}

	private static String getProductDomain() {
		// Same selection for the product service, used by the product, city and province URLs.
		return isOnline ? DOMAIN_PRODUCT_ONLINE : DOMAIN_PRODUCT_TEST;
	}

	private static String getWebDomain() {
		// Same selection for the web domain, which most URLs here are built on. Its online and
		// test ports differ.
		return isOnline ? DOMAIN_WEB_ONLINE : DOMAIN_WEB_TEST;
	}

	private static String getUtilsDomain() {
		// Same selection for the utils service, used by the sensitive-word check.
		return isOnline ? DOMAIN_UTILS_ONLINE : DOMAIN_UTILS_TEST;
	}

}
