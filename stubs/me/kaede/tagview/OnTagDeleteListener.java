package me.kaede.tagview;

/**
 * Stand-in for TagView's OnTagDeleteListener: told which tag a click on its delete mark removed.
 */
public interface OnTagDeleteListener {
    void onTagDeleted(Tag tag, int position);
}
