/*
 * Empty interface; it declares no methods for implementers.
 */
package com.quaratra.planet.base;

public interface BaseView  {
}
