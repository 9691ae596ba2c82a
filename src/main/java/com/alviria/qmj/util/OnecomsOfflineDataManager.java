/*
 * Stores and reloads the app's offline magazine data with Java serialization, using one file per
 * kind: PdfInfo arrays for tablets, PdfInfo lists for phones, Category lists and Advertisement
 * lists. Each save method writes the whole list through an ObjectOutputStream and replaces the
 * file. The matching get method reads it back and turns a missing or unreadable file, or one
 * holding null, into a new empty list. All access goes through the single instance built when the
 * class loads. Every save and get method is synchronized on that instance, so a save and a load
 * cannot interleave.
 */
package com.alviria.qmj.util;

import android.util.Log;

import com.alviria.qmj.activity.CustomPDFViewerActivity;
import com.alviria.qmj.model.Advertisement;
import com.alviria.qmj.model.Category;
import com.alviria.qmj.model.PdfInfo;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Helper class for offline storage functionality of Magazine data
 */

public class OnecomsOfflineDataManager {
	
	/**
	 * Created by the static initializer when the class loads, so getSingleInstance never returns
	 * null.
	 */
	private static OnecomsOfflineDataManager singleInstance;
	/**
	 * Holds the object stream of the latest tablet read. The finally block closes only its
	 * FileInputStream, and the field keeps the stream until the next tablet read replaces it.
	 */
	private ObjectInputStream objectIn;
	/**
	 * Shared by the phone magazine read and the category read, so each replaces the other's
	 * stream. Both methods are synchronized on the same instance, so they never use the field at
	 * the same time.
	 */
	private ObjectInputStream objectIn2;
	
	/**
	 * Base path for all four files. The tablet and phone magazine names are appended with no
	 * separator, so those files sit in the pdfReader folder with this last segment as a name
	 * prefix. The category and image names follow a slash and land inside a folder of this name.
	 */
	private static final String FILE_PATH = "/data/data/com.alviria.qmj//pdfReader/a3e8dabfb1a9fa151ab78c163317e334";
	
static{
		
		singleInstance = new OnecomsOfflineDataManager();
	}
	
	/**
	 * Private so that the statically built instance stays the only one.
	 */
	private OnecomsOfflineDataManager() {
		
	}
	
	public static OnecomsOfflineDataManager getSingleInstance( ) {
	      return singleInstance;
	}
	
	/**
	 * Method is used to save the data in offline mode for tab
	 * @param offline_data_for_tab
	 */
	
	public synchronized void saveDataAsOfflineForTab( ArrayList< PdfInfo [ ] > offline_data_for_tab ) {
		
		FileOutputStream fileOut = null;
		ObjectOutputStream objectOut = null;		
		
		
		try {
			
			CustomPDFViewerActivity.LOG.debug("Enter in saveDataAsOfflineForTab()");
			
			// FileOutputStream truncates any existing file when it opens, so the file holds only
			// what this call writes.
			fileOut = new FileOutputStream( FILE_PATH + "magazinesForTab.ser" );
			
			objectOut = new ObjectOutputStream( fileOut );
			// Serializes the list and every PdfInfo array in it, so PdfInfo and everything it
			// references must be Serializable. Otherwise a NotSerializableException, which is an
			// IOException, lands in the catch below.
			objectOut.writeObject( offline_data_for_tab );
			
			// Closing the object stream flushes it and also closes fileOut. Closing an already
			// closed FileOutputStream again, on the next line or in finally, has no effect.
			objectOut.close( );
			fileOut.close( );
			
			CustomPDFViewerActivity.LOG.debug("Exit from saveDataAsOfflineForTab()");
			
		} catch( IOException e ) {
			
			Log.e( "OneComsOfflineManager", "saving data in offline mode for tab" );
			CustomPDFViewerActivity.LOG.error("OneComsOfflineManager.....saving data in offline mode for tab");
			e.printStackTrace( );
			
		} finally {
			try {
				// Releases the file handle when writing threw before the closes above could run.
				if( null != fileOut ) fileOut.close( );
			} catch( IOException e ) {
				e.printStackTrace( );
			}
		}
		
		
	}
	
	
	public synchronized ArrayList< PdfInfo [ ] > getOfflineDataForTab() {
		
		ArrayList< PdfInfo [ ] > offline_data_for_tab = null;
		FileInputStream fileIn = null;
		
		
		try {
			
			CustomPDFViewerActivity.LOG.debug("Enter in getOfflineDataForTab()");
			
			// Before the first save there is no file, so this throws FileNotFoundException, an
			// IOException, and the method returns an empty list.
			fileIn = new FileInputStream( FILE_PATH + "magazinesForTab.ser" );
			
			objectIn = new ObjectInputStream( fileIn );
			// The cast checks only that the object is an ArrayList. Element types are erased, so a
			// file holding a list of some other type would fail later, where the elements are
			// used.
			offline_data_for_tab = ( ArrayList< PdfInfo [ ] > ) objectIn.readObject( );
			
			// readObject gives null only when null was saved, as with
			// saveDataAsOfflineForTab(null). That case and each caught failure below produce a new
			// empty list instead of null.
			if( null != offline_data_for_tab ) {
				 
				return offline_data_for_tab;
				 
			} else {
				 
				offline_data_for_tab = new ArrayList< PdfInfo[ ] >( 0 );
			}
			
			// Reached only on the null branch, because a non-null list has already been returned
			// above.
			CustomPDFViewerActivity.LOG.debug("Exit from getOfflineDataForTab()");
			
		} catch( IOException e ) {
			
			offline_data_for_tab = new ArrayList< PdfInfo [ ] >( 0 );
			Log.e( "OneComsOfflineManager", "getting data in offline mode for tab" );
			CustomPDFViewerActivity.LOG.error( "OneComsOfflineManager.....getting data in offline mode for tab" );
			e.printStackTrace( );
			
		} catch ( ClassNotFoundException e ) {
			
			offline_data_for_tab = new ArrayList< PdfInfo [ ] >( 0 );
			Log.e( "OneComsOfflineManager", "getting data in offline mode for tab" );
			CustomPDFViewerActivity.LOG.error("OneComsOfflineManager....getting data in offline mode for tab");
			e.printStackTrace( );
			
		} finally {
			try {
				// Closing the file stream releases the file; the object stream kept in the field
				// is left as it is.
				if( null != fileIn ) fileIn.close( );
			} catch( IOException e ) {
				e.printStackTrace( );
			}
		}
		
		return offline_data_for_tab;
	}
	
	
	/**
	 * @param offline_data_for_phone
	 */
	public synchronized void saveDataAsOfflineForPhone( ArrayList< PdfInfo > offline_data_for_phone ) {
		
		
		FileOutputStream fileOut = null;
		ObjectOutputStream objectOut = null;
		
		try {
			
			CustomPDFViewerActivity.LOG.debug("Enter in saveDataAsOfflineForPhone()");
			
			// Named like the tablet file, with no separator between FILE_PATH and the file name.
			fileOut = new FileOutputStream( FILE_PATH + "magazinesForPhone.ser" );
			
			objectOut = new ObjectOutputStream( fileOut );
			objectOut.writeObject( offline_data_for_phone );
			
			objectOut.close( );
			fileOut.close( );
			
			CustomPDFViewerActivity.LOG.debug("Exit from saveDataAsOfflineForPhone()");
			
		} catch( IOException e ) {
			
			Log.e( "OneComsOfflineManager", "saving data in offline mode for phone" );
			CustomPDFViewerActivity.LOG.error("OneComsOfflineManager....saving data in offline mode for phone");
			e.printStackTrace( );
			
		} finally {
			try {
				if( null != fileOut ) fileOut.close( );
			} catch( IOException e ) {
				e.printStackTrace( );
			}
		}
		
		
	}
	/**
	 * @param categoryList
	 */
	public synchronized void saveCategoryaAsOfflineForPhone( ArrayList< Category > categoryList ){
		
		
	FileOutputStream fileOut = null;
		
		ObjectOutputStream objectOut=null;
		try{
			CustomPDFViewerActivity.LOG.debug("Enter in saveDataAsOfflineForPhone()");
			// Unlike the magazine files, a slash comes before the name, so this file sits inside
			// the FILE_PATH folder. That folder must already exist, or a FileNotFoundException is
			// logged; nothing in this class creates it.
			fileOut = new FileOutputStream( FILE_PATH +"/" +"categoriesForPhone.ser" );
			
		objectOut = new ObjectOutputStream( fileOut );
		objectOut.writeObject( categoryList );
		
		objectOut.close( );
		fileOut.close( );
		CustomPDFViewerActivity.LOG.debug("Exit from saveDataAsOfflineForPhone()");
		}
		catch(IOException e){
			Log.e( "OneComsOfflineManager", "saving categories in offline mode for phone" );
			CustomPDFViewerActivity.LOG.error("OneComsOfflineManager....saving data in offline mode for phone");
			e.printStackTrace( );
		} finally {
			try {
				if( null != fileOut ) fileOut.close( );
			} catch( IOException e ) {
				e.printStackTrace( );
			}
		}
		
		
	}
	
	public synchronized ArrayList< PdfInfo > getOfflineDataForPhone() {
		
		ArrayList< PdfInfo > offline_data_for_phone = null;
		
		FileInputStream fileIn = null;
		
		try {
			
			CustomPDFViewerActivity.LOG.debug("Enter in getOfflineDataForPhone()");
			
			fileIn = new FileInputStream( FILE_PATH + "magazinesForPhone.ser" );
			
			objectIn2 = new ObjectInputStream( fileIn );
			// Reads through the shared objectIn2 field, which getOfflineCategoriesForPhone also
			// overwrites.
			offline_data_for_phone = ( ArrayList< PdfInfo > ) objectIn2.readObject( );
			
			if( null != offline_data_for_phone ) {
				 
				return offline_data_for_phone;
				 
			} else {
				 
				offline_data_for_phone = new ArrayList< PdfInfo >( 0 );
			}
			
			CustomPDFViewerActivity.LOG.debug("Exit from getOfflineDataForPhone()");
			
		} catch( IOException e ) {
			
			Log.e( "OneComsOfflineManager", "getting data in offline mode for phone" );
			CustomPDFViewerActivity.LOG.error("OneComsOfflineManager.....getting data in offline mode for phone");
			offline_data_for_phone = new ArrayList< PdfInfo >( 0 );
			e.printStackTrace( );
			 
		} catch ( ClassNotFoundException e ) {
			
			Log.e( "OneComsOfflineManager", "getting data in offline mode for phone" );
			CustomPDFViewerActivity.LOG.error("OneComsOfflineManager.....getting data in offline mode for phone");
			offline_data_for_phone = new ArrayList< PdfInfo >( 0 );
			e.printStackTrace( );
		} finally {
			try {
				if( null != fileIn ) fileIn.close( );
			} catch( IOException e ) {
				e.printStackTrace( );
			}
		}
		
		
		return offline_data_for_phone;
	}
	
	/**
	 * getter Method for categories
	 * @return catrgoryList
	 */
	public synchronized ArrayList< Category > getOfflineCategoriesForPhone() {
		ArrayList<Category> offline_data_for_categories = null;
		FileInputStream fileIn = null;
		
		try{
			CustomPDFViewerActivity.LOG.debug("Enter in getOfflineDataForPhone()");
			// Must match the path that saveCategoryaAsOfflineForPhone writes, including the slash.
			fileIn = new FileInputStream( FILE_PATH + "/" + "categoriesForPhone.ser" );
			objectIn2 = new ObjectInputStream( fileIn );
			offline_data_for_categories = ( ArrayList< Category > ) objectIn2.readObject( );
			 if( null != offline_data_for_categories ) {
				 
				 return offline_data_for_categories;
				 
			 } else {
				 
				 offline_data_for_categories = new ArrayList< Category >( 0 );
			 }
			 CustomPDFViewerActivity.LOG.debug("Exit from getOfflineDataForPhone()");
		}
		catch(IOException e ) {
			Log.e( "OneComsOfflineManager", "getting data in offline mode for phone" );
			CustomPDFViewerActivity.LOG.error("OneComsOfflineManager.....getting data in offline mode for phone");
			offline_data_for_categories = new ArrayList< Category>( 0 );
			e.printStackTrace( );
			
			
		}catch ( ClassNotFoundException e ) {
			
			Log.e( "OneComsOfflineManager", "getting data in offline mode for phone" );
			CustomPDFViewerActivity.LOG.error("OneComsOfflineManager.....getting data in offline mode for phone");
			offline_data_for_categories = new ArrayList< Category >( 0 );
			e.printStackTrace( );
		} finally {
			try {
				if( null != fileIn ) fileIn.close( );
			} catch( IOException e ) {
				e.printStackTrace( );
			}
		}
		
		return offline_data_for_categories;
	}
	
	/**
	 * getter medthod for images
	 */
	
	public synchronized ArrayList< Advertisement > getOfflineImagesForPhone() {
		
		ArrayList< Advertisement > offline_data_for_phone = null;
		
		FileInputStream fileIn = null;
		// This local variable shadows the objectIn2 field, so image reads leave the field
		// untouched.
		ObjectInputStream objectIn2 = null;
		
		try {
			
			// The image read and save log no debug messages, so their failures show only as stack
			// traces.
			fileIn = new FileInputStream( FILE_PATH + "/" +"imagesForPhone.ser" );
			objectIn2 = new ObjectInputStream( fileIn );
			offline_data_for_phone = (ArrayList<Advertisement>) objectIn2.readObject( );
			
			if( null != offline_data_for_phone ) {
				 
				return offline_data_for_phone;
				 
			} else {
				 
				offline_data_for_phone = new ArrayList< Advertisement >( 0 );
			}
			
		} catch( IOException e ) {
			offline_data_for_phone = new ArrayList< Advertisement >( 0 );
			e.printStackTrace( );
			 
		} catch ( ClassNotFoundException e ) {
			offline_data_for_phone = new ArrayList< Advertisement >( 0 );
			
			e.printStackTrace( );
		} finally {
			try {
				if( null != fileIn ) fileIn.close( );
			} catch( IOException e ) {
				e.printStackTrace( );
			}
		}
		
		
		return offline_data_for_phone;
	}
	
	/**
	 * saving data in offline mode for images
	 * @param offline_data_for_phone
	 */
	public synchronized void saveImagesAsOfflineForPhone( ArrayList< Advertisement > offline_data_for_phone ) {
		
		
		FileOutputStream fileOut = null;
		ObjectOutputStream objectOut = null;
		
		try {
			
			// Paired with the path in getOfflineImagesForPhone. Like the category file, it needs
			// the FILE_PATH folder to exist already.
			fileOut = new FileOutputStream( FILE_PATH + "/" +"imagesForPhone.ser" );
			
			objectOut = new ObjectOutputStream( fileOut );
			objectOut.writeObject( offline_data_for_phone );
			
			objectOut.close( );
			fileOut.close( );
			
		} catch( IOException e ) {
			e.printStackTrace( );
		} finally {
			try {
				if( null != fileOut ) fileOut.close( );
			} catch( IOException e ) {
				e.printStackTrace( );
			}
		}
		
	}
}
