package com.zentalor.qiming.model;

/**
 * A news entry in a list; the same article as NewsContent, with all its fields.
 */
public class NewsListItem extends NewsContent {
}
