/*
 * Gathers the values describing one enterprise profile to be created: text fields, identifiers
 * chosen from lists and a few numbers, each behind a plain getter and setter. Several values come
 * in pairs of an Integer id and its display text, such as scale and size, nature, capital,
 * industry and recruitment area. Nothing here links the two halves of a pair, so the caller must
 * set both together. The class is Serializable, so an instance can be put into an Intent or Bundle
 * as a whole, and all of its String, Long and Integer fields serialize with it.
 */
package com.elmebex.zhilubaby.bean;

import java.io.Serializable;

/**
 * 企业档案推送创建企业
 */
public class EnterpriseArchivesCreateEntity implements Serializable
{

    /**
     * Free text and URL values, each possibly null and stored without checks. The class declares
     * no serialVersionUID, so Java derives one from the class shape. Adding, removing or retyping
     * any field changes that value, and a stream written before such a change fails to read back
     * with InvalidClassException.
     */
    private String companyName, companyHeadPic, companyNatureName, companyCapital,
            companySize, industryName, webAddress, companySpirit, summary,
            vcrUrl, vcrContent, recruitmentArea, licenseName, licenseNo, vcrPicUrl;

    /**
     * Boxed Long values that stay null until set. The class fixes no unit for companyDate and
     * passes it through unchanged.
     */
    private Long companyDate, phoneNo;

    /**
     * Identifier fields for the list-based choices. industryParentId and industryId are stored
     * separately, so a child id is not checked against its parent.
     */
    private Integer companyScaleId, companyAgeId, companyNatureId,
            companyCapitalId, industryParentId, industryId,
            recruitmentAreaId, marketNo;


    public String getLicenseName()
    {
        return licenseName;
    }

    public void setLicenseName(String licenseName)
    {
        this.licenseName = licenseName;
    }

    public String getVcrPicUrl()
    {
        return vcrPicUrl;
    }

    public void setVcrPicUrl(String vcrPicUrl)
    {
        this.vcrPicUrl = vcrPicUrl;
    }

    public String getLicenseNo()
    {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo)
    {
        this.licenseNo = licenseNo;
    }

    public Long getPhoneNo()
    {
        return phoneNo;
    }

    public void setPhoneNo(Long phoneNo)
    {
        this.phoneNo = phoneNo;
    }

    public Integer getMarketNo()
    {
        return marketNo;
    }

    public void setMarketNo(Integer marketNo)
    {
        this.marketNo = marketNo;
    }

    public String getCompanyName()
    {
        return companyName;
    }

    public void setCompanyName(String companyName)
    {
        this.companyName = companyName;
    }

    public String getCompanyHeadPic()
    {
        return companyHeadPic;
    }

    public void setCompanyHeadPic(String companyHeadPic)
    {
        this.companyHeadPic = companyHeadPic;
    }

    public Integer getCompanyScaleId()
    {
        return companyScaleId;
    }

    /**
     * Stores only the id. The matching text, companySize, is set separately through
     * setCompanySize.
     */
    public void setCompanyScaleId(Integer companyScaleId)
    {
        this.companyScaleId = companyScaleId;
    }

    public String getCompanySize()
    {
        return companySize;
    }

    public void setCompanySize(String companySize)
    {
        this.companySize = companySize;
    }

    public Integer getCompanyAgeId()
    {
        return companyAgeId;
    }

    public void setCompanyAgeId(Integer companyAgeId)
    {
        this.companyAgeId = companyAgeId;
    }

    public Integer getCompanyNatureId()
    {
        return companyNatureId;
    }

    public void setCompanyNatureId(Integer companyNatureId)
    {
        this.companyNatureId = companyNatureId;
    }

    public String getCompanyNatureName()
    {
        return companyNatureName;
    }

    public void setCompanyNatureName(String companyNatureName)
    {
        this.companyNatureName = companyNatureName;
    }

    public Integer getCompanyCapitalId()
    {
        return companyCapitalId;
    }

    public void setCompanyCapitalId(Integer companyCapitalId)
    {
        this.companyCapitalId = companyCapitalId;
    }

    public String getCompanyCapital()
    {
        return companyCapital;
    }

    public void setCompanyCapital(String companyCapital)
    {
        this.companyCapital = companyCapital;
    }

    public Long getCompanyDate()
    {
        return companyDate;
    }

    public void setCompanyDate(Long companyDate)
    {
        this.companyDate = companyDate;
    }

    public Integer getIndustryParentId()
    {
        return industryParentId;
    }

    public void setIndustryParentId(Integer industryParentId)
    {
        this.industryParentId = industryParentId;
    }

    public Integer getIndustryId()
    {
        return industryId;
    }

    /**
     * Changing the industry id does not clear industryName or industryParentId, so all three
     * should be set in one step.
     */
    public void setIndustryId(Integer industryId)
    {
        this.industryId = industryId;
    }

    public String getIndustryName()
    {
        return industryName;
    }

    public void setIndustryName(String industryName)
    {
        this.industryName = industryName;
    }

    public Integer getRecruitmentAreaId()
    {
        return recruitmentAreaId;
    }

    public void setRecruitmentAreaId(Integer recruitmentAreaId)
    {
        this.recruitmentAreaId = recruitmentAreaId;
    }

    public String getRecruitmentArea()
    {
        return recruitmentArea;
    }

    public void setRecruitmentArea(String recruitmentArea)
    {
        this.recruitmentArea = recruitmentArea;
    }

    public String getWebAddress()
    {
        return webAddress;
    }

    /**
     * Stores the address as given; no URL format is enforced.
     */
    public void setWebAddress(String webAddress)
    {
        this.webAddress = webAddress;
    }

    public String getCompanySpirit()
    {
        return companySpirit;
    }

    public void setCompanySpirit(String companySpirit)
    {
        this.companySpirit = companySpirit;
    }

    public String getSummary()
    {
        return summary;
    }

    public void setSummary(String summary)
    {
        this.summary = summary;
    }

    public String getVcrUrl()
    {
        return vcrUrl;
    }

    public void setVcrUrl(String vcrUrl)
    {
        this.vcrUrl = vcrUrl;
    }

    public String getVcrContent()
    {
        return vcrContent;
    }

    public void setVcrContent(String vcrContent)
    {
        this.vcrContent = vcrContent;
    }

    @Override
    public String toString()
    {
        // Prints twenty-two of the twenty-five fields under the label EnterpriseArchives.
        // licenseName, licenseNo and vcrPicUrl are not included, so log output shows nothing of
        // them.
        return "EnterpriseArchives [phoneNo=" + phoneNo
                + ", marketNo=" + marketNo
                + ", companyName=" + companyName
                + ", companyHeadPic=" + companyHeadPic
                + ", companyScaleId=" + companyScaleId
                + ", companySize=" + companySize
                + ", companyAgeId=" + companyAgeId
                + ", companyNatureId=" + companyNatureId
                + ", companyNatureName=" + companyNatureName
                + ", companyCapitalId=" + companyCapitalId
                + ", companyCapital=" + companyCapital
                + ", companyDate=" + companyDate
                + ", industryParentId=" + industryParentId
                + ", industryId=" + industryId
                + ", industryName=" + industryName
                + ", recruitmentAreaId=" + recruitmentAreaId
                + ", recruitmentArea=" + recruitmentArea
                + ", webAddress=" + webAddress
                + ", companySpirit=" + companySpirit
                + ", summary=" + summary
                + ", vcrUrl=" + vcrUrl
                + ", vcrContent=" + vcrContent
                + "]";
    }


}
