/*
 * Stand-in for the valuesfeng picker's Glide thumbnail loader (see io.valuesfeng.picker.Picker):
 * the picker here shows the device's gallery, which loads its own thumbnails, so it has no work.
 */
package io.valuesfeng.picker.engine;

public class GlideEngine {
}
