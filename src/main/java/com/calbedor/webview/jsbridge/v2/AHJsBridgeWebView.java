/*
 * A WebView that carries calls in both directions between page script and Java. When
 * setWebViewClient receives an AHJsBridgeWebViewClient, the view keeps it. setJsCallJavaProtocol
 * then registers one handler per JsCallJavaProtocol name on that client. When script calls a name,
 * its handler checks that the arguments are a JSONObject, calls the matching method on the
 * JsCallJavaProtocol implementation, and sends that method's JSONObject result back through the
 * bridge callback. Calls from Java into the page go through invoke, which uses the bridge client,
 * or through the JavaCallJsProtocol methods, which forward to a separate delegate. The bridge
 * client must be set before setJsCallJavaProtocol, or none of the handlers get registered.
 */
package com.calbedor.webview.jsbridge.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import cn.com.calbedor.travel.commonview.view.JavaCallJsProtocol;

/**
 * 此类主要用于j2js功能，其中js2j主要在AHJsBridgeWebViewClient中
 * 
 */
public class AHJsBridgeWebView extends WebView implements JavaCallJsProtocol {
	/**
	 * Log tag for every warning this view writes; each failure path here only logs and returns,
	 * and nothing is thrown.
	 */
	private static final String TAG = "AHJsBridgeWebView";
	
	/**
	 * Set only when setWebViewClient receives a bridge client and never cleared by it. While it is
	 * null, bindProtocolMethod and invoke log and do nothing.
	 */
	private AHJsBridgeWebViewClient mJsBridgeWebViewClient;
	
	/**
	 * Receives the calls that come from script. The handlers read this field when they run, not
	 * when they are bound, so assigning a different implementation later redirects them without
	 * binding again.
	 */
	private JsCallJavaProtocol mJsCallJavaProtocolImpl;
	/**
	 * Delegate for the JavaCallJsProtocol methods this view implements; it is separate from the
	 * bridge client and may stay null.
	 */
	private JavaCallJsProtocol mJavaCallJsProtocolImpl;
	
    /**
     * The constructors only forward to WebView and install no client, so the bridge stays unlinked
     * until setWebViewClient is called with a bridge client.
     */
    public AHJsBridgeWebView(Context context) {
        super(context);
    }

    public AHJsBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AHJsBridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

	/**
	 * Every client reaches WebView, but only a bridge client is remembered. If a plain client is
	 * set after a bridge client, the field still points to the earlier bridge client.
	 */
	@Override
	public void setWebViewClient(WebViewClient client) {
		super.setWebViewClient(client);
		
		if (client instanceof AHJsBridgeWebViewClient) {
			mJsBridgeWebViewClient = (AHJsBridgeWebViewClient) client;
		}
	}
	
	/**
     * 设置Js2j的协议实现类
     * @param jsCallJavaProtocolImpl
     */
    public void setJsCallJavaProtocol(JsCallJavaProtocol jsCallJavaProtocolImpl) {
       // Passing null stores null and skips binding. Handlers bound earlier stay registered and
       // then drop calls through the null check in bindImplMethod.
       this.mJsCallJavaProtocolImpl = jsCallJavaProtocolImpl;
       
       if (this.mJsCallJavaProtocolImpl != null) {
    	   //设置默认的回调方法
    	   bindProtocolMethod();
       }
    }
	
    /**
     * 设置J2js的协议实现类
     * @param javaCallJsProtocolImpl
     */
    public void setJavaCallJsProtocol(JavaCallJsProtocol javaCallJsProtocolImpl) {
    	this.mJavaCallJsProtocolImpl = javaCallJsProtocolImpl;
    }

	/**
	 * 设置绑定协议相关的方法
	 */
	private void bindProtocolMethod() {
		// Every handler below follows one pattern. A null argument is logged and no callback is
		// made. A non-JSONObject argument, such as an array or a string, is logged and dropped. A
		// JSONObject goes to the implementation method together with an adapter that passes the
		// result on to the bridge callback.
		bindImplMethod(JsCallJavaProtocol.APPBROWSER, new AHJsBridgeWebViewClient.Method() {
			
			@Override
			public void execute(Object args, AHJsBridgeWebViewClient.Callback callback) {
				if (args == null) {
					LogUtil.w(TAG, "appbrowser args null");
					return;
				}
				
				if (args instanceof JSONObject) {
					final JSONObject jsonArgs = (JSONObject) args;
					// Copied into a final local so the anonymous adapter below can capture it.
					final AHJsBridgeWebViewClient.Callback currentCallback = callback;
					
					// Adapter from the implementation's Callback to the bridge's Callback; the
					// implementation may call it later and from any point in its own flow.
					mJsCallJavaProtocolImpl.appBrowser(jsonArgs, new JsCallJavaProtocol.Callback() {
						
						@Override
						public void onCallback(JSONObject obj) {
							// For appbrowser and tel, a null result stops here and the page gets
							// no reply.
							if (obj == null) {
								LogUtil.w(TAG, "appbrowser callback obj null");
								return;
							}
							
							if (currentCallback == null) {
								LogUtil.w(TAG, "appbrowser callback null");
								return;
							}
							
							currentCallback.execute(obj);
						}
					});
				} else {
					LogUtil.w(TAG, "appbrowser args not json object");
				}
			}
		});
		
		// The tel name is routed to tel(). It uses the same null, type and result checks as
		// appbrowser.
		bindImplMethod(JsCallJavaProtocol.TEL, new AHJsBridgeWebViewClient.Method() {
			
			@Override
			public void execute(Object args, AHJsBridgeWebViewClient.Callback callback) {
				if (args == null) {
					LogUtil.w(TAG, "tel args null");
					return;
				}
				
				if (args instanceof JSONObject) {
					final JSONObject jsonArgs = (JSONObject) args;
					final AHJsBridgeWebViewClient.Callback currentCallback = callback;
					
					mJsCallJavaProtocolImpl.tel(jsonArgs, new JsCallJavaProtocol.Callback() {
						
						@Override
						public void onCallback(JSONObject obj) {
							if (obj == null) {
								LogUtil.w(TAG, "tel callback obj null");
								return;
							}
							
							if (currentCallback == null) {
								LogUtil.w(TAG, "tel callback null");
								return;
							}
							
							currentCallback.execute(obj);
						}
					});
				} else {
					LogUtil.w(TAG, "tel args not json object");
				}
			}
		});
		
		// From login onward, a null result is handled differently from appbrowser and tel, as
		// noted inside the adapter.
		bindImplMethod(JsCallJavaProtocol.LOGIN, new AHJsBridgeWebViewClient.Method() {
			
			@Override
			public void execute(Object args, AHJsBridgeWebViewClient.Callback callback) {
				if (args == null) {
					LogUtil.w(TAG, "login args null");
					return;
				}
				
				if (args instanceof JSONObject) {
					final JSONObject jsonArgs = (JSONObject) args;
					final AHJsBridgeWebViewClient.Callback currentCallback = callback;
					
					mJsCallJavaProtocolImpl.login(jsonArgs, new JsCallJavaProtocol.Callback() {
						
						@Override
						public void onCallback(JSONObject obj) {
							// There is no return after this warning, so a null result is still
							// passed to the bridge callback and the page receives null. All
							// handlers from login to nativepageasyncresult behave this way.
							if (obj == null) {
								LogUtil.w(TAG, "login callback obj null");
							}
							
							if (currentCallback == null) {
								LogUtil.w(TAG, "login callback null");
								return;
							}
							
							currentCallback.execute(obj);
						}
					});
				} else {
					LogUtil.w(TAG, "login args not json object");
				}
			}
		});
		
		// The chooseimg name is routed to chooseImg(); the result is forwarded even when null.
		bindImplMethod(JsCallJavaProtocol.CHOOSEIMG, new AHJsBridgeWebViewClient.Method() {
			
			@Override
			public void execute(Object args, AHJsBridgeWebViewClient.Callback callback) {
				if (args == null) {
					LogUtil.w(TAG, "chooseimg args null");
					return;
				}
				
				if (args instanceof JSONObject) {
					final JSONObject jsonArgs = (JSONObject) args;
					final AHJsBridgeWebViewClient.Callback currentCallback = callback;
					
					mJsCallJavaProtocolImpl.chooseImg(jsonArgs, new JsCallJavaProtocol.Callback() {
						
						@Override
						public void onCallback(JSONObject obj) {
							if (obj == null) {
								LogUtil.w(TAG, "chooseimg callback obj null");
							}
							
							if (currentCallback == null) {
								LogUtil.w(TAG, "chooseimg callback null");
								return;
							}
							
							currentCallback.execute(obj);
						}
					});
				} else {
					LogUtil.w(TAG, "chooseimg args not json object");
				}
			}
		});
		
		// The uploadimg name is routed to uploadImg(); the handler is otherwise identical to
		// chooseimg.
		bindImplMethod(JsCallJavaProtocol.UPLOADIMG, new AHJsBridgeWebViewClient.Method() {
			
			@Override
			public void execute(Object args, AHJsBridgeWebViewClient.Callback callback) {
				if (args == null) {
					LogUtil.w(TAG, "uploadimg args null");
					return;
				}
				
				if (args instanceof JSONObject) {
					final JSONObject jsonArgs = (JSONObject) args;
					final AHJsBridgeWebViewClient.Callback currentCallback = callback;
					
					mJsCallJavaProtocolImpl.uploadImg(jsonArgs, new JsCallJavaProtocol.Callback() {
						
						@Override
						public void onCallback(JSONObject obj) {
							if (obj == null) {
								LogUtil.w(TAG, "uploadimg callback obj null");
							}
							
							if (currentCallback == null) {
								LogUtil.w(TAG, "uploadimg callback null");
								return;
							}
							
							currentCallback.execute(obj);
						}
					});
				} else {
					LogUtil.w(TAG, "uploadimg args not json object");
				}
			}
		});
		
		// The bigimg name is routed to bigImg().
		bindImplMethod(JsCallJavaProtocol.BIGIMG, new AHJsBridgeWebViewClient.Method() {
			
			@Override
			public void execute(Object args, AHJsBridgeWebViewClient.Callback callback) {
				if (args == null) {
					LogUtil.w(TAG, "bigimg args null");
					return;
				}
				
				if (args instanceof JSONObject) {
					final JSONObject jsonArgs = (JSONObject) args;
					final AHJsBridgeWebViewClient.Callback currentCallback = callback;
					
					mJsCallJavaProtocolImpl.bigImg(jsonArgs, new JsCallJavaProtocol.Callback() {
						
						@Override
						public void onCallback(JSONObject obj) {
							if (obj == null) {
								LogUtil.w(TAG, "bigimg callback obj null");
							}
							
							if (currentCallback == null) {
								LogUtil.w(TAG, "bigimg callback null");
								return;
							}
							
							currentCallback.execute(obj);
						}
					});
				} else {
					LogUtil.w(TAG, "bigimg args not json object");
				}
			}
		});
		
		// The weixinpay name is routed to weixinPay(); the payment outcome reaches the page only
		// through the adapter's callback.
		bindImplMethod(JsCallJavaProtocol.WEIXINPAY, new AHJsBridgeWebViewClient.Method() {
			
			@Override
			public void execute(Object args, AHJsBridgeWebViewClient.Callback callback) {
				if (args == null) {
					LogUtil.w(TAG, "weixinpay args null");
					return;
				}
				
				if (args instanceof JSONObject) {
					final JSONObject jsonArgs = (JSONObject) args;
					final AHJsBridgeWebViewClient.Callback currentCallback = callback;
					
					mJsCallJavaProtocolImpl.weixinPay(jsonArgs, new JsCallJavaProtocol.Callback() {
						
						@Override
						public void onCallback(JSONObject obj) {
							if (obj == null) {
								LogUtil.w(TAG, "weixinpay callback obj null");
							}
							
							if (currentCallback == null) {
								LogUtil.w(TAG, "weixinpay callback null");
								return;
							}
							
							currentCallback.execute(obj);
						}
					});
				} else {
					LogUtil.w(TAG, "weixinpay args not json object");
				}
			}
		});
		
		// The zhifubaopay name is routed to zhifubaoPay().
		bindImplMethod(JsCallJavaProtocol.ZHIFUBAOPAY, new AHJsBridgeWebViewClient.Method() {
			
			@Override
			public void execute(Object args, AHJsBridgeWebViewClient.Callback callback) {
				if (args == null) {
					LogUtil.w(TAG, "zhifubaopay args null");
					return;
				}
				
				if (args instanceof JSONObject) {
					final JSONObject jsonArgs = (JSONObject) args;
					final AHJsBridgeWebViewClient.Callback currentCallback = callback;
					
					mJsCallJavaProtocolImpl.zhifubaoPay(jsonArgs, new JsCallJavaProtocol.Callback() {
						
						@Override
						public void onCallback(JSONObject obj) {
							if (obj == null) {
								LogUtil.w(TAG, "zhifubaopay callback obj null");
							}
							
							if (currentCallback == null) {
								LogUtil.w(TAG, "zhifubaopay callback null");
								return;
							}
							
							currentCallback.execute(obj);
						}
					});
				} else {
					LogUtil.w(TAG, "zhifubaopay args not json object");
				}
			}
		});
		
		// The share name is routed to setSingleShareInfo, not to a method called share, so the
		// protocol names do not always match the method names.
		bindImplMethod(JsCallJavaProtocol.SHARE, new AHJsBridgeWebViewClient.Method() {
			
			@Override
			public void execute(Object args, AHJsBridgeWebViewClient.Callback callback) {
				if (args == null) {
					LogUtil.w(TAG, "share args null");
					return;
				}
				
				if (args instanceof JSONObject) {
					final JSONObject jsonArgs = (JSONObject) args;
					final AHJsBridgeWebViewClient.Callback currentCallback = callback;
					
					mJsCallJavaProtocolImpl.setSingleShareInfo(jsonArgs, new JsCallJavaProtocol.Callback() {
						
						@Override
						public void onCallback(JSONObject obj) {
							if (obj == null) {
								LogUtil.w(TAG, "share callback obj null");
							}
							
							if (currentCallback == null) {
								LogUtil.w(TAG, "share callback null");
								return;
							}
							
							currentCallback.execute(obj);
						}
					});
				} else {
					LogUtil.w(TAG, "share args not json object");
				}
			}
		});
		
		// The h5share name is routed to h5Share(); this handler is separate from the share handler
		// above.
		bindImplMethod(JsCallJavaProtocol.H5SHARE, new AHJsBridgeWebViewClient.Method() {
			
			@Override
			public void execute(Object args, AHJsBridgeWebViewClient.Callback callback) {
				if (args == null) {
					LogUtil.w(TAG, "h5share args null");
					return;
				}
				
				if (args instanceof JSONObject) {
					final JSONObject jsonArgs = (JSONObject) args;
					final AHJsBridgeWebViewClient.Callback currentCallback = callback;
					
					mJsCallJavaProtocolImpl.h5Share(jsonArgs, new JsCallJavaProtocol.Callback() {
						
						@Override
						public void onCallback(JSONObject obj) {
							if (obj == null) {
								LogUtil.w(TAG, "h5share callback obj null");
							}
							
							if (currentCallback == null) {
								LogUtil.w(TAG, "h5share callback null");
								return;
							}
							
							currentCallback.execute(obj);
						}
					});
				} else {
					LogUtil.w(TAG, "h5share args not json object");
				}
			}
		});
		
		// The nativepage name is routed to nativePage().
		bindImplMethod(JsCallJavaProtocol.NATIVEPAGE, new AHJsBridgeWebViewClient.Method() {
			
			@Override
			public void execute(Object args, AHJsBridgeWebViewClient.Callback callback) {
				if (args == null) {
					LogUtil.w(TAG, "nativepage args null");
					return;
				}
				
				if (args instanceof JSONObject) {
					final JSONObject jsonArgs = (JSONObject) args;
					final AHJsBridgeWebViewClient.Callback currentCallback = callback;
					
					mJsCallJavaProtocolImpl.nativePage(jsonArgs, new JsCallJavaProtocol.Callback() {
						
						@Override
						public void onCallback(JSONObject obj) {
							if (obj == null) {
								LogUtil.w(TAG, "nativepage callback obj null");
							}
							
							if (currentCallback == null) {
								LogUtil.w(TAG, "nativepage callback null");
								return;
							}
							
							currentCallback.execute(obj);
						}
					});
				} else {
					LogUtil.w(TAG, "nativepage args not json object");
				}
			}
		});
		
		// The registered name is the camel-case string "setActionBarInfo", while the next handler
		// uses the all-lowercase "actionbarinfo"; the two are different names with different
		// implementation methods.
		bindImplMethod(JsCallJavaProtocol.SETACTIONBARINFO, new AHJsBridgeWebViewClient.Method() {
			
			@Override
			public void execute(Object args, AHJsBridgeWebViewClient.Callback callback) {
				if (args == null) {
					LogUtil.w(TAG, "setActionBarInfo args null");
					return;
				}
				
				if (args instanceof JSONObject) {
					final JSONObject jsonArgs = (JSONObject) args;
					final AHJsBridgeWebViewClient.Callback currentCallback = callback;
					
					mJsCallJavaProtocolImpl.setActionBarInfo(jsonArgs, new JsCallJavaProtocol.Callback() {
						
						@Override
						public void onCallback(JSONObject obj) {
							if (obj == null) {
								LogUtil.w(TAG, "setActionBarInfo callback obj null");
							}
							
							if (currentCallback == null) {
								LogUtil.w(TAG, "setActionBarInfo callback null");
								return;
							}
							
							currentCallback.execute(obj);
						}
					});
				} else {
					LogUtil.w(TAG, "setActionBarInfo args not json object");
				}
			}
		});
		
		// The actionbarinfo name is routed to actionBarInfo().
		bindImplMethod(JsCallJavaProtocol.ACTIONBARINFO, new AHJsBridgeWebViewClient.Method() {
			
			@Override
			public void execute(Object args, AHJsBridgeWebViewClient.Callback callback) {
				if (args == null) {
					LogUtil.w(TAG, "actionbarinfo args null");
					return;
				}
				
				if (args instanceof JSONObject) {
					final JSONObject jsonArgs = (JSONObject) args;
					final AHJsBridgeWebViewClient.Callback currentCallback = callback;
					
					mJsCallJavaProtocolImpl.actionBarInfo(jsonArgs, new JsCallJavaProtocol.Callback() {
						
						@Override
						public void onCallback(JSONObject obj) {
							if (obj == null) {
								LogUtil.w(TAG, "actionbarinfo callback obj null");
							}
							
							if (currentCallback == null) {
								LogUtil.w(TAG, "actionbarinfo callback null");
								return;
							}
							
							currentCallback.execute(obj);
						}
					});
				} else {
					LogUtil.w(TAG, "actionbarinfo args not json object");
				}
			}
		});
		
		// The last of the fourteen names, routed to nativePageAsyncResult().
		bindImplMethod(JsCallJavaProtocol.NATIVEPAGEASYNCRESULT, new AHJsBridgeWebViewClient.Method() {
			
			@Override
			public void execute(Object args, AHJsBridgeWebViewClient.Callback callback) {
				if (args == null) {
					LogUtil.w(TAG, "nativepageasyncresult args null");
					return;
				}
				
				if (args instanceof JSONObject) {
					final JSONObject jsonArgs = (JSONObject) args;
					final AHJsBridgeWebViewClient.Callback currentCallback = callback;
					
					mJsCallJavaProtocolImpl.nativePageAsyncResult(jsonArgs, new JsCallJavaProtocol.Callback() {
						
						@Override
						public void onCallback(JSONObject obj) {
							if (obj == null) {
								LogUtil.w(TAG, "nativepageasyncresult callback obj null");
							}
							
							if (currentCallback == null) {
								LogUtil.w(TAG, "nativepageasyncresult callback null");
								return;
							}
							
							currentCallback.execute(obj);
						}
					});
				} else {
					LogUtil.w(TAG, "nativepageasyncresult args not json object");
				}
			}
		});
	}

	/**
	 * 绑定协议方法
	 * @param name
	 * @param method
	 */
	public void bindProtocolMethod(String name, AHJsBridgeWebViewClient.Method method) {
		// Registration is not queued. If no bridge client has been set yet, the binding is lost.
		// Calling setJsCallJavaProtocol again after setWebViewClient registers the handlers.
		if (mJsBridgeWebViewClient == null) {
			LogUtil.w(TAG, "mJsBridgeWebViewClient null");
			return;
		}
		
		mJsBridgeWebViewClient.bindMethod(name, method);
	}
	
	/**
	 * Wraps each handler so that the implementation is checked for null at call time, not at bind
	 * time. This lets the handlers above dereference mJsCallJavaProtocolImpl without their own
	 * checks.
	 */
	private void bindImplMethod(final String name, final AHJsBridgeWebViewClient.Method method) {
		bindProtocolMethod(name, new AHJsBridgeWebViewClient.Method() {
			
			@Override
			public void execute(Object args, AHJsBridgeWebViewClient.Callback callback) {
				// The field can be set to null after binding through setJsCallJavaProtocol(null),
				// so the check must run on every call. When it fails, the call is dropped and no
				// callback is made.
				if (mJsCallJavaProtocolImpl == null) {
					LogUtil.w(TAG, name + " mJsCallJavaProtocolImpl null");
					return;
				}
				
				// The bridge's args and callback pass through unchanged; the inner handler does
				// the type check on args.
				method.execute(args, callback);
			}
		});
	}
	
	/**
	 * 获取分享信息
	 * 
	 * @param callback
	 */
	@Override
	public void getShareInfo(JavaCallJsProtocol.GetShareInfoCallback callback) {
		// This method and the four notify methods below only forward to the delegate. None of them
		// uses the bridge client. When no delegate is set, they log and return, so the
		// GetShareInfoCallback here is never called.
		if (mJavaCallJsProtocolImpl == null) {
			LogUtil.w(TAG, "mJavaCallJsProtocolImpl null");
			return;
		}
		
		mJavaCallJsProtocolImpl.getShareInfo(callback);
	}

	/**
	 * 分享成功通知
	 * @param type 分享平台
	 */
	@Override
	public void shareSuccessNotify(String type) {
		if (mJavaCallJsProtocolImpl == null) {
			LogUtil.w(TAG, "mJavaCallJsProtocolImpl null");
			return;
		}
		
		// Passes the platform string through unchanged; this view does not check or map it.
		mJavaCallJsProtocolImpl.shareSuccessNotify(type);
	}

	/**
	 * 分享失败通知
	 * @param message 错误信息
	 */
	@Override
	public void shareFailureNotify(String message) {
		if (mJavaCallJsProtocolImpl == null) {
			LogUtil.w(TAG, "mJavaCallJsProtocolImpl null");
			return;
		}
		
		// Forwards the message unchanged; a null or empty message is passed as is.
		mJavaCallJsProtocolImpl.shareFailureNotify(message);
	}

	/**
	 * 选择城市成功通知
	 * 
	 * @param pid 省份id
	 * @param cid 城市id
	 */
	@Override
	public void chooseCitySuccessNotify(int pid, int cid) {
		if (mJavaCallJsProtocolImpl == null) {
			LogUtil.w(TAG, "mJavaCallJsProtocolImpl null");
			return;
		}
		
		// Passes both ids through unchanged; this view puts no range rule on them.
		mJavaCallJsProtocolImpl.chooseCitySuccessNotify(pid, cid);
	}

	/**
	 * 选择城市失败通知
	 * 
	 * @param message 错误信息
	 */
	@Override
	public void chooseCityFailureNotify(String message) {
		if (mJavaCallJsProtocolImpl == null) {
			LogUtil.w(TAG, "mJavaCallJsProtocolImpl null");
			return;
		}
		
		// Forwards the message unchanged, like shareFailureNotify.
		mJavaCallJsProtocolImpl.chooseCityFailureNotify(message);
	}
	
	/**
	 * 调用j2js
	 * 
	 * @param name
	 * @param args
	 * @param callback
	 */
	public void invoke(String name, JSONObject args, AHJsBridgeWebViewClient.Callback callback) {
		// Calls a named handler in the page through the bridge client and hands it args and
		// callback unchanged. Without a bridge client, the call is logged and dropped, and
		// callback is never called.
		if (mJsBridgeWebViewClient == null) {
			LogUtil.w(TAG, "mJsBridgeWebViewClient null");
			return;
		}
		
		mJsBridgeWebViewClient.invoke(name, args, callback);
	}
}
