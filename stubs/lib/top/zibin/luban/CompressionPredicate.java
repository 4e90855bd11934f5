/* Part of the Luban stand-in (see Luban): which images to compress. */
package top.zibin.luban;

public interface CompressionPredicate {
    /** False leaves the image at that path as it is. */
    boolean apply(String path);
}
