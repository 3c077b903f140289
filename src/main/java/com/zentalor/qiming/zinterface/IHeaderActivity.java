/*
 * Defines a contract letting callers obtain an activity's Header component.
 */
package com.zentalor.qiming.zinterface;

import com.zentalor.qiming.component.Header;

public interface IHeaderActivity {

	public abstract Header getHeader();
}
