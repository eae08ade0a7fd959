/*
 * Wraps the forms and rules payloads in a data section and labels both with the same technique
 * string in a technique section. getTechnique returns that constant without reading the field.
 */
package com.evvibex.intel.ui.browser.cs;

import java.io.Serializable;

public class AtlasMetaForUrl implements Serializable {
    private static final String TECHNIQUE_ATLAS_API = "atlas-api";

    Technique technique;
    Data data = new Data();

    public String getTechnique() {
        return TECHNIQUE_ATLAS_API;
    }

    public Object getForms() {
        return data.forms;
    }

    public AtlasMetaForUrl(Object forms, Object rules) {
        this.technique = new Technique();

        this.data.forms = forms;
        this.data.rules = rules;

        this.technique.forms = TECHNIQUE_ATLAS_API;
        this.technique.rules = TECHNIQUE_ATLAS_API;
    }

    public class Technique {
        String forms;
        String rules;
    }

    public class Data {
        Object forms;
        Object rules;
    }
}
