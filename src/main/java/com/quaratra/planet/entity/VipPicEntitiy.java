/*
 * Holds one VIP price option for display: its title, current price, original price with its
 * discount label, and whether it is selected.
 */
package com.quaratra.planet.entity;

public class VipPicEntitiy {
    public String title;
    public String Price;
    public String vipOriginalPrice;
    public String vipOriginalPriceTitle;//折扣
    /**
     * Selection state set by the constructor and open to change.
     */
    public boolean isCheck;

    public VipPicEntitiy(String title, String price, String vipOriginalPrice, String vipOriginalPriceTitle, boolean isCheck) {
        this.title = title;
        Price = price;
        this.vipOriginalPrice = vipOriginalPrice;
        this.vipOriginalPriceTitle = vipOriginalPriceTitle;
        this.isCheck = isCheck;
    }
}
