/*
 * Single process-wide holder for the SDK core's application Context, user ID and optional policy
 * list. Every accessor is synchronized on that one instance. init must run before setUserId can
 * send a change broadcast; until then an ID is only stored.
 */
package com.cynovio.android;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pridalio.android.LocalBroadcastHelper;

import java.util.List;

/**
 * SDK 전역 상태(Context, 사용자 ID, 정책)를 보관합니다.
 */
class SdkManager {

    // ToastIap 가 수신하는 사용자 ID 변경 액션
    private static final String ACTION_USER_ID_CHANGED = "com.pridalio.core.USER_ID_CHANGED";

    private static final SdkManager INSTANCE = new SdkManager();

    private Context context;

    private String userId;

    private List<String> optionalPolicies;

    private SdkManager() {
    }

    static SdkManager getInstance() {
        return INSTANCE;
    }

    synchronized void init(Context context) {
        // Only the application context is kept, so an Activity passed in is not held on to.
        this.context = context.getApplicationContext();
    }

    synchronized Context getContext() {
        return context;
    }

    /**
     * 사용자 ID 가 바뀐 경우에만 변경 브로드캐스트를 보냅니다. 초기화 전에는 Context 가 없으므로 값만 보관합니다.
     */
    synchronized void setUserId(String userId) {
        // TextUtils.equals treats two nulls as equal. Setting the same ID again, or null twice,
        // sends nothing.
        if (TextUtils.equals(this.userId, userId)) {
            return;
        }
        this.userId = userId;
        if (context != null) {
            // The Intent carries only the action and no extras, so receivers must call getUserId
            // to read the new value.
            LocalBroadcastHelper.getInstance(context).sendBroadcast(new Intent(ACTION_USER_ID_CHANGED));
        }
    }

    synchronized String getUserId() {
        return userId;
    }

    synchronized void setOptionalPolicies(List<String> optionalPolicies) {
        this.optionalPolicies = optionalPolicies;
    }
}
