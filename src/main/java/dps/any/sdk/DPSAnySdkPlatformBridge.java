/*
 * Connects a native game layer running on a GLSurfaceView render thread to the DPSAPI SDK
 * singleton. Calls from native code arrive as static methods that mostly take a JSON string. They
 * convert it to an AnyHashMap and post the SDK call to the Activity UI thread through
 * runCommandAPI. SDK results travel back the other way: private handle* helpers queue each native
 * callback onto the GL thread with mView.queueEvent. onCreate must run first, since every path
 * reads mActivity or mView; onDestroy clears both. Language values from the SDK are cached in
 * static fields that native code reads synchronously.
 */
package dps.any.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import soltetec.anysdk.api.DPSAPI;
import soltetec.anysdk.api.listener.AccountCallBackLister;
import soltetec.anysdk.api.listener.ExitCallBackLister;
import soltetec.anysdk.api.listener.InitCallBackLister;
import soltetec.anysdk.api.listener.PurchaseCallBackListener;
import soltetec.anysdk.api.purchase.bean.PayParams;
import soltetec.anysdk.common.base.utils.AnyHashMap;
import soltetec.anysdk.common.base.utils.LogUtils;
import soltetec.anysdk.common.interfaces.DPSCallBackListener;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DPSAnySdkPlatformBridge {

	/**
	 * Set by onCreate and cleared by onDestroy. runCommandAPI, pay, login and translate post their
	 * work to the UI thread through it, so it must be non-null before they are called.
	 */
	public static Activity mActivity = null;

	/**
	 * Monitor that captureScreenSucceed notifies once mScreenCaptureBitmap is set. A thread
	 * waiting on it for the capture wakes through notifyAll. onDestroy nulls it and onCreate
	 * creates a new one.
	 */
	public static Object mLock = new Object();

	/**
	 * Render view whose queueEvent runs each native callback on the GL thread rather than on the
	 * SDK or UI thread that delivered the result.
	 */
	public static GLSurfaceView mView = null;

	/**
	 * Latest decoded screenshot, written by captureScreenSucceed just before mLock is notified.
	 * onDestroy clears it.
	 */
	public static Bitmap mScreenCaptureBitmap = null;

	private static final String TAG = "DPSAnySdkPlatformBridge"; // LogOut

	/**
	 * One-element holder whose index 0 keeps the OS language from the getCurrentOSLanguage()
	 * callback. It reads as "" until that callback stores a "language" value.
	 */
	static String[] currentOSLanguage = new String[] { "" };
	/**
	 * Cached language list from the getLocalLanguages() callback, returned as-is by
	 * getLocalLanguages(String); stays "en" until a "localeList" result arrives.
	 */
	static String languages = "en";

	private static native void nativeOnSdkInitSuccess();

	/**
	 * Shares its pattern with every other handle* helper: wrap the native call in a Runnable and
	 * queue it on the GL thread. If mView is null (before onCreate or after onDestroy) the
	 * resulting exception is caught and printed, and the native side never hears of the event.
	 */
	private static void hanleNativeOnSdkInitSuccess() {
		try {
			// Nothing is captured, so the native init notice carries no data; it is called from
			// the InitCallBackLister success path in onCreate.
			mView.queueEvent(new Runnable() {
				public void run() {
					nativeOnSdkInitSuccess();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static native void nativeOnLoginSuccess(String jsonString);

	/**
	 * Native code receives the whole account event JSON.
	 */
	private static void handleNativeOnLoginSuccess(final String jsonString) {

		// The JSON string is passed through untouched, so native code parses the login fields
		// itself.
		try {
			mView.queueEvent(new Runnable() {
				public void run() {
					nativeOnLoginSuccess(jsonString);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private static native void nativeOnLoginFailture(int errorCode);

	private static void handleNativeOnLoginFailture(final int errorCode) {

		try {
			// errorCode here is the account eventType itself, 1007 or 1008, as chosen in the
			// onCreate switch.
			mView.queueEvent(new Runnable() {
				public void run() {
					nativeOnLoginFailture(errorCode);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static native void nativeOnLogoutSuccess();

	/**
	 * The json argument is not forwarded; native code gets only the bare logout notice.
	 */
	private static void handleNativeOnLogoutSuccess(final String json) {
		try {
			mView.queueEvent(new Runnable() {
				public void run() {
					nativeOnLogoutSuccess();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static native void nativeOnPayOffSuccess();

	private static void handleNativeOnPaySuccess() {
		try {
			mView.queueEvent(new Runnable() {
				public void run() {
					nativeOnPayOffSuccess();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static native void nativeOnPayOffFailture(int errorCode);

	/**
	 * Only errorCode crosses to native code; msg is used by the caller's log line and stops here.
	 */
	private static void handleNativeOnPayFail(final int errorCode,
											  final String msg) {
		try {
			mView.queueEvent(new Runnable() {
				public void run() {
					nativeOnPayOffFailture(errorCode);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void shareImageToFacebook(final String image) {


	}

	/**
	 * Decodes the image file at outputFile into mScreenCaptureBitmap, then notifies mLock. The
	 * notify step runs even when opening or decoding fails, so a waiting thread wakes regardless
	 * and must check the bitmap itself.
	 */
	public static void captureScreenSucceed(String outputFile)

	{

		Log.d("outputFile", outputFile);

		FileInputStream fileInputStream = null;

		try {
			// A missing file only prints the FileNotFoundException; execution continues with
			// fileInputStream still null.
			fileInputStream = new FileInputStream(outputFile);

		} catch (FileNotFoundException e) {

			e.printStackTrace();

		}

		// Decoding finishes before the stream is closed and before the notify, so a thread woken
		// from mLock sees the new bitmap reference.
		mScreenCaptureBitmap = BitmapFactory.decodeStream(fileInputStream);
		if (fileInputStream != null) {
			try {
				fileInputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// notifyAll must hold mLock's monitor, hence the synchronized block; if onDestroy has
		// nulled mLock, entering the block throws.
		synchronized (mLock) {

			mLock.notifyAll();

		}

	}

	private static native void nativeOnTranslateSuccess(String targetString, String sourceStr);

	/**
	 * sourceStr is sent back next to the translated text so native code can match the result to
	 * the string it asked for.
	 */
	private static void handleNativeOnTranslateByPwrdSuccess(final String targetString, final String sourceStr) {
		try {
			mView.queueEvent(new Runnable() {
				public void run() {
					nativeOnTranslateSuccess(targetString, sourceStr);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static native void nativeOnTranslateFail(String sourceStr);

	/**
	 * Failure hands native code only the original string; no error code crosses.
	 */
	private static void handleNativeOnTranslateByPwrdFail(final String sourceStr) {
		try {
			mView.queueEvent(new Runnable() {
				public void run() {
					nativeOnTranslateFail(sourceStr);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static native void nativeOnGetProductListSuccess(String productsStr);

	/**
	 * productsStr is whatever String the SDK returned under "ids" in getProductList's success map.
	 */
	private static void handleNativeOnGetProductListSuccess(final String productsStr) {
		try {
			mView.queueEvent(new Runnable() {
				public void run() {
					nativeOnGetProductListSuccess(productsStr);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static native void nativeOnGetProductListFail();

	private static void handleNativeOnGetProductListFail() {
		try {
			mView.queueEvent(new Runnable() {
				public void run() {
					nativeOnGetProductListFail();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * ---------------------------------------------------------------------接口-----------------------------------------------------------------------
	 */


	/**
	 * 简单的链式JSON构建
	 */
	public static class JSONObjectBuilder {
		/**
		 * Each append replaces this reference with put's return value. put returns the same
		 * object, so repeated appends build on a single JSONObject.
		 */
		private JSONObject jsonObject = null;

		public JSONObjectBuilder(){
			jsonObject = new JSONObject();
		}

		/**
		 * A second append with the same key overwrites the earlier value, and a null value removes
		 * the key under org.json put semantics. A JSONException is printed, and the builder is
		 * still returned so the chain continues.
		 */
		public JSONObjectBuilder append(String key, String value) {
			try {
				jsonObject = jsonObject.put(key, value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return this;
		}

		@Override
		public String toString() {
			return jsonObject.toString();
		}
	}

	/**
	 * Must be called before any other bridge method. It stores the Activity and GL view, forwards
	 * the Activity creation to DPSAPI, then starts SDK init with two listeners: one routing
	 * account events and one signalling init success. The order matters, because both listener
	 * paths use mView through the handle* helpers.
	 */
	public static void onCreate(Bundle savedInstanceState, Activity activity, Intent data, GLSurfaceView view) {
		Log.d(TAG, "--> onCreate");
		mActivity = activity;
		mView = view;
		// After onDestroy nulls mLock, a later onCreate recreates it here so captureScreenSucceed
		// has a monitor again.
		if (mLock == null) {
			mLock = new Object();
		}
		// DPSAPI sees the Activity creation before init is requested with the same Activity.
		DPSAPI.getInstance().onCreate(mActivity, savedInstanceState);
		// The account listener turns one JSON event stream into separate native calls. The init
		// listener sends the success notice and then fetches language data; init failure reaches
		// native code through no path here.
		DPSAPI.getInstance().init(mActivity, new AccountCallBackLister() {

			@Override
			public void onAccountEventCallBack(String jsonStr) {

				Log.d(TAG, "【onAccountEventCallBack】 : " + jsonStr);

				try {

					JSONObject jsonObject = new JSONObject(jsonStr);

					// 事件类型
					int eventType = 10086;

					// With no eventType key, the default 10086 stays and matches no case below, so
					// the event is only logged. A non-integer eventType throws JSONException,
					// which is caught.
					if (jsonObject.has("eventType")) {
						eventType = jsonObject.getInt("eventType");
					}

					// Example: {"eventType":1000,...} forwards the whole string to login success;
					// {"eventType":1007} calls login failure with 1007. Event 1006 leads to the
					// logout notice, and any other type is ignored.
					switch (eventType) {

						case 1000: //登录成功

							handleNativeOnLoginSuccess(jsonStr);

							break;

						case 1007:

							handleNativeOnLoginFailture(1007);

							break;

						case 1008:

							handleNativeOnLoginFailture(1008);

							break;

						case 1006: //退出登录

							handleNativeOnLogoutSuccess(jsonStr);

							break;
						default:
							break;
					}

				} catch (JSONException e) {

					e.printStackTrace();
				}


			}
		}, new InitCallBackLister() {
			@Override
			public void onSuccess() {
				Log.d(TAG, "【Anysdk 初始化成功】");
				// Native code is told that init succeeded before the two language queries are
				// issued. Those queries update languages and currentOSLanguage asynchronously. A native
				// call to getLocalLanguages(String) made right after this may still get the
				// default "en".
				hanleNativeOnSdkInitSuccess();
				getLocalLanguages();
				getCurrentOSLanguage();
			}

			@Override
			public void onFailure(int errorCode, String errorMsg) {
			}
		});

	}

	/*
	 * 重点：系统按键行为，请也调用
	 */
	public static void onExit() {
		// Back-key and exit requests share one path, the DPSAPI exit dialog through onClickBack.
		Log.d(TAG, "--> onExit");
		onClickBack();
	}

	/**
	 * Like the lifecycle methods that follow, this forwards one Activity callback to the DPSAPI
	 * method of the same name. The host Activity has to call each one from its own matching
	 * callback.
	 */
	public static void onStart() {
		Log.d(TAG, "--> onStart");
		DPSAPI.getInstance().onStart();
	}

	public static void onRestart() {
		Log.d(TAG, "--> onRestart");
		DPSAPI.getInstance().onRestart();
	}

	public static void onResume() {
		Log.d(TAG, "--> onResume");
		DPSAPI.getInstance().onResume();
	}

	public static void onPause() {
		Log.d(TAG, "--> onPause");
		DPSAPI.getInstance().onPause();
	}

	public static void onStop() {
		Log.d(TAG, "--> onStop");
		DPSAPI.getInstance().onStop();
	}

	/**
	 * After this, mActivity, mView and mLock are null. runCommandAPI and the native-callback
	 * helpers catch the resulting exception. pay, login, translate and captureScreenSucceed use
	 * these fields outside any try block. onCreate assigns mActivity and mView again, and a new
	 * mLock.
	 */
	public static void onDestroy() {
		Log.d(TAG, "--> onDestroy");
		DPSAPI.getInstance().onDestroy();
		mActivity = null;
		mView = null;
		mLock = null;
		mScreenCaptureBitmap = null;
	}

	/**
	 * Results from screens the SDK started come back through here; unlike its neighbours it logs
	 * nothing.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		DPSAPI.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	public static void onNewIntent(Intent intent) {
		Log.d(TAG, "--> onNewIntent");
		DPSAPI.getInstance().onNewIntent(intent);
	}

	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Log.d(TAG, "--> onRequestPermissionsResult");
		DPSAPI.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}


	public static void onConfigurationChanged(Configuration newConfig) {
		Log.d(TAG, "--> onConfigurationChanged");
		DPSAPI.getInstance().onConfigurationChanged(newConfig);
	}


	public static void onSaveInstanceState(Bundle outState) {
		Log.d(TAG, "--> onSaveInstanceState");
		DPSAPI.getInstance().onSaveInstanceState(outState);
	}

	public static void onRestoreInstanceState(Bundle savedInstanceState) {
		Log.d(TAG, "--> onRestoreInstanceState");
		DPSAPI.getInstance().onRestoreInstanceState(savedInstanceState);
	}


	/**
	 * 游戏点击物理返回事件
	 */
	public static void onClickBack() {
		// All three exit-dialog outcomes have empty handlers, so native code is told nothing about
		// cancel, confirm or no-dialog.
		DPSAPI.getInstance().exit(new ExitCallBackLister() {
			@Override
			public void onExitDialogCancel() {

			}

			@Override
			public void onExitDialogSuccess() {

			}

			@Override
			public void onNotExitDialog() {

			}
		});


	}

	/**
	 * 初始化完成，进入游戏后调用
	 */

	public static void initEnter(String json) {
		// The same input reaches the SDK twice. First it goes as the "initEnter" command posted
		// through runCommandAPI, then as a direct initEnter call on the caller's thread. Called
		// from the UI thread, runOnUiThread runs the command at once, before the direct call. From
		// any other thread the direct call may run first.
		DPSAnySdkPlatformBridge.runCommandAPI("initEnter", DPSAnySdkPlatformBridge.jsonStrToMap(json), new DPSCallBackListener() {
			@Override
			public void onSuccess(HashMap<String, Object> maps) {
			}

			@Override
			public void onFailure(int code, String msg) {
			}
		});
		// jsonStrToMap runs a second time here, so this call gets its own map instance.
		DPSAPI.getInstance().initEnter(DPSAnySdkPlatformBridge.jsonStrToMap(json));
	}

	public static void exitGame(String json) {
		DPSAPI.getInstance().exit(new ExitCallBackLister() {
			@Override
			public void onExitDialogCancel() {

			}

			@Override
			public void onExitDialogSuccess() {

			}

			@Override
			public void onNotExitDialog() {

			}
		});

	}

	/**
	 * 查询是否有过实名认证过
	 */
	public static void checkRealNameAuth(String json) {
		// Like the other one-line command wrappers below, this sends the command name with the
		// stringified JSON map and drops the result in empty listener methods. Native code gets no
		// reply.
		DPSAnySdkPlatformBridge.runCommandAPI("checkRealNameAuth", DPSAnySdkPlatformBridge.jsonStrToMap(json), new DPSCallBackListener() {
			@Override
			public void onSuccess(HashMap<String, Object> maps) {
			}

			@Override
			public void onFailure(int code, String msg) {
			}
		});
	}


	/**
	 * Builds PayParams from the JSON on the UI thread and starts an SDK payment. Native code is
	 * told only of success or failure; order creation, cancel and completion are only logged.
	 */
	public static void pay(final String json) {

		// mActivity is dereferenced here outside any try block, so calling pay before onCreate or
		// after onDestroy throws in the caller.
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					// Every key read below is required. A missing key, or a non-numeric payMoney,
					// gameMoney or payTime, throws JSONException into the catch at the end, and no
					// payment starts.
					JSONObject jsonObjParams = new JSONObject(json);
					//调起支付
					PayParams payParams = new PayParams();
					payParams.setUid(jsonObjParams.getString("uid"));
					payParams.setRoleId(jsonObjParams.getString("roleID"));
					payParams.setServerId(jsonObjParams.getString("serverId"));
					payParams.setPayMoney(jsonObjParams.getInt("payMoney"));
					payParams.setGameMoney(jsonObjParams.getInt("gameMoney"));
					payParams.setMerchantId(jsonObjParams.getString("merchantId"));
					payParams.setPayTime(jsonObjParams.getInt("payTime"));
					payParams.setExtensionInfo(jsonObjParams.getString("extensionInfo"));
					payParams.setRoleName(jsonObjParams.getString("roleName"));
					payParams.setNotifyUrl(jsonObjParams.getString("notifyUrl"));
					payParams.setProductId(jsonObjParams.getString("productId"));
					payParams.setSign(jsonObjParams.getString("sign"));
					payParams.setAppId(jsonObjParams.getString("appId"));
					payParams.setRoleLevel(jsonObjParams.getString("roleLevel"));
					payParams.setTradeNo(jsonObjParams.getString("tradeNo"));

					// The listener's callbacks reach native code only through the handle* helpers,
					// which move them onto the GL thread.
					DPSAPI.getInstance().pay(payParams, new PurchaseCallBackListener() {
						@Override
						public void onOrderId(String orderId) {
							// 创建订单
							Log.d(TAG, "创建订单成功 ： " + orderId);
						}

						@Override
						public void onSuccess() {
							//支付成功
							Log.d(TAG, "支付成功");
							// This success notice carries no order or product data.
							handleNativeOnPaySuccess();
						}

						@Override
						public void onFailure(int errorCode, String msg) {
							//支付失败
							Log.d(TAG, "支付失败" + " code ：" + errorCode + " msg ：" + msg);
							// msg goes no further than the log line above; native code receives
							// only errorCode.
							handleNativeOnPayFail(errorCode, msg);
						}

						@Override
						public void onCancel() {
							//支付取消
							Log.d(TAG, "支付取消");
						}

						@Override
						public void onComplete() {
							//支付完成
							Log.d(TAG, "支付完成");
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * This call runs directly on the caller's thread, unlike the commands posted through
	 * runCommandAPI.
	 */
	public static void payInit(String json) {
		DPSAPI.getInstance().payInit(DPSAnySdkPlatformBridge.jsonStrToMap(json));
	}

	public static void payIncomplete(String json) {
		DPSAnySdkPlatformBridge.runCommandAPI("payIncomplete", DPSAnySdkPlatformBridge.jsonStrToMap(json), new DPSCallBackListener() {
			@Override
			public void onSuccess(HashMap<String, Object> maps) {
			}

			@Override
			public void onFailure(int code, String msg) {
			}
		});
	}

	/**
	 * The JSON is converted to a map on the UI thread. The login result comes back through the
	 * account listener set up in onCreate, as event 1000, 1007 or 1008.
	 */
	public static void login(final String json) {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				DPSAPI.getInstance().login(DPSAnySdkPlatformBridge.jsonStrToMap(json));
			}
		});
	}

	/**
	 * json is not read; logout completion comes back as account event 1006.
	 */
	public static void logout(String json) {
		DPSAPI.getInstance().logout();
	}

	/**
	 * Like initEnter, this sends a posted "switchAccount" command and also calls switchAccount
	 * directly on the caller's thread; which one runs first depends on the calling thread.
	 */
	public static void switchAccount(String json) {
		DPSAnySdkPlatformBridge.runCommandAPI("switchAccount", DPSAnySdkPlatformBridge.jsonStrToMap(json), new DPSCallBackListener() {
			@Override
			public void onSuccess(HashMap<String, Object> maps) {
			}

			@Override
			public void onFailure(int code, String msg) {
			}
		});
		DPSAPI.getInstance().switchAccount();
	}


	public static void getUserInfo(String json) {
		DPSAnySdkPlatformBridge.runCommandAPI("getUserInfo", DPSAnySdkPlatformBridge.jsonStrToMap(json), new DPSCallBackListener() {
			@Override
			public void onSuccess(HashMap<String, Object> maps) {
			}

			@Override
			public void onFailure(int code, String msg) {
			}
		});
	}

	public static void getBindInfo(String json) {
		DPSAnySdkPlatformBridge.runCommandAPI("getBindInfo", DPSAnySdkPlatformBridge.jsonStrToMap(json), new DPSCallBackListener() {
			@Override
			public void onSuccess(HashMap<String, Object> maps) {
			}

			@Override
			public void onFailure(int code, String msg) {
			}
		});
	}

	public static void bindPhone(String json) {
		DPSAnySdkPlatformBridge.runCommandAPI("bindPhone", DPSAnySdkPlatformBridge.jsonStrToMap(json), new DPSCallBackListener() {
			@Override
			public void onSuccess(HashMap<String, Object> maps) {
			}

			@Override
			public void onFailure(int code, String msg) {
			}
		});
	}

	public static void bindGoogle(String json) {
		DPSAnySdkPlatformBridge.runCommandAPI("bindGoogle", DPSAnySdkPlatformBridge.jsonStrToMap(json), new DPSCallBackListener() {
			@Override
			public void onSuccess(HashMap<String, Object> maps) {
			}

			@Override
			public void onFailure(int code, String msg) {
			}
		});
	}

	public static void bindFacebook(String json) {
		DPSAnySdkPlatformBridge.runCommandAPI("bindFacebook", DPSAnySdkPlatformBridge.jsonStrToMap(json), new DPSCallBackListener() {
			@Override
			public void onSuccess(HashMap<String, Object> maps) {
			}

			@Override
			public void onFailure(int code, String msg) {
			}
		});
	}

	public static void bindApple(String json) {
		DPSAnySdkPlatformBridge.runCommandAPI("bindApple", DPSAnySdkPlatformBridge.jsonStrToMap(json), new DPSCallBackListener() {
			@Override
			public void onSuccess(HashMap<String, Object> maps) {
			}

			@Override
			public void onFailure(int code, String msg) {
			}
		});
	}

	public static void bindTwitter(String json) {
		DPSAnySdkPlatformBridge.runCommandAPI("bindTwitter", DPSAnySdkPlatformBridge.jsonStrToMap(json), new DPSCallBackListener() {
			@Override
			public void onSuccess(HashMap<String, Object> maps) {
			}

			@Override
			public void onFailure(int code, String msg) {
			}
		});
	}


	/**
	 * Forwards the stringified key/value map; numbers and nested objects in the JSON arrive as
	 * their string forms.
	 */
	public static void trackEventAfKV(String json) {

		DPSAnySdkPlatformBridge.runCommandAPI("trackEventAfKV", DPSAnySdkPlatformBridge.jsonStrToMap(json), new DPSCallBackListener() {
			@Override
			public void onSuccess(HashMap<String, Object> maps) {
			}

			@Override
			public void onFailure(int code, String msg) {
			}
		});
	}

	/**
	 * Expects {"eventName":..., "eventValue":{...}}. eventValue is flattened into a
	 * String-to-String map. Example: {"eventName":"lvl","eventValue":{"level":5}} is sent as
	 * eventName "lvl" with eventValue {"level":"5"}.
	 */
	public static void firebaseTrackEvent(final String jsonstr) {
		try {

			JSONObject jsonObject = new JSONObject(jsonstr);

			String name = jsonObject.getString("eventName");

			Log.d(TAG, "【firebaseTrackEvent】name : " + name);

			HashMap<String, String> hashMapJson = new HashMap<>();

			// A missing eventName or eventValue, or an eventValue that is not an object, throws
			// JSONException; the catch prints it and no command is sent.
			JSONObject eventValueJson = jsonObject.getJSONObject("eventValue");
			//返回所有key键的迭代器
			Iterator<String> iterator = eventValueJson.keys();
			// Only top-level keys of eventValue are copied. A nested object value is kept as its
			// JSON text through getString.
			while (iterator.hasNext()) {
				String key = iterator.next();
				String value = eventValueJson.getString(key);
				//放入map集合 此时键 值 都是string类型
				hashMapJson.put(key, value);
			}
			// The outer map keeps eventValue as a HashMap object, unlike jsonStrToMap, which makes
			// every value a string.
			AnyHashMap<String, Object> map = new AnyHashMap<>();
			map.put("eventName", name);
			map.put("eventValue", hashMapJson);
			DPSAnySdkPlatformBridge.runCommandAPI("firebaseTrackEvent", map, new DPSCallBackListener() {
				@Override
				public void onSuccess(HashMap<String, Object> maps) {

				}

				@Override
				public void onFailure(int code, String msg) {

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same parsing and flattening as firebaseTrackEvent; only the command name sent to the SDK
	 * differs.
	 */
	public static void facebookTrackEvent(final String jsonstr) {
		try {

			JSONObject jsonObject = new JSONObject(jsonstr);

			String name = jsonObject.getString("eventName");

			Log.d(TAG, "【firebaseTrackEvent】name : " + name);

			HashMap<String, String> hashMapJson = new HashMap<>();

			JSONObject eventValueJson = jsonObject.getJSONObject("eventValue");
			//返回所有key键的迭代器
			Iterator<String> iterator = eventValueJson.keys();
			while (iterator.hasNext()) {
				String key = iterator.next();
				String value = eventValueJson.getString(key);
				//放入map集合 此时键 值 都是string类型
				hashMapJson.put(key, value);
			}
			AnyHashMap<String, Object> map = new AnyHashMap<>();
			map.put("eventName", name);
			map.put("eventValue", hashMapJson);
			DPSAnySdkPlatformBridge.runCommandAPI("facebookTrackEvent", map, new DPSCallBackListener() {
				@Override
				public void onSuccess(HashMap<String, Object> maps) {

				}

				@Override
				public void onFailure(int code, String msg) {

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same parsing and flattening as firebaseTrackEvent, sent under its own command name.
	 */
	public static void appsflyerTrackEvent(final String jsonstr) {
		try {

			JSONObject jsonObject = new JSONObject(jsonstr);

			String name = jsonObject.getString("eventName");

			Log.d(TAG, "【firebaseTrackEvent】name : " + name);

			HashMap<String, String> hashMapJson = new HashMap<>();

			JSONObject eventValueJson = jsonObject.getJSONObject("eventValue");
			//返回所有key键的迭代器
			Iterator<String> iterator = eventValueJson.keys();
			while (iterator.hasNext()) {
				String key = iterator.next();
				String value = eventValueJson.getString(key);
				//放入map集合 此时键 值 都是string类型
				hashMapJson.put(key, value);
			}
			AnyHashMap<String, Object> map = new AnyHashMap<>();
			map.put("eventName", name);
			map.put("eventValue", hashMapJson);
			DPSAnySdkPlatformBridge.runCommandAPI("appsflyerTrackEvent", map, new DPSCallBackListener() {
				@Override
				public void onSuccess(HashMap<String, Object> maps) {

				}

				@Override
				public void onFailure(int code, String msg) {

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public static void trackEventAfValues(String json) {
		DPSAnySdkPlatformBridge.runCommandAPI("trackEventAfValues", DPSAnySdkPlatformBridge.jsonStrToMap(json), new DPSCallBackListener() {
			@Override
			public void onSuccess(HashMap<String, Object> maps) {
			}

			@Override
			public void onFailure(int code, String msg) {
			}
		});
	}

	public static void trackEventFbKV(String json) {
		DPSAnySdkPlatformBridge.runCommandAPI("trackEventFbKV", DPSAnySdkPlatformBridge.jsonStrToMap(json), new DPSCallBackListener() {
			@Override
			public void onSuccess(HashMap<String, Object> maps) {
			}

			@Override
			public void onFailure(int code, String msg) {
			}
		});
	}

	public static void trackEventFbValues(String json) {
		DPSAnySdkPlatformBridge.runCommandAPI("trackEventFbValues", DPSAnySdkPlatformBridge.jsonStrToMap(json), new DPSCallBackListener() {
			@Override
			public void onSuccess(HashMap<String, Object> maps) {
			}

			@Override
			public void onFailure(int code, String msg) {
			}
		});
	}

	public static void getSDKId(String json) {
		DPSAnySdkPlatformBridge.runCommandAPI("getSDKId", DPSAnySdkPlatformBridge.jsonStrToMap(json), new DPSCallBackListener() {
			@Override
			public void onSuccess(HashMap<String, Object> maps) {
			}

			@Override
			public void onFailure(int code, String msg) {
			}
		});
	}

	/**
	 * json is not read, and the SDK's return value is discarded here.
	 */
	public static void getChannelID(String json) {
		DPSAPI.getInstance().getChannelID();
	}

	public static void getDeviceID(String json) {
		DPSAPI.getInstance().getDeviceID();
	}

	public static void reportData(String json) {
		DPSAnySdkPlatformBridge.runCommandAPI("reportData", DPSAnySdkPlatformBridge.jsonStrToMap(json), new DPSCallBackListener() {
			@Override
			public void onSuccess(HashMap<String, Object> maps) {
			}

			@Override
			public void onFailure(int code, String msg) {
			}
		});
	}

	public static void showFloatView(String json) {
		DPSAnySdkPlatformBridge.runCommandAPI("showFloatView", DPSAnySdkPlatformBridge.jsonStrToMap(json), new DPSCallBackListener() {
			@Override
			public void onSuccess(HashMap<String, Object> maps) {
			}

			@Override
			public void onFailure(int code, String msg) {
			}
		});
	}

	public static void hideFloatView(String json) {
		DPSAnySdkPlatformBridge.runCommandAPI("hideFloatView", DPSAnySdkPlatformBridge.jsonStrToMap(json), new DPSCallBackListener() {
			@Override
			public void onSuccess(HashMap<String, Object> maps) {
			}

			@Override
			public void onFailure(int code, String msg) {
			}
		});
	}

	public static void showUserCenter(String json) {
		DPSAnySdkPlatformBridge.runCommandAPI("showUserCenter", DPSAnySdkPlatformBridge.jsonStrToMap(json), new DPSCallBackListener() {
			@Override
			public void onSuccess(HashMap<String, Object> maps) {
			}

			@Override
			public void onFailure(int code, String msg) {
			}
		});
	}

	public static void showCustomerService(String json) {
		DPSAnySdkPlatformBridge.runCommandAPI("showCustomerService", DPSAnySdkPlatformBridge.jsonStrToMap(json), new DPSCallBackListener() {
			@Override
			public void onSuccess(HashMap<String, Object> maps) {
			}

			@Override
			public void onFailure(int code, String msg) {
			}
		});
	}

	public static void showUserAgreement(String json) {
		DPSAnySdkPlatformBridge.runCommandAPI("showUserAgreement", DPSAnySdkPlatformBridge.jsonStrToMap(json), new DPSCallBackListener() {
			@Override
			public void onSuccess(HashMap<String, Object> maps) {
			}

			@Override
			public void onFailure(int code, String msg) {
			}
		});
	}

	public static void showPrivacyPolicy(String json) {
		DPSAnySdkPlatformBridge.runCommandAPI("showPrivacyPolicy", DPSAnySdkPlatformBridge.jsonStrToMap(json), new DPSCallBackListener() {
			@Override
			public void onSuccess(HashMap<String, Object> maps) {
			}

			@Override
			public void onFailure(int code, String msg) {
			}
		});
	}

	public static void showQuestionnaire(String json) {
		DPSAnySdkPlatformBridge.runCommandAPI("showQuestionnaire", DPSAnySdkPlatformBridge.jsonStrToMap(json), new DPSCallBackListener() {
			@Override
			public void onSuccess(HashMap<String, Object> maps) {
			}

			@Override
			public void onFailure(int code, String msg) {
			}
		});
	}

	public static void shareTextToFacebook(String json) {
		DPSAnySdkPlatformBridge.runCommandAPI("shareTextToFacebook", DPSAnySdkPlatformBridge.jsonStrToMap(json), new DPSCallBackListener() {
			@Override
			public void onSuccess(HashMap<String, Object> maps) {
			}

			@Override
			public void onFailure(int code, String msg) {
			}
		});
	}

	/**
	 * Only the "image" key is taken from the JSON; other keys are dropped. A missing key throws,
	 * and the exception is caught before any command is sent.
	 */
	public static void shareImgToFacebook(String json) {
		Log.d(TAG, "【shareImgToFacebook】：" + json);
		try {
			JSONObject jsonObject = new JSONObject(json);
			String imageUrl = jsonObject.getString("image");
			AnyHashMap<String, Object> map = new AnyHashMap<>();
			map.put("image", imageUrl);
			DPSAnySdkPlatformBridge.runCommandAPI("shareImgToFacebook", map, new DPSCallBackListener() {
				@Override
				public void onSuccess(HashMap<String, Object> hashMap) {

				}

				@Override
				public void onFailure(int code, String msg) {

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void shareTextToTwitter(String json) {
		DPSAnySdkPlatformBridge.runCommandAPI("shareTextToTwitter", DPSAnySdkPlatformBridge.jsonStrToMap(json), new DPSCallBackListener() {
			@Override
			public void onSuccess(HashMap<String, Object> maps) {
			}

			@Override
			public void onFailure(int code, String msg) {
			}
		});
	}

	public static void shareImgToTwitter(String json) {
		DPSAnySdkPlatformBridge.runCommandAPI("shareImgToTwitter", DPSAnySdkPlatformBridge.jsonStrToMap(json), new DPSCallBackListener() {
			@Override
			public void onSuccess(HashMap<String, Object> maps) {
			}

			@Override
			public void onFailure(int code, String msg) {
			}
		});
	}

	public static void shareTextToSystem(String json) {
		DPSAnySdkPlatformBridge.runCommandAPI("shareTextToSystem", DPSAnySdkPlatformBridge.jsonStrToMap(json), new DPSCallBackListener() {
			@Override
			public void onSuccess(HashMap<String, Object> maps) {
			}

			@Override
			public void onFailure(int code, String msg) {
			}
		});
	}

	public static void shareImgToSystem(String json) {
		DPSAnySdkPlatformBridge.runCommandAPI("shareImgToSystem", DPSAnySdkPlatformBridge.jsonStrToMap(json), new DPSCallBackListener() {
			@Override
			public void onSuccess(HashMap<String, Object> maps) {
			}

			@Override
			public void onFailure(int code, String msg) {
			}
		});
	}

	public static void openUrlByGame(String json) {
		DPSAnySdkPlatformBridge.runCommandAPI("openUrlByGame", DPSAnySdkPlatformBridge.jsonStrToMap(json), new DPSCallBackListener() {
			@Override
			public void onSuccess(HashMap<String, Object> maps) {
			}

			@Override
			public void onFailure(int code, String msg) {
			}
		});
	}

	public static void getGoogleProductInfo(String json) {
		DPSAnySdkPlatformBridge.runCommandAPI("getGoogleProductInfo", DPSAnySdkPlatformBridge.jsonStrToMap(json), new DPSCallBackListener() {
			@Override
			public void onSuccess(HashMap<String, Object> maps) {
			}

			@Override
			public void onFailure(int code, String msg) {
			}
		});
	}

	/**
	 * Expects a JSON array of product ID strings, such as ["p1","p2"], sent as an ArrayList under
	 * "list". The reply comes back to native code on the GL thread as either the ID string or a
	 * failure notice.
	 */
	public static void getProductList(String json) {
		ArrayList<String> productIDList = new ArrayList<>();
		try {
			// If the array text fails to parse, the exception is only printed. The command still
			// goes out, with an empty list.
			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0; i < jsonArray.length(); i++) {
				productIDList.add(jsonArray.getString(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AnyHashMap<String, Object> map = new AnyHashMap<>();
		// 传递属性
		map.put("list", productIDList);
		DPSAnySdkPlatformBridge.runCommandAPI("getProductList", map, new DPSCallBackListener() {
			@Override
			public void onSuccess(HashMap<String, Object> maps) {
				// The "ids" value must be a String or the cast throws; when the key is absent,
				// null goes to native code.
				handleNativeOnGetProductListSuccess((String) maps.get("ids"));
			}

			/**
			 * 失败
			 * @param code  结果
			 * @param msg  失败原因描述
			 */
			@Override
			public void onFailure(int code, String msg) {
				handleNativeOnGetProductListFail();
			}
		});
	}

	/**
	 * Only roleId and serverId are taken; both are required, and a missing one stops the command
	 * before it is sent.
	 */
	public static void registerPush(String json) {
		Log.d(TAG, "【registerPush】：" + json);
		try {
			JSONObject jsonObject = new JSONObject(json);
			String roleId = jsonObject.getString("roleId");
			String serverId = jsonObject.getString("serverId");

			AnyHashMap<String, Object> map = new AnyHashMap<>();
			map.put("roleId", roleId);
			map.put("serverId", serverId);

			DPSAnySdkPlatformBridge.runCommandAPI("registerPush", map, new DPSCallBackListener() {
				@Override
				public void onSuccess(HashMap<String, Object> maps) {
				}

				@Override
				public void onFailure(int code, String msg) {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the "language" key is forwarded. The cached languages and currentOSLanguage values stay
	 * as they are.
	 */
	public static void setLanguage(final String json) {
		Log.d(TAG, "【setLanguage】：" + json);
		try {
			JSONObject jsonObject = new JSONObject(json);
			String language = jsonObject.getString("language");
			AnyHashMap<String, Object> map = new AnyHashMap<>();
			map.put("language", language);
			DPSAnySdkPlatformBridge.runCommandAPI("setLanguage", map, new DPSCallBackListener() {
				@Override
				public void onSuccess(HashMap<String, Object> maps) {

				}

				@Override
				public void onFailure(int code, String msg) {

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the cached list synchronously and ignores json. It holds "en" until the
	 * getLocalLanguages() callback fills it in after init.
	 */
	public static String getLocalLanguages(String json) {
		return languages;

	}

	/**
	 * Returns the cached OS language synchronously; "" until the getCurrentOSLanguage() callback
	 * has stored a value.
	 */
	public static String getCurrentOSLanguage(String json) {
		return currentOSLanguage[0];

	}

	/**
	 * 获取当前设备系统语言
	 */
	public static void getCurrentOSLanguage() {
		// Sent with null params, so the SDK gets a null map for this command; it is issued from
		// onCreate's init success handler.
		DPSAnySdkPlatformBridge.runCommandAPI("getCurrentOSLanguage", null, new DPSCallBackListener() {
			@Override
			public void onSuccess(HashMap<String, Object> maps) {
				// A null result map, or one without "language", leaves the cached value unchanged.
				if (maps == null) {
					return;
				}
				if (maps.containsKey("language")) {
					currentOSLanguage[0] = (String) maps.get("language");
				}

			}

			@Override
			public void onFailure(int code, String msg) {

			}
		});

	}

	/**
	 * 获得配置语言列表
	 */
	private static void getLocalLanguages() {
		// Issued from onCreate's init success handler; the result is cached in languages rather
		// than sent to native code.
		DPSAnySdkPlatformBridge.runCommandAPI("getLocalLanguages", null, new DPSCallBackListener() {
			@Override
			public void onSuccess(HashMap<String, Object> maps) {
				if (maps == null) {
					return;
				}
				if (maps.containsKey("localeList")) {
					// The cast requires "localeList" to be a String; the value replaces the "en"
					// default as-is.
					languages = (String) maps.get("localeList");
					Log.d(TAG, "【getLocalLanguages】onSuccess--> " + languages);
				}
			}

			@Override
			public void onFailure(int code, String msg) {

			}
		});

	}


	public static void openAIHelpElva(String json) {
		Log.d(TAG, "【openAIHelpElva】：" + json);
		try {
			JSONObject jsonObject = new JSONObject(json);
			AnyHashMap<String, Object> map = new AnyHashMap<>();

			Iterator<String> iterator = jsonObject.keys();
			while (iterator.hasNext()) {
				String key = iterator.next();
				// Values are copied as parsed, so numbers stay numbers and nested objects stay
				// JSONObjects, unlike jsonStrToMap, which stringifies them.
				map.put(key, jsonObject.get(key));
			}

			DPSAnySdkPlatformBridge.runCommandAPI("openAIHelpElva", map, new DPSCallBackListener() {
				@Override
				public void onSuccess(HashMap<String, Object> maps) {

				}

				@Override
				public void onFailure(int code, String msg) {

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The result goes back through the translate handle* helpers, tagged with sourceStr. eventType
	 * 1000 in the success map means translated text, and every other value means failure.
	 */
	public static void translate(final String sourceStr) {

		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				// This already runs on the UI thread, so runCommandAPI's own runOnUiThread runs
				// the command immediately.
				DPSAnySdkPlatformBridge.runCommandAPI("translate", DPSAnySdkPlatformBridge.jsonStrToMap(sourceStr), new DPSCallBackListener() {
					@Override
					public void onSuccess(HashMap<String, Object> maps) {
						Log.d(TAG, ">>>>>>>>> " + maps.get("eventType"));
						Log.d(TAG, ">>>>>>>>> " + maps.get("eventValues"));
						// The map must hold eventType as an Integer; the unboxing then compares it
						// with 1000.
						if ((Integer) maps.get("eventType") == 1000) {
							//成功
							Log.d(TAG, ">>>>>>>>>111 " + maps.get("eventValues"));
							// eventValues must be a String; it is passed as the translated text.
							handleNativeOnTranslateByPwrdSuccess((String) maps.get("eventValues"), sourceStr);
						} else {

							Log.d(TAG, ">>>>>>>>>2222 " + maps.get("eventValues"));
							handleNativeOnTranslateByPwrdFail(sourceStr);
						}
					}

					@Override
					public void onFailure(int code, String msg) {
						handleNativeOnTranslateByPwrdFail(sourceStr);
					}
				});

			}
		});
	}

	/**
	 * Takes the event name directly and hashMapStr as a flat JSON object. Example: ("ad_show",
	 * "{\"slot\":3}") sends eventName "ad_show" with eventValue {"slot":"3"}.
	 */
	public static void trackEventAD(final String eventName, final String hashMapStr) {
		Log.d(TAG, "【trackEventAD】name : " + eventName);

		HashMap<String, String> hashMapJson = new HashMap<>();

		try {
			// Malformed hashMapStr throws here and is caught, so no event is sent.
			JSONObject jsonObject = new JSONObject(hashMapStr);
			Iterator<String> iterator = jsonObject.keys();
			while (iterator.hasNext()) {
				String key = iterator.next();
				String value = jsonObject.getString(key);
				//放入map集合 此时键 值 都是string类型
				hashMapJson.put(key, value);
			}
			AnyHashMap<String, Object> map = new AnyHashMap<>();
			map.put("eventName", eventName);
			map.put("eventValue", hashMapJson);
			DPSAnySdkPlatformBridge.runCommandAPI("trackEventAD", map, new DPSCallBackListener() {
				@Override
				public void onSuccess(HashMap<String, Object> maps) {

				}

				@Override
				public void onFailure(int code, String msg) {

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void getMemory(String json) {
		DPSAnySdkPlatformBridge.runCommandAPI("getMemory", DPSAnySdkPlatformBridge.jsonStrToMap(json), new DPSCallBackListener() {
			@Override
			public void onSuccess(HashMap<String, Object> maps) {
			}

			@Override
			public void onFailure(int code, String msg) {
			}
		});
	}

	/**
	 * playerUrl is sent as a raw string under the same key, with no JSON parsing.
	 */
	public static void getRoleInfos(String playerUrl) {

		AnyHashMap<String, Object> map = new AnyHashMap<>();
		map.put("playerUrl", playerUrl);
		DPSAnySdkPlatformBridge.runCommandAPI("getRoleInfos", map, new DPSCallBackListener() {
			@Override
			public void onSuccess(HashMap<String, Object> maps) {

			}

			@Override
			public void onFailure(int code, String msg) {

			}
		});
	}

	/**
	 * No params map is built; null is passed on, and the token result is dropped by the empty
	 * listener.
	 */
	public static void getPushNotificationDeviceToken() {
		DPSAnySdkPlatformBridge.runCommandAPI("getPushNotificationDeviceToken", null, new DPSCallBackListener() {
			@Override
			public void onSuccess(HashMap<String, Object> maps) {
			}

			@Override
			public void onFailure(int code, String msg) {
			}
		});
	}

	/**
	 * 将json字符串转为hashmap
	 */
	public static AnyHashMap<String, Object> jsonStrToMap(String jsonStr) {
		Log.d(TAG, "【jsonStrToMap】jsonStr :  " + jsonStr);
		Log.d(TAG, "【jsonStrToMap】jsonStr :  " + (jsonStr == null ? 0 : jsonStr.length()));
		AnyHashMap<String, Object> map = new AnyHashMap<>();
		// Null or empty input skips parsing and returns an empty map; the TextUtils.isEmpty check
		// is the one that rejects an empty string.
		if (jsonStr != null && "" != jsonStr) {
			if (!TextUtils.isEmpty(jsonStr)) {
				try {
					JSONObject jobj = new JSONObject(jsonStr);
					Iterator<?> it = jobj.keys();
					while (it.hasNext()) {
						String key = it.next().toString();
						// getString turns each value into a string, so {"a":1,"b":true} gives "a"
						// to "1" and "b" to "true". Only top-level keys are read.
						map.put(key, jobj.getString(key));
					}
				} catch (JSONException e) {
					// Malformed JSON fails in the constructor, so the map returned is empty rather
					// than partly filled.
					LogUtils.e(e.toString());
				}
			}
		}
		return map;
	}


	/**
	 * Posts the SDK call to the UI thread; the listener gets the SDK result on whatever thread
	 * DPSAPI uses. mapParams is handed over by reference, so callers must not change it after this
	 * call.
	 */
	public static void runCommandAPI(final String cmd, final AnyHashMap<String, Object> mapParams,
									 final DPSCallBackListener listener) {
		Log.d(TAG, "【runCommandAPI_map】--> " + cmd);
		try {
			// With mActivity null, the NullPointerException is caught and printed, and the command
			// is dropped without telling the listener.
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					DPSAPI.getInstance().exturnFunction(cmd, mapParams, listener);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A fire-and-forget variant: the JSON is converted to a map on the UI thread and any SDK reply
	 * is discarded.
	 */
	public static void runCommandAPI(final String cmd, final String json) {
		Log.d(TAG, "【runCommandAPI_json】--> " + cmd);
		try {
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					DPSAPI.getInstance().exturnFunction(cmd, DPSAnySdkPlatformBridge.jsonStrToMap(json), new DPSCallBackListener() {
						@Override
						public void onSuccess(HashMap<String, Object> maps) {
						}

						@Override
						public void onFailure(int code, String msg) {
						}
					});
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
