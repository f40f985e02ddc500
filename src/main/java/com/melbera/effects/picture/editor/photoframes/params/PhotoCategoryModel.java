/*
 * Jackson root object of a photo category list: "frames" holds the CategoryModel entries and
 * "version" holds a version string, with unknown keys skipped and nulls left out on writing. Its
 * field types all pass InternalStorage's class filter, so a Serializable instance can be stored
 * and read back through InternalStorage.
 */
package com.melbera.effects.picture.editor.photoframes.params;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PhotoCategoryModel implements Serializable {

    public ArrayList<CategoryModel> getFrameParamsList() {
        return frameParamsList;
    }

    public String getPhotoCategoryVersion() {
        return photoCategoryVersion;
    }

    public void setFrameParamsList(ArrayList<CategoryModel> frameParamsList) {
        this.frameParamsList = frameParamsList;
    }

    public void setPhotoCategoryVersion(String photoCategoryVersion) {
        this.photoCategoryVersion = photoCategoryVersion;
    }


    @JsonProperty("frames")
    ArrayList<CategoryModel> frameParamsList;

    @JsonProperty("version")
    String photoCategoryVersion;
}
