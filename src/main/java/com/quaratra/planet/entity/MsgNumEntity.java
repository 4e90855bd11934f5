/*
 * Per-category message counts plus allCount and a VIP flag string.
 */
package com.quaratra.planet.entity;

public class MsgNumEntity {

    /**
     * allCount is its own field, not computed here from the category counts.
     */
    public int allCount;
    public int txCount;
    public int kwCount;
    public int lwCount;
    public int dtCount;
    public int zwCount;
    public String isVip;
}
