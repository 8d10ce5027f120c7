/*
 * Holds the string keys the app uses for list states, events, pages and fragment modes. Each value
 * is the lowercase snake-case form of its constant's name. The exceptions are the three aliases,
 * which reuse an earlier value.
 */
package com.quavizo.app.config;

/**
 * 常量: 页面与事件的 key
 */
public class AppConstants {

    /**
     * Used as a LiveBus key when passed to BaseApi.postState or postEvent. Any two constants
     * holding equal strings address the same channel.
     */
    public static final String COUPON_LIST_STATE = "coupon_list_state";
    public static final String FAVOURITE_GAME_LIST_STATE = "favourite_game_list_state";
    public static final String GIFT_CARD_LIST_STATE = "gift_card_list_state";
    //页面的状态 key 与对应接口发送状态的 key 相同
    public static final String STAT_COUPON_LIST = COUPON_LIST_STATE;
    /**
     * The alias holds the very same string, so a post under STAT_FAVOURITE_GAME reaches an
     * observer of FAVOURITE_GAME_LIST_STATE. Changing only one of the two values would split them.
     */
    public static final String STAT_FAVOURITE_GAME = FAVOURITE_GAME_LIST_STATE;
    /**
     * Despite the TAG suffix this is still the gift card state key, so the same rule holds: both
     * constants must keep one value.
     */
    public static final String GIFT_CARD_LIST_TAG = GIFT_CARD_LIST_STATE;

    public static final String SHARE_RESULT = "share_result";
    public static final String EVENT_ACCOUNT_LOGIN = "event_account_login";
    public static final String EVENT_FAVOURITE_UPDATED = "event_favourite_updated";
    public static final String EVENT_KEY_ACTIVITY_LIST = "event_key_activity_list";
    public static final String EVENT_KEY_AUDIT_GAME_COLLECTION = "event_key_audit_game_collection";
    public static final String EVENT_KEY_AUDIT_GAME_LIST = "event_key_audit_game_list";
    public static final String EVENT_KEY_GAME_COLLECTION = "event_key_game_collection";
    public static final String EVENT_KEY_MAIN_LIST = "event_key_main_list";
    public static final String EVENT_KEY_MESSAGE = "event_key_message";
    public static final String EVENT_KEY_SYSTEM_MESSAGE = "event_key_system_message";
    public static final String AUDIT_GAME_DETAIL = "audit_game_detail";
    public static final String GAME_ACTIVITY_PAGE_KEY = "game_activity_page_key";
    public static final String GAME_DETAIL_PAGE_NAME = "game_detail_page_name";
    public static final String GAME_GIFT = "game_gift";
    public static final String PAGE_KEY = "page_key";
    public static final String PAGE_AUDIT_GAME_CIRCLE = "page_audit_game_circle";
    public static final String PAGE_AUDIT_GAME_COLLECTION = "page_audit_game_collection";
    public static final String PAGE_AUDIT_GAME_LIST = "page_audit_game_list";
    public static final String PAGE_AUDIT_GAME_TYPE_HOME = "page_audit_game_type_home";
    public static final String PAGE_AUDIT_MAIN = "page_audit_main";
    public static final String PAGE_AUDIT_RECOMMENDED = "page_audit_recommended";
    public static final String PAGE_TASK_SIGN_IN = "page_task_sign_in";
    public static final String PAGE_TRANSFER_GAME = "page_transfer_game";
    public static final String TRANSFER_RECORD_DETAIL_PAGE = "transfer_record_detail_page";
    public static final String TRANSFER_RECORD_LIST_PAGE = "transfer_record_list_page";
    /**
     * These two lower-camel names are kept as they stand. Their values follow the same snake-case
     * form as the others.
     */
    public static final String loginFragmentMode = "login_fragment_mode";
    public static final String registerFragmentMode = "register_fragment_mode";
}
