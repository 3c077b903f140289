/*
 * Holds one page of data as plain fields: a list of Master entries, two product lists typed
 * Pro_one and Pro_two, a page count, a list of List1 posts and two display settings. Every getter
 * returns the stored reference as is, and every setter replaces it. Lists stay null and int fields
 * stay 0 until set. The nested types are inner, not static, classes, so creating one in code takes
 * an enclosing instance, as in bean.new List1().
 */
package com.zentalor.qiming.model;

import java.io.Serializable;
import java.util.List;

public class IndexBean  implements  Serializable{
    private List<Master> master;

    private List<Pro_one> pro_one;

    private List<Pro_two> pro_two;

    /**
     * Stays 0 when never set, and nothing checks it against the size of list.
     */
    private int pages;

    private List<List1> list;

    /**
     * showBanner is an int while showProducts is a String, so callers test them differently;
     * neither getter converts or checks the value.
     */
    private int showBanner;

    private String showProducts;

    public List<Master> getMaster() {
        return master;
    }

    public void setMaster(List<Master> master) {
        this.master = master;
    }

    public void setPro_one(List<Pro_one> pro_one){
        this.pro_one = pro_one;
    }
    public List<Pro_one> getPro_one(){
        return this.pro_one;
    }
    public void setPro_two(List<Pro_two> pro_two){
        this.pro_two = pro_two;
    }
    public List<Pro_two> getPro_two(){
        return this.pro_two;
    }
    public void setPages(int pages){
        this.pages = pages;
    }
    public int getPages(){
        return this.pages;
    }

    public List<List1> getList() {
        return list;
    }

    public void setList(List<List1> list) {
        this.list = list;
    }

    public int getShowBanner() {
        return showBanner;
    }

    public void setShowBanner(int showBanner) {
        this.showBanner = showBanner;
    }

    public String getShowProducts() {
        return showProducts;
    }

    public void setShowProducts(String showProducts) {
        this.showProducts = showProducts;
    }

    public class Pro_one extends ProductListItem {
    }

    /**
     * Same fields as Pro_one (both are a ProductListItem), but a separate type. A list of one cannot be assigned to a
     * list of the other.
     */
    public class Pro_two extends ProductListItem {
    }


    /**
     * Because this is an inner class, Java serialization of a List1 also writes the IndexBean it
     * belongs to, through the hidden outer reference.
     */
    public class List1 implements Serializable {
        private String NickName;

        private String DPName;

        private String ShareContent;

        private String CreateTime;

        private String PhotoURL;

        private String ShareLike;

        private String Amount;

        /**
         * SharePhoto and ShareImg are separate lists; setting one leaves the other unchanged.
         */
        private List<String> SharePhoto;

        private String DOID;

        private List<String> ShareImg;

        public String getDOID() {
            return DOID;
        }

        public void setDOID(String DOID) {
            this.DOID = DOID;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        /**
         * Adds the ￥ sign in front of the stored amount on every call: a stored "12.5" gives
         * "￥12.5", and a null amount gives "￥null". The field keeps the bare value, so passing
         * this result back to setAmount makes the next call return "￥￥12.5".
         */
        public String getAmount() {
            return  "￥"+Amount;
        }

        public void setAmount(String amount) {
            Amount = amount;
        }

        public List<String> getShareImg() {
            return ShareImg;
        }

        public void setShareImg(List<String> shareImg) {
            ShareImg = shareImg;
        }

        public String getShareContent() {
            return ShareContent;
        }

        public void setShareContent(String shareContent) {
            ShareContent = shareContent;
        }

        public String getShareLike() {
            return ShareLike;
        }

        public void setShareLike(String shareLike) {
            ShareLike = shareLike;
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

        public String getDPName() {
            return DPName;
        }

        public void setDPName(String DPName) {
            this.DPName = DPName;
        }

        public List<String> getSharePhoto() {
            return SharePhoto;
        }

        public void setSharePhoto(List<String> sharePhoto) {
            SharePhoto = sharePhoto;
        }
    }

    /**
     * Adds no members to AlertPersonBean.MasterBean; it gives the master list its own element
     * type.
     */
    public class Master extends AlertPersonBean.MasterBean {
    }
}
