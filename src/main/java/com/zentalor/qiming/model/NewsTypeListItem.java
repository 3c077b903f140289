/*
 * Pairs an NTID string with a TypeName string. Both are stored and returned unchanged and are null
 * until set.
 */
package com.zentalor.qiming.model;

import java.io.Serializable;

public class NewsTypeListItem implements Serializable {
    private String NTID;

    private String TypeName;

    public String getNTID() {
        return NTID;
    }

    public void setNTID(String NTID) {
        this.NTID = NTID;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }
}
