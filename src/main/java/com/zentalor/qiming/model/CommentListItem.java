/*
 * Holds one review: ids for the review, its author, another user and a record, a float Level, a
 * tag, text, photo addresses, a time, a status, three more ints and a nickname. It is a plain
 * Serializable bean with no logic. Every field is a string, an int or a float, so it serializes
 * without any other types.
 */
package com.zentalor.qiming.model;

import java.io.Serializable;

public class CommentListItem implements Serializable {
	private String DRID; //评价id
	private String UID; //留评用户id
	private String MUID;
	private String DOID;
	/**
	 * Level is the only float, so a fractional value such as 4.5 is kept. Manner, Respond and
	 * Precision hold whole numbers only.
	 */
	private float Level;
	private String Tag;
	private String Content;
	/**
	 * PhotosURL is a single string, with no list form here.
	 */
	private String PhotosURL;
	private String CreateTime;
	private int Status;
	private int Manner;
	private int Respond;
	private int Precision;
	private String NickName;

	public String getDRID() {
		return DRID;
	}

	public void setDRID(String DRID) {
		this.DRID = DRID;
	}

	public String getUID() {
		return UID;
	}

	public void setUID(String UID) {
		this.UID = UID;
	}

	public String getMUID() {
		return MUID;
	}

	public void setMUID(String MUID) {
		this.MUID = MUID;
	}

	public String getDOID() {
		return DOID;
	}

	public void setDOID(String DOID) {
		this.DOID = DOID;
	}

	public float getLevel() {
		return Level;
	}

	public void setLevel(float level) {
		Level = level;
	}

	public String getTag() {
		return Tag;
	}

	public void setTag(String tag) {
		Tag = tag;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getPhotosURL() {
		return PhotosURL;
	}

	public void setPhotosURL(String photosURL) {
		PhotosURL = photosURL;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public int getManner() {
		return Manner;
	}

	public void setManner(int manner) {
		Manner = manner;
	}

	public int getRespond() {
		return Respond;
	}

	public void setRespond(int respond) {
		Respond = respond;
	}

	public int getPrecision() {
		return Precision;
	}

	public void setPrecision(int precision) {
		Precision = precision;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}
}
