/*
 * Holds one record's ids, profile fields, text, image fields, counters and a list of masters. It
 * is a plain bean with a getter and setter for each field and no logic, and BBSDetailData carries
 * one as its info beside the reply list. Because it is Serializable it can travel in a Bundle or
 * Intent, but that works only when every list put in it is itself serializable.
 */
package com.zentalor.qiming.model;

import java.io.Serializable;
import java.util.List;

public class BBSDetail implements Serializable{
	private String BID;
	private String UID;
	private String DPID;
	private String DOName;
	/**
	 * Sex, Credit, Status, Btype, SortValue, IsTop, ReadCount and ReplyNum are ints, so each stays
	 * 0 until set.
	 */
	private int Sex;
	private String Birthday;
	private String DTID;
	private int Credit;
	private String Content;
	/**
	 * ImagesURL is one string and ImagesList is a list. Nothing here derives one from the other,
	 * so each must be set on its own.
	 */
	private String ImagesURL;
	private String CreateTime;
	private String UpdateTime;
	private int Status;
	private int Btype;
	private int SortValue;
	private int IsTop;
	private int ReadCount;
	private int ReplyNum;
	private String NickName;
	private String PhotoURL;
	private List<String> ImagesList;
	private String Birth_Address;
	private String Now_Address;
	/**
	 * MasterBean is nested in AlertPersonBean. Serializing this object succeeds only if those
	 * beans and the list that holds them are serializable.
	 */
	private List<AlertPersonBean.MasterBean> Master;

	/**
	 * Returns the stored list itself, so changes the caller makes show up in this object.
	 */
	public List<String> getImagesList() {
		return ImagesList;
	}

	public String getBirth_Address() {
		return Birth_Address;
	}

	public void setBirth_Address(String birth_Address) {
		Birth_Address = birth_Address;
	}

	public String getNow_Address() {
		return Now_Address;
	}

	public void setNow_Address(String now_Address) {
		Now_Address = now_Address;
	}

	public void setImagesList(List<String> imagesList) {
		ImagesList = imagesList;
	}

	public String getBID() {
		return BID;
	}

	public void setBID(String BID) {
		this.BID = BID;
	}

	public String getUID() {
		return UID;
	}

	public void setUID(String UID) {
		this.UID = UID;
	}

	public String getDPID() {
		return DPID;
	}

	public void setDPID(String DPID) {
		this.DPID = DPID;
	}

	public String getDOName() {
		return DOName;
	}

	public void setDOName(String DOName) {
		this.DOName = DOName;
	}

	public int getSex() {
		return Sex;
	}

	public void setSex(int sex) {
		Sex = sex;
	}

	public String getBirthday() {
		return Birthday;
	}

	public void setBirthday(String birthday) {
		Birthday = birthday;
	}

	public String getDTID() {
		return DTID;
	}

	public void setDTID(String DTID) {
		this.DTID = DTID;
	}

	public int getCredit() {
		return Credit;
	}

	public void setCredit(int credit) {
		Credit = credit;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getImagesURL() {
		return ImagesURL;
	}

	public void setImagesURL(String imagesURL) {
		ImagesURL = imagesURL;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getUpdateTime() {
		return UpdateTime;
	}

	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public int getBtype() {
		return Btype;
	}

	public void setBtype(int btype) {
		Btype = btype;
	}

	public int getSortValue() {
		return SortValue;
	}

	public void setSortValue(int sortValue) {
		SortValue = sortValue;
	}

	public int getIsTop() {
		return IsTop;
	}

	public void setIsTop(int isTop) {
		IsTop = isTop;
	}

	public int getReadCount() {
		return ReadCount;
	}

	public void setReadCount(int readCount) {
		ReadCount = readCount;
	}

	public int getReplyNum() {
		return ReplyNum;
	}

	public void setReplyNum(int replyNum) {
		ReplyNum = replyNum;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public String getPhotoURL() {
		return PhotoURL;
	}

	public void setPhotoURL(String photoURL) {
		PhotoURL = photoURL;
	}

	public List<AlertPersonBean.MasterBean> getMaster() {
		return Master;
	}

	public void setMaster(List<AlertPersonBean.MasterBean> master) {
		Master = master;
	}
}
