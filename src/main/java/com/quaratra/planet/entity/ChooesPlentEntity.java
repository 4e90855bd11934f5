/*
 * A selectable item with an id and a name; isSelected starts false on each new object.
 */
package com.quaratra.planet.entity;

public class ChooesPlentEntity {
    public boolean isSelected = false;
    public String starDomainId;
    public String starDomainName;
}
