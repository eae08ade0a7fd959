/*
 * Returns fresh instances of both auth modules in a new array.
 */
package com.evvibex.auth.dagger.evvibex;

public class TKAuthModules {

    public static Object[] getModules(){
        return new Object[]{
                new TKAndroidModule(),
                new TKAuthenticationModule()
        };
    }

}
