package com.velradex.neonbackgroundchanger.drip.collageFrames;

import java.util.ArrayList;

import collage.view.CollageCell;

/**
 * One collage template: the name of its preview and the cells that tile the canvas. A template is
 * offered for one photo count, so it has one cell per photo.
 */
public class TemplateItem {
    public String preview;
    public final ArrayList<CollageCell> cells = new ArrayList<>();
    public boolean selected;

    public TemplateItem() {
    }

    public TemplateItem(String preview) {
        this.preview = preview;
    }
}
