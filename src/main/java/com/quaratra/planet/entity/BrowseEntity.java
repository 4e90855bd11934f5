/*
 * Holds VIP prices for three periods (M, Q, Y), each as a price, a display string and an original
 * price, plus a number and a list of image/text items, all as strings.
 */
package com.quaratra.planet.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class BrowseEntity {

    public String vipPriceM;
    public String vipPriceQ;
    public String vipPriceY;
    public String vipPriceMStr;
    public String vipPriceQStr;
    public String vipPriceYStr;
    public String vipOriginalPriceM;
    public String vipOriginalPriceQ;
    public String vipOriginalPriceY;

    public String number;

    public List<ListBean> list;

    public static class ListBean implements MultiItemEntity {

        public String img;
        public String str;

        @Override
        public int getItemType() {
            // Every item reports type 1, so a multi-type adapter renders all of them with one
            // layout.
            return 1;
        }
    }
}
