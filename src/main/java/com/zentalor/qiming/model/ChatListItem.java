/*
 * Holds one chat record: ids, text, an image address, the sender's name and photo, and two 0/1
 * flags. It is a plain Serializable bean. Every field is a String or an int, so serializing it
 * needs no other serializable types.
 */
package com.zentalor.qiming.model;

import java.io.Serializable;

/**
 * 咨询记录模型
 */

public class ChatListItem implements Serializable {

	/**
	 * Kept apart from ImagesURL; no method here copies one into the other.
	 */
	private String LocalImageUrl; //本地图片
	private String DOFID;
	private String DOID;
	private String UID;
	private String Content; //内容
	private String ImagesURL; //图片地址
	private String CreateTime;
	private String NickName; //昵称
	private String PhotoURL; //头像URL
	/**
	 * Both flags are ints rather than booleans, so a value other than 0 or 1 is stored as given.
	 */
	private int IsMaster; //是否为大师发送 0-否 1-是
	private int IsPrimary; //是否主动发起，0-否 1-是

	public String getLocalImageUrl() {
		return LocalImageUrl;
	}

	public void setLocalImageUrl(String localImageUrl) {
		LocalImageUrl = localImageUrl;
	}

	public String getDOFID() {
		return DOFID;
	}

	public void setDOFID(String DOFID) {
		this.DOFID = DOFID;
	}

	public String getDOID() {
		return DOID;
	}

	public void setDOID(String DOID) {
		this.DOID = DOID;
	}

	public String getUID() {
		return UID;
	}

	public void setUID(String UID) {
		this.UID = UID;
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

	public int getIsMaster() {
		return IsMaster;
	}

	public void setIsMaster(int isMaster) {
		IsMaster = isMaster;
	}

	public int getIsPrimary() {
		return IsPrimary;
	}

	public void setIsPrimary(int isPrimary) {
		IsPrimary = isPrimary;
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

}
