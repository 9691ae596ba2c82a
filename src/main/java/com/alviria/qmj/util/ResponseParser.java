package com.alviria.qmj.util;

import java.io.File;

/**
 * Helpers for the data that the server sends.
 */
public class ResponseParser {

	/**
	 * Deletes the folder with everything in it.
	 * @param path
	 * @return true if the folder is gone
	 */
	public static boolean deleteDirectory( File path ) {

		File[ ] files = path.listFiles( );

		if( null != files ) {

			for( File file : files ) {

				if( file.isDirectory( ) ) {

					deleteDirectory( file );

				} else {

					file.delete( );
				}
			}
		}

		return path.delete( ) || !path.exists( );
	}
}
