/*
 * Serializable description of where a request points: a package name, a URL, and an int kind that
 * only the two factory methods set. Callers branch on isBrowser or isExternalApp instead of
 * reading the kind directly.
 */
package com.evvibex.autofiller;

import java.io.Serializable;

public class Target implements Serializable {
    public static final int TYPE_EXTERNAL_APP = 1;
    public static final int TYPE_BROWSER = 2;

    /**
     * Stays 0 for an instance created with the implicit constructor, in which case isBrowser and
     * isExternalApp both return false.
     */
    private int type;
    private String packageName;
    private String url;

    public static Target getBrowserTarget(String packageName, String url){
        Target target = new Target();
        target.type = TYPE_BROWSER;
        target.packageName = packageName;
        target.url = url;

        return target;
    }

    public static Target getExternalAppTarget(String packageName, String url){
        Target target = new Target();
        target.type = TYPE_EXTERNAL_APP;
        target.packageName = packageName;
        target.url = url;

        return target;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUrl() {
        return url;
    }

    public boolean isBrowser(){
        return type == TYPE_BROWSER;
    }

    public boolean isExternalApp(){
        return type == TYPE_EXTERNAL_APP;
    }
}
