package com.elmebex.zhilubaby.bean;

public class EventBusActive
{

    // 要修改的位置
    public int id;

    /**
     * All fields are public and are not set by a constructor. Unassigned references stay null and
     * the ints stay 0.
     */
    public ActivityCommentModel activityCommentModel;

    public int commentType;

    public Status status;

    /**
     * The event of a deleted comment: the comment, its own type and a non-zero status carrying its
     * id, which subscribers read as that comment removed.
     */
    public static EventBusActive removed(int id, ActivityCommentModel comment) {
        EventBusActive eventBusActive = new EventBusActive();
        eventBusActive.id = id;
        eventBusActive.commentType = comment.getCommentType();
        eventBusActive.activityCommentModel = comment;
        eventBusActive.status = new Status();
        eventBusActive.status.setId(comment.getId());
        eventBusActive.status.setStatus(1);
        return eventBusActive;
    }
}
