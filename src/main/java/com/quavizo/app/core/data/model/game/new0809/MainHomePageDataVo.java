/*
 * Describes the home page as an ordered list of blocks. Each DateBean has a render_type string, a
 * title and subtitle with colors, its items as ImageDataBean entries, extra links as
 * AdditoionalDataBean entries, and a container with its own item list. ImageDataBean mixes banner
 * fields (pic, page_type, param) with game fields that mirror GameInfoVo. Jump targets use
 * AppBaseJumpInfoBean.ParamBean.
 */
package com.quavizo.app.core.data.model.game.new0809;

import java.util.List;

import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean.ParamBean;

public class MainHomePageDataVo extends com.quavizo.app.core.data.model.BaseVo {
    /**
     * Block order is list order; this class does not sort or filter it.
     */
    private List<DateBean> data;

    public List<DateBean> getData() {
        return data;
    }

    public static class DateBean {
        private String render_type;
        /**
         * Named data like the outer list, but holds this block's items rather than nested blocks.
         */
        private List<ImageDataBean> data;
        private String title;
        private String sub_title;
        private String title_color;
        private String sub_title_color;
        /**
         * May be null; each entry pairs an icon and a title with a page_type and a param.
         */
        private List<AdditoionalDataBean> additional_data;
        /**
         * A nested container with its own picture, id and item list; null when the block has none.
         */
        private ContainerDataBean container;

        public String getRender_type() {
            return render_type;
        }

        public List<ImageDataBean> getData() {
            return data;
        }

        public String getTitle() {
            return title;
        }

        public String getSub_title() {
            return sub_title;
        }

        public String getTitle_color() {
            return title_color;
        }

        public String getSub_title_color() {
            return sub_title_color;
        }

        public List<AdditoionalDataBean> getAdditional_data() {
            return additional_data;
        }

        public ContainerDataBean getContainer() {
            return container;
        }
    }

    /**
     * An item of a block, used by both DateBean.data and ContainerDataBean.list. It repeats most
     * GameInfoVo fields but keeps gameid as a string and adds pic, icon, title, page_type and
     * param for items that are not games.
     */
    public static class ImageDataBean {
        private String video_pic;
        private String video_url;
        /**
         * A string here while GameInfoVo.gameid is an int; convert it before passing it where an
         * int id is expected, and handle non-numeric text.
         */
        private String gameid;
        private int game_type;
        private String pic;
        private String page_type;
        /**
         * A ParamBean from AppBaseJumpInfoBean, read together with page_type.
         */
        private ParamBean param;
        private String gameicon;
        private String gamename;
        private List<String> labels;
        private String game_summary;
        private String otherGameName;
        private int is_first;
        private boolean is_reserve_status;
        private String genre_str;
        private int next_server_time;
        private String server_str;
        private float discount;
        private float flash_discount;
        private int subsidy_ratio;
        private int coupon_amount;
        private String bg_pic;
        private int eventPosition;
        /**
         * This class has no addEvent, so the list keeps whatever value it was given, possibly
         * null.
         */
        private List<Integer> eventList;
        private String icon;
        private String title;
        private int online_time;

        public String getVideo_pic() {
            return video_pic;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getGameid() {
            return gameid;
        }

        public int getGame_type() {
            return game_type;
        }

        public String getPic() {
            return pic;
        }

        public String getPage_type() {
            return page_type;
        }

        public ParamBean getParam() {
            return param;
        }

        public String getGameicon() {
            return gameicon;
        }

        public String getGamename() {
            return gamename;
        }

        public List<String> getLabels() {
            return labels;
        }

        public String getGame_summary() {
            return game_summary;
        }

        public String getOtherGameName() {
            return otherGameName;
        }

        public int getIs_first() {
            return is_first;
        }

        public boolean isIs_reserve_status() {
            return is_reserve_status;
        }

        public String getGenre_str() {
            return genre_str;
        }

        public int getNext_server_time() {
            return next_server_time;
        }

        public String getServer_str() {
            return server_str;
        }

        public float getDiscount() {
            return discount;
        }

        public float getFlash_discount() {
            return flash_discount;
        }

        public int getSubsidy_ratio() {
            return subsidy_ratio;
        }

        public int getCoupon_amount() {
            return coupon_amount;
        }

        public String getBg_pic() {
            return bg_pic;
        }

        public int getEventPosition() {
            return eventPosition;
        }

        public List<Integer> getEventList() {
            return eventList;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public int getOnline_time() {
            return online_time;
        }

        /** 1: 显示折扣, 2: 显示限时折扣, 0: 不显示 */
        public int showDiscount() {
            // Same rule as GameInfoVo.showDiscount: a flash discount strictly between 0 and 10,
            // say 7, returns 2 before discount is checked.
            if (flash_discount > 0 && flash_discount < 10) {
                return 2;
            }
            // Otherwise discount 9.5 gives 1, while 0, 10 or an unset value (0 by default) gives
            // 0.
            return discount > 0 && discount < 10 ? 1 : 0;
        }
    }

    /**
     * A side link with icon, title, background color and a page_type plus param target; it does
     * not extend AppBaseJumpInfoBean but carries the same two jump fields.
     */
    public static class AdditoionalDataBean {
        private String icon;
        private String title;
        private String page_type;
        private ParamBean param;
        private String bg_color;

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getPage_type() {
            return page_type;
        }

        public ParamBean getParam() {
            return param;
        }

        public String getBg_color() {
            return bg_color;
        }
    }

    /**
     * Holds a picture, an id string and a list of the same item type as the block.
     */
    public static class ContainerDataBean {
        private String pic;
        private List<ImageDataBean> list;
        private String id;

        public String getPic() {
            return pic;
        }

        public List<ImageDataBean> getList() {
            return list;
        }

        public String getId() {
            return id;
        }
    }
}
