/*
 * Declares an empty class with no fields or methods.
 */
package com.quaratra.planet.view;

public class GlideModuleUtil {
}
