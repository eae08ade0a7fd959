package com.evvibex.api.v0.models.local.documents;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Indicates which getters are used for the Document search
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SearchableDocumentContent {

    /**
     * If present, indicates the name of the preference controlling this content
     */
    String preference() default "";

    /**
     * If set to true, the annotated method requires a context.
     */
    boolean requiresContext() default false;
}
