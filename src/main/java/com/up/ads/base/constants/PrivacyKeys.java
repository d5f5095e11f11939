package com.up.ads.base.constants;

/**
 * 用户隐私设置在本地存储中的键名
 */
public class PrivacyKeys {

    /** 用户的选择，UPAccessPrivacyInfoStatusEnum 的 ordinal */
    public static final String STATUS = "up_privacy_status";

    /** 是否需要询问用户（欧盟用户） */
    public static final String NEED_ASK = "up_privacy_need_ask";

    /** 是否允许获取GAID */
    public static final String GAID_ALLOWED = "up_privacy_gaid_allowed";

    /** 隐私弹窗显示的文字，空时使用包内的 ad_gdpr_message */
    public static final String MESSAGE_KEY = "up_privacy_message";
}
