/*
 * Binds BaseList to OrderListItem and adds no members of its own.
 */
package com.zentalor.qiming.model;

public class OrderListData extends BaseList<OrderListItem> {

}
