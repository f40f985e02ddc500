/*
 * Photo picker modes; the drawer listener sends START as the PHOTOPICKERFOR extra.
 */
package app.ui;

public enum PickerMode {
    START,
    ADD_IMAGES,
    STICKER_IMAGE,
    REPLACE_IMAGE,
    BLUR_IMAGE
}
