/*
 * Holds one page of task-wall entries from the getDyRecommendList call. Nothing here sets a field,
 * so each one stays null or 0 unless the parsed response fills it.
 */
package com.zaltavia.frame.api.bean;

import java.util.List;

/** A page of the Duoyou task wall. */
public class DyTaskData {
    /**
     * This is null when the answer has no data list, so callers need to check it before looping.
     */
    private List<BusData> data;

    public List<BusData> getData() {
        return data;
    }

    /**
     * Each entry's first step is a nested FirstTrial object, which is null when absent.
     */
    public static class BusData {
        private int attending;//1 进行中
        private FirstTrial first_trial;
        private String product_icon;
        private String title;
        private String advert_id;

        public int getAttending() {
            return attending;
        }

        public FirstTrial getFirst_trial() {
            return first_trial;
        }

        public String getProduct_icon() {
            return product_icon;
        }

        public String getTitle() {
            return title;
        }

        public String getAdvert_id() {
            return advert_id;
        }
    }

    /** The first step's reward, as decimal text. */
    public static class FirstTrial {
        private String member_income_desc;

        public String getMember_income_desc() {
            return member_income_desc;
        }
    }
}
