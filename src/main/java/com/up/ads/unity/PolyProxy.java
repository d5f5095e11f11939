/*
 * Bridges a game engine's Java layer to the ads SDK. It finds the game's Activity and a
 * message-sending method by reflection, binds the SDK with a callback, and relays SDK events back
 * to the game as JSON strings. Each public entry point first runs tryToGetGameActivity, so the
 * Activity is resolved lazily. The reflected method, its receiver and the target object and
 * function names are static state shared by every call. Events raised before the send method is
 * resolved are dropped without notice.
 */
package com.up.ads.unity;

import android.app.Activity;
import android.text.TextUtils;

import com.up.ads.UPAdsSdk;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.LogHelper;
import com.up.ads.constants.AdPlacementKeys;
import com.up.ads.report.PluginMethodReporter;
import com.up.ads.report.ReportConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class PolyProxy extends BaseProxy {
	/**
	 * Receiver and method are filled only by invokeUnityActivity. If that lookup fails they stay
	 * null, and every outgoing message becomes a no-op.
	 */
	private static Object sUnityPlayerObject = null;
	private static Method sUnitySendMessageMethod = null;
	/**
	 * Target object and function, passed as the first two arguments of every outgoing message.
	 * initSDKNative always overwrites them; the privacy and EU checks fill them only while they
	 * are empty.
	 */
	private static String sGameObjectName = null;
	private static String sGameFunctionName = null;

	public static void unityLogi(String tag, String msg) {
		LogHelper.i(tag + msg);
	}

	/**
	 * True once any Activity is known, whether from reflection or the getCurrentActivity fallback,
	 * so it does not show that the send method was found.
	 */
	public static boolean isUnityGame() {
		return getActivity() != null;
	}

	public static String initSDK(String gameName, String functionName, String appKey) {
		return initSDKNative(gameName, functionName, appKey);
	}

	/**
	 * init ads sdk Synchronization
	 */
	public static String initSDKNative(String gameName, String functionName, String appKey) {
		// Names are stored before binding, so the callback already has its target for any message
		// sent during or after the bind call.
		sGameObjectName = gameName;
		sGameFunctionName = functionName;

		tryToGetGameActivity();
		Activity gameActivity = getActivity();
		if (gameActivity != null) {
			bindSDKWithPolyProxyCallback(gameActivity, appKey, polyProxyCallback);
			// Success here means only that an Activity was found; the send method may still be
			// unresolved.
			return "---- unity iniAndroidSDK(" + appKey + ") Susscess-----";
		} else {
			return "---- unity iniAndroidSDK(" + appKey + ") Fail-----";
		}
	}

	/**
	 * An Activity already set is kept; otherwise reflection is tried, and getCurrentActivity is
	 * used only if reflection also yields none. The Activity can still be null afterwards.
	 */
	private static void tryToGetGameActivity() {
		Activity gameActivity = getActivity();
		if (gameActivity == null) {
			invokeUnityActivity();
			if (getActivity() == null) {
				setActivity(getCurrentActivity());
			}
		}
	}

	/**
	 * Wraps each event as JSON with function, message and cpadsid keys and passes that text as the
	 * third argument of the reflected method. Any exception is printed and swallowed.
	 */
	private static PolyProxyCallback polyProxyCallback = new PolyProxyCallback() {
		@Override
		public void invokeUnitySendMessage(String function, String message, String cpadsid) {
			if (sUnitySendMessageMethod != null) {
				try {
					JSONObject json = new JSONObject();
					json.put(AdPlacementKeys.KEY_FUNCTION, function);
					json.put(AdPlacementKeys.KEY_MESSAGE, message);
					json.put(AdPlacementKeys.KEY_CPADSID, cpadsid);
					String jsontext = json.toString();
					if (ReportConfig.isEnabled()) {
						PluginMethodReporter.log(AdPlacementKeys.LOG_PREFIX + jsontext);
					}
					sUnitySendMessageMethod
							.invoke(sUnityPlayerObject, sGameObjectName, sGameFunctionName, jsontext);
					PolyProxy.unityLogi("PolyProxy ===>",
							AdPlacementKeys.LOG_PREFIX + jsontext);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * First reads a static field with the configured name. If it holds no Activity, takes the
	 * first declared field whose type name equals the configured Activity class. Then searches the
	 * Activity's class hierarchy for a player-typed field and keeps the first method on it with
	 * the configured send-message name.
	 */
	private static void invokeUnityActivity() {
		try {
			Class<?> unityPlayerClass = Class.forName(AdPlacementKeys.UNITY_PLAYER_CLASS);

			if (unityPlayerClass != null) {
				Field field = unityPlayerClass.getDeclaredField(AdPlacementKeys.ACTIVITY_FIELD_NAME);
				field.setAccessible(true);
				Object fieldValue = field.get(null);
				if (fieldValue instanceof Activity) {
					setActivity((Activity) fieldValue);
				} else {
					Field[] fields = unityPlayerClass.getDeclaredFields();
					if (fields != null) {
						for (Field f : fields) {
							String typename = f.getType()
									.getName();
							if (typename.equals(AdPlacementKeys.ACTIVITY_CLASS_NAME)) {
								f.setAccessible(true);
								// A null receiver only works for a static field. An instance field
								// throws here, and the outer catch abandons the whole lookup.
								fieldValue = f.get(null);
								setActivity((Activity) fieldValue);
								break;
							}
						}
					}
				}

				Activity gameActivity = getActivity();
				if (gameActivity != null) {
					Object unityPlayer = null;
					// Break ends the scan of one class only; the walk still visits each
					// superclass, so a match higher up replaces unityPlayer.
					for (Class<?> acls = gameActivity.getClass(); acls != null; acls = acls.getSuperclass()) {
						try {
							Field[] fields = acls.getDeclaredFields();
							if (fields != null) {
								for (Field f : fields) {
									String typename = f.getType()
											.getName();
                                    if (AdPlacementKeys.UNITY_PLAYER_CLASS.equals(typename)) {
										f.setAccessible(true);
										unityPlayer = f.get(gameActivity);
										break;
									}
								}
							}
						} catch (Throwable e) {
							e.printStackTrace();
						}
					}

					if (unityPlayer != null) {
						// Inherited methods are not listed, so the method must be declared on the
						// player object's own runtime class. Among overloads the first one
						// returned wins; a mismatched signature fails only at invoke, where the
						// error is swallowed.
						Method[] methods = unityPlayer.getClass().getDeclaredMethods();
						if (methods != null) {
							for (Method m : methods) {
								String name = m.getName();
                                if (name.equals(AdPlacementKeys.UNITY_SEND_MESSAGE_METHOD)) {
									sUnitySendMessageMethod = m;
									sUnitySendMessageMethod.setAccessible(true);
									sUnityPlayerObject = unityPlayer;
									break;
								}
							}
						}
					}
				}
				// The engine type is recorded only when the send method was found, not merely the
				// Activity.
				if (sUnitySendMessageMethod != null) {
					setGameEngineType(11);
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps 1 to Accepted, 2 to Defined and any other value to Unkown. With no Activity nothing is
	 * updated.
	 */
	public static void updateAccessPrivacyInfoStatus(int value) {
		tryToGetGameActivity();
		Activity gameActivity = getActivity();
		if (gameActivity != null) {
			if (value == 1) {
				UPAdsSdk.updateAccessPrivacyInfoStatus(gameActivity.getApplicationContext(),
						AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusAccepted);
			} else if (value == 2) {
				UPAdsSdk.updateAccessPrivacyInfoStatus(gameActivity.getApplicationContext(),
						AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusDefined);
			} else {
				UPAdsSdk.updateAccessPrivacyInfoStatus(gameActivity.getApplicationContext(),
						AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusUnkown);
			}
		}
	}

	public static int getAccessPrivacyInfoStatus() {
		// Inverse of the update mapping: 1 for Accepted, 2 for Defined, and 0 for any other status
		// or when no Activity is found.
		int status = 0;
		tryToGetGameActivity();
		Activity gameActivity = getActivity();
		if (gameActivity != null) {
			AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum enumValue = UPAdsSdk
					.getAccessPrivacyInfoStatus(gameActivity.getApplicationContext());
			if (enumValue == AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusAccepted) {
				status = 1;
			} else if (enumValue == AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusDefined) {
				status = 2;
			}
		}
		return status;
	}

	public static void notifyAccessPrivacyInfoStatus(String gameName, String functionName) {
		tryToGetGameActivity();
		Activity gameActivity = getActivity();
		if (gameActivity == null) {
			// This failure reply is delivered only if a send method was resolved earlier. It
			// targets the stored names, not the arguments given here, because those are assigned
			// only in the other branch.
			polyProxyCallback.invokeUnitySendMessage("fail_access_privacy_information",
					"The activity object is not got", "");
		} else {
			// Names from initSDK take precedence; these arguments are used only when no target is
			// stored yet.
			if (TextUtils.isEmpty(sGameObjectName)) {
				sGameObjectName = gameName;
				sGameFunctionName = functionName;
			}
			UPAdsSdk.notifyAccessPrivacyInfoStatus(gameActivity.getApplicationContext(),
					new UPAdsSdk.UPAccessPrivacyInfoStatusCallBack() {
						@Override
						public void onAccessPrivacyInfoAccepted() {
							polyProxyCallback.invokeUnitySendMessage("accepte_access_privacy_information",
									"User consent", "");

						}

						@Override
						public void onAccessPrivacyInfoDefined() {
							polyProxyCallback.invokeUnitySendMessage("define_access_privacy_information",
									"User refusal to authorize", "");
						}
					});
		}
	}

	public static void isEuropeanUnionUser(String gameName, String functionName) {
		tryToGetGameActivity();
		Activity gameActivity = getActivity();
		if (gameActivity != null) {
			if (TextUtils.isEmpty(sGameObjectName)) {
				sGameObjectName = gameName;
				sGameFunctionName = functionName;
			}
			// The answer is sent through the shared callback under one of two function names with
			// the message "finished". Without an Activity no reply is sent at all.
			UPAdsSdk.isEuropeanUnionUser(gameActivity.getApplicationContext(),
					new UPAdsSdk.UPEuropeanUnionUserCheckCallBack() {
						@Override
						public void isEuropeanUnionUser(boolean isEuropeanUnionUser) {
							polyProxyCallback.invokeUnitySendMessage(
									(isEuropeanUnionUser ? "user_is_european_union" : "user_not_is_european_union"),
									"finished", "");
						}
					});
		}
	}

}
