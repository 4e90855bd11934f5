/*
 * Plain stand-in for AutoSize's marker interface (JessYan's AndroidAutoSize, served by no
 * registry): an activity that implements it keeps the system's density. There is no AutoSize
 * here to adapt anything, so the marker is all that is needed.
 */
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
