/*
 * A BaseList of ChatListItem that also carries an int Utype and two strings, Alert and Status,
 * each with a plain getter and setter.
 */
package com.zentalor.qiming.model;

public class ChatListData  extends BaseList<ChatListItem>{
	private int Utype;
	private String Alert;
	private String Status;

	public int getUtype() {
		return Utype;
	}

	public void setUtype(int utype) {
		Utype = utype;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getAlert() {
		return Alert;
	}

	public void setAlert(String alert) {
		Alert = alert;
	}
}
