/*
 * Maps one JSON category object through Jackson: key "id" fills name and key "params" fills the
 * list of parameter strings. Unknown keys are skipped on reading and null fields are left out on
 * writing.
 */
package com.melbera.effects.picture.editor.photoframes.params;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CategoryModel implements Serializable {

    public String getName() {
        return name;
    }

    public ArrayList<String> getParamsList() {
        return paramsList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParamsList(ArrayList<String> paramsList) {
        this.paramsList = paramsList;
    }


    /**
     * Bound to the JSON key "id" even though the Java field is called name.
     */
    @JsonProperty("id")
    String name;

    @JsonProperty("params")
    ArrayList<String> paramsList;
}
