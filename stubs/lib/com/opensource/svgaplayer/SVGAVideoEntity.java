/*
 * Stand-in for SVGAPlayer's SVGAVideoEntity (com.opensource.svgaplayer, not served by any
 * registry). The animation renderer is one these machines cannot have: the entity only stands for
 * a file that was read whole; nothing in it is parsed.
 */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    SVGAVideoEntity() {
    }
}
