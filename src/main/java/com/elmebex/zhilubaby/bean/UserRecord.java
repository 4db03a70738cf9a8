/*
 * Holds one resume as a serializable bag of fields, each reached through a plain getter and
 * setter, with fields the comments mark as server values listed first and local-only values after
 * them. Many values come as a separate code and display-text pair, such as sex and sexName,
 * workYears and workYearsName, or maritalStatus and maritalStatusName. No method keeps a pair in
 * step, so callers must set both halves. Only three methods do more than read or write one field:
 * getSpecialitys and getHeadPic0 split semicolon-joined strings, and addUserRecordExp creates the
 * experience list on first use. Java serialization of a filled instance succeeds only if the
 * elements of the two nested lists are themselves serializable.
 */
package com.elmebex.zhilubaby.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 我的简历（简历详情、预览简历（仅预览）bean）*/
public class UserRecord implements Serializable{

	/**♥json从后台获取♥*/
	// 用户（发布）简历 专属标识(唯一编号)
	private Integer resumesCode;
	// 用户（发布）简历 名称(自定义-比如:应届毕业生)
	private String recordName;
	// 集团标识
	private Integer marketNo;
	// 用户登录手机号码
	private Long phoneNo;
	// 简历编号
	private Integer id;
	// 用户姓名
	private String userName;
	// 性别
	private Integer sex;
	/**
	 * Display text kept beside the sex code; setSex does not touch it, so both must be written
	 * whenever either changes.
	 */
	private String sexName;
	// 年龄
	private Integer age;
	/**
	 * Text form of age, stored independently of the numeric age field; nothing in this class
	 * derives one from the other.
	 */
	private String ageName;
	// 工作经验
	private Integer workYears;
	/**
	 * Display text for workYears; this class holds no mapping from the code to this text, so a
	 * stale value stays until setWorkYearsName is called.
	 */
	private String workYearsName;
	// 岗位名称
	private String jobTitle;
	// 岗位名称key
	private String jobKey;
	// 岗位名称code
	private Integer jobTitleCode;
	// 薪资待遇
	private Integer salaryCode;
	// 薪资待遇str
	private String salary;
	// 行业父级ID
	private Integer industryParentId;
	// 行业ID
	private Integer industryId;
	// 行业名称
	private String industry;
	// 学历
	private String schooling;
	// 学历标识
	private Integer schoolingCode;
	// 工作类型标识
	private Integer workingTypeId;
	// 工作类型名称
	private String workingTypeName;
	// 时长标识(就读时长/工作时长等)
	private Integer workingPistonId;
	// 时长
	private String workingPiston;
	// 工作状态标识
	private Integer workingStatusId;
	// 工作状态
	private String workingStatus;
	// 详情，头像
	private String headPic;
	// 详情，技能描述(自定义用户输入内容)
	private String skillsDepict;
	// 详情，技能(便签)
	private String skillsId;
	// 技术(便签)
	private String technicalId;
	// 创建时间
	private Long createTime;
	// 简历是否是默认简历(1默认  0不默认)
	private Integer isDefault;
	// 用户是否开通[发布]简历服务(1付费开通  0不开通)
	private Integer isPublist;
	// 付费开通[发布]简历服务的时间
	private Long publistTime;
	// 热门-被紧密联系的次数
	private Integer closelyNum;
	// 置顶权重
	private Integer topNum;
	// 人脉数
	private Integer linkNum;
	// 评论数
	private Integer commentNum;
	/**
	 * Unlike userRecordExps, this list has no add helper and stays null until
	 * setUserRecordComments is called, so readers must check for null first.
	 */
	private List<UserRecordComment> userRecordComments;
	// 个人资料婚姻状况标识
	private Integer maritalStatus;
	/**
	 * Display text for maritalStatus, written and read separately from the code.
	 */
	private String maritalStatusName;
	// 个人资料政治面貌ID
	private Integer politicalStatusId;
	// 个人资料政治面貌
	private String politicalStatus;
	// 现住地标识
	private Integer currentResidenceId;
	// 现住地名称
	private String currentResidence;
	// 籍贯标识
	private Integer nativePlaceId;
	// 籍贯
	private String nativePlace;
	// 自我评论
	private String evaluate;
	// 爱好
	private String hobby;
	// 视频
	private String vcrUrl;
	/**
	 * Accessor-only field held apart from vcrUrl; setting either leaves the other unchanged.
	 */
	private String vcrUrlTemp;
	/**
	 * Stored next to the video fields, but no method here ties it to vcrUrl or vcrUrlContent.
	 */
	private String vcrPicUrl;
	/**
	 * Stands beside vcrPicUrl the way vcrUrlTemp stands beside vcrUrl; the two are written
	 * independently.
	 */
	private String vcrPicUrlTemp;
	// 视频介绍
	private String vcrUrlContent;
	// 职称
	private String technicalTitle;
	// 资格证书(便签)
	private String certificate;
	// 资格证书标识
	private String certificateId;
	// 更多-擅长那种语言标识(便签)
	private Integer goodLanguagesId;
	// 更多-擅长那种语言(便签)
	private String goodLanguages;
	// 工作经验实体类
	private List<UserRecordExp> userRecordExps;
	// 会员标识
	private Integer vip;
	// 生日
	private String birthday;
	// 属相
	private String shengXiao;
	// 星座
	private String xingZuo;

	/**♥以下字段供本地使用♥*/
	// 用户昵称（用户姓名，头像便签）
	private String title;
	// 精通语言下标（索引）
	private Integer goodLanguagesPos;
	// 婚姻状况下标（索引）
	private Integer maritalStatusPos;
	// 政治面貌ID下标（索引）
	private Integer politicalStatusPos;
	// 工作类型标识下标（索引）
	private Integer workingTypePos;
	// 状态标识下标（索引）
	private Integer workingStatusPos;
	// 专业标识
	private Integer specialtyId;
	// 专业名称
	private String specialtyName;
	// 学历标识
	private String schoolingId;
	// 学历名称
	private String schoolingName;
	// 工作经验标识
	private Integer workYearsId;
	// 薪资待遇标识
	private Integer salaryId;
	// 专长(便签)(adapter显示)
	private String speciality;
	// 标识头像
	private String headPicUri;

	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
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
	public String getRecordName() {
		return recordName;
	}
	public void setRecordName(String recordName) {
		this.recordName = recordName;
	}
	public Integer getMarketNo() {
		return marketNo;
	}
	public void setMarketNo(Integer marketNo) {
		this.marketNo = marketNo;
	}
	/**
	 * Kept as a Long, not as text, so any formatting for display has to happen outside this
	 * getter.
	 */
	public Long getPhoneNo() {
		return phoneNo;
	}
	public void setPhoneNo(Long phoneNo) {
		this.phoneNo = phoneNo;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	/**
	 * Returns the raw Integer, which is null until set; unboxing it into an int, as in a
	 * comparison with a literal 1, throws NullPointerException. The same holds for every Integer
	 * and Long getter in this class.
	 */
	public Integer getSex() {
		return sex;
	}
	public void setSex(Integer sex) {
		this.sex = sex;
	}
	public String getSexName() {
		return sexName;
	}
	public void setSexName(String sexName) {
		this.sexName = sexName;
	}
	public Integer getAge() {
		return age;
	}
	public void setAge(Integer age) {
		this.age = age;
	}
	public String getAgeName() {
		return ageName;
	}
	public void setAgeName(String ageName) {
		this.ageName = ageName;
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
	public String getJobTitle() {
		return jobTitle;
	}
	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}
	/**
	 * jobTitle, jobKey and jobTitleCode are three independent fields, and changing one leaves the
	 * others as they were.
	 */
	public Integer getJobTitleCode() {
		return jobTitleCode;
	}
	public void setJobTitleCode(Integer jobTitleCode) {
		this.jobTitleCode = jobTitleCode;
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
	/**
	 * schoolingCode is an Integer, while the local schoolingId further down is a String; they are
	 * separate fields and nothing copies one into the other.
	 */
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
	/** 
	 * 格式: speciality1;speciality2;speciality3;...
	 */
	public String getSpeciality() {
		return speciality;
	}
	/**
	 * Stores the joined string as given; getSpecialitys splits it anew on each call, so there is
	 * no cached list to refresh.
	 */
	public void setSpeciality(String speciality) {
		this.speciality = speciality;
	}
	/**
	 * Splits speciality on semicolons into a list. Because String.split drops trailing empty
	 * pieces, "a;b;" gives [a, b], while ";a" gives ["", a] and "a;;b" gives [a, "", b], so empty
	 * entries are possible.
	 */
	public List<String> getSpecialitys() {
		if (!TextUtils.isEmpty(speciality)) {
			String[] split = speciality.split(";");

			// A new ArrayList on each call, so a caller may add or remove entries without changing
			// the speciality string or another caller's list.
			List<String> list = new ArrayList<String>();
			for (String s : split) {
				list.add(s);
			}

			return list;
		}
		// Null rather than an empty list when speciality is null or empty, so callers must check
		// for null before iterating.
		return null;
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
	/** 
	 * 格式: headPic1;headPic2;headPic3;...
	 */
	public String getHeadPic() {
		return headPic;
	}
	/**
	 * Returns the text before the first semicolon of headPic, or an empty string, and never
	 * returns null. For example, "a.jpg;b.jpg" gives "a.jpg", while ";b.jpg" gives "" because the
	 * leading empty piece is kept.
	 */
	public String getHeadPic0() {
		String url = "";
		try {
			// split drops trailing empty strings, so a headPic made only of separators, such as
			// ";", yields an empty array and index 0 throws.
			url = TextUtils.isEmpty(headPic) ? "" : headPic.split(";")[0];
		} catch (Exception e) {
			// The catch swallows that exception after printing it, and url keeps its "" starting
			// value.
			e.printStackTrace();
		}
		return url;
	}
	/**
	 * Expects the semicolon-joined form noted on getHeadPic; getHeadPic0 reads only its first
	 * entry.
	 */
	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}
	public String getSkillsDepict() {
		return skillsDepict;
	}
	public void setSkillsDepict(String skillsDepict) {
		this.skillsDepict = skillsDepict;
	}
	public Long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}
	/**
	 * Per the field note this holds 1 or 0, but nothing here checks the range or rejects null.
	 */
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
	/**
	 * Held as a Long here, while UserRecordBursaryList holds publistTime as a String, so copying
	 * between the two needs a conversion.
	 */
	public Long getPublistTime() {
		return publistTime;
	}
	public void setPublistTime(Long publistTime) {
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

	public Integer getMaritalStatus() {
		return maritalStatus;
	}
	public void setMaritalStatus(Integer maritalStatus) {
		this.maritalStatus = maritalStatus;
	}
	public String getMaritalStatusName() {
		return maritalStatusName;
	}
	public void setMaritalStatusName(String maritalStatusName) {
		this.maritalStatusName = maritalStatusName;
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
	public String getCurrentResidence() {
		return currentResidence;
	}
	public void setCurrentResidence(String currentResidence) {
		this.currentResidence = currentResidence;
	}
	public Integer getCurrentResidenceId() {
		return currentResidenceId;
	}
	public void setCurrentResidenceId(Integer currentResidenceId) {
		this.currentResidenceId = currentResidenceId;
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
	public String getTechnicalTitle() {
		return technicalTitle;
	}
	public void setTechnicalTitle(String technicalTitle) {
		this.technicalTitle = technicalTitle;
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
	/**
	 * Returns the stored list itself, so changes the caller makes to it show up in this object.
	 */
	public List<UserRecordComment> getUserRecordComments() {
		return userRecordComments;
	}
	public void setUserRecordComments(List<UserRecordComment> userRecordComments) {
		this.userRecordComments = userRecordComments;
	}
	public List<UserRecordExp> getUserRecordExps() {
		return userRecordExps;
	}
	public void setUserRecordExps(List<UserRecordExp> userRecordExps) {
		this.userRecordExps = userRecordExps;
	}
	/**
	 * Creates the experience list on first use, so callers can append without setting a list
	 * beforehand.
	 */
	public void addUserRecordExp(UserRecordExp userRecordExp) {
		if (userRecordExps == null) {
			userRecordExps = new ArrayList<UserRecordExp>();
		}
		// Appends without checks, so null and duplicate entries are kept. When the list came from
		// setUserRecordExps, the caller's own list is changed in place.
		userRecordExps.add(userRecordExp);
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
	/**
	 * A String, unlike the Integer schoolingCode above; no method converts between them.
	 */
	public String getSchoolingId() {
		return schoolingId;
	}
	public void setSchoolingId(String schoolingId) {
		this.schoolingId = schoolingId;
	}
	public String getSchoolingName() {
		return schoolingName;
	}
	public void setSchoolingName(String schoolingName) {
		this.schoolingName = schoolingName;
	}
	public String getSkillsId() {
		return skillsId;
	}
	public void setSkillsId(String skillsId) {
		this.skillsId = skillsId;
	}
	public String getTechnicalId() {
		return technicalId;
	}
	public void setTechnicalId(String technicalId) {
		this.technicalId = technicalId;
	}
	public String getCertificateId() {
		return certificateId;
	}
	public void setCertificateId(String certificateId) {
		this.certificateId = certificateId;
	}
	public Integer getVip() {
		return vip;
	}
	public void setVip(Integer vip) {
		this.vip = vip;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getShengXiao() {
		return shengXiao;
	}
	public void setShengXiao(String shengXiao) {
		this.shengXiao = shengXiao;
	}
	public String getXingZuo() {
		return xingZuo;
	}
	public void setXingZuo(String xingZuo) {
		this.xingZuo = xingZuo;
	}
	/**
	 * Local counterpart of workYears, with separate storage; setting one leaves the other as it
	 * was.
	 */
	public Integer getWorkYearsId() {
		return workYearsId;
	}
	public void setWorkYearsId(Integer workYearsId) {
		this.workYearsId = workYearsId;
	}
	/**
	 * Separate from salaryCode; nothing in this class copies one into the other.
	 */
	public Integer getSalaryId() {
		return salaryId;
	}
	public void setSalaryId(Integer salaryId) {
		this.salaryId = salaryId;
	}
	/**
	 * A position index kept as a nullable Integer with no bounds check, so code reading it must
	 * handle both null and out-of-range values.
	 */
	public Integer getWorkingTypePos() {
		return workingTypePos;
	}
	public void setWorkingTypePos(Integer workingTypePos) {
		this.workingTypePos = workingTypePos;
	}
	public Integer getWorkingStatusPos() {
		return workingStatusPos;
	}
	public void setWorkingStatusPos(Integer workingStatusPos) {
		this.workingStatusPos = workingStatusPos;
	}
	public Integer getMaritalStatusPos() {
		return maritalStatusPos;
	}
	public void setMaritalStatusPos(Integer maritalStatusPos) {
		this.maritalStatusPos = maritalStatusPos;
	}
	public Integer getPoliticalStatusPos() {
		return politicalStatusPos;
	}
	public void setPoliticalStatusPos(Integer politicalStatusPos) {
		this.politicalStatusPos = politicalStatusPos;
	}
	public Integer getGoodLanguagesPos() {
		return goodLanguagesPos;
	}
	public void setGoodLanguagesPos(Integer goodLanguagesPos) {
		this.goodLanguagesPos = goodLanguagesPos;
	}
	/**
	 * Separate from headPic and not derived from it; getHeadPic0 reads only headPic.
	 */
	public String getHeadPicUri() {
		return headPicUri;
	}
	public void setHeadPicUri(String headPicUri) {
		this.headPicUri = headPicUri;
	}
	public String getVcrPicUrl() {
		return vcrPicUrl;
	}
	public void setVcrPicUrl(String vcrPicUrl) {
		this.vcrPicUrl = vcrPicUrl;
	}
	public String getVcrUrlTemp() {
		return vcrUrlTemp;
	}
	public void setVcrUrlTemp(String vcrUrlTemp) {
		this.vcrUrlTemp = vcrUrlTemp;
	}
	public String getVcrPicUrlTemp() {
		return vcrPicUrlTemp;
	}
	public void setVcrPicUrlTemp(String vcrPicUrlTemp) {
		this.vcrPicUrlTemp = vcrPicUrlTemp;
	}
	
	/**
	 * A fixed value, so serialized instances stay readable after compatible field changes.
	 * Changing it makes earlier serialized data fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 918902662224146253L;
}
