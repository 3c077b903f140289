/*
 * Mutable tab description filled through setters; every field is null or 0 until its setter runs.
 */
package com.zentalor.qiming.model;

/**
 * One tab of the main screen: its fragment class, icon, tag and title (a string resource id).
 */
public class FragmentPageInfo {
    /**
     * A Class rather than an instance, so creating the fragment is left to whoever reads it.
     */
    private Class<?> fragment;

    private int tab_icon;

    private String tab_tag;

    /**
     * An int resource id, not text; resolve it with getString.
     */
    private int tab_title;

    public Class<?> getFragment() {
        return fragment;
    }

    public void setFragment(Class<?> fragment) {
        this.fragment = fragment;
    }

    public int getTab_icon() {
        return tab_icon;
    }

    public void setTab_icon(int tab_icon) {
        this.tab_icon = tab_icon;
    }

    public String getTab_tag() {
        return tab_tag;
    }

    public void setTab_tag(String tab_tag) {
        this.tab_tag = tab_tag;
    }

    public int getTab_title() {
        return tab_title;
    }

    public void setTab_title(int tab_title) {
        this.tab_title = tab_title;
    }
}
