/*
 * Carries a status code together with one comment model, and toString prints both. The fields are
 * public and also exposed through getters and setters, so either path reads the same state.
 */
package com.elmebex.zhilubaby.bean;

/**
 * 动态消息 返回的消息状态
 */
public class ActiveMsgEventBus {
	
	/**
	 * Integer, not int, so an unset status is null and unboxing it into an int throws
	 * NullPointerException.
	 */
	public Integer status;			//返回消息状态
	
	public ActivityCommentModel  activityCommentModel;


	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	/**
	 * @return the activityCommentModel
	 */
	public ActivityCommentModel getActivityCommentModel() {
		return activityCommentModel;
	}

	/**
	 * @param activityCommentModel the activityCommentModel to set
	 */
	public void setActivityCommentModel(ActivityCommentModel activityCommentModel) {
		this.activityCommentModel = activityCommentModel;
	}

	@Override
	public String toString() {
		return "ActiveMsgEventBus [status=" + status + ", activityCommentModel="
				+ activityCommentModel + "]";
	}
	

}
