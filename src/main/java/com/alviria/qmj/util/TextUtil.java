package com.alviria.qmj.util;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.widget.EditText;
import android.widget.TextView;

/**
 * This class is used specifically to do text based operations.
 */
public class TextUtil {

    /**
     * Checks whether string is null or empty.
     * 
     * @param	strValue
     * 			Value to be checked in string.
     * @return	true if string is null or empty.
     */
    public static boolean isNull( String strValue ) {
    	
    	boolean strCheck = false;
    	
    	if( null == strValue || strValue.trim().length( ) <= 0 ) {
    		
    		strCheck = true;
    	}
    	
    	return strCheck;
    }
    
    
    /**
     * Returns the trimmed string value of the given EditText.
     * 
     * @param editTextControl
     * 			EditText which holds string value.
     * @return	String value of EditText.
     */
    public static String getText( EditText editTextControl ) {
    	
    	return ( editTextControl.getText( ).toString( ).trim( ) );
    }
    
    
    
    public static void setText( Context context, TextView control, String value, boolean linkify ) {

		if( false == TextUtil.isNull( value ) ) {
			
			if( true == linkify ) {
				
				control.setText( Html.fromHtml( value ) );
				
			} else {
				
				control.setText( value.trim( ) );
			}
			
			control.setPaintFlags( control.getPaintFlags( ) | Paint.SUBPIXEL_TEXT_FLAG );
			
		} else {
			
			control.setText( "" );
		}
	}
}
