package com.velradex.neonbackgroundchanger.drip.data;

import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsTracker;

/**
 * Base of the five category data classes. The first block is the template record the
 * subclasses parcel; the second block is a posted photo, a document of the Firestore collection
 * "users" read with toObject, so its public fields carry the document's field names.
 */
public abstract class PhotoData implements Parcelable {

    public String title, thumbnail, description, folder, subtitle, url, source, author, credit;
    public int itemCount, sortOrder, position, level, flags;
    public ArrayList items, extras, tags;

    // Document id. It begins with the category name, so its prefix picks the data class.
    public String id;
    // Category name: "Drips_", "Background_", "Blur", "Neon_", "Frame_" or "Collage_" prefix.
    public String name;
    public String firebaseUserId;
    public String approved;
    // Storage paths as written by the upload; the matching URLs are filled after reading.
    public String imagePath, thumbPath, previewPath;
    public String imageUrl, thumbUrl, previewUrl;
    public String encodedThumbBigFront, encodedThumbBigBack, encodedCreditName;
    public String thumbBigFront, thumbBigBack, creditName;
    public int width, height;
    public int likesCount, commentsCount, viewsCount;
    public List<String> users_liked, users_favorite, users_viewed;
    public String likesLabel, commentsLabel, viewsLabel;

    public PhotoData() {
    }

    public abstract String getAuthor();
    public abstract String getCredit();
    public abstract ArrayList getExtras();
    public abstract int getFlags();
    public abstract String getFolder();
    public abstract int getItemCount();
    public abstract ArrayList getItems();
    public abstract int getLevel();
    public abstract int getPosition();
    public abstract String getSource();
    public abstract int getSortOrder();
    public abstract String getSubtitle();
    public abstract String getThumbnail();
    public abstract String getTitle();
    public abstract void setAuthor(String s);
    public abstract void setCredit(String s);
    public abstract void setExtras(ArrayList arraylist);
    public abstract void setFlags(int i);
    public abstract void setItemCount(int i);
    public abstract void setItems(ArrayList arraylist);
    public abstract void setLevel(int i);
    public abstract void setPosition(int i);
    public abstract void setSource(String s);
    public abstract void setSortOrder(int i);

    public String getId() {
        return id;
    }

    // The comments of a post are kept under its document id.
    public String getKey() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFirebaseUserId() {
        return firebaseUserId;
    }

    public String getImageUrl() {
        return imageUrl != null ? imageUrl : AnalyticsTracker.toUrl(imagePath);
    }

    public String getPictureUri() {
        return getImageUrl();
    }

    // Location of the uploaded file in Storage.
    public String getStorageUrl() {
        return getImageUrl();
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public List<String> getLikes() {
        return users_liked;
    }

    public List<String> getUsersLiked() {
        return users_liked;
    }

    public void setUsersLiked(List<String> usersLiked) {
        users_liked = usersLiked;
    }

    public List<String> getViewers() {
        return users_viewed;
    }

    public void setViewers(List<String> viewers) {
        users_viewed = viewers;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int count) {
        likesCount = count;
    }

    public void setLikesLabel(String label) {
        likesLabel = label;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(int count) {
        commentsCount = count;
    }

    public void setCommentsLabel(String label) {
        commentsLabel = label;
    }

    public int getViewCount() {
        return viewsCount;
    }

    public void setViewCount(int count) {
        viewsCount = count;
    }

    public void setViewCountLabel(String label) {
        viewsLabel = label;
    }

    // Count texts shown on a row: the label set last, else the count as read.
    public String likes() {
        return likesLabel != null ? likesLabel : AnalyticsTracker.formatCount(likesCount);
    }

    public String comments() {
        return commentsLabel != null ? commentsLabel : AnalyticsTracker.formatCount(commentsCount);
    }

    public String views() {
        return viewsLabel != null ? viewsLabel : AnalyticsTracker.formatCount(viewsCount);
    }
}
