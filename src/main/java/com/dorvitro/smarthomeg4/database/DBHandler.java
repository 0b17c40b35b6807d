/*
 * Static boolean conversions in which only 1 and the exact string "true" read as true, and true
 * becomes 1.
 */
package com.dorvitro.smarthomeg4.database;

public class DBHandler {
	
	public  static  boolean getBool(int i){
		if(i==1){
			return true; 
		}else{
			return false;
		}
	}
	
	public  static  int getBoolInt(boolean b){
		if(b==true){
			return 1; 
		}else{
			return 0;
		}
	}
	
	public  static  boolean getBool(String bool){
		return bool.equals("true");
	}
}
