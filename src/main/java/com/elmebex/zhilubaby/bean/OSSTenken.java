/*
 * Holds accessKeyId, accessKeySecret and securityToken as plain strings that start null, each
 * setter replacing one field; unlike most beans here it does not implement Serializable, so
 * writing it to an ObjectOutputStream throws NotSerializableException.
 */
package com.elmebex.zhilubaby.bean;

public class OSSTenken {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }
}
