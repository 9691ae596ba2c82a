/*
 * Serializable issue record holding identifier, subscribe-only flag, special flag and modified
 * date, all as strings. The tests fill the flags with "0" or "1" and the date with yyyy-MM-dd text
 * before handing the record to the date-window check in Utility.
 */
package com.alviria.qmj.model;

import java.io.Serializable;

/**
 * Magazine issue as listed on the shelf.
 */
public class PdfInfo implements Serializable {

	private String identifier;
	private String isSubscribeOnly;
	private String isSpecialFlag;
	private String modifiedDate;

	public String getIdentifier( ) {
		return identifier;
	}

	public void setIdentifier( String identifier ) {
		this.identifier = identifier;
	}

	public String getIsSubscribeOnly( ) {
		return isSubscribeOnly;
	}

	public void setIsSubscribeOnly( String isSubscribeOnly ) {
		this.isSubscribeOnly = isSubscribeOnly;
	}

	public String getIsSpecialFlag( ) {
		return isSpecialFlag;
	}

	public void setIsSpecialFlag( String isSpecialFlag ) {
		this.isSpecialFlag = isSpecialFlag;
	}

	public String getModifiedDate( ) {
		return modifiedDate;
	}

	public void setModifiedDate( String modifiedDate ) {
		this.modifiedDate = modifiedDate;
	}
}
