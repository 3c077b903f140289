/*
 * Holds one message row and orders rows by the long LongTime alone, so Collections.sort puts the
 * largest LongTime first. CreateTime is a separate String, and nothing keeps it in step with
 * LongTime. A row whose LongTime was never set holds 0 and sorts after every row with a positive
 * value.
 */
package com.zentalor.qiming.model;

import java.io.Serializable;

public class MessageListItem implements Serializable,Comparable<MessageListItem> {
    private String DOID;

    private String NickName;

    private String PhotoURL;

    private String CreateTime;

    private String uid;

    private String NewMessage;

    /**
     * An int, 0 until set, returned unchanged.
     */
    private int NeedRead;

    private long LongTime;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getNeedRead() {
        return NeedRead;
    }

    public void setNeedRead(int needRead) {
        NeedRead = needRead;
    }



    public String getNewMessage() {
        return NewMessage;
    }

    public void setNewMessage(String newMessage) {
        NewMessage = newMessage;
    }

    public String getDOID() {
        return DOID;
    }

    public void setDOID(String DOID) {
        this.DOID = DOID;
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

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public long getLongTime() {
        return LongTime;
    }

    public void setLongTime(long longTime) {
        LongTime = longTime;
    }

    /**
     * Sorts by LongTime, larger first: 200 against 100 gives -1, so 200 comes first. Equal
     * LongTime gives 0. A null argument throws NullPointerException.
     */
    @Override
    public int compareTo(MessageListItem another) {
        // Long.compare gives the sign without subtracting, so values far apart, such as
        // Long.MAX_VALUE against -1, still order correctly where a cast difference could overflow.
        // equals is not overridden, so two distinct rows with the same LongTime compare as 0 yet
        // are not equal, and a TreeSet keeps only one of them.
        return Long.compare(another.getLongTime(), LongTime);
    }
}
