/*
 * Holds one content record with text fields Title, Summary and Content, string ids NID, NTID and
 * MUID, an image URL, three Share_ strings, a CreateTime string and nine int counters and flags.
 * Every accessor stores or returns its field directly, so ints read 0 and strings read null until
 * set.
 */
package com.zentalor.qiming.model;

import java.io.Serializable;

public class NewsContent implements Serializable {
    private String Title;

    private String Summary;

    private String NID;

    private String NTID;

    private String MUID;

    private String Content;

    private String ImageURL;

    /**
     * Three Share_ strings, with no Share_IMG unlike MasterInfo.
     */
    private String Share_Description;
    private String Share_URL;
    private String Share_Title;
    /**
     * Like and LikeNum are separate ints; setting one leaves the other unchanged, and nothing here
     * keeps them in step.
     */
    private int Like;

    /**
     * Stored as the given text; no parsing or time zone handling happens here.
     */
    private String CreateTime;

    private int ReadCount;

    /**
     * Status, IsAdmin, IsFeature and SortValue take any int. No setter checks a range, so a flag
     * can hold 2 or -1 as well as 0 or 1.
     */
    private int Status;

    private int IsAdmin;

    private int IsFeature;

    private int SortValue;

    /**
     * ReviewNum, LikeNum and FavourNum are plain counts with no increment helper; changing one
     * means reading it, adding, and calling its setter.
     */
    private int ReviewNum;

    private int LikeNum;

    private int FavourNum;


    public int getLike() {
        return Like;
    }

    public void setLike(int like) {
        Like = like;
    }

    public String getShare_Title() {
        return Share_Title;
    }

    public void setShare_Title(String share_Title) {
        Share_Title = share_Title;
    }

    public String getShare_Description() {
        return Share_Description;
    }

    public void setShare_Description(String share_Description) {
        Share_Description = share_Description;
    }

    public String getShare_URL() {
        return Share_URL;
    }

    public void setShare_URL(String share_URL) {
        Share_URL = share_URL;
    }

    public String getNID() {
        return NID;
    }

    public void setNID(String NID) {
        this.NID = NID;
    }

    public String getMUID() {
        return MUID;
    }

    public void setMUID(String MUID) {
        this.MUID = MUID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }

    public String getNTID() {
        return NTID;
    }

    public void setNTID(String NTID) {
        this.NTID = NTID;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public int getReadCount() {
        return ReadCount;
    }

    public void setReadCount(int readCount) {
        ReadCount = readCount;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getIsFeature() {
        return IsFeature;
    }

    public void setIsFeature(int isFeature) {
        IsFeature = isFeature;
    }

    public int getIsAdmin() {
        return IsAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        IsAdmin = isAdmin;
    }

    public int getSortValue() {
        return SortValue;
    }

    public void setSortValue(int sortValue) {
        SortValue = sortValue;
    }

    public int getReviewNum() {
        return ReviewNum;
    }

    public void setReviewNum(int reviewNum) {
        ReviewNum = reviewNum;
    }

    public int getLikeNum() {
        return LikeNum;
    }

    public void setLikeNum(int likeNum) {
        LikeNum = likeNum;
    }

    public int getFavourNum() {
        return FavourNum;
    }

    public void setFavourNum(int favourNum) {
        FavourNum = favourNum;
    }
}
