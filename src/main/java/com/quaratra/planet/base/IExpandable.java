package com.quaratra.planet.base;

import java.util.List;

/**
 *  Describe:给列表分组布局时用的类
 */

public interface IExpandable<T> {

    /**
     * 是否已展开
     */

    boolean isExpanded();

    /**
     * 设置一级展开状态
     * @param expanded expanded
     */
    void setExpanded(boolean expanded);
    /**
     * child item.
     */
    List<T> getSubItems();

    /**
     * 列表层级
     */

    int getLevel();

}
