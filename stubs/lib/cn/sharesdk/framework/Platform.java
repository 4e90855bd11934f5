/*
 * Stand-in for ShareSDK (Mob's, not served by any registry): a share platform by name. The
 * stand-in answers as a phone without the platform's app would.
 */
package cn.sharesdk.framework;

public class Platform {
    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
