package com.up.ads;

import android.content.Context;
import android.content.Intent;

import com.up.ads.base.constants.PrivacyKeys;
import com.up.ads.base.util.PrivacyPrefs;
import com.up.ads.base.util.PrivacySdkInitializer;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.wrapper.activity.UPAccessPrivacyInfoNotifyActivity;

public class UPAdsSdk {

    /**
     * 保存用户对隐私条款的选择
     */
    public static void updateAccessPrivacyInfoStatus(Context context, AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum status) {
        PrivacyPrefs.putInt(context, PrivacyKeys.STATUS, status.ordinal());
    }

    /**
     * 读取用户对隐私条款的选择
     */
    public static AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum getAccessPrivacyInfoStatus(Context context) {
        return AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum.valueOf(PrivacyPrefs.getInt(context, PrivacyKeys.STATUS));
    }

    /**
     * 弹出隐私条款对话框，保存用户的选择后回调给调用者
     */
    public static void notifyAccessPrivacyInfoStatus(final Context context, final UPAccessPrivacyInfoStatusCallBack callBack) {
        UPAccessPrivacyInfoNotifyActivity.setPrivacyCallback(new UPAccessPrivacyInfoStatusCallBack() {
            @Override
            public void onAccessPrivacyInfoAccepted() {
                updateAccessPrivacyInfoStatus(context, AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusAccepted);
                callBack.onAccessPrivacyInfoAccepted();
            }

            @Override
            public void onAccessPrivacyInfoDefined() {
                updateAccessPrivacyInfoStatus(context, AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusDefined);
                callBack.onAccessPrivacyInfoDefined();
            }
        });
        // context 可能是 application context，需要新的任务栈
        Intent intent = new Intent(context, UPAccessPrivacyInfoNotifyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 根据设备所在国家判断是否为欧盟用户
     */
    public static void isEuropeanUnionUser(Context context, UPEuropeanUnionUserCheckCallBack callBack) {
        callBack.isEuropeanUnionUser(PrivacySdkInitializer.isEuropeanUnionUser(context));
    }

    public interface UPAccessPrivacyInfoStatusCallBack {
        void onAccessPrivacyInfoAccepted();

        void onAccessPrivacyInfoDefined();
    }

    public interface UPEuropeanUnionUserCheckCallBack {
        void isEuropeanUnionUser(boolean isEuropeanUnionUser);
    }
}
