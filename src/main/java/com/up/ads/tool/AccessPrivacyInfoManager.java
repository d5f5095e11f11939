/*
 * Answers privacy-consent questions from a status int and flags kept in PrivacyPrefs. The status
 * is stored as the ordinal of the nested enum, and each query compares it against those ordinals.
 * A null context makes the status queries return false rather than fail. init must run before the
 * queries, as its own comment requires.
 */
package com.up.ads.tool;

import android.content.Context;

import com.sm.up.decode.UpDecode;
import com.up.ads.base.constants.PrivacyKeys;
import com.up.ads.base.util.PrivacyBootstrap;
import com.up.ads.base.util.PrivacyPrefs;
import com.up.ads.base.util.PrivacySdkInitializer;

/**
 *用户隐私权限控制类
 */
public class AccessPrivacyInfoManager {
	
	/**
     * 使用前必须先init
     */
    public static void init(Context context) {
    	// Each of the three setup calls receives the application context, not the passed one.
    	PrivacyBootstrap.init(context.getApplicationContext());
        UpDecode.initWithContext(context.getApplicationContext());
        PrivacySdkInitializer.init();
    }
    
    /**
     * 返回用户是否接受隐私条款
     */
    public static boolean isPrivacyInfoAccepted(Context context){
        if(context == null){
            return false;
        }
        
        //获取当前选择状态
        int status = PrivacyPrefs.getInt(context,PrivacyKeys.STATUS);
        // Any status other than the three enum ordinals falls through to the final else and counts
        // as not accepted.
        if(status == UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusDefined.ordinal()){
            return false;
        }else if(status == UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusAccepted.ordinal()){
            return true;
        }else if(status == UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusUnkown.ordinal()){//用户没有明显的选择
            // An unknown status counts as accepted unless the need-ask flag is set; a missing flag
            // reads as false, so the default is accepted.
            if(PrivacyPrefs.getBoolean(context,PrivacyKeys.NEED_ASK,false)){//需要询问用户时视为不同意相关条款
                return false;
            }else{
                return true;
            }
        }else {
        	return false;
        }
    }
    
    /**
     * 返回当前隐私状态是否为Defined
     */
    public static boolean isPrivacyInfoDefined(Context context){
        if(context == null){
            return false;
        }
        
        //获取当前选择状态
        int status = PrivacyPrefs.getInt(context,PrivacyKeys.STATUS);
        if(status == UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusDefined.ordinal()){
            return true;
        }else {
        	return false;
		}
    }
    

    /**
     * 返回当前是否需要应用提醒用户阅读并处理相关隐私条款的选择
     */
    public static boolean isPrivacyInfoNeedAsk(Context context){
        // Stays false unless both the need-ask flag is set and the status is still unknown; an
        // accepted or defined status never needs asking.
        boolean needAsk = false;
        if(context != null){
        	boolean isAsk = PrivacyPrefs.getBoolean(context,PrivacyKeys.NEED_ASK,false);
        	//获取当前选择状态
        	int status = PrivacyPrefs.getInt(context,PrivacyKeys.STATUS);
        	if(isAsk){//用户没有明显的选择
        		if(status == UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusUnkown.ordinal()){
        			needAsk = true;
        		}
        	}
        }
        return needAsk;
    }
    
    /**
     * 是否允许获取GAID，默认允许
     */
    public static boolean isGetGaidAllowed(Context context){
        // A missing key reads as true, so GAID is allowed until a stored false turns it off;
        // unlike the other queries there is no null check on context.
        return PrivacyPrefs.getBoolean(context,PrivacyKeys.GAID_ALLOWED,true);
    }
    
    /**
     * 隐私状态枚举
     */
    public enum UPAccessPrivacyInfoStatusEnum{
        /**
         * The stored status ints are these ordinals, 0 for unknown, 1 for accepted and 2 for
         * defined, so reordering or inserting constants changes the meaning of values already
         * stored.
         */
        UPAccessPrivacyInfoStatusUnkown,
        UPAccessPrivacyInfoStatusAccepted,
        UPAccessPrivacyInfoStatusDefined,
        
        ;
        
        /**
         * Maps a stored int back to a constant; a negative or too-large value such as 5 throws an
         * index exception, which is caught and yields unknown.
         */
        public static UPAccessPrivacyInfoStatusEnum valueOf(int ordinal) {
            UPAccessPrivacyInfoStatusEnum stat;
            try {
                stat = UPAccessPrivacyInfoStatusEnum.values()[ordinal];
            } catch (Throwable e) {
                stat = UPAccessPrivacyInfoStatusUnkown;
            }
            return stat;
        }
    }
}
