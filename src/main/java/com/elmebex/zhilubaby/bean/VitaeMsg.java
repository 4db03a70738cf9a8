/*
 * Holds one resume message in full: identity and contact fields, many lookup pairs of a numeric id
 * and its display text, statistics counters, and a list of work-experience entries. It is a
 * Serializable bean with only getters and setters, so the class imposes no order of calls, no
 * defaults and no checks, and every field starts null. Each id and its text are independent
 * fields, so whoever fills the bean must keep pairs such as schoolingId and schoolingName
 * consistent. No serialVersionUID is declared, so the runtime computes one from the class shape,
 * and any field or method change makes previously serialized instances fail with
 * InvalidClassException.
 */
package com.elmebex.zhilubaby.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 简历消息类
 *
 */
public class VitaeMsg implements Serializable {
	/**
	 * id and resumesCode are two separate identifiers; no method ties them, so either can be set
	 * without the other.
	 */
	private Integer id;
	/**
	 * Integer here but String in UserRecordInfoModel, so copying between the two beans needs a
	 * conversion.
	 */
	private Integer resumesCode;//简历编号
	/**
	 * marketNo is a plain Integer with no link to the other identifiers; it is null until set.
	 */
	private Integer marketNo;//狼圈编号
	/**
	 * Stored as a Long number, not text; it is null until setPhoneNo is called.
	 */
	private Long phoneNo;//电话号码
	private String recordName;//简历名称
	private String userName;//姓名
	/**
	 * The 1 and 2 codes are documented only; setSex stores any Integer, including null.
	 */
	private Integer sex;//性别 1.男 2.女
	private Integer age;//年龄
	private Integer workYears;//工作年限代码
	private String workYearsName;//工作年限
	/**
	 * jobTitleCode and jobTitle, like salaryCode and salary, are an id and text pair set
	 * separately; the class never derives one from the other.
	 */
	private Integer  jobTitleCode;
	private String jobTitle;//职位
	private String jobKey;//职位关键字
	private Integer salaryCode; //月薪代码
	private String salary;//期望薪资
	/**
	 * industryParentId, industryId and industry are set one by one; nothing checks that industryId
	 * belongs to industryParentId or that industry names it.
	 */
	private Integer industryParentId;//行业大类ID
	private Integer industryId;//行业ID
	private String industry;//行业
	/**
	 * specialtyId and specialtyName form another id and text pair; the class keeps no mapping
	 * between them.
	 */
	private Integer  specialtyId;//成色ID
	private String specialtyName;// 成色名称
	/**
	 * Schooling comes in four fields: schoolingId with schoolingName, and schoolingCode with
	 * schooling. None is mapped to another here, so a reader must use whichever pair the sender
	 * filled.
	 */
	private Integer schoolingId; //学历ID
	private String schoolingName;// 学历名称
	private Integer schoolingCode;//学历代码
	private String schooling;//学历名称
	/**
	 * workingPistonId and workingStatusId each pair with a text field, and the setters store both
	 * halves independently.
	 */
	private Integer workingPistonId;// 到岗时间ID
	private String workingPiston;//工作状态
	private Integer workingStatusId;//在职状态ID
	private String workingStatus;//在职状态
	/**
	 * The 1, 2 and 3 values are not checked, and workingTypeName is not looked up from the id, so
	 * both must be set to match.
	 */
	private Integer workingTypeId;//工作类型 （1-全职，2-兼职，3-实习）
	private String workingTypeName;
	private String speciality;//专业技能
	private String hobby;//爱好
	private String evaluate;//自我评价

	/**
	 * vcrUrl, vcrUrlContent and vcrPicUrl are free strings with no format check.
	 */
	private String vcrUrl;//小视频Url
	private String vcrUrlContent;//小视频描述
	private String vcrPicUrl;//小视频图片
	private String headPic;//头像
	/**
	 * skillsId and skillsDepict are stored separately as well; setting one leaves the other
	 * unchanged.
	 */
	private Integer skillsId;//技能id
	private String skillsDepict;//技能描述
	/**
	 * createTime and publistTime are plain strings, so any date parsing or formatting is up to the
	 * caller; UserRecordList keeps publistTime as a Long instead.
	 */
	private String createTime;//创建时间
	/**
	 * isDefault and isPublist are Integer flags whose accepted values are not defined in this
	 * class; null means the flag was never set.
	 */
	private Integer isDefault;
	private Integer isPublist;
	private String publistTime;
	//统计信息
	private Integer closelyNum;//亲友
	/**
	 * The counters are plain Integers with only set methods, so incrementing one means reading it,
	 * null-checking it, adding to it and setting it back.
	 */
	private Integer topNum;//顶
	private Integer linkNum;//联系方式
	private Integer commentNum;//评论
	private Integer relayNumber;//转发
	private Integer accusationNumber;//举报
	/**
	 * maritalStatus has no text partner, unlike the politicalStatus, currentResidence and
	 * nativePlace fields below, each of which pairs an id with its text.
	 */
	private Integer maritalStatus; //婚否
	private Integer politicalStatusId;  //政治面貌ID
	private String politicalStatus; //政治面貌
	private Integer currentResidenceId;  //现居住地ID
	private String currentResidence; //现居住地
	private Integer nativePlaceId;  //籍贯地ID
	private String nativePlace; //籍贯


	/**
	 * technicalTitle with technicalId, certificate with certificateId, and goodLanguages with
	 * goodLanguagesId are further id and text pairs, each made of independent fields.
	 */
	private String technicalTitle;//技术职称
	private Integer technicalId;
	private Integer certificateId;
	private String certificate;
	private Integer goodLanguagesId;
	private String goodLanguages;//擅长语言

	/**
	 * Serializing a VitaeMsg succeeds only if the list implementation and every NewUserRecordExp
	 * in it are serializable; otherwise writeObject throws NotSerializableException.
	 */
	private List<NewUserRecordExp> userRecordExps;//工作经历


	/**
	 * Returns null until setId is called, and unboxing that null to int throws
	 * NullPointerException.
	 */
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getResumesCode() {
        return resumesCode;
    }
    public void setResumesCode(Integer resumesCode) {
        this.resumesCode = resumesCode;
    }
    public Integer getMarketNo() {
		return marketNo;
	}
	public void setMarketNo(Integer marketNo) {
		this.marketNo = marketNo;
	}
	public Long getPhoneNo() {
		return phoneNo;
	}
	public void setPhoneNo(Long phoneNo) {
		this.phoneNo = phoneNo;
	}
	public String getRecordName() {
		return recordName;
	}
	public void setRecordName(String recordName) {
		this.recordName = recordName;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public Integer getSex() {
		return sex;
	}
	public void setSex(Integer sex) {
		this.sex = sex;
	}
	public Integer getAge() {
		return age;
	}
	public void setAge(Integer age) {
		this.age = age;
	}
	public Integer getWorkYears() {
        return workYears;
    }
    public void setWorkYears(Integer workYears) {
        this.workYears = workYears;
    }
    public String getWorkYearsName() {
		return workYearsName;
	}
	public void setWorkYearsName(String workYearsName) {
		this.workYearsName = workYearsName;
	}
	 public Integer getJobTitleCode() {
        return jobTitleCode;
    }
    public void setJobTitleCode(Integer jobTitleCode) {
        this.jobTitleCode = jobTitleCode;
    }
    public String getJobTitle() {
		return jobTitle;
	}
	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}
	public String getJobKey() {
		return jobKey;
	}
	public void setJobKey(String jobKey) {
		this.jobKey = jobKey;
	}
	public Integer getSalaryCode() {
        return salaryCode;
    }
    public void setSalaryCode(Integer salaryCode) {
        this.salaryCode = salaryCode;
    }
    public String getSalary() {
		return salary;
	}
	public void setSalary(String salary) {
		this.salary = salary;
	}
	public Integer getIndustryParentId() {
		return industryParentId;
	}
	public void setIndustryParentId(Integer industryParentId) {
		this.industryParentId = industryParentId;
	}
	public Integer getIndustryId() {
		return industryId;
	}
	public void setIndustryId(Integer industryId) {
		this.industryId = industryId;
	}
	public String getIndustry() {
		return industry;
	}
	public void setIndustry(String industry) {
		this.industry = industry;
	}
	public Integer getSpecialtyId() {
		return specialtyId;
	}
	public void setSpecialtyId(Integer specialtyId) {
		this.specialtyId = specialtyId;
	}
	public String getSpecialtyName() {
		return specialtyName;
	}
	public void setSpecialtyName(String specialtyName) {
		this.specialtyName = specialtyName;
	}
	public Integer getSchoolingId() {
		return schoolingId;
	}
	public void setSchoolingId(Integer schoolingId) {
		this.schoolingId = schoolingId;
	}
	public String getSchoolingName() {
		return schoolingName;
	}
	public void setSchoolingName(String schoolingName) {
		this.schoolingName = schoolingName;
	}
	public Integer getSchoolingCode() {
		return schoolingCode;
	}
	public void setSchoolingCode(Integer schoolingCode) {
		this.schoolingCode = schoolingCode;
	}
	public String getSchooling() {
		return schooling;
	}
	public void setSchooling(String schooling) {
		this.schooling = schooling;
	}
	public Integer getWorkingPistonId() {
		return workingPistonId;
	}
	public void setWorkingPistonId(Integer workingPistonId) {
		this.workingPistonId = workingPistonId;
	}
	public String getWorkingPiston() {
		return workingPiston;
	}
	public void setWorkingPiston(String workingPiston) {
		this.workingPiston = workingPiston;
	}
	public Integer getWorkingStatusId() {
		return workingStatusId;
	}
	public void setWorkingStatusId(Integer workingStatusId) {
		this.workingStatusId = workingStatusId;
	}
	public String getWorkingStatus() {
		return workingStatus;
	}
	public void setWorkingStatus(String workingStatus) {
		this.workingStatus = workingStatus;
	}
	public Integer getWorkingTypeId() {
		return workingTypeId;
	}
	public void setWorkingTypeId(Integer workingTypeId) {
		this.workingTypeId = workingTypeId;
	}
	public String getWorkingTypeName() {
		return workingTypeName;
	}
	public void setWorkingTypeName(String workingTypeName) {
		this.workingTypeName = workingTypeName;
	}
	public String getSpeciality() {
		return speciality;
	}
	public void setSpeciality(String speciality) {
		this.speciality = speciality;
	}
	public String getHobby() {
		return hobby;
	}
	public void setHobby(String hobby) {
		this.hobby = hobby;
	}
	public String getEvaluate() {
		return evaluate;
	}
	public void setEvaluate(String evaluate) {
		this.evaluate = evaluate;
	}
	public String getVcrUrl() {
		return vcrUrl;
	}
	public void setVcrUrl(String vcrUrl) {
		this.vcrUrl = vcrUrl;
	}
	public String getVcrUrlContent() {
		return vcrUrlContent;
	}
	public void setVcrUrlContent(String vcrUrlContent) {
		this.vcrUrlContent = vcrUrlContent;
	}

	 public String getVcrPicUrl() {
        return vcrPicUrl;
    }
    public void setVcrPicUrl(String vcrPicUrl) {
        this.vcrPicUrl = vcrPicUrl;
    }
    public String getHeadPic() {
		return headPic;
	}
	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}
	public Integer getSkillsId() {
		return skillsId;
	}
	public void setSkillsId(Integer skillsId) {
		this.skillsId = skillsId;
	}
	public String getSkillsDepict() {
		return skillsDepict;
	}
	public void setSkillsDepict(String skillsDepict) {
		this.skillsDepict = skillsDepict;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public Integer getIsDefault() {
		return isDefault;
	}
	public void setIsDefault(Integer isDefault) {
		this.isDefault = isDefault;
	}
	public Integer getIsPublist() {
		return isPublist;
	}
	public void setIsPublist(Integer isPublist) {
		this.isPublist = isPublist;
	}
	public String getPublistTime() {
		return publistTime;
	}
	public void setPublistTime(String publistTime) {
		this.publistTime = publistTime;
	}
	public Integer getCloselyNum() {
		return closelyNum;
	}
	public void setCloselyNum(Integer closelyNum) {
		this.closelyNum = closelyNum;
	}
	public Integer getTopNum() {
		return topNum;
	}
	public void setTopNum(Integer topNum) {
		this.topNum = topNum;
	}
	public Integer getLinkNum() {
		return linkNum;
	}
	public void setLinkNum(Integer linkNum) {
		this.linkNum = linkNum;
	}
	public Integer getCommentNum() {
		return commentNum;
	}
	public void setCommentNum(Integer commentNum) {
		this.commentNum = commentNum;
	}
	public Integer getRelayNumber() {
		return relayNumber;
	}
	public void setRelayNumber(Integer relayNumber) {
		this.relayNumber = relayNumber;
	}
	public Integer getAccusationNumber() {
		return accusationNumber;
	}
	public void setAccusationNumber(Integer accusationNumber) {
		this.accusationNumber = accusationNumber;
	}
    public Integer getMaritalStatus() {
        return maritalStatus;
    }
    public void setMaritalStatus(Integer maritalStatus) {
        this.maritalStatus = maritalStatus;
    }
    public Integer getPoliticalStatusId() {
        return politicalStatusId;
    }
    public void setPoliticalStatusId(Integer politicalStatusId) {
        this.politicalStatusId = politicalStatusId;
    }
    public String getPoliticalStatus() {
        return politicalStatus;
    }
    public void setPoliticalStatus(String politicalStatus) {
        this.politicalStatus = politicalStatus;
    }
    public Integer getCurrentResidenceId() {
        return currentResidenceId;
    }
    public void setCurrentResidenceId(Integer currentResidenceId) {
        this.currentResidenceId = currentResidenceId;
    }
    public String getCurrentResidence() {
        return currentResidence;
    }
    public void setCurrentResidence(String currentResidence) {
        this.currentResidence = currentResidence;
    }
    public Integer getNativePlaceId() {
        return nativePlaceId;
    }
    public void setNativePlaceId(Integer nativePlaceId) {
        this.nativePlaceId = nativePlaceId;
    }
    public String getNativePlace() {
        return nativePlace;
    }
    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }
	public Integer getTechnicalId() {
		return technicalId;
	}
	public void setTechnicalId(Integer technicalId) {
		this.technicalId = technicalId;
	}
	public String getTechnicalTitle() {
		return technicalTitle;
	}
	public void setTechnicalTitle(String technicalTitle) {
		this.technicalTitle = technicalTitle;
	}
	public Integer getCertificateId() {
		return certificateId;
	}
	public void setCertificateId(Integer certificateId) {
		this.certificateId = certificateId;
	}
	public String getCertificate() {
		return certificate;
	}
	public void setCertificate(String certificate) {
		this.certificate = certificate;
	}
	public Integer getGoodLanguagesId() {
		return goodLanguagesId;
	}
	public void setGoodLanguagesId(Integer goodLanguagesId) {
		this.goodLanguagesId = goodLanguagesId;
	}
	public String getGoodLanguages() {
		return goodLanguages;
	}
	public void setGoodLanguages(String goodLanguages) {
		this.goodLanguages = goodLanguages;
	}
	public List<NewUserRecordExp> getUserRecordExps() {
		return userRecordExps;
	}
	/**
	 * Stores the given reference without copying, so later changes to that list are seen through
	 * getUserRecordExps.
	 */
	public void setUserRecordExps(List<NewUserRecordExp> userRecordExps) {
		this.userRecordExps = userRecordExps;
	}
}
