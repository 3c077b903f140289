/*
 * Holds a page count and a list of its own List1 posts. Unlike IndexBean it does not implement
 * Serializable. Its List1 is a different type from IndexBean.List1: it has SID and Title but no
 * DPName, Amount or DOID, and its getters return values with no prefix.
 */
package com.zentalor.qiming.model;

import java.util.List;

public class MasterSayBean {
    /**
     * Stays 0 until set; nothing checks it against the size of list.
     */
    private int pages;

    private List<List1> list;

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<List1> getList() {
        return list;
    }

    public void setList(List<List1> list) {
        this.list = list;
    }

    /**
     * An inner, not static, class, so code creating one needs an enclosing bean, as in bean.new
     * List1(). It does not implement Serializable.
     */
    public class List1 {
        private String ShareContent;

        private String SID;

        private String CreateTime;

        private String PhotoURL;

        private String ShareLike;

        private List<String> SharePhoto;

        private List<String> ShareImg;

        private String NickName;

        private String Title;

        /**
         * Setter parameters share the field names, so each assignment needs this. to reach the
         * field; without it the parameter would be assigned to itself.
         */
        public void setSID(String SID){
            this.SID = SID;
        }
        public String getSID(){
            return this.SID;
        }
        public void setTitle(String Title){
            this.Title = Title;
        }
        public String getTitle(){
            return this.Title;
        }
        public void setCreateTime(String CreateTime){
            this.CreateTime = CreateTime;
        }
        public String getCreateTime(){
            return this.CreateTime;
        }
        public void setShareImg(List<String> ShareImg){
            this.ShareImg = ShareImg;
        }
        public List<String> getShareImg(){
            return this.ShareImg;
        }
        public void setShareContent(String ShareContent){
            this.ShareContent = ShareContent;
        }
        public String getShareContent(){
            return this.ShareContent;
        }
        public void setSharePhoto(List<String> SharePhoto){
            this.SharePhoto = SharePhoto;
        }
        public List<String> getSharePhoto(){
            return this.SharePhoto;
        }
        public void setShareLike(String ShareLike){
            this.ShareLike = ShareLike;
        }
        public String getShareLike(){
            return this.ShareLike;
        }
        public void setNickName(String NickName){
            this.NickName = NickName;
        }
        public String getNickName(){
            return this.NickName;
        }
        public void setPhotoURL(String PhotoURL){
            this.PhotoURL = PhotoURL;
        }
        public String getPhotoURL(){
            return this.PhotoURL;
        }
    }
}
