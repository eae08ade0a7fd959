/*
 * Authentication failure that extends Throwable directly, so catch blocks for Exception miss it;
 * createMigrationRequired builds the migration-pending case.
 */
package com.evvibex.exception;

public class AuthenticationException extends Throwable {
    public AuthenticationException(String detailMessage) {
        super(detailMessage);
    }

     public static Throwable createMigrationRequired(){
        return new AuthenticationException("Migration still required");
     }
}
