package com.calbedor.webview.jsbridge.v2;

import org.json.JSONObject;

/**
 * js调用java的协议
 */
public interface JsCallJavaProtocol {
	/** 用内置浏览器打开 */
	public static final String APPBROWSER = "appbrowser";
	/** 拨打电话 */
	public static final String TEL = "tel";
	/** 调用登录 */
	public static final String LOGIN = "login";
	/** 选择图片 */
	public static final String CHOOSEIMG = "chooseimg";
	/** 上传图片 */
	public static final String UPLOADIMG = "uploadimg";
	/** 预览图片 */
	public static final String BIGIMG = "bigimg";
	/** 微信支付 */
	public static final String WEIXINPAY = "weixinpay";
	/** 支付宝支付 */
	public static final String ZHIFUBAOPAY = "zhifubaopay";
	/** 单图分享 */
	public static final String SHARE = "share";
	/** h5分享 */
	public static final String H5SHARE = "h5share";
	/** 直接打开原生页面 */
	public static final String NATIVEPAGE = "nativepage";
	/** 设置标题栏信息 */
	public static final String SETACTIONBARINFO = "setActionBarInfo";
	/** 页面容器标题栏功能按钮回调 */
	public static final String ACTIONBARINFO = "actionbarinfo";
	/** 异步回调的结果 */
	public static final String NATIVEPAGEASYNCRESULT = "nativepageasyncresult";

	/**
	 * This receives the result of one js2j call. AHJsBridgeWebView always hands each protocol
	 * method a new, non-null instance together with non-null JSONObject args. It forwards obj to
	 * the JS callback when it arrives. A null obj is dropped for appbrowser and tel, while for
	 * every other name it is passed on. The string constants above are the names JS calls by, and
	 * "share" is dispatched to setSingleShareInfo.
	 */
	public static interface Callback {
		/**
		 * @param obj
		 */
		public void onCallback(JSONObject obj);
	}

	/**
	 * 用内置浏览器打开
	 * 
	 * @param args
	 * @param callback
	 */
	public void appBrowser(JSONObject args, Callback callback);

	/**
	 * 拨打电话
	 * 
	 * @param args
	 * @param callback
	 */
	public void tel(JSONObject args, Callback callback);

	/**
	 * 调用登录
	 * 
	 * @param args
	 * @param callback
	 */
	public void login(JSONObject args, Callback callback);

	/**
	 * 选择图片
	 * 
	 * @param args
	 * @param callback
	 */
	public void chooseImg(JSONObject args, Callback callback);

	/**
	 * 上传图片
	 * 
	 * @param args
	 * @param callback
	 */
	public void uploadImg(JSONObject args, Callback callback);

	/**
	 * 预览图片
	 * 
	 * @param args
	 * @param callback
	 */
	public void bigImg(JSONObject args, Callback callback);

	/**
	 * 微信支付
	 * 
	 * @param args
	 * @param callback
	 */
	public void weixinPay(JSONObject args, Callback callback);

	/**
	 * 支付宝支付
	 * 
	 * @param args
	 * @param callback
	 */
	public void zhifubaoPay(JSONObject args, Callback callback);

	/**
	 * 单图分享
	 * 
	 * @param args
	 * @param callback
	 */
	public void setSingleShareInfo(JSONObject args, Callback callback);

	/**
	 * h5分享
	 * 
	 * @param args
	 * @param callback
	 */
	public void h5Share(JSONObject args, Callback callback);

	/**
	 * 直接打开原生页面
	 * 
	 * @param args
	 * @param callback
	 */
	public void nativePage(JSONObject args, Callback callback);

	/**
	 * h5设置标题栏信息
	 * 
	 * @param args
	 * @param callback
	 */
	public void setActionBarInfo(JSONObject args, Callback callback);

	/**
	 * 页面容器标题栏功能按钮回调
	 * 
	 * @param args
	 * @param callback
	 */
	public void actionBarInfo(JSONObject args, Callback callback);

	/**
	 * 异步回调的结果
	 * 
	 * @param args
	 * @param callback
	 */
	public void nativePageAsyncResult(JSONObject args, Callback callback);
}
