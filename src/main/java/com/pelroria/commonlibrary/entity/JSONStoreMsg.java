/*
 * A table-mapped record that holds one JSON string with its model name, parent id, owner and
 * upload state. The full constructor assigns a random UUID as the primary key and stamps the
 * creation time. The empty constructor leaves every field at its default so values can be set
 * afterwards.
 */
package com.pelroria.commonlibrary.entity;

import com.pelroria.ormlibrary.annotation.Column;
import com.pelroria.ormlibrary.annotation.Table;

import java.util.UUID;

@Table
public class JSONStoreMsg extends BaseObj {
    /**
     * Table name constant; it matches the class name.
     */
    public static final String TABLENAME = "JSONStoreMsg";

    /**
     * Primary key, and the only column in this class also marked unique and not null.
     */
    @Column(isPrimary = true, isUnique = true, isNotNull = true)
    private String objectGUID;
    @Column
    private String parentGUID;
    @Column
    private String modelName;//实体名称
    @Column
    private String jsonContent;//json字符串
    /**
     * Stored as given; this class gives no meaning to its values.
     */
    @Column
    private int uploadState;//上传状态
    @Column
    private long createTime;
    @Column
    private String userId;    //用户ID

    public JSONStoreMsg(String parentGUID, String modelName, String jsonContent, int uploadState, String userId) {
        // Each object gets a fresh random UUID, so two records built from the same arguments still
        // have different keys.
        this.objectGUID = UUID.randomUUID().toString();
        this.parentGUID = parentGUID;
        this.modelName = modelName;
        this.jsonContent = jsonContent;
        this.uploadState = uploadState;
        // Milliseconds since the epoch at construction time, not at save time.
        this.createTime = System.currentTimeMillis();
        this.userId = userId;
    }

    /**
     * objectGUID stays null and createTime stays 0 until they are set, and the key column is not
     * null, so the key must be set before a save.
     */
    public JSONStoreMsg(){

    }


    public String getObjectGUID() {
        return objectGUID;
    }

    public void setObjectGUID(String objectGUID) {
        this.objectGUID = objectGUID;
    }

    public String getParentGUID() {
        return parentGUID;
    }

    public void setParentGUID(String parentGUID) {
        this.parentGUID = parentGUID;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getJsonContent() {
        return jsonContent;
    }

    public void setJsonContent(String jsonContent) {
        this.jsonContent = jsonContent;
    }

    public int getUploadState() {
        return uploadState;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
