/*
 * Holds the text of one post as a mutable value; the constructor goes through the setter, so both
 * paths store it the same way.
 */
package com.jaltalor.pocketbuild.models;

public class RecyclerPostItem {

    private String postContent;

    public RecyclerPostItem(String postContent) {
        setPostContent(postContent);
    }

    public String getPostContent() {
        return postContent;
    }

    public void setPostContent(String postContent) {
        this.postContent = postContent;
    }



}
